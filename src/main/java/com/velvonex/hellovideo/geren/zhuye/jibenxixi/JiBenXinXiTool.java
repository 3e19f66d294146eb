/*
 * Binds the personal homepage header and its side settings drawer to one Data_personal_index
 * response. The owner calls init with the response, an is-self flag, the hosting fragment and the
 * root view. init first binds the view fields from the root view, then fills the header through
 * initZhuYeInfo, and then wires each settings row to an editor, dialog or picker. Edits that go
 * through other screens come back through the fragment's result handling into initResult: request
 * code 10 for the region picker and 5 for the avatar crop. Each edit ends in a
 * Data_personal_updatebasicinfo.load call that fills only the changed field.
 */
package com.velvonex.hellovideo.geren.zhuye.jibenxixi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.Data_files_upload;
import com.velvonex.hellovideo.geren.Data_personal_index;
import com.velvonex.hellovideo.geren.guanzhu.GuanZhuFragment;
import com.velvonex.hellovideo.geren.renzheng.RenZhengTool;
import com.velvonex.hellovideo.geren.rongyu.RongYuFragment;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dortaro.parent.ParentActivity;
import dortaro.parent.ParentFragment;

import utils.kkutils.AppTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.common.ViewTool;
import utils.kkutils.fragment.dizhi.KK_XuanZheShouHuoDiZhiFragment;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.dialog.DialogTool;
import utils.kkutils.ui.dialog.datetimedialog.DatePickerGongLiDialog;
import utils.kkutils.ui.dialog.datetimedialog.KKDatePickerDialog;

/**

 用户信息填到下面

 */
public class JiBenXinXiTool implements Serializable {
    /**
     * The full index response kept by init. initZhuYeInfo reads the like, follow and fan counts
     * from it, and skips them while it is null.
     */
    Data_personal_index data_personal_index;


    DrawerLayout drawer_geren;
    public ImageView imgv_geren_rongyu;

    public ImageView imgv_geren_dengji;
    TextView tv_geren_qianming;
    View imgv_weirenzheng;
    View vg_geren_rongyu;
    /**
     * The like, follow and fan counters are rewritten in initZhuYeInfo with a Chinese label
     * prefix. tv_zhuye_uid shows "UID:" plus the uuid and is bound so that the uuid can be copied.
     */
    TextView tv_geren_dianzan
            , tv_geren_guanzhu
            , tv_geren_fensi
            , tv_zhuye_uid//可复制
    ;

    /**
     * The avatar-edit and settings icons are shown only for the user's own page. The avatar's
     * click listener is cleared for other users.
     */
    View imgv_geren_touxiang,
            imgv_geren_touxiang_bianji,
            imgv_geren_shezhi
    ;

    //设置

    public ImageView imgv_shezhi_touxiang;
    public TextView tv_shezhi_nickname
            , tv_shezhi_jiesao
            , tv_shezhi_xingbie
            , tv_shezhi_shengri
            , tv_shezhi_diqu//修改地址
    ;
    /**
     * Cached in init from data.memberBaseInfo. The sex dialog reads it later to preselect the
     * current value.
     */
    Data_personal_index.DataBean.MemberBaseInfoBean baseInfo;

    /**
     * 等级
     */
    public static void initGeRenDengJi(int dengji, ImageView imgv_level) {
        // A null view is tolerated, so callers can pass views their layout lacks.
        if (imgv_level == null) {
            return;
        }
        // Grades 1 to 5 each map to their own badge. Any other value, such as 0, -1 or 6, falls
        // through to geren_v0.
        imgv_level.setImageResource(
                dengji == 5 ? R.drawable.geren_v5 :
                        dengji == 4 ? R.drawable.geren_v4 :
                                dengji == 3 ? R.drawable.geren_v3 :
                                        dengji == 2 ? R.drawable.geren_v2 :
                                                dengji == 1 ? R.drawable.geren_v1 :
                                                        R.drawable.geren_v0
        );
    }

    /**
     * 荣誉等级
     */
    public static void initGeRenRongYuDengJi(int rongyu, ImageView imgv_rongyu) {
        // A null view is tolerated here as well.
        if (imgv_rongyu == null) {
            return;
        }
        // Honour levels 1 to 5 map to badges. Any other value passes resource id 0, which leaves
        // the ImageView with no image instead of a default badge.
        imgv_rongyu.setImageResource(
                rongyu == 5 ? R.drawable.geren_ve :
                        rongyu == 4 ? R.drawable.geren_vp :
                                rongyu == 3 ? R.drawable.geren_vt :
                                        rongyu == 2 ? R.drawable.geren_vg :
                                                rongyu == 1 ? R.drawable.geren_vm : 0
        );
    }


