/*
 * Builds the invite poster. initData puts the logged-in user's nickname and avatar into the poster
 * and draws a QR code of the login info's recommendURL. The share button passes the poster view
 * group to ShareTool as an image. byData returns a fresh fragment with searchUuid in its
 * arguments.
 */
package com.velvonex.hellovideo.yaoqing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.QrCodeTool;
import utils.kkutils.common.ShareTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class YaoQingHaiBaoFragment extends ParentFragment {

    View vg_fenxiang_haibao;
    ImageView imgv_yaoqing_haibao_erweima;


    View btn_yaoqing_fenxiang;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(),getResources().getColor(R.color.touming),false,true);
        titleTool.hideLine();
        setTextView(parent, R.id.tv_haibao_nickname, Data_login.getLoginBaseInfo().nickname);
        loadImage(parent, R.id.imgv_geren_touxiang,Data_login.getLoginBaseInfo().headImg);

        // The QR code encodes the same link YaoQingFragment shows, since both read recommendURL
        // from the login info.
        imgv_yaoqing_haibao_erweima.setImageBitmap(QrCodeTool.initQrCode(Data_login.getLoginBaseInfo().recommendURL));

    }

    @Override
    public void initListener() {

        //分享海报
        btn_yaoqing_fenxiang.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // The whole vg_fenxiang_haibao group is shared, so the nickname, avatar and QR
                // code go out together as one picture.
                ShareTool.shareView(getActivity(),"","image",vg_fenxiang_haibao);
            }
        });


    }

    @Override
    public int initContentViewId() {
        return R.layout.yaoqing_haibao;
    }

    public static ParentFragment byData(String searchUuid){
        ParentFragment fragment = new YaoQingHaiBaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchUuid",searchUuid);
        fragment.setArguments(bundle);
        return fragment;
    }

}
