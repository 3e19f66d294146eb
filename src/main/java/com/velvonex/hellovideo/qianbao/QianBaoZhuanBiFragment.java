/*
 * Builds the coin transfer screen: it takes a coin passed in through byData, loads that coin's
 * transfer page data, and shows the balance, unit and fee. Two shared fields drive every request:
 * code picks the coin, and type picks which of two target account kinds is used, chosen from a
 * bottom dialog. Typing more than seven characters of a target account looks up that account's
 * name. Typing an amount recomputes the fee from the loaded rate, and the confirm button posts the
 * transfer. Choosing another coin replaces code and reloads the page data, which runs the view
 * setup again.
 */
package com.velvonex.hellovideo.qianbao;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.ZhuCeFragment;

import dortaro.common.Common;
import dortaro.common.DialogTjy;
import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.dialog.DialogSimple;

public class QianBaoZhuanBiFragment extends ParentFragment {
    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        // Falls back to an empty CoinsBean when no "coinsBean" argument was set, so code then
        // comes from that empty bean.
        coinsBean = getArgument("coinsBean", new Data_coin_coininfo.DataBean.CoinsBean());
        code = coinsBean.code;
        titleTool.setTitle("");
        titleTool.hideLine();
        jiaoyisuo_zhanghu = getString(R.string.jiaoyisuo_zhanghu);
        hello_zhanghu = getString(R.string.hello_zhanghu);
        // The country text is sent with both the account lookup and the transfer, so it is filled
        // in before any request can be made.
        ZhuCeFragment.initCountry(tv_country);
        loadData();
    }

    /**
     * Code of the coin being moved. It is sent with each request, used as the unit suffix on every
     * amount, and replaced when another coin is picked.
     */
    String code = "HCC";
    public void refreshCode() {
        // Runs on every loadData, so the arrow icon and click listener are simply set again each
        // time the coin changes.
        UiTool.setCompoundDrawables(getActivity(), tv_zhuanbi_type, 0, 0, R.drawable.icon_right_small_baise, 0);
        tv_zhuanbi_type.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                DialogTjy.showBottomChooseDialog("",new DialogSimple.OnBottomChooseDialogClick() {
                    @Override
                    public void onClick(Dialog dialog, String[] items, int which, String item) {
                        // The dialog lists jiaoyisuo_zhanghu first and hello_zhanghu second, so
                        // which 0 or 1 maps straight onto type.
                        setType(which);
                        dialog.dismiss();
                    }
                }, jiaoyisuo_zhanghu,hello_zhanghu);
            }
        });
    }
    Data_coin_coininfo.DataBean.CoinsBean coinsBean ;
    /**
     * 0 selects the jiaoyisuo_zhanghu label and 1 the hello_zhanghu label. It is passed as-is to
     * both the transfer and the account lookup.
     */
    int type = 0;
    String jiaoyisuo_zhanghu = "";
    String hello_zhanghu = "";
    public void setType(int jiaoyisuo_or_hello) {
        type = jiaoyisuo_or_hello;
        String zhanghu = jiaoyisuo_zhanghu;
        if (type == 1) {
            zhanghu = hello_zhanghu;
        }
        // The same label goes to the account row and the type button, so both always show the
        // current choice.
        UiTool.setTextView(parent,R.id.tv_zhuanbi_zhanghu_other_zhanghu,zhanghu);
        UiTool.setTextView(tv_zhuanbi_type,zhanghu);
    }
    public void loadData() {
        refreshCode();
        Data_coin_transferpage.load(code,new HttpUiCallBack<Data_coin_transferpage>() {
            @Override
            public void onSuccess(Data_coin_transferpage data) {
                if (data.isDataOkAndToast()) {
                    // Stored before initViews because refreshShouXuFei, called first there, reads
                    // the fee rate from this field.
                    QianBaoZhuanBiFragment.this.dataCoinTransferpage = data;
                    initViews(data);
                }
            }
        });
    }
    Data_coin_transferpage dataCoinTransferpage = null;
    public void initViews(final Data_coin_transferpage data) {
        refreshShouXuFei();
        setTextView(parent,R.id.tv_huazhuan_yue,Common.getBi(data.data.remain)+" "+code);
        setTextView(tv_huazhuan_bizhong,code);
        setTextView(parent,R.id.tv_danwei_huazhuan_shuliang,code);
        // Picking a coin only swaps code and calls loadData. The new page data then refreshes
        // balance, unit and fee through initViews.
        tv_huazhuan_bizhong.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                QianBaoFragment.showChooseBi(new QianBaoFragment.OnBiChoose() {
                    @Override
                    public void onBiChoose(Data_coin_coininfo.DataBean.CoinsBean bean) {
                        code = bean.code;
                        loadData();
                    }
                });
            }
        });
        btn_qianbao_queren_zhuanbi.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                final String to_account = UiTool.checkNullAndToast(et_zhuanbi_zhanghu);
                final String amount = UiTool.checkNullAndToast(et_huazhuan_shuliang);
                // Sends the current type and code, the entered amount, the trimmed country text
                // and the target account in one request.
                Data_coin_transfer.load( type,code,amount,tv_country.getText().toString().trim(),
                        to_account,new HttpUiCallBack<Data_coin_transfer>() {
                            @Override
                            public void onSuccess(Data_coin_transfer data) {
                                CommonTool.showToast(data.getMsg());
                                // The server message is shown either way. When the transfer succeeds
                                // the success screen opens and this screen closes.
                                if (data.isDataOk()) {
                                    new QianBaoZhuanBiChengGongFragment().go();
                                    getActivity().finish();
                                }
                            }
                        });
            }
        });
        tv_zhuanbi_quanbu.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Fills the amount box with the whole loaded balance of the current coin.
                setTextView(et_huazhuan_shuliang,data.data.remain);
            }
        });
    }
    /**
     * The fee is the typed amount times the loaded rate. For example, amount 100 with rate 0.5
     * gives "50.0", which is passed through Common.getBi with code appended. When the amount is
     * empty or not a number, or the page data has not loaded yet, the exception is logged and the
     * fee shows 0.
     */
    public void refreshShouXuFei() {
        String show = "0";
        try {
            double shouxufei = Double.valueOf("" + et_huazhuan_shuliang.getText().toString()) * dataCoinTransferpage.data.fee;
            show = "" + shouxufei;
        } catch (Exception e) {
            LogTool.ex(e);
        }
        setTextView(parent, R.id.tv_huazhuan_shouxufei, Common.getBi(show)+" "+code);
    }
    View btn_qianbao_queren_zhuanbi ;
    TextView tv_country;
    TextView tv_zhuanbi_type;
    EditText et_zhuanbi_zhanghu;
    EditText et_huazhuan_shuliang;
    TextView tv_huazhuan_bizhong;
    TextView tv_jiaoyisuo_nickname;
    TextView tv_zhuanbi_quanbu;
    @Override
    public void initListener() {
        et_zhuanbi_zhanghu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change past seven characters sends a new lookup with the current type and
                // country. A shorter entry sends nothing and leaves the shown name unchanged.
                String s2 = "" + s;
                if (s2.length() > 7) {
                    Data_coin_transinfo.load(type,tv_country.getText().toString().trim(),
                            s2,new HttpUiCallBack<Data_coin_transinfo>() {
                                @Override
                                public void onSuccess(Data_coin_transinfo data) {
                                    if (data.isDataOkAndToast()) {
                                        UiTool.setTextView(tv_jiaoyisuo_nickname,data.data.name);
                                    }
                                }
                            });
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_huazhuan_shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshShouXuFei();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Stores the coin under the key initData reads back. CoinsBean must be Serializable for
     * putSerializable to accept it.
     */
    public static ParentFragment byData(Data_coin_coininfo.DataBean.CoinsBean coinsBean) {
        QianBaoZhuanBiFragment fragment = new QianBaoZhuanBiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coinsBean",coinsBean);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int initContentViewId() {
        return R.layout.qianbao_zhuanbi;
    }
}
