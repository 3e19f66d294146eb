/*
 * Drives one full-screen video item in the vertical feed. When an item is bound or starts playing,
 * it fetches that item's detail through Data_content_contentinfo, stores the returned MediaBean
 * back into the VideoBean and redraws the overlay through ShiPinListTool. The contentAds block of
 * the detail fills tv_shipin_tongkuan and the vg_shipin_guanggao panel; setProgress reveals that
 * panel past half the duration, and closeGuangGao tags it so it stays hidden. On completion the
 * item reports a visit and, for packaged items, a finished order, then lowers the remaining count
 * and plays a coin animation. A static field keeps the previously started item's panel so it can
 * be hidden and re-armed when another item starts.
 */
package com.velvonex.hellovideo.shouye.shipin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.videoplayer.player.VideoView;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.pv.Data_package_filishorder;
import com.warkiz.widget.IndicatorSeekBar;

import douyin.DouYinController;
import douyin.util.simple.KVideoView;
import douyin.util.simple.VideoBean;

import java.util.List;

import dortaro.common.Common;
import dortaro.parent.ParentFragment;

import utils.kkutils.AppTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.common.ViewTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;

public class ShouYeShiPinController extends DouYinController {

    /**
     * Broadcast action that ShouYeShiPinFragment answers by calling notifyItemChanged with a
     * payload on its adapter.
     */
    public static String action_refresh_shipin= "action_refresh_shipin";

    public ShouYeShiPinController(@NonNull Context context) {
        super(context);
    }

    public ShouYeShiPinController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShouYeShiPinController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view fields of this class are not assigned anywhere else here, so they depend on
     * ViewTool.initViews filling them from mControllerView, which must exist after super.initView.
     */
    @Override
    public void initView() {
        super.initView();
        ViewTool.initViews(mControllerView,this,null);


        // When the current activity's window has no navigation view, the info block loses its
        // layout padding; otherwise the padding stays as set in the layout.
        if( AppTool.currActivity.getWindow().findViewById(R.id.navigation) == null )
            vg_shipin_info.setPadding(0,0,0,0);
    }


    /**
     * Detail bean last applied by initViews. It is null until the first detail response arrives,
     * which setProgress and setPlayState test before use.
     */
    Data_content_contentinfo.DataBean.MediaBean mediaBean;

