/*
 * Tests the profile and messages areas: the invite page and poster, the referral list, the message
 * lists and message board, the web help pages, the version check and the settings screen. Most
 * tests open a tab of MainActivity through openTab and then call openNext after each click to
 * reach the activity that click started. The helpers for the invite page, settings and the
 * messages tab build on this, and settings and messagesTab store the main activity in main for
 * later clicks. Some tests stop server or replace it, to check what the screens show when the API
 * is unreachable or reports other data.
 */
package com.velvonex.hellovideo.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.hellovideo.AppTestBase;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.Data_api_queryversion;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import dortaro.http.HttpConfigAx;
import dortaro.parent.ParentFragment;
import utils.kkutils.ImgTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.tablayout.KTabNormalLayout;
import server.ApiServer;

public class MiscJobsTest extends AppTestBase {
    /**
     * Set by settings and messagesTab, so tests that click its views must run one of them first.
     */
    MainActivity main;

    private Activity invite() {
        click(openTab(P1, R.id.btn_shouye_wode), R.id.tv_geren_yaoqing);
        return openNext();
    }

    private Activity settings() {
        main = openTab(P1, R.id.btn_shouye_wode);
        click(main, R.id.imgv_geren_shezhi);
        // The settings screen is reached through an entry in the drawer opened by the settings
        // icon.
        drawerEntry(main, "设置");
        return openNext();
    }

    private ParentFragment messagesTab() {
        main = openTab(P1, R.id.btn_shouye_xiaoxi);
        return visibleFragment(main);
    }

