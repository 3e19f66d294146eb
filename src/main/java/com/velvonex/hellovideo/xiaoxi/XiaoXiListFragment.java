/*
 * Shows a paged list of messages of one type, read from the "type" argument that byData sets, with
 * the title chosen by that type. Refresh and load-more both go through loadData, which fetches a
 * page from Data_message_list, merges it into pageControl and redraws from all loaded messages.
 * Like and comment rows show the sender and open the linked video. Any other row shows its title
 * and text and opens the message detail screen.
 */
package com.velvonex.hellovideo.xiaoxi;

import android.view.View;
import android.widget.ImageView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKParentFragment;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class XiaoXiListFragment extends ParentFragment {

    @Override
    public int initContentViewId() {
        return R.layout.normal_list;
    }

    @Override
    public void initListener() {

    }

    View tv_xiaoxi_fensi;
    int type;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);

        // This default title stays when type is none of 3, 2 or 0.
        titleTool.setTitle("赞");
        type = getArgument("type", type);

        if (type == 3) {
            titleTool.setTitle("赞");
        }
        if (type == 2) {
            titleTool.setTitle("评论");
        }
        if (type == 0) {
            titleTool.setTitle("消息");
        }

        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                loadData(pageNum);
            }
        });
    }

    PageControl<Data_message_list.DataBean.MessagesBean.XiaoXiBean> pageControl = new PageControl<>();

    public void loadData(int pageNum) {
        Data_message_list.load(type, pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_message_list>() {
            @Override
            public void onSuccess(Data_message_list data) {
                // Refresh stops on every success callback, whether or not the data check passes.
                refreshLayout.stopRefresh(pageControl);
                if (data.isDataOkAndToast()) {
                    pageControl.setCurrPageNum(data.data.messages.currPage, data.data.messages.resultList);
                }
                // Runs even when the check fails, redrawing the list from what pageControl already
                // holds.
                initZhanList(pageControl.getAllDatas());
            }
        });
    }

    public void initZhanList(final List<Data_message_list.DataBean.MessagesBean.XiaoXiBean> datas) {
        recycleView.setData(datas, R.layout.xiaoxi_zhan_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int type, View itemView) {
                super.initData(position, type, itemView);
                Data_message_list.DataBean.MessagesBean.XiaoXiBean bean = datas.get(position);
                loadImage(itemView, R.id.imgv_xiaoxi_touxiang, bean.fromHeadImg);
                setTextView(itemView, R.id.tv_xiaoxi_time, bean.time);
                ImageView imgv_xiaoxi_right = itemView.findViewById(R.id.imgv_xiaoxi_right);
                // Type 3 (titled 赞) and type 2 (评论) share the sender name, the video link and the
                // cover thumbnail, and differ only in the description line.
                if (bean.type == 3 || bean.type == 2) {
                    setTextView(itemView, R.id.tv_xiaoxi_name, bean.nickName);
                    if (bean.type == 3) {
                        setTextView(itemView, R.id.tv_xiaoxi_des, "赞了你");
                    }
                    if (bean.type == 2) {
                        setTextView(itemView, R.id.tv_xiaoxi_des, bean.text);
                    }
                    bindFragmentBtn(itemView, ShouYeShiPinFragment.byData(bean.contentList));
                    imgv_xiaoxi_right.setVisibility(View.VISIBLE);
                    // bean.contentList is dereferenced here, so a like or comment message must
                    // carry a video.
                    loadImage(imgv_xiaoxi_right, bean.contentList.coverImage);
                } else {
                    setTextView(itemView, R.id.tv_xiaoxi_name, bean.title);
                    setTextView(itemView, R.id.tv_xiaoxi_des, bean.text);
                    bindFragmentBtn(itemView, XiaoXi_XiTong_DetailFragment.byData(bean));
                    // Hidden explicitly because a recycled row may have shown a cover for a like
                    // or comment.
                    imgv_xiaoxi_right.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Puts type into the arguments that initData reads; XiaoXiFragment passes 3, 2 and 0.
     */
    public static KKParentFragment byData(int type) {
        return new XiaoXiListFragment().addArgument("type", type);
    }
}
