/*
 * Binds the controls of a video list item from a MediaBean: counts, share, follow, comments and
 * likes. Every like button bound through initDianZhan is registered in static weak-reference lists
 * together with its bean, under a key built from the viewer's uuid, the author uuid and the media
 * id. After a successful like toggle, refreshDianZhan pushes the new state to every live bean and
 * button with that key. This keeps copies of the same video on different screens in sync. Comments
 * open in a bottom dialog run by CommentListTool.
 */
package com.velvonex.hellovideo.shouye.shipin;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.guanzhu.GuanZhuTool;
import com.velvonex.hellovideo.geren.zhuye.GeRenZhuYeFragment;
import com.velvonex.hellovideo.shouye.pinlun.CommentListTool;
import com.velvonex.hellovideo.shouye.pinlun.Data_content_comment_like;
import com.velvonex.hellovideo.shouye.pinlun.Data_content_comment_list;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.common.ViewTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.dialog.DialogTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class ShiPinListTool {

    Data_content_contentinfo.DataBean.MediaBean currMediaBean;

    /**
     * Holds the tool of the most recently opened comment dialog; each opening replaces it.
     */
    CommentListTool commentListTool;
    public void showPinLunDialog(Data_content_contentinfo.DataBean.MediaBean mediaBean){

        // A fresh PageControl per dialog makes the comment paging start from the beginning each
        // time.
        PageControl<Data_content_comment_list.DataBean.PagingListBean.ResultListBean> pageControl = new PageControl<>();

        View dialogContentView = LayoutInflaterTool.getInflater(3,R.layout.dialog_shipin_pinlun).inflate();

        Dialog dialog = DialogTool.initBottomDialog(dialogContentView);
        dialog.show();
        // ADJUST_PAN makes the keyboard pan the dialog window instead of resizing it, keeping the
        // comment input visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        commentListTool = new CommentListTool(dialogContentView,mediaBean);
        CommentListTool.setPinLunShuLiang(dialogContentView,mediaBean.commnetTotalDesc);

        KKRefreshLayout refreshLayout = dialogContentView.findViewById(R.id.refreshLayout);
        commentListTool.initComent(refreshLayout,dialogContentView,mediaBean,pageControl);
    }


    /**
     * Weak references let buttons and beans from discarded views be collected; cleared entries are
     * skipped during refresh.
     */
    static List<WeakReference<CompoundButton>> dianzhan = new ArrayList<>();
    static List<WeakReference<Data_content_contentinfo.DataBean.MediaBean>> dianzhanData = new ArrayList<>();
    static public void addDianZhan(CompoundButton compoundButton, Data_content_contentinfo.DataBean.MediaBean mediaBean) {
        // The key joins the viewer uuid, author uuid and media id, e.g. "u1", "a2", "7" give
        // "u1-a2-7".
        String tagkey = Data_login.getLoginBaseInfo().uuid+ "-" + mediaBean.uuid + "-"+ mediaBean.id;
        dianzhanData.add(new WeakReference<>(mediaBean));
        mediaBean.tagKey = tagkey;
        dianzhan.add(new WeakReference<>(compoundButton));
        // The plain tag keeps the bean and tag slot 1 keeps the key; refreshDianZhan matches
        // buttons on slot 1 and redraws them from the plain tag.
        compoundButton.setTag(mediaBean);
        ViewTool.setTag(compoundButton,tagkey,1);

    }
    /**
     * Beans are updated first because the second loop redraws each button from its own bean. Beans
     * are matched by the tagKey stored on them, buttons by the recomputed key.
     */
    static public void refreshDianZhan(Data_content_contentinfo.DataBean.MediaBean mediaBean,boolean isLike) {
        String tagkey = Data_login.getLoginBaseInfo().uuid+ "-" + mediaBean.uuid + "-"+ mediaBean.id;
        for(WeakReference<Data_content_contentinfo.DataBean.MediaBean> weakReference:dianzhanData){
            Data_content_contentinfo.DataBean.MediaBean mediaBean1 = weakReference.get();
            if(mediaBean1!=null && mediaBean1.tagKey.equals(mediaBean.tagKey)){
                mediaBean1.likeTotal = mediaBean.likeTotal;
                mediaBean1.likeState = isLike?1:0;
            }
        }
        for(WeakReference<CompoundButton>  weakReference:dianzhan){
            CompoundButton compoundButton = weakReference.get();
            if(compoundButton!=null && tagkey.equals(ViewTool.getTag(compoundButton,1))){
                Object o = compoundButton.getTag();
                if(o!=null && (o instanceof Data_content_contentinfo.DataBean.MediaBean)) {
                    Data_content_contentinfo.DataBean.MediaBean mediaBean1 = (Data_content_contentinfo.DataBean.MediaBean)o;
                    compoundButton.setChecked(mediaBean1.isLike());
                    UiTool.setTextView(compoundButton, "" + mediaBean1.getLikeTotalDes());
                }
            }
        }
    }

    /**
     * Registers the button first so it takes part in later syncs, then shows the bean's current
     * count and state.
     */
    static public void initDianZhan(CompoundButton cb_shipin_dianzan,Data_content_contentinfo.DataBean.MediaBean mediaBean){
        addDianZhan(cb_shipin_dianzan,mediaBean);
        UiTool.setTextView(cb_shipin_dianzan,"" + mediaBean.getLikeTotalDes());
        cb_shipin_dianzan.setChecked(mediaBean.isLike());

        cb_shipin_dianzan.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // The checked state after a click comes from the server's answer, not from a local
                // toggle.
                Data_content_comment_like.load(0,mediaBean.uuid,mediaBean.id,new HttpUiCallBack<Data_content_comment_like>(){
                    @Override
                    public void onSuccess(Data_content_comment_like data_content_comment_like) {
                        if( data_content_comment_like.isDataOkAndToast()){
                            // When the server reports not liked, the count drops by one but is
                            // clamped at zero: 0 would become -1, then is set back to 0.
                            if(!data_content_comment_like.data.isLike()){
                                cb_shipin_dianzan.setChecked(false);
                                mediaBean.likeTotal--;
                                if(mediaBean.likeTotal<0){
                                    mediaBean.likeTotal = 0;
                                }
                                UiTool.setTextView(cb_shipin_dianzan,mediaBean.getLikeTotalDes());
                            }else {
                                cb_shipin_dianzan.setChecked(true);
                                mediaBean.likeTotal++;
                                UiTool.setTextView(cb_shipin_dianzan,mediaBean.getLikeTotalDes());
                            }

                            // Runs after this bean's count is updated, so other views copy the new
                            // likeTotal from it.
                            refreshDianZhan(mediaBean,data_content_comment_like.data.isLike());
                        }
                    }
                });
            }
        });
    }


    /**
     * Fills only the avatar, the "@"-prefixed nickname and the text, with no buttons bound.
     */
    public static void initSimple(View view, Data_content_contentinfo.DataBean.MediaBean mediaBean) {
        ParentFragment.loadImage(view.findViewById(R.id.round_shipin_touxiang),mediaBean.headImage);
        UiTool.setTextView(view,R.id.tv_shipin_nickname,"@" + mediaBean.nickName);
        UiTool.setTextView(view,R.id.tv_shipin_text,mediaBean.text);

    }

    public void iniItem(View view,Data_content_contentinfo.DataBean.MediaBean mediaBean) {
        UiTool.setTextView(view,R.id.tv_shipin_liulan,"" + mediaBean.visitTotalDesc);
        UiTool.setTextView(view,R.id.tv_shipin_liwu,"" + mediaBean.rewardTotal);

        // Each call builds a new share fragment carrying this bean.
        ParentFragment.bindFragmentBtn(view.findViewById(R.id.tv_shipin_fenxiang),FenXiangShiPinFragment.byData(mediaBean));
        ImageView round_shipin_touxiang = view.findViewById(R.id.round_shipin_touxiang);
        ParentFragment.loadImage(round_shipin_touxiang,mediaBean.headImage);

        GeRenZhuYeFragment.bindUser(mediaBean.uuid,round_shipin_touxiang);

        final CompoundButton btn_shipin_jiaguanzhu = view.findViewById(R.id.btn_shipin_jiaguanzhu);
        // INVISIBLE keeps the button's layout space. When not yet followed, the button is bound
        // and hides itself once a change reports focusState 1.
        if(mediaBean.focusState==1){
            btn_shipin_jiaguanzhu.setVisibility(View.INVISIBLE);
        }else {
            btn_shipin_jiaguanzhu.setVisibility(View.VISIBLE);
            GuanZhuTool.initGuanZhu(mediaBean.uuid,btn_shipin_jiaguanzhu,mediaBean.focusState,false,new GuanZhuTool.OnGuanZhuChangeListener(){
                @Override
                public void onChange(int focusState) {
                    if(focusState==1){
                        btn_shipin_jiaguanzhu.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        TextView btn_shipin_pinglun = view.findViewById(R.id.btn_shipin_pinglun);
        // Shows the server's formatted comment count text; the same text seeds the comment dialog.
        UiTool.setTextView(btn_shipin_pinglun,"" + mediaBean.commnetTotalDesc);
        btn_shipin_pinglun.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                showPinLunDialog(mediaBean);
            }
        });
        CompoundButton cb_shipin_dianzan = view.findViewById(R.id.cb_shipin_dianzan);
        initDianZhan(cb_shipin_dianzan,mediaBean);

        UiTool.setTextView(view,R.id.tv_shipin_nickname,"@" + mediaBean.nickName);
        UiTool.setTextView(view,R.id.tv_shipin_text,mediaBean.text);

        ParentFragment.loadImage(view,R.id.imgv_shipin_bi, R.drawable.shouye_pv);

        TextView tv_shipin_haixukan = view.findViewById(R.id.tv_shipin_haixukan);
        // The remaining-tasks label shows only when videos is above zero, e.g. 3 gives "今日剩余任务3个";
        // otherwise it is GONE. videos is the value load copied into the bean.
        if (mediaBean.videos > 0) {
            tv_shipin_haixukan.setVisibility(View.VISIBLE);
            UiTool.setTextView(tv_shipin_haixukan, "今日剩余任务" + mediaBean.videos + "个");

        } else {
            tv_shipin_haixukan.setVisibility(View.GONE);
        }
    }
}
