/*
 * Shows one system message in a detail screen. initData takes the bean stored under "msgBean" by
 * byData, or an empty bean, and fills the title, text and time views from it at once. It then
 * requests the full message by that bean's id and, on an OK response, swaps in the returned bean
 * and fills the views again. The views therefore show the list's data first and the server's data
 * after.
 */
package com.velvonex.hellovideo.xiaoxi;

import com.velvonex.hellovideo.R;

import dortaro.parent.ParentFragment;

import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKParentFragment;
import utils.kkutils.ui.StatusBarTool;

public class XiaoXi_XiTong_DetailFragment extends ParentFragment {

    Data_message_list.DataBean.MessagesBean.XiaoXiBean msgBean;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        msgBean = getArgument("msgBean", new Data_message_list.DataBean.MessagesBean.XiaoXiBean());
        titleTool.setTitle("消息");
        initViews();

        Data_message_detail.load(msgBean.id, new HttpUiCallBack<Data_message_detail>() {
            @Override
            public void onSuccess(Data_message_detail data) {
                if (data.isDataOkAndToast()) {
                    msgBean = data.data.message;
                    initViews();
                }
            }
        });
    }

    
    public void initViews() {
        // If the reply carries no message, msgBean becomes null and this guard leaves the earlier
        // text in place.
        if (msgBean == null) return;

        setTextView(parent, R.id.tv_xiaoxi_title, msgBean.title);
        setTextView(parent, R.id.tv_xiaoxi_content, msgBean.text);
        setTextView(parent, R.id.tv_xiaoxi_time, msgBean.time);
    }

    @Override
    public void initListener() {

    }


    public static KKParentFragment byData(Data_message_list.DataBean.MessagesBean.XiaoXiBean msgBean){
        return new XiaoXi_XiTong_DetailFragment().addArgument("msgBean",msgBean);
    }


    @Override
    public int initContentViewId() {
        return R.layout.xiaoxi_detail;
    }
}
