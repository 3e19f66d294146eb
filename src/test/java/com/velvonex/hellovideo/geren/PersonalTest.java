/*
 * Exercises the personal page and the screens reached from it against the test server: counters
 * and tab lists, the drawer menu, another user's page and following, profile edits, avatar upload,
 * the name card with its QR link, level tiers, real-name verification with a payment, and earnings
 * per category. Where a check needs another client acting on the server, api() posts a form
 * straight to the server's /api/ paths, and token() logs in that way to get a token for it.
 * nextScreen() reads which fragment the pending intent would show, without opening it.
 */
package com.velvonex.hellovideo.geren;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;

import com.velvonex.hellovideo.AppTestBase;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.zhuye.GeRenZhuYeFragment;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.kkutils.parent.KKFragmentActivity;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;

public class PersonalTest extends AppTestBase {

    /**
     * Finds the GeRenZhuYeFragment in the main activity's fragment manager and returns its root
     * view, so lookups stay inside that page instead of the whole activity.
     */
    private static View personal(MainActivity main) {
        return fragment(main.getSupportFragmentManager(), GeRenZhuYeFragment.class).getView();
    }

    /**
     * Keeps only the part after the last dot of the fragment extra; a name with no dot comes back
     * whole, since lastIndexOf gives -1 and substring(0) keeps everything.
     */
    private static String nextScreen() {
        String name = nextIntent().getStringExtra(KKFragmentActivity.EXTRA_FRAGMENT);
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** What another client of the server does or reads (a user elsewhere). */
    private String api(String path, String token, String form) throws Exception {
        // Each call opens its own connection, writes the form as the POST body in UTF-8 and reads
        // the whole reply, also as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A null token sends no token header, which is how log-in itself and the public invite
        // page are requested.
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(form.getBytes(UTF_8));
        // HttpURLConnection throws an IOException from getInputStream on an error status, so a
        // refused request fails the test there rather than at an assertion.
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    private String token(String phone) throws Exception {
        // Takes the first "token":"…" pair made of word characters from the JSON reply. The
        // password is always abc123, so this only works for accounts that still have it.
        Matcher m = Pattern.compile("\"token\":\"(\\w+)\"").matcher(api("login", null, "country=86&password=abc123&phone=" + phone));
        // A reply without a token fails here with a clear assertion rather than with an
        // IllegalStateException from group(1).
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void ownPage() {
        MainActivity main = openTab(P1, R.id.btn_shouye_wode);
        View page = personal(main);
        assertEquals("Hello官方", text(page, R.id.tv_geren_nickname));
        assertEquals("UID:10001", text(page, R.id.tv_zhuye_uid));
        assertEquals("点赞3", text(page, R.id.tv_geren_dianzan));
        assertEquals("关注1", text(page, R.id.tv_geren_guanzhu));
        assertEquals("粉丝2", text(page, R.id.tv_geren_fensi));
        CommonTabLayout tabs = page.findViewById(R.id.kTabNormalLayout_geren);
        // Each tab title is the count, a newline, then the label; each count matches the list size
        // checked after clicking that tab (10, 2 and 1).
        assertEquals("10\n视频", tabs.getTitleView(0).getText().toString());
        assertEquals("2\n文章", tabs.getTitleView(1).getText().toString());
        assertEquals("1\n喜欢", tabs.getTitleView(2).getText().toString());
        assertEquals(10, list(page).getAdapter().getItemCount());
        clickTab(tabs, 1);
        assertEquals(2, list(page).getAdapter().getItemCount());
        tap(row(list(page), 0));
        // An article row opens in the same playing screen as a video, with its title in
        // tv_shipin_text.
        assertEquals("图文｜三步完成HCC转账", text(playingPage(openNext()), R.id.tv_shipin_text));
        clickTab(tabs, 2);
        assertEquals(1, list(page).getAdapter().getItemCount());
        tap(row(list(page), 0));
        assertEquals("#舞蹈 一分钟学会这段", text(playingPage(openNext()), R.id.tv_shipin_text));

        // Clicking the UID copies only the digits, without the UID: prefix shown on the page.
        click(main, R.id.tv_zhuye_uid);
        assertEquals("10001", clip());
        assertEquals("已复制", toast());

        // The menu is laid out first so its group rows exist as children to read.
        ExpandableListView menu = (ExpandableListView) laidOut(view(main, R.id.expanded_menu_geren_shezhi));
        StringBuilder entries = new StringBuilder();
        // Each group row's first child is its text view. The names are joined with ";" so order
        // and count are checked in one string.
        for (int i = 0; i < menu.getChildCount(); i++) entries.append(((TextView) ((ViewGroup) menu.getChildAt(i)).getChildAt(0)).getText()).append(";");
        assertEquals("我的名片;Page view（PV）;钱包;币币钱包;哈啰节点;我的收益;设置;", entries.toString());
        drawerEntry(main, "我的名片");
        assertEquals("MingPianFragment", nextScreen());
        drawerEntry(main, "我的收益");
        assertEquals("ShouYiFragment", nextScreen());
        drawerEntry(main, "设置");
        assertEquals("SheZhiFragment", nextScreen());
        // The value in tv_shezhi_jiedian_qishu comes from the server's node data;
        // ownPageBeforeAnyNode shows the whole row hidden when that data is empty.
        assertEquals("3", text(page, R.id.tv_shezhi_jiedian_qishu));
        click(main, R.id.vg_shezhi_jiedian);
        assertEquals("JieDianFragment", nextScreen());
    }

    @Test
    public void ownPageBeforeAnyNode() {
        ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "db"), "nodes")).clear();
        MainActivity main = openTab(P1, R.id.btn_shouye_wode);
        assertEquals("Hello官方", text(personal(main), R.id.tv_geren_nickname));
        // With no node, vg_shezhi_jiedian is GONE while the rest of the page still loads.
        assertEquals(View.GONE, view(main, R.id.vg_shezhi_jiedian).getVisibility());
    }