    /**
     * The detail request starts at once. Until it returns, the overlay is filled from the list
     * item's own bean via initSimple; the instanceof check skips items whose data is null or of
     * another type.
     */
    @Override
    public void initData(List<VideoBean> list, int first, VideoBean item) {
        super.initData(list, first, item);
        loadInfoData();

        if( item.getData() != null && item.getData() instanceof Data_content_contentinfo.DataBean.MediaBean )
        ShiPinListTool.initSimple(mControllerView,(Data_content_contentinfo.DataBean.MediaBean) item.getData());

    }
    /**
     * Casts item.getData() to MediaBean without a check, so every bound item must carry one. On
     * success the detailed content replaces the item's data, so later reloads read the new bean's
     * id, and initViews redraws; if isDataOkAndToast fails, nothing changes.
     */
    public void loadInfoData(){
        Data_content_contentinfo.load(((Data_content_contentinfo.DataBean.MediaBean)item.getData()).id,new HttpUiCallBack<Data_content_contentinfo>(){
            @Override
            public void onSuccess(Data_content_contentinfo response) {
                if( response.isDataOkAndToast()){
                    item.setData(response.data.content);
                    initViews(response.data.content);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shouye_shipin_control;
    }



    /**
     * Hides the panel recorded by whichever controller started last and clears its tag so it may
     * show again; then records this controller's panel and reloads detail. Because
     * vg_shipin_guanggao_pre is static, every instance shares it.
     */
    @Override
    public void onCommitStartPlay(KVideoView player, int first) {
        super.onCommitStartPlay(player, first);
        if( vg_shipin_guanggao_pre != null){
            vg_shipin_guanggao_pre.setVisibility(View.GONE);
            vg_shipin_guanggao_pre.setTag(null);
        }

        vg_shipin_guanggao_pre = vg_shipin_guanggao;
        loadInfoData();
    }
    ViewGroup  vg_shipin_info;
    TextView tv_shipin_pinlun;
    CompoundButton btn_shipin_jiaguanzhu;
    View tv_shipin_tongkuan;
    View tv_shipin_fenxiang;

    /**
     * Stamps the inherited position onto the bean before ShiPinListTool.iniItem renders it, then
     * applies the bean's contentAds.
     */
    public void initViews(Data_content_contentinfo.DataBean.MediaBean mediaBean){
        this.mediaBean = mediaBean;
        this.mediaBean.position = position;
        new ShiPinListTool().iniItem(mControllerView,this.mediaBean);
        initGuangGao(mediaBean.contentAds);
    }

    /**
     * With no contentAds, only tv_shipin_tongkuan is hidden. setProgress still never shows the
     * panel, because it checks mediaBean.contentAds. Otherwise the image and texts are filled and
     * three clicks are wired: the entry opens targetLink, the close button hides the panel, and
     * tapping the panel hides it and opens targetLink.
     */
    public void initGuangGao(final Data_content_contentinfo.DataBean.MediaBean.ContentAdsBean contentAds ){
        if( contentAds ==null ){
            tv_shipin_tongkuan.setVisibility(View.GONE);
            return;
        }
        tv_shipin_tongkuan.setVisibility(View.VISIBLE);
        tv_shipin_tongkuan.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                contentAds.targetLink.click();
            }
        });
        ParentFragment.loadImage(mControllerView,R.id.imgv_tongkuan_img,contentAds.image);
        UiTool.setTextView(mControllerView,R.id.tv_tongkuan_miaoshu,contentAds.desc);
        // Built as "+", then Common.getBi of coinQuantity, a space and coinCode.
        UiTool.setTextView(mControllerView,R.id.tv_tongkuan_shouyi,"+"+ Common.getBi(contentAds.coinQuantity)+" "+contentAds.coinCode );
        UiTool.setTextView(mControllerView,R.id.tv_guanggao_rmb,contentAds.viewAmount);
        mControllerView.findViewById(R.id.btn_guanggao_close).setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                closeGuangGao();
            }
        });
        vg_shipin_guanggao.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                closeGuangGao();
                contentAds.targetLink.click();
            }
        });
    }
    /**
     * Panel of the controller that most recently started playing, held statically across all
     * instances until the next start replaces it.
     */
    static View  vg_shipin_guanggao_pre;

    View vg_shipin_guanggao;
    IndicatorSeekBar seekBarShouYe ;
    /**
     * Each call copies the player's duration and position onto seekBarShouYe and sets
     * showProgress. The panel appears once position exceeds half the duration, for example past
     * 30000 ms of a 60000 ms video, and only if the bean has contentAds, the panel is not visible
     * and its tag is null.
     */
    @Override
    protected int setProgress() {
        showProgress = true;
        long duration = mMediaPlayer.getDuration();
        long position = mMediaPlayer.getCurrentPosition();
        seekBarShouYe.setMax(duration);
        seekBarShouYe.setProgress(position);

        if( position > duration/2 ){//可以展示广告了。
            if(  mediaBean !=null &&  mediaBean.contentAds != null && vg_shipin_guanggao.getVisibility() != View.VISIBLE && vg_shipin_guanggao.getTag() == null){
                vg_shipin_guanggao.setVisibility(View.VISIBLE);
                // A positive countDownTime, used as milliseconds, schedules closeGuangGao. With
                // zero or less, the panel stays until it is closed by a click.
                if( mediaBean.contentAds.countDownTime > 0)
                vg_shipin_guanggao.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeGuangGao();
                    }
                }, mediaBean.contentAds.countDownTime);
            }
        }
        return 950;
    }
    /**
     * It is the tag, not the visibility, that stops setProgress from reopening the panel. Only a
     * later onCommitStartPlay, hiding this panel as the previous one, clears it.
     */
    public void closeGuangGao(){
        vg_shipin_guanggao.setTag(1);
        vg_shipin_guanggao.setVisibility(View.GONE);
    }


    /**
     * On STATE_PLAYBACK_COMPLETED, reports a visit for mediaBean.id and ignores the response. Any
     * exception from starting that request is logged, so the package step below still runs.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if( playState == VideoView.STATE_PLAYBACK_COMPLETED){

            try{
                Data_index_increasevisit.load(mediaBean.id,new HttpUiCallBack<Data_index_increasevisit>() {
                    @Override
                    public void onSuccess(Data_index_increasevisit response) {

                    }
                });
            }catch ( Exception e){
                LogTool.ex(e);
            }

            // Only beans with packageState 1 report a finished order. On success, videos drops by
            // weight and is clamped at zero; for example, videos 3 and weight 5 give 0. Then
            // tv_shipin_haixukan is hidden, the overlay redrawn and the coin animation played.
            if( mediaBean !=null && mediaBean.packageState == 1 ) {
                Data_package_filishorder.load(mediaBean.id,new HttpUiCallBack<Data_package_filishorder>() {
                    @Override
                    public void onSuccess(Data_package_filishorder response) {
                        if(response.isDataOk()) {

                            mediaBean.videos -= mediaBean.weight;
                            if( mediaBean.videos < 0 ) mediaBean.videos = 0;

                            LogTool.s("完成套餐");
                            mControllerView.findViewById(R.id.tv_shipin_haixukan).setVisibility(View.GONE);
                            initViews(mediaBean);
                            playJinBiDongHua();
                        }
                    }
                });
            }
        }
    }
    /**
     * Centres a 100dp Lottie view on imgv_shipin_bi using its window coordinates. Translation is
     * the centre minus half the size; for example, an icon at x 300 and 60 px wide gives centre
     * 330, so translationX is 330 minus half of 100dp.
     */
    public void playJinBiDongHua(){
        final View imgv_shipin_bi = mControllerView.findViewById(R.id.imgv_shipin_bi);
        int loc[] = new int[2];
        imgv_shipin_bi.getLocationInWindow(loc);
        int startLeft = loc[0] + imgv_shipin_bi.getWidth()/2;
        int startTop = loc[1] + imgv_shipin_bi.getHeight()/2;
        int wDpi = CommonTool.dip2px(100);

        final LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
        UiTool.setWH(lottieAnimationView,wDpi,wDpi);
        // Lottie loads this name from the app's assets; a repeat count of 0 plays it once, so
        // onAnimationEnd runs.
        lottieAnimationView.setAnimation("jinbi_donghua.json");
        lottieAnimationView.setRepeatCount(0);
        final ViewGroup rootView = ((ViewGroup)imgv_shipin_bi.getRootView());
        rootView.addView(lottieAnimationView);
        lottieAnimationView.setTranslationX(startLeft-wDpi/2);
        lottieAnimationView.setTranslationY(startTop- wDpi/2);

        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animation ends, the icon image is restored and made visible, and the
                // temporary Lottie view is removed from the root view.
                ParentFragment.loadImage(getView(),R.id.imgv_shipin_bi,R.drawable.shouye_bi);
                imgv_shipin_bi.setVisibility(View.VISIBLE);
                rootView.removeView(lottieAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }
    /**
     * Older coin effect. It copies the icon into an ImageView on the root view at the icon's
     * window position, then over 1000 ms moves it down 50dp while fading alpha from 1 to 0 with
     * acceleration, and removes it at the end.
     */
    @Deprecated
    public void play(){
        final View imgv_shipin_bi = mControllerView.findViewById(R.id.imgv_shipin_bi);
        int loc[] = new int[2];
        imgv_shipin_bi.getLocationInWindow(loc);
        int left = loc[0] , top = loc[1];
        ImageView iv = new ImageView(imgv_shipin_bi.getContext());
        UiTool.setWH(iv,imgv_shipin_bi.getWidth(),imgv_shipin_bi.getHeight());
        ParentFragment.loadImage(iv,R.drawable.shouye_bi);
        iv.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                CommonTool.showToast(" dian");

            }
        });
        final ViewGroup rootView = ((ViewGroup)imgv_shipin_bi.getRootView());
        rootView.addView(iv);
        iv.setTranslationX(left);
        iv.setTranslationY(top);

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(iv, "translationY", iv.getTranslationY()+CommonTool.dip2px(50));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateAnimator, alphaAnimator);
        set.setDuration(1000);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rootView.removeView(iv);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }


}
