package com.velvonex.hellovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;

import dortaro.ui.KTabLayout;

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
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(navigation.getMenu().size() == 5);
    }
}
