/*
 * Shows the transfer result screen with the title "详情". Its right title icon shares the
 * vg_huazhuan view as an image through ShareTool.shareView. byData stores a "guanzhu" flag in the
 * arguments, and the layout is qianbao_zhuanbi_chenggong.
 */
package com.velvonex.hellovideo.qianbao;

import android.os.Bundle;
import android.view.View;

import com.velvonex.hellovideo.R;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.ShareTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class QianBaoZhuanBiChengGongFragment extends ParentFragment {
    View vg_huazhuan;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg_qian, false, false);
        titleTool.setTitle("详情");
        titleTool.hideLine();
        // vg_huazhuan is read when the icon is tapped, not when the listener is set, so it only
        // needs to be bound before that tap.
        titleTool.setTitleRight(R.drawable.icon_share, new KKViewOnclickListener() {
            public void onClickKK(View v) {
                ShareTool.shareView(getActivity(), "", "image", vg_huazhuan);
            }
        });
    }


    /**
     * Puts the given boolean into the arguments under "guanzhu".
     */
    public static ParentFragment byData(boolean guanzhu) {
        ParentFragment fragment = new QianBaoZhuanBiChengGongFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guanzhu", guanzhu);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int initContentViewId() {
        return R.layout.qianbao_zhuanbi_chenggong;
    }

    public void initListener() {

    }

}
