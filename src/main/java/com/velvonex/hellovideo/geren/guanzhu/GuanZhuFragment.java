/*
 * Shows a pull-to-refresh list of the members the user follows or of the user's fans, switched by
 * a two-tab bar. The starting mode and whether the tabs are visible come from the arguments set in
 * byData. initData reads them, sets the title, and binds the refresh layout so each page load
 * calls Data_content_comment_focuslist with the current mode. Each response goes into pageControl,
 * and the whole list is redrawn. Every row gets follow buttons wired through GuanZhuTool, and a
 * follow change triggers a full reload.
 */
package com.velvonex.hellovideo.geren.guanzhu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.geren.zhuye.GeRenZhuYeFragment;

import java.util.List;

import dortaro.parent.ParentFragment;
import dortaro.ui.KTabNormalLayout;

import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class GuanZhuFragment extends ParentFragment {
    KTabNormalLayout tab_guanzhu;

    /**
     * guanzhu is true for follows and false for fans. Both fields start as defaults that initData
     * replaces with the fragment arguments.
     */
    boolean guanzhu = true;
    boolean showTab = true;

    @Override
    public int initContentViewId() {
        return R.layout.guanzhu;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity() , R.color.bg , false , false);

        // Applies the shared tab styling before the titles are set, so notifyDataSetChanged
        // redraws with these settings.
        initTabEqual(tab_guanzhu);
        tab_guanzhu.setTabData(-1, "关注", "粉丝");


        // Read before the tab listener is attached and before refresh binding, because both the
        // title and the first load depend on guanzhu.
        guanzhu = getArgument("guanzhu", guanzhu);
        showTab = getArgument("showTab", showTab);

        if (showTab) {
            tab_guanzhu.setVisibility(View.VISIBLE);
        } else {
            // With the tabs hidden the mode stays fixed at whatever byData passed in.
            tab_guanzhu.setVisibility(View.GONE);  //这里用来隐藏TabBar
        }


        if (guanzhu) {
            titleTool.setTitle("关注");
        } else {
            titleTool.setTitle("粉丝");
        }

        tab_guanzhu.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is the follows tab and any other position is fans, matching the
                // titles order in setTabData.
                if (position == 0) {
                    guanzhu = true;
                    titleTool.setTitle("关注");
                } else {
                    guanzhu = false;
                    titleTool.setTitle("粉丝");
                }
                // Restarts loading, which calls loadPageData again and picks up the newly set
                // guanzhu value.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Moves the selected tab to match the mode read from the arguments: tab 0 for follows, tab
        // 1 for fans.
        tab_guanzhu.setCurrentTab(guanzhu ? 0 : 1);

        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                Data_content_comment_focuslist.load(guanzhu, pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_content_comment_focuslist>() {
                    @Override
                    public void onSuccess(Data_content_comment_focuslist data) {
                        // The spinner stops before the result is checked, so a failed request does
                        // not leave the refresh running.
                        refreshLayout.stopRefresh(pageControl);
                        // Only a valid response is added to pageControl; a failure shows a toast
                        // and keeps the rows already loaded.
                        if (data.isDataOkAndToast()) {
                            pageControl.setCurrPageNum(data.data.memberFansFocus.currPage, data.data.memberFansFocus.resultList);
                        }
                        // The adapter is rebuilt from all accumulated rows on every response,
                        // including failed ones.
                        initGuanZhuList(refreshLayout, recycleView, pageControl.getAllDatas());
                    }
                });
            }
        });
    }

    /**
     * Shared by the load callback and initGuanZhuList, so all pages loaded in this fragment
     * accumulate in one list.
     */
    PageControl<Data_content_comment_focuslist.DataBean.MemberFansFocusBean.GuanZhuBean> pageControl = new PageControl<>();

    /**
     * Static so other screens can give their tab bars the same look: equal-width tabs, 13sp text,
     * white selected text, grey unselected text and a yellow 2-high indicator.
     */
    public static void initTabEqual(utils.kkutils.ui.tablayout.KTabNormalLayout tab_guanzhu) {
        tab_guanzhu.setIndicatorHeight(2);
        tab_guanzhu.setTextsize(13);
        tab_guanzhu.setTabSpaceEqual(true);
        tab_guanzhu.setTextSelectColor(Color.parseColor("#ffffff"));
        tab_guanzhu.setTextUnselectColor(Color.parseColor("#666666"));
        tab_guanzhu.setIndicatorColor(Color.parseColor("#F3CE41"));
        tab_guanzhu.notifyDataSetChanged();
    }

    /**
     * The list passed in is read by position on every bind, so it must stay the same list held by
     * pageControl.
     */
    public static void initGuanZhuList(final KKRefreshLayout refreshLayout, KKSimpleRecycleView recycleView, final List<Data_content_comment_focuslist.DataBean.MemberFansFocusBean.GuanZhuBean> allDatas) {
        recycleView.setData(allDatas, R.layout.guanzhu_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int itemType, View itemView) {
                super.initData(position, itemType, itemView);
                Data_content_comment_focuslist.DataBean.MemberFansFocusBean.GuanZhuBean bean = allDatas.get(position);
                ParentFragment.loadImage(itemView, R.id.imgv_geren_touxiang, bean.headImg);

                UiTool.setTextView(itemView, R.id.tv_geren_nickname, bean.nickName);
                UiTool.setTextView(itemView, R.id.tv_geren_desc, bean.sign);

                // Tapping the avatar's parent view opens that member's page through
                // GeRenZhuYeFragment.bindUser.
                GeRenZhuYeFragment.bindUser(bean.uuid, UiTool.getParentView(itemView.findViewById(R.id.imgv_geren_touxiang)));

                final CompoundButton rb_guanzhu = itemView.findViewById(R.id.rb_guanzhu_item_guanzhu);
                final CompoundButton rb_guanzhu_huxiang = itemView.findViewById(R.id.rb_guanzhu_item_huxiang_guanzhu);

                // Both buttons are wired with the same uuid and state, and only one is shown. A
                // successful toggle on either reloads the whole list, so the row states come back
                // from the server.
                GuanZhuTool.initGuanZhu(bean.uuid, rb_guanzhu, bean.focusState, true, new GuanZhuTool.OnGuanZhuChangeListener() {
                    @Override
                    public void onChange(int guanzhuState) {
                        refreshLayout.autoRefresh();
                    }
                });

                GuanZhuTool.initGuanZhu(bean.uuid, rb_guanzhu_huxiang, bean.focusState, true, new GuanZhuTool.OnGuanZhuChangeListener() {
                    @Override
                    public void onChange(int guanzhuState) {
                        refreshLayout.autoRefresh();
                    }
                });
                // When fansFocusState is 1 only the mutual-follow button is shown, and its label
                // is replaced with "互相关注". Otherwise only the plain follow button is shown.
                if (bean.fansFocusState == 1) {
                    rb_guanzhu.setVisibility(View.GONE);
                    rb_guanzhu_huxiang.setVisibility(View.VISIBLE);
                    UiTool.setTextView(rb_guanzhu_huxiang, "互相关注");
                } else {
                    rb_guanzhu_huxiang.setVisibility(View.GONE);
                    rb_guanzhu.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Packs the mode and tab visibility into arguments, which initData reads when the fragment
     * starts.
     */
    public static ParentFragment byData(boolean isGuanzhu, boolean showTab) {
        GuanZhuFragment frag = new GuanZhuFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guanzhu", isGuanzhu);
        bundle.putBoolean("showTab", showTab);
        frag.setArguments(bundle);
        return frag;
    }
}
