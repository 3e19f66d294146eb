/*
 * Builds the messages tab. Four shortcut buttons open the friends, followers, likes (type 3) and
 * comments (type 2) screens, and a list of message categories from Data_message_index sits below
 * them. The list loads on setup, on refresh and whenever the login-change broadcast fires, and
 * each load replaces the whole list. Load-more is disabled because the index request takes no page
 * parameters. Each row shows the category image, name, latest text and time, plus an unread marker
 * when its count is positive.
 */
package com.velvonex.hellovideo.xiaoxi;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.guanzhu.GuanZhuFragment;
import com.velvonex.hellovideo.liuyan.LiuYanFragment;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.KKSimpleRecycleView;

public class XiaoXiFragment extends ParentFragment {
    @Override
    public int initContentViewId() {
        return R.layout.xiaoxi;
    }

    @Override
    public void initListener() {

    }

    View tv_xiaoxi_haoyou, tv_xiaoxi_fensi, tv_xiaoxi_zhan, tv_xiaoxi_pinglun;

    @Override
    public void initData() {
        titleTool.setTitle("信息");
        titleTool.hideBack();
        titleTool.hideLine();

        // The target fragments are created once here, when the screen is set up, not on each tap.
        bindFragmentBtn(tv_xiaoxi_haoyou, new LiuYanFragment());
        bindFragmentBtn(tv_xiaoxi_fensi, GuanZhuFragment.byData(false, false));
        bindFragmentBtn(tv_xiaoxi_zhan, XiaoXiListFragment.byData(3));
        bindFragmentBtn(tv_xiaoxi_pinglun, XiaoXiListFragment.byData(2));

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
        // Reloading on login change refreshes the categories and unread counts for the account now
        // signed in.
        Data_login.bindLoginChange(this.getActivity(), new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    public void loadData() {
        Data_message_index.load(new HttpUiCallBack<Data_message_index>() {
            @Override
            public void onSuccess(Data_message_index data) {
                // null is passed because this screen has no PageControl, unlike the paged lists.
                refreshLayout.stopRefresh(null);
                if (data.isDataOkAndToast()) {
                    initList(data.data);
                }
            }
        });
    }

    public void initList(final List<Data_message_index.DataBean> datas) {
        recycleView.setData(datas, R.layout.xiaoxi_shouye_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int type, View itemView) {
                super.initData(position, type, itemView);
                Data_message_index.DataBean data = datas.get(position);
                loadImage(itemView, R.id.imgv_geren_touxiang, data.messageHeadImg);
                UiTool.setTextView(itemView, R.id.tv_geren_nickname, data.typeName);
                UiTool.setTextView(itemView, R.id.tv_geren_desc, data.memberMessage);
                UiTool.setTextView(itemView, R.id.tv_xiaoxi_time, data.messageTime);
                View imgv_xiaoxi_read = itemView.findViewById(R.id.imgv_xiaoxi_read);
                // A count of 3 shows the marker and 0 hides it; the else branch matters because
                // rows are recycled.
                if(data.notReadCount>0) {
                    imgv_xiaoxi_read.setVisibility(View.VISIBLE);
                }else{
                    imgv_xiaoxi_read.setVisibility(View.GONE);
                }
                // Only type 0 rows get a click binding here, opening the type 0 message list. A
                // recycled row of another type drops it.
                if (data.type == 0) {
                    bindFragmentBtn(itemView, XiaoXiListFragment.byData(data.type));
                } else {
                    itemView.setOnClickListener(null);
                }
            }
        });
    }
}
