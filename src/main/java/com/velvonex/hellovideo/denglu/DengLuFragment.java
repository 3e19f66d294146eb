/*
 * Login screen that sends phone and password through Data_login.load. On success it closes its
 * activity and opens MiMaZhiFuSheZhiFragment when the profile's authPwd is 0. Opening the screen
 * logs the current user out first, and go refuses to open a second copy while a login screen is
 * current. The country field reuses the picker from ZhuCeFragment.initCountry.
 */
package com.velvonex.hellovideo.denglu;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.hellovideo.App;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.mima.MiMaDengLuZhaoHuiFragment;
import com.velvonex.hellovideo.mima.MiMaZhiFuSheZhiFragment;

import dortaro.http.HttpConfigAx;
import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class DengLuFragment extends ParentFragment {

    EditText et_login_phone, et_login_pwd;
    TextView tv_country;
    View btn_denglu_wangji_mima, btn_go_zhuce, btn_login;

    @Override
    public void initListener() {

        bindFragmentBtnAndFinish(btn_go_zhuce, new ZhuCeFragment());

        btn_login.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                String username = UiTool.checkNullAndToast(et_login_phone);
                String pwd = UiTool.checkNullAndToast(et_login_pwd);

                // In a debug build, "8080" as phone with an http address as password switches the
                // server base URL
                if (App.isDebug && username.equals("8080") && pwd.startsWith("http")) {
                    HttpConfigAx.baseUrl = pwd;
                    CommonTool.showToast("修改成功");

                    return;
                }


                showWaitingDialog("");

                // The "+86"-style country text is sent without its plus sign. Data_login.load
                // already stores the session on success, so this callback only has to report the
                // result and close the screen.
                Data_login.load(tv_country.getText().toString().trim().replace("+", ""), username
                        , pwd
                        , new HttpUiCallBack<Data_login>() {
                            @Override
                            public void onSuccess(Data_login data) {
                                hideWaitingDialog();

                                if (data.isDataOkAndToast()) {
                                    CommonTool.showToast("登录成功");
                                    loginSuccess(getActivity());
                                } else if (StringTool.notEmpty(data.data.gotoCaptchaLogin)) {
                                }
                            }
                        });
            }
        });

        bindFragmentBtn(btn_denglu_wangji_mima, new MiMaDengLuZhaoHuiFragment());

    }


    public static void loginSuccess(Activity activity) {
        activity.finish();
        checkZhiFuMima();


    }

    /**
     * Runs only for a logged-in user. An authPwd of 0 opens MiMaZhiFuSheZhiFragment together with
     * a toast asking for a transaction password.
     */
    public static void checkZhiFuMima() {
        if (Data_login.isLogin()) {
            if (Data_login.getLoginBaseInfo().authPwd == 0) {
                new MiMaZhiFuSheZhiFragment().go();
                CommonTool.showToast("请设置交易密码");
            }
        }
    }

    @Override
    public void initData() {
        getActivity().setTitle("登录");
        StatusBarTool.setStatusBarColor(getActivity(), Color.TRANSPARENT, false, true);


        // Clears any saved session each time this screen initialises. See Data_login.setLogin for
        // when this actually saves and broadcasts.
        Data_login.loginOut();

        ZhuCeFragment.initCountry(tv_country);

    }

    @Override
    public void go() {
        // Skips opening when currentFragment is already a DengLuFragment, so repeated isLoginAndGo
        // calls do not stack login screens.
        if (currentFragment != null && currentFragment instanceof DengLuFragment) {

        } else {
            super.go();
        }
    }

    @Override
    public int initContentViewId() {
        return R.layout.denglu;
    }
}
