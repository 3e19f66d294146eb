/*
 * Drives the account flows against the test server: log-in and its refusals, the debug-only
 * base-URL switch, registration with image and SMS codes, password reset and change, setting and
 * changing the payment password, logout, and the return to log-in after the server rejects a
 * stored token. Small helpers reach each screen the way a user would, from the 我的 tab or from
 * settings. Each flow then checks the toast text and whether the screen finished. The field main
 * holds the start screen so a test can reselect a tab on it later.
 */
package com.velvonex.hellovideo.denglu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.App;
import com.velvonex.hellovideo.AppTestBase;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.mima.MiMaDengLuZhaoHuiFragment;
import com.velvonex.hellovideo.mima.MiMaZhiFuSheZhiFragment;
import com.velvonex.hellovideo.shezhi.SheZhiFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.locks.LockSupport;

import dortaro.http.HttpConfigAx;
import server.ApiServer;

public class AccountTest extends AppTestBase {
    MainActivity main;

    /** From the start screen, the 我的 tab while logged out opens the log-in screen. */
    Activity loginScreen() {
        // openTab is given null, so the tab is pressed with nobody logged in; that is what routes
        // it to the log-in screen.
        main = openTab(null, R.id.btn_shouye_wode);
        Activity denglu = openNext();
        assertTrue(contentFragment(denglu) instanceof DengLuFragment);
        return denglu;
    }

    void submitLogin(Activity denglu, String phone, String pwd) {
        type(denglu, R.id.et_login_phone, phone);
        type(denglu, R.id.et_login_pwd, pwd);
        click(denglu, R.id.btn_login);
    }

    /** Logged in as P1: 我的 tab, the drawer's 设置 row. */
    Activity settings() {
        main = openTab(P1, R.id.btn_shouye_wode);
        drawerEntry(main, "设置");
        Activity shezhi = openNext();
        assertTrue(contentFragment(shezhi) instanceof SheZhiFragment);
        return shezhi;
    }

    /** Settings, its 账户安全 row, then the row id there. */
    Activity accountSecurity(int id) {
        ((View) view(settings(), R.id.tv_shezhi_zhanghu).getParent()).performClick();
        click(openNext(), id);
        return openNext();
    }

    /** A click on btn_huoqu_yanzhengma of screen: types the image captcha into its dialog; returns the SMS code. */
    String smsCode(Activity screen, String phone) {
        click(screen, R.id.btn_huoqu_yanzhengma);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The captcha text may not be ready when the dialog appears, so this polls up to 500 times
        // at 20 ms each (about 10 seconds) before typing whatever it has.
        for (int i = 0; i < 500 && server.lastCaptchaText() == null; i++) {
            LockSupport.parkNanos(20_000_000);
        }
        ((TextView) dialog.findViewById(R.id.et_tupian_yanzheng)).setText(server.lastCaptchaText());
        dialog.findViewById(R.id.btn_tuxing_yanzhengma).performClick();
        // After settling, the captcha is accepted, the dialog closes and the button shows the 60s
        // countdown, so the SMS code can be read from the server.
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("60s", text(screen, R.id.btn_huoqu_yanzhengma));
        return server.lastSmsCode(phone);
    }

    @Test
    public void login() {
        Activity denglu = loginScreen();
        assertEquals("+86", text(denglu, R.id.tv_country));
        submitLogin(denglu, P1, "abc123");
        assertEquals("登录成功", toast());
        assertTrue(denglu.isFinishing());
        // Reselecting the 我的 tab after login reloads the page, which now shows the logged-in UID.
        main.navigation.setSelectedItemId(R.id.btn_shouye_wode);
        settle();
        assertEquals("UID:10001", text(main, R.id.tv_zhuye_uid));
    }

    @Test
    public void loginRefusals() {
        Activity denglu = loginScreen();
        submitLogin(denglu, P1, "wrong1");
        assertEquals("密码错误", toast());
        // An empty phone or an empty password each gets its own toast. After all three refusals
        // the screen is still open and nobody is logged in.
        submitLogin(denglu, "", "abc123");
        assertEquals("手机号", toast());
        submitLogin(denglu, P1, "");
        assertEquals("密码", toast());
        assertFalse(denglu.isFinishing());
        assertFalse(Data_login.isLogin());
    }

    @Test
    public void serverSwitch() {
        Activity denglu = loginScreen();
        // Phone 8080 with a URL as the password is the server-switch input. With App.isDebug false
        // it is not accepted, and the base URL stays the test server's.
        submitLogin(denglu, "8080", "http://10.0.2.2:9000");
        assertNotEquals("修改成功", toast());
        assertEquals(server.getBaseUrl(), HttpConfigAx.baseUrl);
        // The static flag is reset in finally so it cannot leak into later tests, even if an
        // assertion fails.
        App.isDebug = true;
        try {
            submitLogin(denglu, "8080", "http://10.0.2.2:9000");
            assertEquals("修改成功", toast());
            assertEquals("http://10.0.2.2:9000", HttpConfigAx.baseUrl);
        } finally {
            App.isDebug = false;
        }
    }

