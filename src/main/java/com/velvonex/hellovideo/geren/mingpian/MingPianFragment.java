/*
 * Shows the logged-in member's business card. initData fills the avatar, nickname and signature
 * from Data_login's base info, draws a QR code of the member's recommend URL, and wires a button
 * that saves the card view to the gallery. The base info is read once and captured by the click
 * listener, so a save uses the values present when the screen was built.
 */
package com.velvonex.hellovideo.geren.mingpian;

import android.view.View;
import android.widget.ImageView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.Data_personal_index;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.QrCodeTool;
import utils.kkutils.common.ShareTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class MingPianFragment extends ParentFragment {
    View tv_mingpain_baocun_xiangce;
    ImageView imgv_mingpian_erweima;
    View vg_mingpian;

    @Override
    public int initContentViewId() {
        return R.layout.mingpian;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        titleTool.setTitle("我的名片");
        Data_personal_index.DataBean.MemberBaseInfoBean baseInfo = Data_login.getLoginBaseInfo();
        loadImage(parent, R.id.imgv_mingpian_touxiang, baseInfo.headImg);
        setTextView(parent, R.id.tv_mingpian_nickname, baseInfo.nickname);
        setTextView(parent, R.id.tv_mingpian_des, baseInfo.sign);
        tv_mingpain_baocun_xiangce.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View view) {
                // The image is named from uuid and nickname, e.g. uuid 42 and nickname Ann give
                // "42-Ann"; the toast appears only when the save call returns non-null.
                if (ShareTool.saveView2Gallery(vg_mingpian, baseInfo.uuid + "-" + baseInfo.nickname) != null) {
                    CommonTool.showToast("保存成功");
                }
            }
        });
        imgv_mingpian_erweima.setImageBitmap(QrCodeTool.initQrCode(baseInfo.recommendURL));
    }
}
