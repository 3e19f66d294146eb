/*
 * Shows the wallet screen. On start it loads the wallet summary, fills in the balance and rule
 * texts, and maps a three-step seek bar onto the first three packages. Moving the bar redraws the
 * three option labels and stores the chosen package in packageListBeanSelected. The exchange
 * button sends that package to the buy endpoint, and a successful purchase reloads the summary.
 * The title bar opens a help page and the records screen.
 */
package com.velvonex.hellovideo.pv;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.BangZhuFragment;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import dortaro.common.Common;
import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.textview.SpanTextTool;

public class PvFragment extends ParentFragment {

    TextView tv_taocan_shuliang;
    IndicatorSeekBar seekBar_pv;
    View imgv_seek_jian, imgv_seek_jia;
    TextView tv_pv_seek1, tv_pv_seek2, tv_pv_seek3;
    /**
     * Package chosen on the seek bar. It stays null until initSeek marks one as selected, and the
     * exchange button does nothing while it is null.
     */
    Data_package_packageindex.DataBean.PackageListBean packageListBeanSelected;
    TextView tv_duihuan_taocan;

    @Override
    public void initData() {

        StatusBarTool.setStatusBarColor(getActivity(), R.color.touming, false, true);
        titleTool.setTitle("");
        titleTool.hideLine();
        titleTool.setTitleRight_left(R.drawable.wen_title, new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                BangZhuFragment.byDataAppUrl("pvhelp.htm", "").go();

            }
        });

        titleTool.setTitleRight(R.drawable.qianbao_top_gengduo, new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                new PvJiLuFragment().go();
            }
        });


        // The views are filled only later, when the summary response arrives.
        loadData();
    }

    public void loadData() {
        Data_package_packageindex.load(new HttpUiCallBack<Data_package_packageindex>() {
            @Override
            public void onSuccess(Data_package_packageindex data) {
                // When isDataOkAndToast rejects the response, the views keep whatever they showed
                // before.
                if (data.isDataOkAndToast()) {
                    initViews(data);
                }
            }
        });
    }


    public void initViews(Data_package_packageindex data) {
        // The balances arrive as strings and are converted by Common.getPv or Common.getBi before
        // display.
        setTextView(parent, R.id.tv_pv_yue, Common.getPv(data.data.pvRemain) + "");
        setTextView(parent, R.id.pv_jinri_keyong, Common.getPv(data.data.remain) + "");
        setTextView(parent, R.id.tv_hcc_yue, Common.getBi(data.data.hccRemain) + "");
        // Joins the HCC equivalent with the raw view total, giving text of the form "≈<hcc>HCC |
        // <views>".
        setTextView(parent, R.id.tv_pv_yue_yuedeng, "≈" + Common.getBi(data.data.pvHccTotal) + "HCC | "+data.data.pvHccViewTotal);

        String duihuan_guize = "兑换规则：每个数量"+ data.data.packageLimitTimes+"天限"+ data.data.packageLimitCount+"次";
        setTextView(parent,R.id.tv_duihuan_guize,duihuan_guize);


        // With fewer than three packages the bar gets no range and no listener, so no package is
        // ever selected and the exchange button does nothing.
        if (data.data.packageList.size() >= 3) {
            seekBar_pv.setMin(1);
            seekBar_pv.setMax(3f);
            // Progress 1, 2 and 3 map to packageList indices 0, 1 and 2. Each move redraws all
            // three labels, so only the matching one is drawn as selected.
            seekBar_pv.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {


                    int pro = seekParams.progress;

                    if (pro == 1) {
                        initSeek(tv_pv_seek1, true, data.data.packageList.get(0));
                        initSeek(tv_pv_seek2, false, data.data.packageList.get(1));
                        initSeek(tv_pv_seek3, false, data.data.packageList.get(2));
                    }
                    if (pro == 2) {
                        initSeek(tv_pv_seek1, false, data.data.packageList.get(0));
                        initSeek(tv_pv_seek2, true, data.data.packageList.get(1));
                        initSeek(tv_pv_seek3, false, data.data.packageList.get(2));
                    }
                    if (pro == 3) {
                        initSeek(tv_pv_seek1, false, data.data.packageList.get(0));
                        initSeek(tv_pv_seek2, false, data.data.packageList.get(1));
                        initSeek(tv_pv_seek3, true, data.data.packageList.get(2));
                    }

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {


                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                }
            });
            // Places the bar on the first step, which corresponds to the first package.
            seekBar_pv.setProgress(1);
        }



        // The listener is bound again on every reload, replacing the old one. It reads
        // packageListBeanSelected at click time, not at bind time.
        tv_duihuan_taocan.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                if (packageListBeanSelected == null) return;

                Data_package_buypackage.load(packageListBeanSelected.id + "", new HttpUiCallBack<Data_package_buypackage>() {
                    @Override
                    public void onSuccess(Data_package_buypackage data) {

                        // The server message is shown whether or not the purchase succeeded. Only
                        // a success reloads the summary, so the balances and selector are rebuilt.
                        CommonTool.showToast(data.getMsg());
                        if (data.isDataOk()) {
                            loadData();
                        }


                    }
                });
            }
        });

    }

    /**
     * Draws one option as two lines: the bonus (pv minus price) at size 18 above the price at size
     * 24, using the light colour when selected and the dark one otherwise. For example, pv 120 and
     * price 100 give "+20" over "100". A selected call also records the package and shows its
     * price in tv_taocan_shuliang.
     */
    public void initSeek(TextView textView, boolean slected, Data_package_packageindex.DataBean.PackageListBean packageListBean) {
        int colorSelected = Color.parseColor("#BED2EA");
        int colorUSelected = Color.parseColor("#353644");

        int color = slected ? colorSelected : colorUSelected;
        new SpanTextTool("")
                .addString("+" + Common.getPv(packageListBean.pv - packageListBean.price), color, 18)
                .addString("\n" + Common.getPv(packageListBean.price), color, 24)
                .setTextView(textView);


        if (slected) {
            packageListBeanSelected = packageListBean;
            setTextView(tv_taocan_shuliang, Common.getPv(packageListBean.price));
        }

    }

    @Override
    public void initListener() {

        // The plus and minus images move the bar one step up or down from its current progress.
        imgv_seek_jia.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {


                seekBar_pv.setProgress(seekBar_pv.getProgress() + 1);
            }
        });
        imgv_seek_jian.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                seekBar_pv.setProgress(seekBar_pv.getProgress() - 1);
            }
        });


    }

    @Override
    public int initContentViewId() {
        return R.layout.pv;
    }

    /**
     * Builds the fragment with the guanzhu flag stored in its argument bundle.
     */
    public static ParentFragment byData(boolean guanzhu) {
        ParentFragment fragment = new PvFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guanzhu", guanzhu);
        fragment.setArguments(bundle);
        return fragment;
    }

}
