/*
 * Tests the main screen. Starting it selects the home bottom item with a two-title tab strip.
 * While logged out, the remaining items either toast or send an intent for the log-in fragment,
 * and the home item stays selected. After login, the message item switches its fragment in, and
 * two back presses in a row finish the activity.
 */
package com.velvonex.hellovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.velvonex.hellovideo.denglu.DengLuFragment;

import org.junit.Test;

import dortaro.ui.KTabLayout;
import utils.kkutils.parent.KKFragmentActivity;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startShowsHomeWithItsTabs() {
        MainActivity activity = startMain();

        BottomNavigationViewEx navigation = view(activity, R.id.navigation);
        assertEquals(R.id.btn_shouye_shouye, navigation.getSelectedItemId());
        assertEquals(View.VISIBLE, view(activity, R.id.container).getVisibility());
        KTabLayout tabs = view(activity, R.id.tab_shouye);
        assertEquals("关注", tabs.getTitleView(0).getText().toString());
        assertEquals("热门", tabs.getTitleView(1).getText().toString());
        // Index 1 is the second title, so the start screen opens on that tab rather than the
        // first.
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(navigation.getMenu().size() == 5);
    }

    @Test
    public void startScreenTabs() {
        MainActivity activity = startMain();
        BottomNavigationViewEx navigation = view(activity, R.id.navigation);
        // These two items only show the toast, so the selection check inside the loop catches any
        // press that does switch away from home.
        for (int id : new int[]{R.id.btn_shouye_jianwen, R.id.btn_shouye_center}) {
            tap(navigation.findViewById(id));
            assertEquals("功能即将开放", toast());
            assertEquals(R.id.btn_shouye_shouye, navigation.getSelectedItemId());
        }
        // While logged out, these items start the log-in fragment through the EXTRA_FRAGMENT extra
        // instead of switching tabs.
        for (int id : new int[]{R.id.btn_shouye_xiaoxi, R.id.btn_shouye_wode}) {
            tap(navigation.findViewById(id));
            assertEquals(R.id.btn_shouye_shouye, navigation.getSelectedItemId());
            Intent next = nextIntent();
            assertEquals(DengLuFragment.class.getName(), next.getStringExtra(KKFragmentActivity.EXTRA_FRAGMENT));
        }
        // Once logged in, the same item is selected and its fragment becomes visible.
        login("13800000001", "abc123");
        tap(navigation.findViewById(R.id.btn_shouye_xiaoxi));
        assertEquals(R.id.btn_shouye_xiaoxi, navigation.getSelectedItemId());
        assertTrue(activity.xiaoxi.isVisible());
    }

    @Test
    public void backTwiceQuits() {
        MainActivity activity = startMain();
        // The first press only warns and leaves the activity running; only the second press
        // finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
