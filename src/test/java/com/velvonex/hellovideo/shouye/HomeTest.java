/*
 * Robolectric tests of the home screen's two feeds, covering the full-screen video pages and the
 * following list, driven through real views against the API server held in server. Most tests
 * start MainActivity into main. The helpers reach the feed fragments through the home fragment's
 * child fragment manager, so child and every helper built on it need main set first. Scrolls,
 * touches and timed playback each end by settling the main looper before views are read. Logging
 * in before startMain gives a signed-in feed, while followFeed logs in after the screen is open
 * and expects that screen to change.
 */
package com.velvonex.hellovideo.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velvonex.hellovideo.AppTestBase;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.DengLuFragment;
import com.velvonex.hellovideo.pv.Data_package_buypackage;
import com.velvonex.hellovideo.shouye.guanzhu.ShouYeGuanZhuFragment;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import dortaro.ui.KTabLayout;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKFragmentActivity;

public class HomeTest extends AppTestBase {
    /**
     * Set by each test from startMain; the helpers below read it, so they throw
     * NullPointerException until it is set.
     */
    MainActivity main;

    <T extends Fragment> T child(Class<T> cls) {
        // Finds the ShouYeFragment in the activity, then the fragment of class cls among that
        // fragment's children.
        return fragment(fragment(main.getSupportFragmentManager(), ShouYeFragment.class).getChildFragmentManager(), cls);
    }

    RecyclerView feed() {
        return list(child(ShouYeShiPinFragment.class).getView());
    }

    /** Page i of a video feed as shown: unlike row(), it does not lay the full-screen pages out again. */
    static View page(RecyclerView feed, int i) {
        // findViewHolderForAdapterPosition gives null for a position that is not currently laid
        // out, so page i must already be bound, else this throws NullPointerException.
        return feed.findViewHolderForAdapterPosition(i).itemView;
    }

    View page(int i) {
        return page(feed(), i);
    }

    void swipe(int pages) {
        // Scrolls by whole page heights, so swipe(1) moves to the next page and swipe(-1) back to
        // the previous one, then lets the smooth scroll run to its end.
        feed().smoothScrollBy(0, pages * feed().getHeight());
        settle();
    }

    ShouYeGuanZhuFragment followTab() {
        // Tab 0 of the home tab bar shows the following list.
        clickTab(view(main, R.id.tab_shouye), 0);
        return child(ShouYeGuanZhuFragment.class);
    }

    void play(long ms) {
        // Advances the main looper's clock by ms, which runs the playback timers posted on it,
        // then settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Sends a single-pointer event at x 50, with down time and event time both set to now.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
    }

