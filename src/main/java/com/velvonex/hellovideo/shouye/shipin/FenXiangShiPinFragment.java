/*
 * Builds a share card for one video. byData stores a MediaBean in the fragment arguments, and
 * initData reads it back to fill the title, like count, view count, current time, cover image and
 * a QR code. The share button passes the card view vg_fenxiang_shipin to ShareTool, and the save
 * button writes that same view to the gallery.
 */
package com.velvonex.hellovideo.shouye.shipin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.QrCodeTool;
import utils.kkutils.common.ShareTool;
import utils.kkutils.common.TimeTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class FenXiangShiPinFragment extends ParentFragment {
    Data_content_contentinfo.DataBean.MediaBean mediaBean;
    View vg_fenxiang_shipin;
    View tv_fenxiang_shipin_baocun;
    View tv_fenxiang_shipin_fenxiang;
    ImageView imgv_fenxiang_shipin_erweima;

    @Override
    public void initData() {

        StatusBarTool.setStatusBarColor(getActivity(), R.color.touming, false, true);
        titleTool.hideLine();

        // Without a "mediaBean" argument an empty bean is used, whose strings are null and counts
        // zero.
        mediaBean = getArgument("mediaBean",new Data_content_contentinfo.DataBean.MediaBean());

        UiTool.setTextView(parent,R.id.tv_fenxiang_shipin_title,mediaBean.text);
        UiTool.setTextView(parent,R.id.tv_fenxiang_shipin_zan,"" + mediaBean.getLikeTotalDes());
        UiTool.setTextView(parent,R.id.tv_fenxiang_shipin_liulan,"" + mediaBean.visitTotalDesc);
        // Shows the moment the card is built, not the content's own time field.
        UiTool.setTextView(parent,R.id.tv_fenxiang_shipin_shijian, TimeTool.nowTimeString());
        loadImage(parent,R.id.imgv_fenxiang_shipin,mediaBean.coverImage);

        // The QR code encodes the logged-in user's recommendURL, not a link to this video.
        imgv_fenxiang_shipin_erweima.setImageBitmap(QrCodeTool.initQrCode(Data_login.getLoginBaseInfo().recommendURL));

        tv_fenxiang_shipin_fenxiang.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View view) {
                ShareTool.shareView(getActivity(),"","helloVideo",vg_fenxiang_shipin);
            }
        });
        tv_fenxiang_shipin_baocun.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View view) {
                // The image is named after the media id, e.g. id "42" gives "helloVideo_42". The
                // toast appears only when saveView2Gallery returns non-null.
                if(ShareTool.saveView2Gallery(vg_fenxiang_shipin,"helloVideo_" + mediaBean.id)!=null){
                    CommonTool.showToast("保存成功");
                }
            }
        });
    }

    @Override
    public void initListener() {

    }
    /**
     * Stores the bean under "mediaBean", the same key initData reads, so the two must stay in
     * step.
     */
    static public ParentFragment byData(Data_content_contentinfo.DataBean.MediaBean mediaBean){
        ParentFragment parentFragment = new FenXiangShiPinFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mediaBean",mediaBean);
        parentFragment.setArguments(bundle);

        return parentFragment;
    }
    @Override
    public int initContentViewId() {
        return R.layout.fenxiang_shipin;
    }
}
