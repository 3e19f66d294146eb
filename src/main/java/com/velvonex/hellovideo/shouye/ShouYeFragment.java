/*
 * Shows two tabbed child pages in a pager: ShouYeGuanZhuFragment first and ShouYeShiPinFragment
 * second, titled by the two strings passed to initViewPager. initData builds the pages and wires
 * the tab layout to the pager. It then calls init, which styles the tabs, marks tab 0 with a dot
 * and selects tab 1. On each page change, onPageSelectedImp resizes the tab titles and gives tab 1
 * a double-click refresh broadcast, and MainActivity is told which page is showing. initListener
 * makes the search view open SouSuoFragment.
 */
package com.velvonex.hellovideo.shouye;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.shouye.guanzhu.ShouYeGuanZhuFragment;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;
import com.velvonex.hellovideo.sousuo.SouSuoFragment;

import java.util.ArrayList;
import java.util.List;

import dortaro.parent.ParentFragment;
import dortaro.ui.KTabLayout;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.common.listener.DoubleClickListener;
import utils.kkutils.ui.KKViewPager;

public class ShouYeFragment extends ParentFragment {
    KTabLayout tab_shouye;
    KKViewPager view_pager_shouye;
    View imgv_go_sousuo;

    @Override
    public int initContentViewId() {
        return R.layout.shouye_fragment;
    }

    @Override
    public void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ShouYeGuanZhuFragment());
        fragmentList.add(new ShouYeShiPinFragment());
        // List order fixes the page positions: index 0 is ShouYeGuanZhuFragment and index 1 is
        // ShouYeShiPinFragment, which the position checks in init and onPageSelectedImp rely on.
        tab_shouye.initViewPager(getChildFragmentManager(), view_pager_shouye, fragmentList, "关注", "热门");
        // init runs after initViewPager because it restyles and reads the tabs that call sets up.
        init(tab_shouye);
    }

    /**
     * Walks every adapter page so that only the selected title is 18 dip and every other title is
     * 12 dip; with position 1 selected, title 0 becomes 12 and title 1 becomes 18.
     */
    public void onPageSelectedImp(int position) {
        for (int i = 0; i < view_pager_shouye.getAdapter().getCount(); i++) {
            TextView titleView = tab_shouye.getTitleView(i);
        if (i == position) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        }
    }
        // The listener sits on the title of tab 1 only and sends the action_refresh_shouye_shipin
        // broadcast when that title is double-tapped.
        tab_shouye.getTitleView(1).setOnTouchListener(new DoubleClickListener() {
        @Override
        public void doubleClick(View v) {
            BroadcastReceiverTool.sendAction("action_refresh_shouye_shipin");
        }
    });
}


    public void init(KTabLayout tabLayout){
        view_pager_shouye.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                onPageSelectedImp(position);
                // Position 0 reports (2,1) to MainActivity and any other position reports (2,2).
                if(position==0){
                    MainActivity.setCurrVisibleState(2,1);
                }else{
                    MainActivity.setCurrVisibleState(2,2);
                }
            }
        });

        tabLayout.setIndicatorWidth(0);
        tabLayout.setIndicatorHeight(0);
        tabLayout.setTextsize(18);
        tabLayout.setTabSpaceEqual(false);
        tabLayout.setTabPadding(12);
        tabLayout.setTextSelectColor(Color.parseColor("#FFFFFF"));
        tabLayout.setTextUnselectColor(Color.parseColor("#FAF7F8"));
        tabLayout.setTextBold(1);
        // A failure in notifyDataSetChanged is only logged, so the dot and the initial tab below
        // are still set.
        try {
            tabLayout.notifyDataSetChanged();
        } catch (Exception e) {
           LogTool.ex(e);
        }

        TextView msgView = tab_shouye.getMsgView(0);
        msgView.setBackgroundColor(UiTool.getColorByResId(R.color.tv_huang));
        tab_shouye.showDot(0);
        tab_shouye.setCurrentTab(1);

    }



    @Override
    public void initListener() {
        bindFragmentBtn(imgv_go_sousuo,new SouSuoFragment());
    }


}
