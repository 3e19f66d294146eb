/*
 * Shows the node rounds screen: a header for the first round, a pull-to-refresh paged list of
 * rounds and a join flow on each row. Pages come from Data_node_list through pageControl, which
 * keeps them, and each onSuccess call redraws the whole list from pageControl.getAllDatas().
 * Binding row 0 also fills the header, including the member count that initNumber writes into
 * digit slots. Pressing join loads the round's payment info and shows the payment dialog, then
 * posts the password through Data_node_insert and refreshes the list on success.
 */
package com.velvonex.hellovideo.jiedian;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.BangZhuFragment;
import com.velvonex.hellovideo.zhifu.ZhiFuTool;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.CollectionsTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class JieDianFragment extends ParentFragment {


    @Override
    public void initListener() {

    }

    /**
     * Builds the fragment with searchUuid stored in its arguments Bundle.
     */
    public static ParentFragment byData(String searchUuid) {
        ParentFragment fragment = new JieDianFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchUuid", searchUuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentViewId() {
        return R.layout.jiedian;
    }

    /**
     * Digit-slot container that initView fills with the round's member count through initNumber.
     */
    ViewGroup vg_jiedian_yonghu;

    @Override
    public void initData() {

        // The status bar takes the touming colour, and the title's right icon opens the
        // nodehelp.htm help page.
        StatusBarTool.setStatusBarColor(getActivity(), getResources().getColor(R.color.touming), false, true);
        titleTool.hideLine();
        titleTool.setTitleRight(R.drawable.wen_title, new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                BangZhuFragment.byDataAppUrl("nodehelp.htm", "").go();
            }
        });

        // Each page response stops the refresh indicator first. The page is added only when
        // isDataOkAndToast returns true, but the list is rebuilt either way from what pageControl
        // already holds.
        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                Data_node_list.load(pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_node_list>() {
                    @Override
                    public void onSuccess(Data_node_list data_node_list) {
                        refreshLayout.stopRefresh(pageControl);
                        if (data_node_list.isDataOkAndToast())
                            pageControl.setCurrPageNum(data_node_list.data.list.currPage, data_node_list.data.list.resultList);
                        initList(pageControl.getAllDatas());
                    }
                });
            }
        });

        // Called once during setup, before any join press can reach ZhiFuTool.showZhiFu.
        ZhiFuTool.preLoad();
    }

    /**
     * Writes a number right-aligned into digit slots. First every TextView child gets fake bold,
     * a digit slot (a TextView with a background) is reset to 0 and any other has its own text set
     * again. Then digits are placed from the last one backwards, each into the rightmost TextView
     * with a background that lies left of the slot used for the previous digit.
     */
    public static void initNumber(ViewGroup xiweiViewGroup, String yonghuCount) {
        String numberText = StringTool.getNotNullText(yonghuCount);
        int childCount = xiweiViewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = xiweiViewGroup.getChildAt(index);
            if (child instanceof TextView) {
                TextView view = (TextView) child;
                view.getPaint().setFakeBoldText(true);
                UiTool.setTextView(view, view.getBackground() != null ? "0" : view.getText());
            }
        }
        for (int index = numberText.length() - 1; index >= 0; index--) {
            char charAt = numberText.charAt(index);
            for (int i = childCount - 1; i >= 0; i--) {
                View child = xiweiViewGroup.getChildAt(i);
                if (child.getBackground() != null && child instanceof TextView) {
                    TextView view = (TextView) child;
                    UiTool.setTextView(view, charAt + "");
                    // Narrows the search so the next digit lands further left. Example: "42" into
                    // five background slots puts 2 in slot 4 and 4 in slot 3, while slots 0 to 2
                    // show 0. Leading digits beyond the number of slots are dropped. An empty
                    // number only runs the first pass.
                    childCount = i;
                    break;
                }
            }
        }
    }

    /**
     * Holds every row loaded so far across pages; its page size is the one sent with each request.
     */
    PageControl<Data_node_list.DataBean.ListBean.JieDianBean> pageControl = new PageControl<>();

    /**
     * Fills the screen header from one round. initList calls it with the row at position 0, so the
     * header follows whichever round is first.
     */
    public void initView(Data_node_list.DataBean.ListBean.JieDianBean jieDianBean) {
        setTextView(parent, R.id.tv_jiedian_qishu, jieDianBean.issue + "");

        setTextView(parent, R.id.tv_jiedian_kaifang, jieDianBean.nodeQuantity + "");
        // totalMember is turned into text so its digits fill the vg_jiedian_yonghu slots.
        initNumber(vg_jiedian_yonghu, jieDianBean.totalMember + "");
        setTextView(parent, R.id.tv_jiedian_jihua, jieDianBean.nodeTypeName);

    }

    /**
     * Resets the adapter with the full accumulated list. Each row captures its own jieDianBean for
     * the click handlers below.
     */
    public void initList(List<Data_node_list.DataBean.ListBean.JieDianBean> allDatas) {
        recycleView.setData(allDatas, R.layout.jiedian_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int layoutRes, View itemView) {
                super.initData(position, layoutRes, itemView);
                Data_node_list.DataBean.ListBean.JieDianBean jieDianBean = allDatas.get(position);
                if (position == 0)
                    initView(jieDianBean);
                ViewGroup xiweiViewGroup = itemView.findViewById(R.id.vg_jiedian_xiwei_shengyu);
                // nodeRemain is written right-aligned into this row's own slots, in the same way
                // as the header's member count.
                initNumber(xiweiViewGroup, jieDianBean.nodeRemain);
                setTextView(itemView, R.id.tv_jiedian_time, jieDianBean.time + " 至 " + jieDianBean.endTime);
                // State 0 is shown as in progress, and any other value as ended.
                setTextView(itemView, R.id.tv_jiedian_state, jieDianBean.state == 0 ? "进行中" : "已结束");
                setTextView(itemView, R.id.tv_jiedian_item_qishu, jieDianBean.issue + "");

                setTextView(itemView, R.id.tv_jiedian_kaifang, jieDianBean.nodeQuantity + "");

                // Tapping the row opens the order records for this round, passing the bean itself.
                bindFragmentBtn(itemView, JieDianJiLuFragment.byData(jieDianBean));//进入节点记录

                // Progress is members over capacity: with nodeQuantity 100 and totalMember 30 the
                // bar shows 30 of 100, matching the joined text below.
                IndicatorSeekBar seekBar = itemView.findViewById(R.id.seekBar_jiedian_item);
                seekBar.setMax(jieDianBean.nodeQuantity);
                seekBar.setProgress(jieDianBean.totalMember);

                setTextView(itemView, R.id.tv_jiedian_yijiaru, "已加入 " + jieDianBean.totalMember + "/" + jieDianBean.nodeQuantity);

                // nodeType 0, 1 and 2 each select one type image; no image is loaded for any other
                // value.
                if (jieDianBean.nodeType == 0)
                    loadImage(itemView, R.id.imgv_jiedian_item_type, R.drawable.jiedian_n_1);

                if (jieDianBean.nodeType == 1)
                    loadImage(itemView, R.id.imgv_jiedian_item_type, R.drawable.jiedian_n_2);

                if (jieDianBean.nodeType == 2)
                    loadImage(itemView, R.id.imgv_jiedian_item_type, R.drawable.jiedian_n_3);


                KKSimpleRecycleView jiedianTouxiang = itemView.findViewById(R.id.recycleView_jiedian_touxaing);
                jiedianTouxiang.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                // The avatar strip is hidden when the round has no orders. Otherwise it shows one
                // headImg per entry of nodeOrders in a horizontal row.
                if (CollectionsTool.isEmptyList(jieDianBean.nodeOrders))
                    jiedianTouxiang.setVisibility(View.GONE);
                else {
                    jiedianTouxiang.setVisibility(View.VISIBLE);
                    jiedianTouxiang.setData(jieDianBean.nodeOrders, R.layout.jiedian_item_img_item, new KKSimpleRecycleView.KKRecycleAdapter() {
                        @Override
                        public void initData(int position, int layoutRes, View itemView) {
                            super.initData(position, layoutRes, itemView);
                            loadImage(itemView, R.id.imgv_jiedian_item_touxiang, jieDianBean.nodeOrders.get(position).headImg);
                        }
                    });
                }

                TextView btn_jiaru_jiedian = itemView.findViewById(R.id.btn_jiaru_jiedian);
                btn_jiaru_jiedian.setOnClickListener(new KKViewOnclickListener() {
                    @Override
                    public void onClickKK(View v) {
                        // Join flow: a waiting dialog covers the info request, and the payment
                        // dialog opens with the returned data. Each submitted password then sends
                        // a node/insert request for this row's round id.
                        showWaitingDialog("");
                        Data_node_hcc_info.load(jieDianBean.id, new HttpUiCallBack<Data_node_hcc_info>() {
                            @Override
                            public void onSuccess(Data_node_hcc_info data_node_hcc_info) {
                                hideWaitingDialog();
                                ZhiFuTool.showZhiFu(data_node_hcc_info.data, new ZhiFuTool.ZhiFuVideoInterface() {
                                    @Override
                                    public void zhifu(Dialog zhifuDialog, String password, String code) {
                                        showWaitingDialog("");
                                        Data_node_insert.load(jieDianBean.id, password, new HttpUiCallBack<Data_node_insert>() {
                                            @Override
                                            public void onSuccess(Data_node_insert data_node_insert) {
                                                hideWaitingDialog();
                                                CommonTool.showToast(data_node_insert.getMsg());
                                                if (data_node_insert.isDataOk()) {
                                                    zhifuDialog.dismiss();
                                                    refreshLayout.autoRefresh();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });

            }
        });
    }
}