    @Test
    public void otherUsersPageFromAVideo() {
        login("13800000003", "abc123");
        MainActivity main = startMain();
        // The page is opened from the avatar of the video playing on the start screen, so it
        // belongs to that video's author, not to the logged-in account.
        playingPage(main).findViewById(R.id.round_shipin_touxiang).performClick();
        settle();
        Activity other = openNext();
        assertEquals("星河", text(other, R.id.tv_geren_nickname));
        assertEquals("UID:10004", text(other, R.id.tv_zhuye_uid));
        assertEquals("粉丝0", text(other, R.id.tv_geren_fensi));
        // The imgv_geren_shezhi button is GONE on someone else's page.
        assertEquals(View.GONE, view(other, R.id.imgv_geren_shezhi).getVisibility());
        assertEquals(6, list(other.getWindow().getDecorView()).getAdapter().getItemCount());

        tap(row(list(other.getWindow().getDecorView()), 1));
        View video = playingPage(openNext());
        assertEquals("#城市夜景 高楼灯海", text(video, R.id.tv_shipin_text));
        View follow = video.findViewById(R.id.btn_shipin_jiaguanzhu);
        tap(follow);
        assertEquals("关注成功", toast());
        // After a follow the button turns INVISIBLE and keeps its space. Reopening the author's
        // page shows the fan count raised from 0 to 1.
        assertEquals(View.INVISIBLE, follow.getVisibility());
        tap(video.findViewById(R.id.round_shipin_touxiang));
        assertEquals("粉丝1", text(openNext(), R.id.tv_geren_fensi));
    }