    /**
     * 初始化主页基本信息,  认证信息
     */
    public void initZhuYeInfo(final ParentFragment parentFragment, View v, Data_personal_index.DataBean.MemberBaseInfoBean memberBaseInfo) {
        // This depends on init having bound the view fields and set isSelf and
        // data_personal_index, so it must not run before them.
        UiTool.setTextView(tv_zhuye_uid, "UID:" + memberBaseInfo.uuid);
        UiTool.bindFuZhi(tv_zhuye_uid, memberBaseInfo.uuid);
        UiTool.setTextView(tv_geren_qianming, memberBaseInfo.sign);
        ParentFragment.loadImage(v, R.id.imgv_geren_touxiang, memberBaseInfo.headImg);

        UiTool.setTextView(v, R.id.tv_geren_nickname, memberBaseInfo.nickname);

        //等级, 荣誉等级
        initGeRenDengJi(memberBaseInfo.grade, imgv_geren_dengji);
        // The nickname, grade and honour are filled from memberBaseInfo itself, not from the
        // stored response.
        initGeRenRongYuDengJi(memberBaseInfo.honour, imgv_geren_rongyu);

        //未认证, 显示认证按钮
        if (memberBaseInfo.authState != 2) {
            // Any authState other than 2 counts as unverified. The verify button is visible to
            // everyone, but only the owner gets a click handler that opens verification.
            imgv_weirenzheng.setVisibility(View.VISIBLE);
            if (isSelf) {
                imgv_weirenzheng.setOnClickListener(new KKViewOnclickListener() {
                    @Override
                    public void onClickKK(View v) {
                        RenZhengTool.goRenZheng();
                    }
                });
            }
        } else {
            imgv_weirenzheng.setVisibility(View.GONE);
        }


        // The counters are left untouched when no full response is stored.
        if (data_personal_index != null) {
            Data_personal_index.DataBean.MemberIndexInfoBean memberIndexInfo = data_personal_index.data.memberIndexInfo;
            UiTool.setTextView(tv_geren_dianzan, "点赞" + memberIndexInfo.likeDesc);
            UiTool.setTextView(tv_geren_guanzhu, "关注" + memberIndexInfo.focusDesc);
            UiTool.setTextView(tv_geren_fensi, "粉丝" + memberIndexInfo.fansDesc);
        }

        if (isSelf) {
            // Only the owner's page links the honour row and the follow/fan counters to their list
            // screens. The two GuanZhuFragment instances differ only in their first flag.
            ParentFragment.bindFragmentBtn(vg_geren_rongyu, new RongYuFragment());
            ParentFragment.bindFragmentBtn(tv_geren_guanzhu, GuanZhuFragment.byData(true, true));
            ParentFragment.bindFragmentBtn(tv_geren_fensi, GuanZhuFragment.byData(false, true));
            imgv_geren_shezhi.setVisibility(View.VISIBLE);
            imgv_geren_touxiang_bianji.setVisibility(View.VISIBLE);
            //允许侧拉
            drawer_geren.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            imgv_geren_shezhi.setVisibility(View.GONE);
            imgv_geren_touxiang_bianji.setVisibility(View.GONE);
            // On another user's page the avatar click is removed and the drawer is locked closed,
            // so the settings drawer cannot be swiped open.
            imgv_geren_touxiang.setOnClickListener(null);
            //禁止侧拉
            drawer_geren.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }


    /**
     * Set by init before initZhuYeInfo runs. It decides whether the editing controls and
     * navigation are enabled.
     */
    boolean isSelf = false;

    public void init(final Data_personal_index data_personal_index
            , boolean isSelf
            , final ParentFragment fragment
            , View view) {
        // Both fields must be assigned before initZhuYeInfo, which reads them.
        this.isSelf = isSelf;
        this.data_personal_index = data_personal_index;
        // Fills this object's view fields from the root view. Every later line that touches a
        // field depends on this call.
        ViewTool.initViews(view, this, null);
        baseInfo = data_personal_index.data.memberBaseInfo;
        initZhuYeInfo(fragment, view, baseInfo);

        ParentFragment.loadImage(imgv_shezhi_touxiang, baseInfo.headImg);
        imgv_shezhi_touxiang.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Opens the album picker. The cropped result comes back to initResult with request
                // code 5.
                pickImg(fragment);
            }
        });
        UiTool.setTextView(view, R.id.tv_shezhi_nickname, baseInfo.nickname);
        // The click target is the text's parent row, not the TextView itself, so the whole row
        // opens the editor screen.
        ParentFragment.bindFragmentBtn(UiTool.getParentView(tv_shezhi_nickname), new SheZhiNickNameFragment());

        UiTool.setTextView(view, R.id.tv_shezhi_jiesao, baseInfo.sign);
        // The intro row opens SheZhiJieSaoFragment, which reuses the nickname editor with a
        // 200-character limit.
        ParentFragment.bindFragmentBtn(UiTool.getParentView(tv_shezhi_jiesao), new SheZhiJieSaoFragment());


        // Sex 0 shows 男 and any other value shows 女. The dialog below preselects baseInfo.sex and
        // sends the chosen index (0 or 1) as a string.
        UiTool.setTextView(view, R.id.tv_shezhi_xingbie, baseInfo.sex == 0 ? "男" : "女");
        UiTool.getParentView(tv_shezhi_xingbie).setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                DialogTool.showSingleChoiceDialog("", new String[]{"男", "女"}, baseInfo.sex, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int sex) {

                        ParentActivity.showWaitingDialogStac("");
                        // Only the sex slot is filled, for example "1" after picking 女. The dialog
                        // is dismissed only when the response is OK, so on failure it stays open
                        // for another try. This handler does not rewrite the row label.
                        Data_personal_updatebasicinfo.load("", "", sex+"", "", "", "", new HttpUiCallBack<Data_personal_updatebasicinfo>() {

                            @Override
                            public void onSuccess(Data_personal_updatebasicinfo data_personal_updatebasicinfo) {
                                ParentActivity.hideWaitingDialogStac();
                                CommonTool.showToast(data_personal_updatebasicinfo.getMsg());
                                if (data_personal_updatebasicinfo.isDataOk()) {
                                    dialog.dismiss();
                                }
                            }
                        });

                    }
                }).show();
            }
        });
        UiTool.setTextView(tv_shezhi_shengri, this.baseInfo.birthday);
        UiTool.getParentView(tv_shezhi_shengri).setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Built with the application context rather than an activity, and limited to a
                // date only, so hour and minute in the callback are ignored.
                final DatePickerGongLiDialog dialog = new DatePickerGongLiDialog(AppTool.getApplication());
                dialog.setJustShowDate(true);
                dialog.setOnChooseDateTimeListener(new KKDatePickerDialog.OnChooseDateTimeListener() {
                    @Override
                    public void onChoose(int year, int month, int day, int hour, int minute) {

                        ParentActivity.showWaitingDialogStac("");
                        // The date is concatenated without zero padding. For example, year 1990,
                        // month 3, day 7 sends "1990-3-7".
                        Data_personal_updatebasicinfo.load(""
                                , ""
                                , ""
                                , year+"-"+month+"-"+day
                                , ""
                                , ""
                                , new HttpUiCallBack<Data_personal_updatebasicinfo>() {
                                    @Override
                                    public void onSuccess(Data_personal_updatebasicinfo data_personal_updatebasicinfo) {
                                        ParentActivity.hideWaitingDialogStac();
                                        CommonTool.showToast(data_personal_updatebasicinfo.getMsg());
                                        if (data_personal_updatebasicinfo.isDataOk()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }
                });

                dialog.show();
            }
        });


        // The region is shown as "country,province,city" only when a country name exists.
        // Otherwise the row keeps its layout text.
        if (StringTool.notEmpty(this.baseInfo.countryName)) {
            UiTool.setTextView(tv_shezhi_diqu, this.baseInfo.countryName + "," + this.baseInfo.province + "," + this.baseInfo.city);
        }
        UiTool.getParentView(tv_shezhi_diqu).setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Request code 10 routes the picked address into initResult, where it is sent as
                // the area.
                new KK_XuanZheShouHuoDiZhiFragment().goForResult(fragment, 10, 4);
            }
        });
    }


    /**
     * Opens a single-choice image album with the camera allowed and four columns, tinted with the
     * app's red. The chosen image then goes to the cropper.
     */
    public static void pickImg(final ParentFragment fragment) {
        int mainColor = UiTool.getColorByResId(R.color.index_hongse);
        Widget widget = Widget.newDarkBuilder(AppTool.getApplication()).title("Images").statusBarColor(mainColor).toolBarColor(mainColor).navigationBarColor(mainColor).build();
        Album.image(fragment.getActivity())
                .singleChoice()
                .widget(widget)
                .camera(true)
                .columnCount(4)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {

                        // Single-choice mode, so only the first entry is used.
                        String imgPath = result.get(0).getPath();
                        // Crops to a square of at most 512x512 and saves a JPEG at quality 90.
                        // Request code 5 sends the result back through the fragment to initResult.
                        Durban.with(fragment)
                                /* Image path list */
                                .inputImagePaths(imgPath)

                                /* Image width and height, set maximum width and height of clipping.*/
                                .maxWidthHeight(512, 512)

                                /* Aspect Ratio */
                                .aspectRatio(1f, 1f)

                                /* Output format */
                                .compressFormat(Durban.COMPRESS_JPEG)

                                /* Compress quality, see Bitmap#compress(Bitmap.CompressFormat, int, OutputStream) */
                                .compressQuality(90)

                                /* Gesture */
                                .gesture(Durban.GESTURE_ALL)

                                /* Request code */
                                .requestCode(5)

                                /* Start */
                                .start();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                })
                .start();
    }

    /**
     * Handles both result paths from this tool. Any non-OK result, such as a cancelled picker or
     * crop, is ignored. The refresh runnable lets the caller re-render the page after a successful
     * update.
     */
    public static void initResult(final int requestCode, final int resultCode, final Intent data, final Runnable refresh) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Exceptions in this block, such as an empty crop result list, are logged instead of
        // propagating to the fragment.
        try {
            if (requestCode == 10) {
                KK_XuanZheShouHuoDiZhiFragment.DiZhiChoose shouhuodizhi = KK_XuanZheShouHuoDiZhiFragment.getDiZhiByIntent(data);
                // The area is sent in the same "country,province,city" comma form that init uses
                // to display it.
                Data_personal_updatebasicinfo.load(""
                        , ""
                        , ""
                        , ""
                        , ""
                        , shouhuodizhi.address_country + "," + shouhuodizhi.address_province + "," + shouhuodizhi.address_city

                        , new HttpUiCallBack<Data_personal_updatebasicinfo>() {
                            @Override
                            public void onSuccess(Data_personal_updatebasicinfo data_personal_updatebasicinfo) {
                                ParentActivity.hideWaitingDialogStac();
                                CommonTool.showToast(data_personal_updatebasicinfo.getMsg());
                                // The refresh runs only on an OK response and only if the caller
                                // supplied one.
                                if (data_personal_updatebasicinfo.isDataOk() && refresh != null) {
                                    refresh.run();
                                }
                            }
                        });
            }
            if (requestCode == 5) {
                List<String> result = Durban.parseResult(data);
                String imgPath = result.get(0);
                // Two requests run in sequence: the cropped file is uploaded first (type 0), and
                // its returned fileName then becomes headImg.
                ParentActivity.showWaitingDialogStac("上传头像中...");
                Data_files_upload.load(0, new File(imgPath), new HttpUiCallBack<Data_files_upload>() {
                    @Override
                    public void onSuccess(Data_files_upload data_files_upload) {
                        // When the upload is not OK, the profile update is skipped. The waiting
                        // dialog is hidden on that branch and also after the update, so it closes
                        // on both paths.
                        if (data_files_upload.isDataOkAndToast()) {
                            Data_personal_updatebasicinfo.load(""
                                    , ""
                                    , ""
                                    , ""
                                    , data_files_upload.data.fileName
                                    , ""
                                    , new HttpUiCallBack<Data_personal_updatebasicinfo>() {
                                        @Override
                                        public void onSuccess(Data_personal_updatebasicinfo data_personal_updatebasicinfo) {
                                            ParentActivity.hideWaitingDialogStac();
                                            if (data_personal_updatebasicinfo.isDataOkAndToast()) {
                                                if (refresh!=null){
                                                    refresh.run();
                                                }
                                                CommonTool.showToast("修改头像成功");
                                            }
                                        }
                                    });
                        } else {
                            ParentActivity.hideWaitingDialogStac();
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }

    }
}
