/*
 * Shows the user's earnings screen: a header with total and today's amounts, a tab row that picks
 * the query type, and a pull-to-refresh list of earnings records. Selecting a tab stores its index
 * in queryType and reloads paging from the start, and the refresh layout calls loadData for each
 * further page. Each reply stops the refresh and fills the header only for page 1. It hands the
 * page's records to pageControl, then rebuilds the list from pageControl.getAllDatas().
 */
package com.velvonex.hellovideo.geren.shouyi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvonex.hellovideo.R;

import java.util.List;

import dortaro.common.Common;
import dortaro.parent.ParentFragment;
import dortaro.ui.KTabNormalLayout;

import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class ShouYiFragment extends ParentFragment {

    KTabNormalLayout kTabNormalLayout_shouyi;
    /**
     * Index of the selected tab, sent unchanged as the request's queryType, so the fifth tab
     * ("节点", index 4) sends 4.
     */
    int queryType;
    /**
     * Shared by the tab listener, the refresh layout and loadData: it supplies the page size,
     * receives each page's records and hands back the collected list for the adapter.
     */
    PageControl<Data_reap_index.DataBean.DetailsBean.ShouYiBean> pageControl = new PageControl<>();

    @Override
    public int initContentViewId() {
        return R.layout.shouyi;
    }

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        titleTool.setTitle("我的收益");

        initTabEqual(kTabNormalLayout_shouyi);
        kTabNormalLayout_shouyi.setTabData(-1, "全部", "PV", "推荐", "社区", "节点", "达人");
        kTabNormalLayout_shouyi.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before loading because loadData reads queryType when it builds the
                // request.
                queryType = position;
                pageControl.init();
                loadData(pageControl.init());
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        // Later loads come from the refresh layout, which passes the page number to fetch through
        // pageControl.
        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int page) {
                loadData(page);
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * page is final so the callback can compare it to 1 when deciding whether to refresh the
     * header totals.
     */
    public void loadData(final int page) {
        Data_reap_index.load(queryType, page, pageControl.getPageSize(), new HttpUiCallBack<Data_reap_index>() {
            @Override
            public void onSuccess(Data_reap_index data_reap_index) {
                // Called before the reply is checked, so the refresh indicator stops even when the
                // server reports a failure.
                refreshLayout.stopRefresh(pageControl);

                if (data_reap_index.isDataOkAndToast()) {
                    // Only the first page's totals are written to the header; later pages add
                    // records only.
                    if (page == 1) initViews(data_reap_index.data);
                    // When details is null, pageControl is left as it was and the list below shows
                    // its earlier records.
                    if (data_reap_index.data.details != null) {
                        pageControl.setCurrPageNum(data_reap_index.data.details.currPage, data_reap_index.data.details.resultList);
                    }
                }

                // Runs for every reply, including failed ones, so the list is always rebuilt from
                // pageControl's current records.
                initList(pageControl.getAllDatas());

            }

        });
    }

    /*头部数据*/
    public void initViews(Data_reap_index.DataBean reapIndex) {
        // Common.getBi formats the raw amount strings, and the approximate value gets a leading ≈
        // sign.
        setTextView(parent, R.id.tv_shouyi_total, Common.getBi(reapIndex.everyTotal));
        setTextView(parent, R.id.tv_shouyi_total_view, "≈" + reapIndex.everyViewTotal);
        setTextView(parent, R.id.tv_shouyi_jinri, Common.getBi(reapIndex.todayTotal));
    }


    /*列表*/
    private void initList(final List<Data_reap_index.DataBean.DetailsBean.ShouYiBean> allDatas) {
        final int[] res = new int[]{R.layout.shouyi_item, R.layout.shouyi_item_first};

        recycleView.setData(allDatas, res, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int ResLayoutId, View view) {
                super.initData(position, ResLayoutId, view);
                // Rows read from the list passed in, which is pageControl's record list at the
                // time initList was called.
                final Data_reap_index.DataBean.DetailsBean.ShouYiBean data = allDatas.get(position);

                switch (ResLayoutId) {
                    case R.layout.shouyi_item:
                        setTextView(view, R.id.tv_shouyi_name, data.typeName);
                        setTextView(view, R.id.tv_shouyi_time, data.time);
                        setTextView(view, R.id.tv_shouyi_shuliang, Common.getBi(data.amount));
                        // The icon comes from the record's type code through getTypeDrawableId.
                        loadImage(view, R.id.imgv_geren_touxiang, getTypeDrawableId(data.type));


                        ImageView imgv_geren_touxiang = view.findViewById(R.id.imgv_geren_touxiang);

                        //收益和支出的图标方向不同
                        if (data.amount >= 0) {
                            imgv_geren_touxiang.setRotation(270);
                        } else {
                            imgv_geren_touxiang.setRotation(0);
                        }

                        switch (data.type) {

                        }
                        break;
                    case R.layout.shouyi_item_first:
                        break;
                }
            }

            @Override
            public int getItemViewType(int position) {//根据内容确定局部类型
                return R.layout.shouyi_item;
            }
        });
    }



    /**
     * Applies shared tab styling: equal-width tabs, 12-size text, blue selected text and
     * indicator, grey-blue unselected text. notifyDataSetChanged at the end redraws the tabs with
     * these settings.
     */
    public static void initTabEqual(utils.kkutils.ui.tablayout.KTabNormalLayout kTabNormalLayout) {
        kTabNormalLayout.setIndicatorHeight(3.5f);
        kTabNormalLayout.setTextsize(12);
        kTabNormalLayout.setTabSpaceEqual(true);
        kTabNormalLayout.setTextSelectColor(Color.parseColor("#3699FF"));
        kTabNormalLayout.setTextUnselectColor(Color.parseColor("#5D7A90"));
        kTabNormalLayout.setIndicatorColor(Color.parseColor("#3699FF"));
        kTabNormalLayout.notifyDataSetChanged();
    }

    /*带参数的快捷形式跳转*/
    public static ParentFragment byData(boolean guanzhu) {
        // The boolean is stored under the "guanzhu" key of the new fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("guanzhu", guanzhu);
        ParentFragment fragment = new ShouYiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type codes 4, 5, 6 and 13 each have their own drawable. Any other code, such as 0 or 7,
     * falls back to the 达人 icon.
     */
    public int getTypeDrawableId(int type) { //返回不同类型对应的图片
        if (type == 4) return R.drawable.shouyi_pv;//PV
        else if (type == 5) return R.drawable.shouyi_tuijian;//推荐
        else if (type == 6) return R.drawable.shouyi_shequ;//社区
        else if (type == 13) return R.drawable.shouyi_jiedian;//节点
        else return R.drawable.shouyi_daren;//达人
    }


}