    /** Drags the list down; the spinner's end (an animation Robolectric does not draw) is then run. */
    void pull(Fragment f) throws Exception {
        View v = f.getView().findViewById(R.id.refreshLayout);
        touch(v, MotionEvent.ACTION_DOWN, 10);
        // Moves in 30 px steps from 30 to 570 and releases at 600, a drag long enough that the
        // assertion below expects the spinner to be running.
        for (int y = 30; y < 600; y += 30) touch(v, MotionEvent.ACTION_MOVE, y);
        touch(v, MotionEvent.ACTION_UP, 600);
        assertTrue(((SwipeRefreshLayout) v).isRefreshing());
        // The listener is read from the private mListener field and called directly, as the end of
        // the spinner animation would call it, so this helper depends on that field name inside
        // SwipeRefreshLayout.
        Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(v)).onRefresh();
        settle();
    }

    static void assertLogInOpened() {
        // The log-in screen opens as a KKFragmentActivity whose EXTRA_FRAGMENT extra names
        // DengLuFragment, checked on the next started intent.
        assertEquals(DengLuFragment.class.getName(), nextIntent().getStringExtra(KKFragmentActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void hotFeed() throws Exception {
        main = startMain();
        // A visitor's hot feed loads a first page of 20 videos.
        assertEquals(20, feed().getAdapter().getItemCount());
        assertEquals("@星河", text(page(0), R.id.tv_shipin_nickname));
        assertEquals("PV任务视频 看完领奖励", text(page(0), R.id.tv_shipin_text));
        // Nineteen swipes reach the last of the 20 pages, by which point the feed is expected to
        // have appended 4 more videos, giving 24.
        for (int i = 0; i < 19; i++) swipe(1);
        assertEquals(24, feed().getAdapter().getItemCount());
        swipe(1);
        // Page 20 is the first of the appended videos.
        assertEquals("哈啰节点第3期开放认购，点同款了解（回顾）", text(page(20), R.id.tv_shipin_text));
        View hotTab = ((KTabLayout) main.findViewById(R.id.tab_shouye)).getTitleView(1);
        // Two touch-downs 100 ms apart on the title of tab 1 act as a repeat tap, after which the
        // feed is expected back at its first 20 items and scrolled to position 0.
        touch(hotTab, MotionEvent.ACTION_DOWN, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(hotTab, MotionEvent.ACTION_DOWN, 5);
        settle();
        assertEquals(20, feed().getAdapter().getItemCount());
        assertEquals(0, ((LinearLayoutManager) feed().getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void followFeed() {
        main = startMain();
        RecyclerView rows = list(followTab().getView());
        // Signed out, the following tab lists 4 rows, and row 1 offers an unfollowed author.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Hello官方", text(row(rows, 1), R.id.tv_geren_nickname));
        assertEquals("关注", text(row(rows, 1), R.id.cb_guanzhu_shipin));
        login("13800000002", "abc123");
        // Logging in on the open screen replaces the list with the one author this account
        // follows, now marked as followed.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Hello官方", text(row(rows, 0), R.id.tv_geren_nickname));
        assertEquals("已关注", text(row(rows, 0), R.id.cb_guanzhu_shipin));
        RecyclerView videos = row(rows, 0).findViewById(R.id.recycleView_guanzhu_shipin);
        assertEquals(6, videos.getAdapter().getItemCount());
        // Clicking that author's third video opens a player screen whose feed holds the author's
        // 10 videos and starts at the clicked position, 2.
        row(videos, 2).performClick();
        KKFragmentActivity screen = (KKFragmentActivity) openNext();
        RecyclerView feed = list(contentFragment(screen).getView());
        assertEquals(10, feed.getAdapter().getItemCount());
        assertEquals(2, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("#旅行 海边日落", text(page(feed, 2), R.id.tv_shipin_text));
    }

    @Test
    public void likeAndUnlike() throws Exception {
        login("13800000003", "abc123");
        main = startMain();
        CompoundButton like = page(0).findViewById(R.id.cb_shipin_dianzan);
        like.performClick();
        settle();
        // The like shows as checked, and the count kept in the button's text rises from 0 to 1.
        assertTrue(like.isChecked());
        assertEquals("1", like.getText().toString());
        // Pulling to refresh rebinds page 0, so the button is looked up again, and the like is
        // expected to survive the reload.
        pull(child(ShouYeShiPinFragment.class));
        like = page(0).findViewById(R.id.cb_shipin_dianzan);
        assertTrue(like.isChecked());
        assertEquals("1", like.getText().toString());
        like.performClick();
        settle();
        assertFalse(like.isChecked());
        assertEquals("0", like.getText().toString());
        pull(child(ShouYeShiPinFragment.class));
        // After unliking, a second refresh shows the count back at 0.
        assertEquals("0", text(page(0), R.id.cb_shipin_dianzan));
    }

    @Test
    public void comments() {
        login("13800000003", "abc123");
        main = startMain();
        page(0).findViewById(R.id.btn_shipin_pinglun).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog title holds the comment count.
        assertEquals("0条评论", text(d, R.id.tv_pinglun_title));
        EditText input = d.findViewById(R.id.et_shipin_pinglun);
        // Sending with an empty input is refused with a prompt toast.
        d.findViewById(R.id.tv_shipin_pinglun).performClick();
        assertEquals("说点什么…", toast());
        input.setText("第一条评论");
        d.findViewById(R.id.tv_shipin_pinglun).performClick();
        settle();
        assertEquals("评论成功", toast());
        RecyclerView list = d.findViewById(R.id.recycler_view_pinglun);
        assertEquals("1条评论", text(d, R.id.tv_pinglun_title));
        assertEquals("第一条评论", text(row(list, 0), R.id.tv_shipin_pinglun_text));
        // The video page's comment button shows the new count as well.
        assertEquals("1", text(page(0), R.id.btn_shipin_pinglun));
        row(list, 0).performClick();
        // Clicking a comment fills the input with a reply prefix naming that comment's author.
        assertEquals("回复 @阿福 ", input.getText().toString());
        // The prefix alone counts as empty and is refused the same way.
        d.findViewById(R.id.tv_shipin_pinglun).performClick();
        assertEquals("说点什么…", toast());
        input.append("谢谢");
        d.findViewById(R.id.tv_shipin_pinglun).performClick();
        settle();
        assertEquals("回复成功", toast());
        RecyclerView replies = row(list, 0).findViewById(R.id.recycler_view_pinglun_huifu);
        assertEquals(1, replies.getAdapter().getItemCount());
        assertEquals("阿福", text(row(replies, 0), R.id.tv_huihu_nickname));
        // Only the start of the reply text is fixed by the test; more text follows the space.
        assertTrue(text(row(replies, 0), R.id.tv_huihu_text).startsWith("谢谢 "));
    }

    @Test
    public void followAndUnfollowAuthor() throws Exception {
        login("13800000003", "abc123");
        main = startMain();
        View follow = page(0).findViewById(R.id.btn_shipin_jiaguanzhu);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        settle();
        assertEquals("关注成功", toast());
        // Once the author is followed, the page hides the follow button but keeps its space, since
        // INVISIBLE still takes part in layout.
        assertEquals(View.INVISIBLE, follow.getVisibility());
        ShouYeGuanZhuFragment f = followTab();
        // The following tab is refreshed by a pull so that it reflects the new follow.
        pull(f);
        RecyclerView rows = list(f.getView());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("星河", text(row(rows, 0), R.id.tv_geren_nickname));
        assertEquals("已关注", text(row(rows, 0), R.id.cb_guanzhu_shipin));
        row(rows, 0).findViewById(R.id.cb_guanzhu_shipin).performClick();
        settle();
        assertEquals("取消关注成功", toast());
        // Unfollowing relabels the row at once but keeps it until the next refresh, after which
        // the list is back to the 4 rows a visitor sees in followFeed.
        assertEquals("关注", text(row(rows, 0), R.id.cb_guanzhu_shipin));
        pull(f);
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void watchToTheEnd() {
        login("13800000002", "abc123");
        main = startMain();
        // Package 1 is loaded and paid for before any video page is viewed.
        Data_package_buypackage.load("1", new HttpUiCallBack<Data_package_buypackage>() {
            @Override
            public void onSuccess(Data_package_buypackage data) {
            }
        });
        pay("123456");
        swipe(1);
        View p = page(1);
        // Page 1 shows 5 tasks left today and a view count of 90.
        assertEquals("今日剩余任务5个", text(p, R.id.tv_shipin_haixukan));
        assertEquals("90", text(p, R.id.tv_shipin_liulan));
        // Playback runs in 100 ms steps, for at most 20 steps or 2 s, and stops as soon as the
        // counter no longer ends in 5个.
        for (int i = 0; i < 20 && text(p, R.id.tv_shipin_haixukan).endsWith("5个"); i++) play(100);
        assertEquals("今日剩余任务4个", text(p, R.id.tv_shipin_haixukan));
        ViewGroup root = (ViewGroup) p.getRootView();
        // Finishing a task adds a Lottie animation as the root view's last child.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof LottieAnimationView);
        // Leaving page 1 and coming back rebinds it: the view count rises to 91 while the task
        // count stays at 4.
        swipe(1);
        swipe(-1);
        assertEquals("91", text(page(1), R.id.tv_shipin_liulan));
        assertEquals("今日剩余任务4个", text(page(1), R.id.tv_shipin_haixukan));
    }

    @Test
    public void shareVideoPoster() throws Exception {
        login("13800000002", "abc123");
        main = startMain();
        page(0).findViewById(R.id.tv_shipin_fenxiang).performClick();
        Activity poster = openNext();
        assertEquals("PV任务视频 看完领奖励", text(poster, R.id.tv_fenxiang_shipin_title));
        // The poster's QR code decodes to the invite link carrying this user's code.
        assertEquals(server.getBaseUrl() + "/api/html/invite.htm?code=V10002", qrText(view(poster, R.id.imgv_fenxiang_shipin_erweima)));
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        click(poster, R.id.tv_fenxiang_shipin_baocun);
        assertEquals("保存成功", toast());
        // Saving inserts an image through the content resolver, and the first insert carries this
        // DISPLAY_NAME.
        assertEquals("helloVideo_12.png", resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.Images.Media.DISPLAY_NAME));
        click(poster, R.id.tv_fenxiang_shipin_fenxiang);
        assertImageShared();
    }

    @Test
    public void openVideoLink() {
        main = startMain();
        View p = page(0);
        // The link bar on the video stays hidden until 1500 ms of playback have run.
        assertEquals(View.GONE, p.findViewById(R.id.vg_shipin_guanggao).getVisibility());
        play(1500);
        assertEquals(View.VISIBLE, p.findViewById(R.id.vg_shipin_guanggao).getVisibility());
        p.findViewById(R.id.vg_shipin_guanggao).performClick();
        // Clicking the bar hides it again and opens the link's address as the next intent's data.
        assertEquals(View.GONE, p.findViewById(R.id.vg_shipin_guanggao).getVisibility());
        assertEquals(server.getBaseUrl() + "/api/html/pvhelp.htm", nextIntent().getDataString());
        // tv_shipin_tongkuan opens the same address.
        p.findViewById(R.id.tv_shipin_tongkuan).performClick();
        assertEquals(server.getBaseUrl() + "/api/html/pvhelp.htm", nextIntent().getDataString());
    }

    @Test
    public void visitorIsSentToLogIn() {
        main = startMain();
        // A visitor's like, follow and comment send each lead to the log-in screen.
        page(0).findViewById(R.id.cb_shipin_dianzan).performClick();
        settle();
        assertLogInOpened();
        page(0).findViewById(R.id.btn_shipin_jiaguanzhu).performClick();
        settle();
        assertLogInOpened();
        page(0).findViewById(R.id.btn_shipin_pinglun).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_shipin_pinglun)).setText("你好");
        d.findViewById(R.id.tv_shipin_pinglun).performClick();
        settle();
        assertLogInOpened();
    }
}
