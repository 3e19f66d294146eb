/*
 * Lists the order records of one node round. The round arrives as a Serializable argument from
 * byData and its issue becomes the title. Its id drives paged requests to Data_node_order_list,
 * pageControl keeps the pages, and each response rebuilds the list from all rows held so far. Each
 * row shows an avatar, the sort over quantity count, the phone and the order time on two lines.
 */
package com.velvonex.hellovideo.jiedian;

import android.os.Bundle;
import android.view.View;

import com.velvonex.hellovideo.R;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class JieDianJiLuFragment extends ParentFragment {


    @Override
    public void initListener() {

    }

    /**
     * Puts the whole round bean in the arguments, which is why the bean classes implement
     * Serializable.
     */
    public static ParentFragment byData(Data_node_list.DataBean.ListBean.JieDianBean jieDianBean) {
        ParentFragment fragment = new JieDianJiLuFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jieDianBean", jieDianBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentViewId() {
        return R.layout.normal_list;
    }

    Data_node_list.DataBean.ListBean.JieDianBean jieDianBean;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), getResources().getColor(R.color.bg), false, false);
        // Falls back to an empty bean when the argument is absent. In that case issue and id are
        // null and both concatenations produce the text null.
        jieDianBean = getArgument("jieDianBean", new Data_node_list.DataBean.ListBean.JieDianBean());
        titleTool.setTitle(jieDianBean.issue + "");

        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                Data_node_order_list.load(jieDianBean.id + "", pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_node_order_list>() {
                    @Override
                    public void onSuccess(Data_node_order_list data_node_order_list) {
                        // Same pattern as the rounds screen: stop refreshing, add a page only when
                        // it is ok, then redraw from every accumulated row.
                        refreshLayout.stopRefresh(pageControl);
                        if (data_node_order_list.isDataOkAndToast())
                            pageControl.setCurrPageNum(data_node_order_list.data.list.currPage, data_node_order_list.data.list.resultList);
                        initList(pageControl.getAllDatas());
                    }
                });
            }
        });

    }


    PageControl<Data_node_list.DataBean.ListBean.JieDianBean.NodeOrdersBean> pageControl = new PageControl<>();

    public void initList(List<Data_node_list.DataBean.ListBean.JieDianBean.NodeOrdersBean> allDatas) {
        recycleView.setData(allDatas, R.layout.jiedian_jilu_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int layoutRes, View itemView) {
                super.initData(position, layoutRes, itemView);
                Data_node_list.DataBean.ListBean.JieDianBean.NodeOrdersBean nodeOrdersBean = allDatas.get(position);
                loadImage(itemView, R.id.imgv_geren_touxiang, nodeOrdersBean.headImg);
                // Shows sort over nodeQuantity, for example 3/5 when sort is 3 and nodeQuantity is
                // 5.
                setTextView(itemView, R.id.tv_geren_nickname, nodeOrdersBean.sort + "/" + nodeOrdersBean.nodeQuantity);//认购次数
                setTextView(itemView, R.id.tv_geren_desc, nodeOrdersBean.phone);
                // Each space in the time becomes a line break, so a date and a clock time
                // separated by one space sit on two lines.
                setTextView(itemView, R.id.tv_jiedian_jilu_time, nodeOrdersBean.time.replace(" ", "\n"));
            }
        });
    }
}