    private static ParentFragment visibleFragment(FragmentActivity activity) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment is cast to ParentFragment, so a fragment of another type makes this
            // throw ClassCastException; the first visible one is returned.
            if (((ParentFragment) f).isVisible()) return (ParentFragment) f;
        }
        throw new AssertionError("no visible screen");
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Collects the text of view id from every row, in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), id));
        return out;
    }

    /** Clicks the view showing text in the dialog last shown. */
    private void choose(String text) {
        // Taps the first TextView whose text equals the given string exactly, searched for in the
        // latest dialog's decor view.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())));
    }

    @Test
    public void inviteLinkCodeAndStats() {
        Activity invite = invite();
        String link = server.getBaseUrl() + "/api/html/invite.htm?code=V10001";
        assertEquals(link, text(invite, R.id.tv_yaoqing_lianjie));
        assertEquals("我的邀请：2", text(invite, R.id.tv_wodeyaoqing));
        // The total of 900 is the invite figure plus the community figure, 500 + 400.
        assertEquals("900.0000", text(invite, R.id.tv_yaoqing_zongsuanli));
        assertEquals("500.0000", text(invite, R.id.tv_yaoqing_suanli));
        assertEquals("400.0000", text(invite, R.id.tv_shequ_suanli));
        click(invite, R.id.tv_yaoqing_lianjie);
        // Clicking the link copies it to the clipboard, and clicking the code copies only V10001
        // and shows a toast.
        assertEquals(link, clip());
        click(invite, R.id.tv_yaoqing_ma);
        assertEquals("V10001", clip());
        assertEquals("已复制", toast());
    }

    @Test
    public void invitePosterShared() throws Exception {
        click(invite(), R.id.tv_yaoqing_go_haibao);
        Activity poster = openNext();
        assertEquals("Hello官方", text(poster, R.id.tv_haibao_nickname));
        String decoded = qrText(view(poster, R.id.imgv_yaoqing_haibao_erweima));
        assertEquals(server.getBaseUrl() + "/api/html/invite.htm?code=V10001", decoded);

        click(poster, R.id.btn_yaoqing_fenxiang);
        assertImageShared();
    }

    @Test
    public void referralListFilterSortCall() {
        click(invite(), R.id.tv_wodeyaoqing);
        Activity list = openNext();
        ParentFragment page = visibleFragment((FragmentActivity) list);
        KTabNormalLayout tabs = view(list, R.id.tab_yaoqing);
        // Each tab title holds a count, then a newline, then its label.
        assertEquals("2\n所有推荐", tabs.getTitleView(0).getText().toString());
        assertEquals("0\n已认证", tabs.getTitleView(1).getText().toString());
        assertEquals("3", text(list, R.id.tv_zong_chengyuan));
        assertEquals(Arrays.asList("阿福", "小鹿"), texts(page.recycleView, R.id.tv_geren_nickname));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        settle();
        // The second tab filters the list down to the 0 certified referrals, and the tab at index
        // 2 lists both rows again.
        assertEquals(0, page.recycleView.getAdapter().getItemCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        settle();
        assertEquals(2, page.recycleView.getAdapter().getItemCount());

        click(list, R.id.tv_yaoqing_paixu);
        // Choosing this sort option relabels the sort button and reverses the order of the two
        // rows.
        choose("社区大小");
        assertEquals("社区大小", text(list, R.id.tv_yaoqing_paixu));
        assertEquals(Arrays.asList("小鹿", "阿福"), texts(page.recycleView, R.id.tv_geren_nickname));
        assertEquals("社区：1人", texts(page.recycleView, R.id.tv_yaoqing_item_shequ).get(0));

        row(page.recycleView, 0).performClick();
        // A row opens a dialog whose call option starts a dial intent for that member's number,
        // not a direct call.
        choose("拨打电话");
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void messagesOverviewAndSystemMessages() {
        ParentFragment tab = messagesTab();
        RecyclerView overview = tab.recycleView;
        assertEquals(Arrays.asList("系统消息", "赞", "评论"), texts(overview, R.id.tv_geren_nickname));
        assertEquals(Arrays.asList("哈啰节点第3期开放认购", "星河：赞了你的作品", "星河：在哪拍的？"), texts(overview, R.id.tv_geren_desc));
        // The read marker on the system row is visible before the system messages are opened.
        assertEquals(View.VISIBLE, row(overview, 0).findViewById(R.id.imgv_xiaoxi_read).getVisibility());

        row(overview, 0).performClick();
        Activity list = openNext();
        RecyclerView rows = visibleFragment((FragmentActivity) list).recycleView;
        assertEquals("消息", text(list, R.id.title_title_tv));
        assertEquals(Arrays.asList("哈啰节点第3期开放认购", "PV套餐规则", "欢迎来到哈啰视频"), texts(rows, R.id.tv_xiaoxi_name));
        row(rows, 1).performClick();
        Activity detail = openNext();
        assertEquals("PV套餐规则", text(detail, R.id.tv_xiaoxi_title));
        assertEquals("购买PV套餐后观看任务视频即可获得PV，每个套餐7天限购1次。", text(detail, R.id.tv_xiaoxi_content));

        // Once the messages have been opened, a refresh of the overview hides the marker on its
        // first row.
        tab.refreshLayout.autoRefresh();
        settle();
        assertEquals(View.GONE, row(overview, 0).findViewById(R.id.imgv_xiaoxi_read).getVisibility());

        // With the server stopped, opening another message from the loaded list is still expected
        // to show its title.
        server.stop();
        row(rows, 2).performClick();
        assertEquals("欢迎来到哈啰视频", text(openNext(), R.id.tv_xiaoxi_title));
    }

    @Test
    public void likesAndCommentsReceivedOpenVideo() {
        messagesTab();
        // tv_xiaoxi_zhan and tv_xiaoxi_pinglun are views of the messages tab in main, and each
        // opens its own list screen.
        click(main, R.id.tv_xiaoxi_zhan);
        Activity likes = openNext();
        RecyclerView rows = visibleFragment((FragmentActivity) likes).recycleView;
        assertEquals("赞", text(likes, R.id.title_title_tv));
        assertEquals(Arrays.asList("星河", "小鹿", "小鹿"), texts(rows, R.id.tv_xiaoxi_name));
        assertEquals("赞了你", texts(rows, R.id.tv_xiaoxi_des).get(0));

        click(main, R.id.tv_xiaoxi_pinglun);
        Activity comments = openNext();
        rows = visibleFragment((FragmentActivity) comments).recycleView;
        assertEquals(Arrays.asList("在哪拍的？", "好美的夜景"), texts(rows, R.id.tv_xiaoxi_des));
        row(rows, 0).performClick();
        Activity video = openNext();
        // A received comment opens the video it was left on.
        assertTrue(text(video, R.id.tv_shipin_text).contains("霓虹下的街角"));
    }

    @Test
    public void messageBoardTextAndImage() throws Exception {
        messagesTab();
        click(main, R.id.tv_xiaoxi_haoyou);
        Activity board = openNext();
        RecyclerView rows = view(board, R.id.recycler_view);
        assertEquals(0, rows.getAdapter().getItemCount());

        click(board, R.id.btn_liuyan);
        // Sending an empty input adds no row.
        assertEquals(0, rows.getAdapter().getItemCount());

        type(board, R.id.et_liuyan, "你好");
        click(board, R.id.btn_liuyan);
        assertEquals("", text(board, R.id.et_liuyan));
        // A sent text clears the input and adds two rows: the message and the reply quoting it.
        assertEquals(Arrays.asList("你好", "客服已收到你的留言“你好”，会尽快回复你。"), texts(rows, R.id.tv_liulan_content));

        click(board, R.id.btn_choose_img);
        // Choosing an image starts the album picker.
        assertEquals(AlbumActivity.class.getName(), nextIntent().getComponent().getClassName());
        File img = new File(board.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(img.getPath());
        // The picker's result is delivered by calling its static sResult callback with one file,
        // an 8 by 8 PNG written to the cache, as the picker would after a selection.
        AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(file)));
        settle();
        // The image adds row 2 with its image view shown, plus reply row 3.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.imgv_liulan_content).getVisibility());
        assertEquals("客服已收到你的图片，会尽快回复你。", texts(rows, R.id.tv_liulan_content).get(3));

        click(main, R.id.tv_xiaoxi_haoyou);
        // Reopening the board shows the same 4 rows, so the messages are kept.
        RecyclerView again = view(openNext(), R.id.recycler_view);
        assertEquals(4, again.getAdapter().getItemCount());
    }

    /** The message board after sending texts 第1条 to 第n条: the newest 10 messages show. */
    private Activity boardAfter(int n) {
        messagesTab();
        click(main, R.id.tv_xiaoxi_haoyou);
        Activity board = openNext();
        for (int i = 1; i <= n; i++) {
            type(board, R.id.et_liuyan, "第" + i + "条");
            click(board, R.id.btn_liuyan);
        }
        // Each send adds the message and its reply, 2n rows in all, and only the newest 10 show,
        // so n must be at least 5 for this check to hold; n = 5 gives exactly 10.
        assertEquals(10, ((RecyclerView) view(board, R.id.recycler_view)).getAdapter().getItemCount());
        return board;
    }

    /** Pulls the board down for the page before; its message list. */
    private RecyclerView pullOlder(Activity board) {
        ((KKRefreshLayout) view(board, R.id.KK_refresh)).autoRefresh();
        settle();
        return view(board, R.id.recycler_view);
    }

    @Test
    public void messageBoardOlderPage() {
        // Six sends give 12 rows: the board shows the last 10 and the pull adds the 2 older ones,
        // so the list starts with 第1条 and its reply.
        List<String> shown = texts(pullOlder(boardAfter(6)), R.id.tv_liulan_content);
        assertEquals(12, shown.size());
        assertEquals(Arrays.asList("第1条", "客服已收到你的留言“第1条”，会尽快回复你。", "第2条"), shown.subList(0, 3));
        assertEquals("客服已收到你的留言“第6条”，会尽快回复你。", shown.get(11));
    }

    @Test
    public void messageBoardOlderPageUnreachable() {
        Activity board = boardAfter(5);
        server.stop();
        // Five sends give exactly 10 rows; with the server stopped, the pull adds none and a
        // failure toast shows.
        assertEquals(10, pullOlder(board).getAdapter().getItemCount());
        assertEquals("网络连接失败", toast());
    }

    private WebView web(Activity page) {
        // The page's WebView is the first child of the vg_bangzhu container.
        return (WebView) ((ViewGroup) view(page, R.id.vg_bangzhu)).getChildAt(0);
    }

    private String served(WebView web) throws Exception {
        // Downloads the last URL the WebView loaded, because Robolectric's WebView does not fetch
        // or render pages itself.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void helpAgreementAboutConventionPages() throws Exception {
        // With null in place of P1, the profile tab leads through btn_go_zhuce and then tv_xieyi
        // to the agreement page.
        main = openTab(null, R.id.btn_shouye_wode);
        click(openNext(), R.id.btn_go_zhuce);
        click(openNext(), R.id.tv_xieyi);
        Activity agreement = openNext();
        assertEquals("隐私协议", text(agreement, R.id.title_title_tv));
        assertEquals(server.getBaseUrl() + "/api/html/registagreementapp.htm", shadowOf(web(agreement)).getLastLoadedUrl());
        assertTrue(served(web(agreement)).contains("<title>用户协议</title>"));

        click(openTab(P1, R.id.btn_shouye_wode), R.id.tv_geren_bangzhu);
        Activity help = openNext();
        assertEquals("帮助", text(help, R.id.title_title_tv));
        WebView web = web(help);
        String page = served(web);
        assertTrue(page.contains("<title>帮助中心</title>"));
        // The greedy leading .* under (?s), which lets it cross lines, makes the group capture the
        // page's last href: for links a then b it yields b, and a page with no href comes back
        // unchanged.
        String url = shadowOf(web).getLastLoadedUrl(), link = page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        // History entries are pushed onto the shadow around the loadUrl, so that back can step
        // from the linked page to the help page.
        shadowOf(web).pushEntryToHistory(url);
        // The link is resolved against the help page's URL, so a relative href works.
        web.loadUrl(new URL(new URL(url), link).toString());
        shadowOf(web).pushEntryToHistory(web.getOriginalUrl());
        assertTrue(served(web).contains("<title>社区公约</title>"));
        // The first back returns the web view to the help page and keeps the activity open; the
        // second, with no history left, finishes it.
        help.onBackPressed();
        assertFalse(help.isFinishing());
        assertEquals(url, web.getOriginalUrl());
        help.onBackPressed();
        assertTrue(help.isFinishing());

        // Settings rows are clicked through the parent of their label, which is the row view
        // around it.
        Activity settings = settings();
        ((View) view(settings, R.id.tv_guanyu).getParent()).performClick();
        assertTrue(served(web(openNext())).contains("<title>关于我们</title>"));
        ((View) view(settings, R.id.tv_shezhi_gongyue).getParent()).performClick();
        Activity convention = openNext();
        assertEquals("公约", text(convention, R.id.title_title_tv));
        assertTrue(served(web(convention)).contains("<title>社区公约</title>"));
    }

    @Test
    public void checkForUpdateAtStartAndFromSettings() {
        Activity settings = settings();
        // The version check already ran at start-up, and because the server's version was current
        // it showed no dialog.
        assertTrue(Data_api_queryversion.hasChecked);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1.0", text(settings, R.id.tv_version));
        click(settings, R.id.tv_version);
        // A manual check reports the version as the newest, with a toast and no dialog.
        assertEquals("您当前已是最新版本", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.stop();
        // A new server is started that reports version 2.0 with release notes and a download
        // address, and the base URL is pointed at it so that the next check reaches it.
        server = ApiServer.start(0, "2", "2.0", "修复若干问题", "http://localhost/hellovideo-2.0.apk");
        HttpConfigAx.setBaseUrl(server.getBaseUrl());
        click(settings, R.id.tv_version);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(update).getTitle().toString());
        assertEquals("修复若干问题", shadowOf(update).getMessage().toString());
        // The positive button passes the download address as the next started intent's data.
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("http://localhost/hellovideo-2.0.apk", nextIntent().getDataString());
    }

    @Test
    public void settingsAccountAndImageCache() throws Exception {
        Activity settings = settings();
        // The phone number shows with its middle four digits masked.
        assertEquals("138****0001", text(settings, R.id.tv_shezhi_shouji));
        ((View) view(settings, R.id.tv_shezhi_zhanghu).getParent()).performClick();
        Activity account = openNext();
        assertEquals("账户安全", text(account, R.id.title_title_tv));

        File cache = new File(settings.getCacheDir(), "kkimg");
        // Image loads run on ImgTool's static executor, read by reflection; the loop waits in 100
        // ms steps until three checks in a row find no active task and an empty queue, and gives
        // up after 100 checks, about 10 s.
        ThreadPoolExecutor images = ReflectionHelpers.getStaticField(ImgTool.class, "executor");
        for (int quiet = 0, i = 0; i < 100 && quiet < 3; i++) {
            Thread.sleep(100);
            quiet = images.getActiveCount() > 0 || !images.getQueue().isEmpty() ? 0 : quiet + 1;
        }
        // The cache directory must hold files before it is cleared, and the shown size ends in M.
        assertTrue(cache.list().length > 0);
        assertTrue(text(settings, R.id.tv_huancun).endsWith("M"));
        click(settings, R.id.tv_huancun);
        // Each step sleeps 50 ms in real time and also moves the main looper on by 100 ms, so that
        // work off the main thread and anything it posts back can both complete; the loop stops at
        // the done toast or after 100 steps.
        for (int i = 0; i < 100 && !"清理完成".equals(toast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Afterwards the size reads 0.00M and the cache directory is empty.
        assertEquals("0.00M", text(settings, R.id.tv_huancun));
        assertEquals("清理完成", toast());
        assertEquals(0, cache.list().length);
    }
}
