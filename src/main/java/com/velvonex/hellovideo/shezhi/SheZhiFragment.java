/*
 * Builds the settings screen from the cached login info: phone, verification status, version,
 * image cache size and the current valuation method. Most rows open another fragment through bind.
 * initData registers a personal-info refresh hook that runs initData again, so every row is
 * rebuilt from fresh login info when that broadcast fires. The valuation row loads the options,
 * lets the user pick one, sends the choice and then requests personal info again. The version,
 * cache and logout rows act in place through toasts and dialogs.
 */
package com.velvonex.hellovideo.shezhi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.BangZhuFragment;
import com.velvonex.hellovideo.common.Data_api_queryversion;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.denglu.DengLuFragment;
import com.velvonex.hellovideo.geren.Data_personal_index;
import com.velvonex.hellovideo.geren.renzheng.RenZhengTool;

import dortaro.common.Common;
import dortaro.common.DialogTjy;
import dortaro.parent.ParentFragment;

import utils.kkutils.ImgTool;
import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.dialog.DialogSimple;
import utils.kkutils.ui.dialog.DialogTool;

public class SheZhiFragment extends ParentFragment {
    @Override
    public void initData() {
        final Data_personal_index.DataBean.MemberBaseInfoBean loginBaseInfo = Data_login.getLoginBaseInfo();
        Data_personal_index.bindRefresh(getActivity(), new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                initData();
            }
        });
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        RenZhengTool.setRenZhengText(tv_shiezhi_renzheng);
        // The phone number goes through Common.getPhone before it is shown, rather than the raw
        // stored value.
        setTextView(parent, R.id.tv_shezhi_shouji, Common.getPhone(loginBaseInfo.phone));
        bind(tv_shezhi_zhanghu,new SheZhiZhangHuFragment());
        UiTool.setTextView(tv_version, CommonTool.getVersionStr());
        tv_version.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                Data_api_queryversion.checkByUser(new HttpUiCallBack<Data_api_queryversion>() {
                    @Override
                    public void onSuccess(Data_api_queryversion data) {
                        if (data.isDataOkAndToast()) {
                            // Only the case where the installed version is at least the server
                            // version is handled here, with a toast.
                            if (CommonTool.getVersion() >= data.data.versionCode) {
                                CommonTool.showToast("您当前已是最新版本");
                            }
                        }
                    }
                });
            }
        });
        bind(tv_guanyu, BangZhuFragment.byDataAppUrl("aboutusapp.htm",""));
        bind(tv_shezhi_gongyue, BangZhuFragment.byDataAppUrl("convention.htm","公约"));

        // These run after the rows above are bound, and initJiJia gets the same loginBaseInfo
        // snapshot read at the start.
        initHuanCun();
        initJiJia(loginBaseInfo);
        initTuichu();
    }
    public void initHuanCun() {
        // Shows the current image cache size as soon as it is measured.
        ImgTool.getCacheSize(new ImgTool.GetCacheSizeListener() {
            @Override
            public void onGetSize(long size, String size_M) {
                UiTool.setTextView(tv_huancun,size_M);
            }
        });
        tv_huancun.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                ImgTool.clearCache();
                // The size is read again one second after clearing, and the completion toast
                // appears only once that new size arrives.
                tv_huancun.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImgTool.getCacheSize(new ImgTool.GetCacheSizeListener() {
                            @Override
                            public void onGetSize(long size, String size_M) {
                                UiTool.setTextView(tv_huancun,size_M);
                                CommonTool.showToast("清理完成");
                            }
                        });
                    }
                },1000);
            }
        });
    }
    TextView tv_tuichu_denglu;
    public void initTuichu() {
        tv_tuichu_denglu.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                DialogTool.initNormalQueDingDialog("是否退出？", "", "YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens the login fragment. No other action is attached to the
                        // NO button here.
                        new DengLuFragment().go();
                    }
                }, "NO").show();
            }
        });
    }
    TextView tv_jijia_fangshi;
    public void initJiJia(Data_personal_index.DataBean.MemberBaseInfoBean loginBaseInfo ){
        // Shows the saved method's description from login info until personal info is reloaded.
        setTextView(tv_jijia_fangshi,loginBaseInfo.valuationCodeDesc);
        tv_jijia_fangshi.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                Data_coin_valuation.load(new HttpUiCallBack<Data_coin_valuation>() {
                    @Override
                    public void onSuccess(final Data_coin_valuation data) {
                        if (data.isDataOkAndToast()) {
                            // descs keeps the list order, so which in the chooser indexes
                            // data.data.list directly.
                            String[] descs = new String[data.data.list.size()];
                            for (int i = 0; i < data.data.list.size(); i++) {
                                Data_coin_valuation.DataBean.ListBean listBean = data.data.list.get(i);
                                descs[i] = listBean.desc;
                            }

                            DialogTjy.showBottomChooseDialog("选择计价方式", new DialogSimple.OnBottomChooseDialogClick() {
                                @Override
                                public void onClick(final Dialog dialog, String[] items, int which, String item) {
                                    // This uses the valuation list, because the outer data is
                                    // still in scope here. Inside the callback below, data is the
                                    // setvaluation response instead.
                                    Data_coin_valuation.DataBean.ListBean listBean = data.data.list.get(which);
                                    // The waiting dialog is hidden as soon as any response
                                    // arrives, and the chooser stays open when the server rejects
                                    // the change.
                                    showWaitingDialog("");
                                    Data_coin_setvaluation.load(listBean.name, new HttpUiCallBack<Data_coin_setvaluation>() {
                                        @Override
                                        public void onSuccess(Data_coin_setvaluation data) {
                                            hideWaitingDialog();
                                            CommonTool.showToast(data.getMsg());
                                            if (data.isDataOk()) {
                                                dialog.dismiss();
                                                // Requests personal info again with an empty
                                                // argument and no callback after a successful
                                                // change.
                                                Data_personal_index.load("",null);
                                            }
                                        }
                                    });

                                }
                            },descs);
                        }
                    }
                });
            }
        });
    }
    TextView tv_shezhi_zhanghu;
    TextView tv_shiezhi_renzheng;
    TextView tv_shezhi_gongyue;
    TextView tv_guanyu;
    TextView tv_version;
    TextView tv_huancun;
    /**
     * Binds the TextView's parent view rather than the TextView itself, so the whole row opens the
     * fragment.
     */
    public static void bind(TextView tv, final ParentFragment fragment) {
        ParentFragment.bindFragmentBtn(UiTool.getParentView(tv), fragment);
    }

    @Override
    public void initListener() {
        tv_shiezhi_renzheng.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                RenZhengTool.goRenZheng();
            }
        });
    }

    @Override
    public int initContentViewId() {
        return R.layout.shezhi_fragment;
    }
}
