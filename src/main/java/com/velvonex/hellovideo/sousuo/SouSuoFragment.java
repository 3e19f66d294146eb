/*
 * Hosts the search screen: a three-tab pager holding the hot-words grid, the hot-videos ranking
 * and the search results, plus a text box whose button runs a search on its trimmed text. initData
 * stores the instance in a static field so that the static search method can reach it from the
 * child tabs. search switches to the results tab and forwards the keywords to the results fragment
 * it finds among the child fragments. initTabEqual takes any KTabLayout as a parameter and gives
 * it fixed indicator, text size and colours.
 */
package com.velvonex.hellovideo.sousuo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvonex.hellovideo.R;

import java.util.ArrayList;
import java.util.List;

import dortaro.parent.ParentFragment;
import dortaro.ui.KTabLayout;

import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKViewPager;
import utils.kkutils.ui.StatusBarTool;

public class SouSuoFragment extends ParentFragment {
    EditText et_sousuo;
    TextView tv_sousuo_shuoming;
    TextView tv_sousuo;

    KTabLayout tab_sousuo;
    KKViewPager view_pager_sousuo;
    /**
     * Set in initData and never cleared here; search does nothing while it is null, that is,
     * before any SouSuoFragment has run initData.
     */
    static SouSuoFragment souSuoFragment;

    @Override
    public int initContentViewId() {
        return R.layout.sousuo;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);

        titleTool.setTitle("搜索");
        initTab();
        // Assigned after initTab, so a search arriving through this field finds the tab layout and
        // child fragments already set up.
        souSuoFragment = this;

        tv_sousuo.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                search(et_sousuo.getText().toString().trim());
            }
        });
    }

    public static final String search_words_method = "&method=search_words_method&";
    public static final String search_remenshipin_method = "&method=search_remenshipin_method&";

    public void initTab() {
        // A limit of 5 is above the three pages, so all three stay alive and the results fragment
        // remains among the child fragments that search scans.
        view_pager_sousuo.setOffscreenPageLimit(5);
        SouSuoJieGuoFragment jiegu = new SouSuoJieGuoFragment();
        List<Fragment> datas = new ArrayList<>();
        datas.add(new SouSuoReMenFragment());
        datas.add(new SouSuoReMenShiPinFragment());
        datas.add(jiegu);
        tab_sousuo.initViewPager(getChildFragmentManager(), view_pager_sousuo, datas, "热搜", "热门榜", "搜索结果");
        initTabEqual(tab_sousuo);
    }

    public static void search(String data) {
        if (souSuoFragment != null) {
            // Index 2 is the third tab, the "搜索结果" results page that initTab adds last.
            souSuoFragment.tab_sousuo.setCurrentTab(2);
            // only the first plain result fragment receives the search
            for (Fragment fragment : souSuoFragment.getChildFragmentManager().getFragments()) {
                // getClass().equals is an exact match, so SouSuoReMenShiPinFragment, which extends
                // SouSuoJieGuoFragment, is skipped.
                if (fragment.getClass().equals(SouSuoJieGuoFragment.class)) {
                    ((SouSuoJieGuoFragment) fragment).sousuo(data);
                    break;
                }
            }
        }
    }


    public static void initTabEqual(KTabLayout tabLayout) {
        tabLayout.setIndicatorHeight(2);
        tabLayout.setIndicatorWidth(60);
        tabLayout.setTextsize(12);
        tabLayout.setTextBold(1);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setTextSelectColor(Color.parseColor("#A6B1CF"));
        tabLayout.setTextUnselectColor(Color.parseColor("#5B5B65"));
        tabLayout.setIndicatorColor(Color.parseColor("#F1D332"));
        tabLayout.notifyDataSetChanged();
    }

    public static ParentFragment byData(boolean data) {
        SouSuoFragment fragment = new SouSuoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guanzhu", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