    @Test
    public void register() {
        Activity denglu = loginScreen();
        click(denglu, R.id.btn_go_zhuce);
        // The log-in screen closes as the register screen opens. After registering, a fresh log-in
        // screen is opened rather than returning to the old one.
        assertTrue(denglu.isFinishing());
        Activity zhuce = openNext();
        String phone = "13900000009";
        type(zhuce, R.id.et_zhuce_phone, phone);
        type(zhuce, R.id.et_zhuce_yanzhengmma, smsCode(zhuce, phone));
        type(zhuce, R.id.et_zhuce_mima, "pass99");
        type(zhuce, R.id.et_zhuce_mima_queren, "pass99");
        type(zhuce, R.id.et_zhuce_yaoqingma, "V10002");
        // The first submit is refused until the agreement checkbox is ticked.
        click(zhuce, R.id.btn_zhuce);
        assertEquals("请先同意协议", toast());
        view(zhuce, R.id.cb_zhuce_xieyi).performClick();
        click(zhuce, R.id.btn_zhuce);
        assertEquals("注册成功", toast());
        assertTrue(zhuce.isFinishing());
        Activity again = openNext();
        assertTrue(contentFragment(again) instanceof DengLuFragment);
        submitLogin(again, phone, "pass99");
        assertTrue(Data_login.isLogin());
        // The new account has no payment password yet, so login ends with the prompt that
        // setPaymentPassword follows up.
        assertEquals("请设置交易密码", toast());
    }

    @Test
    public void resetLoginPassword() {
        Activity denglu = loginScreen();
        click(denglu, R.id.btn_denglu_wangji_mima);
        Activity zhaohui = openNext();
        assertTrue(contentFragment(zhaohui) instanceof MiMaDengLuZhaoHuiFragment);
        type(zhaohui, R.id.et_phone, P1);
        type(zhaohui, R.id.et_yanzhengma, smsCode(zhaohui, P1));
        type(zhaohui, R.id.et_mima, "new456");
        click(zhaohui, R.id.btn_wancheng);
        assertEquals("登录密码已重置", toast());
        assertTrue(zhaohui.isFinishing());
        // The original log-in screen is still open under the reset screen, so the new password is
        // tried there.
        submitLogin(denglu, P1, "new456");
        assertEquals("登录成功", toast());
    }

    @Test
    public void changeLoginPassword() {
        Activity xiugai = accountSecurity(R.id.tv_shezhi_denglu_mima);
        assertEquals("修改登录密码", text(xiugai, R.id.tv_mima_title));
        // For the login-password change, et_yanzhengma takes the current password rather than an
        // SMS code; the later refused login with it confirms the change.
        type(xiugai, R.id.et_yanzhengma, "abc123");
        type(xiugai, R.id.et_mima, "xyz789");
        click(xiugai, R.id.btn_wancheng);
        assertEquals("登录密码已修改", toast());
        assertTrue(xiugai.isFinishing());
        login(P1, "abc123");
        assertEquals("密码错误", toast());
        // The stored token survives the refused attempt. A successful login with the new password
        // must then replace it.
        String token = Data_login.getLoginInfo().data.token;
        login(P1, "xyz789");
        assertNotEquals(token, Data_login.getLoginInfo().data.token);
    }

    @Test
    public void setPaymentPassword() {
        Activity denglu = loginScreen();
        submitLogin(denglu, "13800000003", "abc123");
        assertEquals("请设置交易密码", toast());
        Activity shezhi = openNext();
        assertTrue(contentFragment(shezhi) instanceof MiMaZhiFuSheZhiFragment);
        assertEquals("设置交易密码", text(shezhi, R.id.tv_mima_title));
        type(shezhi, R.id.et_mima, "112233");
        click(shezhi, R.id.btn_wancheng);
        assertEquals("交易密码已设置", toast());
        assertTrue(shezhi.isFinishing());
        login("13800000003", "abc123");
        // Logging in again reloads the base info, whose authPwd reads 1 once the payment password
        // is set.
        assertEquals(1, Data_login.getLoginBaseInfo().authPwd);
    }

    @Test
    public void changePaymentPassword() {
        Activity xiugai = accountSecurity(R.id.tv_shezhi_zhifu_mima);
        assertEquals("修改交易密码", text(xiugai, R.id.tv_mima_title));
        // Unlike the login-password change, the payment-password change is confirmed with an SMS
        // code fetched through the captcha dialog.
        type(xiugai, R.id.et_yanzhengma, smsCode(xiugai, P1));
        type(xiugai, R.id.et_mima, "778899");
        click(xiugai, R.id.btn_wancheng);
        assertEquals("交易密码已修改", toast());
        assertTrue(xiugai.isFinishing());
    }

    @Test
    public void logout() {
        Activity shezhi = settings();
        click(shezhi, R.id.tv_tuichu_denglu);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog's positive button logs out, and the log-in screen opens next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Activity denglu = openNext();
        assertTrue(contentFragment(denglu) instanceof DengLuFragment);
        assertFalse(Data_login.isLogin());
    }

    @Test
    public void unauthorizedReplyOpensLogin() {
        login(P1, "abc123");
        // a restarted server no longer knows the stored token
        server.stop();
        // The new server's URL is read back and set as the client's base URL, since it may differ
        // from the stopped server's.
        server = ApiServer.start(0);
        HttpConfigAx.setBaseUrl(server.getBaseUrl());
        // Opening the tab sends the stale token. The rejected reply clears the login state and
        // opens the log-in screen.
        main = openTab(null, R.id.btn_shouye_wode);
        Activity denglu = openNext();
        assertTrue(contentFragment(denglu) instanceof DengLuFragment);
        assertFalse(Data_login.isLogin());
    }
}
