/*
 * Shows the PV record list under three tabs (all, added, consumed) with paged loading. Choosing a
 * tab sets type and restarts paging. The refresh layout calls loadData with page numbers for
 * pull-to-refresh and load-more. Each response is merged into the shared PageControl, and the
 * whole accumulated list is bound again to the recycler view. Gains and deductions are drawn with
 * different colours, icons and arrow angles.
 */
package com.velvonex.hellovideo.pv;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvonex.hellovideo.R;

import java.util.List;

import dortaro.common.Common;
import dortaro.parent.ParentFragment;
import dortaro.ui.KTabNormalLayout;

import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class PvJiLuFragment extends ParentFragment {

    KTabNormalLayout kTabNormalLayout;

    /**
     * Tab position sent as the query type: 0 for all, 1 for added, 2 for consumed.
     */
    int type = 0;
    /**
     * Holds the accumulated records and paging state across loads. A tab switch resets it through
     * init().
     */
    PageControl<Data_package_details.DataBean.DetailsBean.PvJiLuBean> pageControl = new PageControl<>();

    @Override
    public void initData() {

        StatusBarTool.setStatusBarColor(getActivity(), R.color.touming, false, true);
        titleTool.setTitle("");
        titleTool.hideLine();


        initTabEqual(kTabNormalLayout);
        // The label order fixes the type values, so reordering the labels changes what each tab
        // requests.
        kTabNormalLayout.setTabData(-1, "全部", "增加", "消耗");
        kTabNormalLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                type = position;
                // init() resets the paging state, and its return value is passed on as the page
                // number, so a tab switch reloads from the start.
                loadData(pageControl.init());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // The refresh layout chooses the page number for refresh and load-more, then calls back
        // into loadData.
        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                loadData(pageNum);
            }
        });

    }


    public void loadData(int pageNum) {
        Data_package_details.load(type, pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_package_details>() {
            @Override
            public void onSuccess(Data_package_details data_package_details) {

                // The refresh indicator is stopped before success is checked, so an error response
                // also ends the spinner.
                refreshLayout.stopRefresh(pageControl);
                if (data_package_details.isDataOkAndToast()) {
                    // The server's currPage decides where resultList is placed in the accumulated
                    // data.
                    pageControl.setCurrPageNum(data_package_details.data.details.currPage, data_package_details.data.details.resultList);
                }


                // The list is bound again even after a failed response, showing whatever was
                // accumulated before.
                initList(pageControl.getAllDatas());
            }
        });
    }

    public void initList(List<Data_package_details.DataBean.DetailsBean.PvJiLuBean> allDatas) {
        // Each call creates a new adapter over the full accumulated list rather than appending
        // rows.
        recycleView.setData(allDatas, R.layout.pv_jilu_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int itemViewType, View itemView) {
                super.initData(position, itemViewType, itemView);

                Data_package_details.DataBean.DetailsBean.PvJiLuBean bean = allDatas.get(position);

                setTextView(itemView, R.id.tv_pv_jilu_state, bean.typeName);
                setTextView(itemView, R.id.tv_pv_jilu_time, bean.time);

                TextView tv_pv_jilu_shuliang = itemView.findViewById(R.id.tv_pv_jilu_shuliang);
                ImageView imgv_pv_jilu = itemView.findViewById(R.id.imgv_pv_jilu);

                // Zero counts as a gain. An amount of 5 shows "+" plus getBi(5) with the red icon
                // turned 180 degrees. An amount of -3 shows getBi(-3), which carries its own sign,
                // with the blue icon unrotated.
                if (bean.amount >= 0) {
                    setTextView(tv_pv_jilu_shuliang, "+" + Common.getBi(bean.amount));
                    UiTool.setTextColor(tv_pv_jilu_shuliang, Color.parseColor("#667895"));

                    loadImage(itemView, R.id.imgv_pv_jilu, R.drawable.pv_jilu_item_hongse);

                    // The rotation is set in both branches because row views are recycled and
                    // would otherwise keep the previous row's angle.
                    imgv_pv_jilu.setRotation(180);

                } else {
                    setTextView(tv_pv_jilu_shuliang, "" + Common.getBi(bean.amount));
                    UiTool.setTextColor(tv_pv_jilu_shuliang, Color.parseColor("#0FBDF6"));


                    loadImage(itemView, R.id.imgv_pv_jilu, R.drawable.pv_jilu_item_lanse);
                    imgv_pv_jilu.setRotation(0);
                }
            }
        });
    }


    /**
     * Applies one tab style: indicator height 2.5 and width 56, text size 12, bold text, equal
     * spacing, and the same colour for selected text and the indicator. notifyDataSetChanged
     * redraws the tabs with these settings.
     */
    public static void initTabEqual(utils.kkutils.ui.tablayout.KTabNormalLayout tabNormalLayout) {
        tabNormalLayout.setIndicatorHeight(2.5f);
        tabNormalLayout.setIndicatorWidth(56);
        tabNormalLayout.setTextsize(12);
        tabNormalLayout.setTextBold(2);
        tabNormalLayout.setTabSpaceEqual(true);

        tabNormalLayout.setTextSelectColor(Color.parseColor("#D7134F"));
        tabNormalLayout.setTextUnselectColor(Color.parseColor("#5D7A90"));


        tabNormalLayout.setIndicatorColor(Color.parseColor("#D7134F"));


        tabNormalLayout.notifyDataSetChanged();
    }


    @Override
    public void initListener() {

    }


    /**
     * Builds the fragment with the guanzhu flag stored in its argument bundle.
     */
    public static ParentFragment byData(boolean guanzhu) {
        ParentFragment fragment = new PvJiLuFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guanzhu", guanzhu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentViewId() {
        return R.layout.pv_jilu;
    }
}