    @Test
    public void followingAndFansListsFollowBack() {
        MainActivity main = openTab(P1, R.id.btn_shouye_wode);
        click(main, R.id.tv_geren_fensi);
        Activity fans = openNext();
        RecyclerView rows = view(fans, R.id.recycleView);
        // The fan counter opens a list of two rows, matching the 粉丝2 shown on ownPage for this
        // account.
        assertEquals(2, rows.getAdapter().getItemCount());
        View xinghe = row(rows, 0);
        assertEquals("星河", text(xinghe, R.id.tv_geren_nickname));
        assertEquals("关注", text(xinghe, R.id.rb_guanzhu_item_guanzhu));
        // Row 1 already follows back, so its mutual-follow label is visible, while row 0 still
        // offers the follow button.
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.rb_guanzhu_item_huxiang_guanzhu).getVisibility());

        tap(xinghe.findViewById(R.id.rb_guanzhu_item_guanzhu));
        assertEquals("关注成功", toast());
        // After following back from the list, row 0 shows the mutual-follow text in place of the
        // follow button.
        assertEquals("互相关注", text(row(rows, 0), R.id.rb_guanzhu_item_huxiang_guanzhu));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.rb_guanzhu_item_huxiang_guanzhu).getVisibility());
        clickTab(view(fans, R.id.tab_guanzhu), 0);
        // The following list started at 1 (关注1 on the page); following back the first fan makes it
        // 2 rows.
        assertEquals(2, rows.getAdapter().getItemCount());

        // The avatar's parent view is clicked to open that user's page; row 1 leads to UID 10002.
        tap((View) row(rows, 1).findViewById(R.id.imgv_geren_touxiang).getParent());
        assertEquals("UID:10002", text(openNext(), R.id.tv_zhuye_uid));
    }

    @Test
    public void editNicknameIntroductionGenderBirthdayRegion() {
        MainActivity main = openTab(P1, R.id.btn_shouye_wode);
        tap((View) view(main, R.id.tv_shezhi_nickname).getParent());
        Activity edit = openNext();
        // The label shows the current length against the limit: 7 of 10 for the seven characters
        // of the current nickname.
        assertEquals("我的昵称   7/10", text(edit, R.id.tv_shezhi_text_des));
        type(edit, R.id.et_shezhi_text, "");
        // An empty nickname is refused with a toast, and the edit screen stays open.
        click(edit, R.id.title_right_tv);
        assertEquals("请输入昵称", toast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_shezhi_text, "哈啰小助手");
        click(edit, R.id.title_right_tv);
        assertTrue(edit.isFinishing());
        // After saving, the personal page shows the new nickname without a manual refresh.
        assertEquals("哈啰小助手", text(personal(main), R.id.tv_geren_nickname));

        tap((View) view(main, R.id.tv_shezhi_jiesao).getParent());
        edit = openNext();
        type(edit, R.id.et_shezhi_text, "爱拍视频");
        click(edit, R.id.title_right_tv);
        assertEquals("爱拍视频", text(main, R.id.tv_geren_qianming));

        tap((View) view(main, R.id.tv_shezhi_xingbie).getParent());
        // Position 1 of the gender list is picked; the server accepts it and the label updates.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        settle();
        assertEquals("修改成功", toast());
        assertEquals("女", text(main, R.id.tv_shezhi_xingbie));

        tap((View) view(main, R.id.tv_shezhi_shengri).getParent());
        Dialog date = ShadowDialog.getLatestDialog();
        // Inside the date dialog's content root, child 0 of the first column is the DatePicker and
        // child 2 the confirm control, so the picker is set directly and then confirmed.
        ViewGroup box = (ViewGroup) ((ViewGroup) date.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup column = (ViewGroup) box.getChildAt(0);
        ((DatePicker) column.getChildAt(0)).updateDate(2000, 2, 7);
        tap(column.getChildAt(2));
        assertFalse(date.isShowing());
        assertEquals("2000-3-7", text(main, R.id.tv_shezhi_shengri));

        tap((View) view(main, R.id.tv_shezhi_diqu).getParent());
        // The region picker is started for a result, so its request intent is kept to deliver the
        // picker's result back to main.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity picker = openNext();
        for (String place : new String[]{"中国", "广东", "深圳"}) {
            // The list is looked up again for every level (child 1 of the content root's first
            // child), and the item equal to the wanted place is clicked.
            ListView places = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            for (int i = 0; i < places.getAdapter().getCount(); i++)
                if (place.equals(places.getAdapter().getItem(i))) places.performItemClick(null, i, i);
        }
        // The picker's result intent is handed to main for the kept request. After settling, the
        // label shows the three places joined by commas.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        assertEquals("中国,广东,深圳", text(main, R.id.tv_shezhi_diqu));
    }

    @Test
    public void changeAvatar() throws Exception {
        MainActivity main = openTab(P1, R.id.btn_shouye_wode);
        click(main, R.id.imgv_shezhi_touxiang);
        // Clicking the avatar starts the album library's AlbumActivity. Its static sResult
        // callback is then called directly with one picked file, as if the user had chosen it.
        assertEquals(AlbumActivity.class.getName(), nextIntent().getComponent().getClassName());
        AlbumFile picked = new AlbumFile();
        picked.setPath("/sdcard/DCIM/me.jpg");
        ArrayList<AlbumFile> album = new ArrayList<>();
        album.add(picked);
        AlbumActivity.sResult.onAction(album);
        Intent crop = nextIntent();
        // The picked path becomes the first entry of the crop request's input path list.
        assertEquals("/sdcard/DCIM/me.jpg", crop.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY").get(0));

        File cropped = new File(main.getCacheDir(), "crop.jpg");
        // The cropped file starts with the two JPEG start-of-image bytes; the same five bytes are
        // later read back from the server.
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> out = new ArrayList<>();
        out.add(cropped.getPath());
        // Delivering the crop result with the output path list triggers the upload.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", out));
        settle();
        assertEquals("修改头像成功", toast());
        String head = Data_login.getLoginBaseInfo().headImg;
        assertEquals("pic/up/1.jpg", head);
        // headImg holds the server path, and /img/ plus that path must serve back exactly the
        // bytes written above.
        assertTrue(Arrays.equals(Files.readAllBytes(cropped.toPath()), new URL(server.getBaseUrl() + "/img/" + head).openStream().readAllBytes()));
    }

    @Test
    public void nameCardWithQrCode() throws Exception {
        MainActivity main = openTab(P1, R.id.btn_shouye_wode);
        drawerEntry(main, "我的名片");
        Activity card = openNext();
        assertEquals("Hello官方", text(card, R.id.tv_mingpian_nickname));
        assertEquals("我是Hello官方", text(card, R.id.tv_mingpian_des));
        // The QR image's text is the server's invite page with this account's invite code V10001.
        String link = qrText(view(card, R.id.imgv_mingpian_erweima));
        assertEquals(server.getBaseUrl() + "/api/html/invite.htm?code=V10001", link);
        // The invite page is fetched through api() with no token and an empty form, and must name
        // the inviter.
        assertTrue(api("html/invite.htm?code=V10001", null, "").contains("Hello官方 邀请你加入哈啰视频"));

        click(card, R.id.tv_mingpain_baocun_xiangce);
        assertEquals("保存成功", toast());
        // Saving to the gallery inserts a row through the content resolver; its display name is
        // the UID, a dash and the nickname, with .png.
        assertEquals("10001-Hello官方.png", shadowOf(card.getContentResolver()).getInsertStatements().get(0).getContentValues().get("_display_name"));
    }

    @Test
    public void levelAndHonourTiers() {
        MainActivity main = openTab(P1, R.id.btn_shouye_wode);
        click(main, R.id.vg_geren_rongyu);
        Activity honour = openNext();
        assertEquals("等级：中级用户\t\t\t注册：41天", text(honour, R.id.tv_rongyu_dengji_zhuce));
        assertEquals("邀请：2人 ", text(honour, R.id.tv_rongyu_yaoqing_renshu));
        assertEquals("73/300", text(honour, R.id.tv_rongyu_chengzhang));
        assertEquals("500.0000", text(honour, R.id.tv_wode_suanli));
        RecyclerView tiers = view(honour, R.id.recycleView);
        assertEquals(5, tiers.getAdapter().getItemCount());
        // Tier 0 shows no requirement text, while later tiers list their requirements and
        // completion state.
        assertEquals(View.GONE, row(tiers, 0).findViewById(R.id.tv_rongyu_yaoqiu).getVisibility());
        assertEquals("未完成", text(row(tiers, 1), R.id.tv_rongyu_wancheng_zhuangtai));
        assertEquals("社区总算力: ≥ 500 TPV\n直推已认证 ≥ 3人", text(row(tiers, 1), R.id.tv_rongyu_yaoqiu));

        click(honour, R.id.title_right_img);
        // The dialog's root view is reached through one of its text views, so the following
        // lookups cover the whole dialog.
        View rights = ShadowDialog.getLatestDialog().findViewById(R.id.tv_rongyu_quanyi_shouyi).getRootView();
        assertEquals("1", text(rights, R.id.tv_rongyu_quanyi_shouyi));
        // Clicking the third tier icon switches the number and the requirement text to that tier.
        rights.findViewById(R.id.imgv_rongyu_quanyi_3).performClick();
        assertEquals("3", text(rights, R.id.tv_rongyu_quanyi_shouyi));
        assertEquals("社区算力：2000 TPV\n直推已认证 ≥ 5人", text(rights, R.id.tv_rongyu_dialog_yaoqiu));
    }

    @Test
    public void realNameVerification() throws Exception {
        MainActivity main = openTab("13800000002", R.id.btn_shouye_wode);
        click(main, R.id.imgv_weirenzheng);
        Activity form = openNext();
        click(form, R.id.btn_go_shiming);
        // Submitting with both fields empty is refused with the name-field toast.
        assertEquals("真实姓名", toast());
        type(form, R.id.et_shiming_name, "李小鹿");
        type(form, R.id.et_shiming_idcard, "110101199901010022");
        // Camera permission is granted first so that submitting reaches the payment box.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(form, R.id.btn_go_shiming);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("10.0000", text(pay, R.id.tv_zhifu_jine));
        // A wrong payment password keeps the box open; the right one closes it, and verification
        // then fails with an alert.
        payInBox(pay, "111111");
        assertEquals("交易密码错误", toast());
        assertTrue(pay.isShowing());
        payInBox(pay, "123456");
        assertFalse(pay.isShowing());
        assertEquals("认证失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Read through api() as the same account, HCC remain must be 790.0000 after the 10.0000
        // payment, even though verification failed.
        assertTrue(api("coin/coininfo", token("13800000002"), "").contains("\"code\":\"HCC\",\"remain\":\"790.0000\""));

        form.finish();
        // The form is closed and the page pulled to refresh. The icon's next click then shows the
        // stored name, ID number and failed face check in an alert instead of the form.
        KKRefreshLayout pull = personal(main).findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        settle();
        click(main, R.id.imgv_weirenzheng);
        assertEquals("姓名：李小鹿\n身份证：110101199901010022\n人脸核验未通过", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void earningsByCategory() throws Exception {
        // Both accounts buy package 1 with their payment password and finish the task for content
        // 12 through api(); the first of them is the one whose earnings are checked below.
        String[][] watchers = {{"13800000002", "123456"}, {"13800000004", "654321"}};
        for (String[] w : watchers) {
            String token = token(w[0]);
            api("package/buypackage", token, "packageId=1&password=" + w[1]);
            // A finished task replies with "code":1; any other reply fails here.
            assertTrue(api("package/filishorder", token, "contentId=12").contains("\"code\":1"));
        }
        MainActivity main = openTab("13800000002", R.id.btn_shouye_wode);
        drawerEntry(main, "我的收益");
        Activity earnings = openNext();
        assertEquals("0.2640", text(earnings, R.id.tv_shouyi_total));
        // 0.2640 HCC at 3.50, the rate the wallet uses (5000.0000 HCC shown as 17500.00), is
        // 0.924, shown as ≈0.92.
        assertEquals("≈0.92", text(earnings, R.id.tv_shouyi_total_view));
        assertEquals("0.2640", text(earnings, R.id.tv_shouyi_jinri));
        RecyclerView rows = view(earnings, R.id.recycleView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("推荐收益", text(row(rows, 0), R.id.tv_shouyi_name));
        assertEquals("0.0240", text(row(rows, 0), R.id.tv_shouyi_shuliang));
        // Tab 1 narrows the list to one category, and tab 3 has no earnings, so its list is empty.
        clickTab(view(earnings, R.id.kTabNormalLayout_shouyi), 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("PV收益", text(row(rows, 0), R.id.tv_shouyi_name));
        clickTab(view(earnings, R.id.kTabNormalLayout_shouyi), 3);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
