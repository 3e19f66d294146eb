/*
 * Wallet home screen. Each onResume fetches Data_coin_coininfo, stores a successful response in
 * the static dataCoinCoininfo and draws it through initViews: the balance, the coin list and the
 * exchange entry. Because the field is static, showChooseBi can be called from other screens to
 * offer a bottom chooser of the coin codes from the last loaded summary. Until one load has
 * succeeded, that chooser does not open at all. Each coin row opens its detail screen, and the
 * transfer button opens the chooser and then the transfer screen for the picked coin.
 */
package com.velvonex.hellovideo.qianbao;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;

import java.util.List;

import dortaro.common.Common;
import dortaro.common.DialogTjy;
import dortaro.parent.ParentFragment;

import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.dialog.DialogSimple;

public class QianBaoFragment extends ParentFragment {
    /**
     * Static, so it outlives this fragment and is shared with showChooseBi. It is replaced only by
     * responses that pass isDataOkAndToast.
     */
    static Data_coin_coininfo dataCoinCoininfo;
    View btn_qianbao_zhuanbi;
    View vg_qianbao_jiaoyisuo;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), Color.TRANSPARENT, false, true);
    }

    public void loadData() {
        Data_coin_coininfo.load(new HttpUiCallBack<Data_coin_coininfo>() {
            public void onSuccess(Data_coin_coininfo data) {
                if (data.isDataOkAndToast()) {
                    dataCoinCoininfo = data;
                    initViews();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balances whenever this screen comes back to the
        // front, for example after a transfer screen closes.
        loadData();
    }

    public void initViews() {
        // Returns early when no load has succeeded yet, since every line below dereferences the
        // stored response.
        if (dataCoinCoininfo == null) return;
        setTextView(parent, R.id.tv_qianbao_yue, dataCoinCoininfo.data.viewTotal);
        // The label shows the login's valuation code in brackets; for example, a code "CNY" is
        // shown as "(CNY)".
        setTextView(parent, R.id.tv_qianbao_zhehou_label, "(" + Data_login.getLoginBaseInfo().valuationCode + ")");
        initList(dataCoinCoininfo.data.coins);
        // The listener reads the static field at tap time, so it opens the tradeUrl of the most
        // recent successful load.
        vg_qianbao_jiaoyisuo.setOnClickListener(new KKViewOnclickListener() {
            public void onClickKK(View v) {
                UiTool.startUrlView(dataCoinCoininfo.data.tradeUrl);
            }
        });
        // For example, tradeState 1 shows the entry, while 0 or 2 sets it to GONE so it takes no
        // layout space.
        if (dataCoinCoininfo.data.tradeState == 1) {
            vg_qianbao_jiaoyisuo.setVisibility(View.VISIBLE);
        } else {
            vg_qianbao_jiaoyisuo.setVisibility(View.GONE);
        }
    }

    public void initList(final List<Data_coin_coininfo.DataBean.CoinsBean> coins) {
        // The adapter looks rows up in the same list it was given, so positions in the view match
        // indexes in coins.
        recycleView.setData(coins, R.layout.qianbao_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            public void initData(int position, int viewType, View convertView) {
                super.initData(position, viewType, convertView);
                Data_coin_coininfo.DataBean.CoinsBean coinsBean = coins.get(position);
                setTextView(convertView, R.id.tv_qianbao_name, coinsBean.code);
                setTextView(convertView, R.id.tv_qianbao_item_zhehou_label, "(" + Data_login.getLoginBaseInfo().valuationCode + ")");
                // Amounts in coin (remain, frozen) are formatted with getBi, and the converted
                // value with getJinE.
                setTextView(convertView, R.id.tv_qianbao_item_yue, Common.getBi(coinsBean.remain));
                setTextView(convertView, R.id.tv_qianbao_item_yue_zhehou, Common.getJinE(coinsBean.viewTotal));
                setTextView(convertView, R.id.tv_qianbao_item_dongjie, Common.getBi(coinsBean.frozen));
                // Each row gets its own detail fragment, built from its bean when the row is
                // bound.
                bindFragmentBtn(convertView, QianBaoXiangQingFragment.byData(coinsBean));
            }
        });

        // This runs on every initList call, and each call replaces the previous click listener.
        btn_qianbao_zhuanbi.setOnClickListener(new KKViewOnclickListener() {
            public void onClickKK(View v) {
                showChooseBi(new OnBiChoose() {
                    @Override
                    public void onBiChoose(Data_coin_coininfo.DataBean.CoinsBean coinsBean) {
                        QianBaoZhuanBiFragment.byData(coinsBean).go();
                    }
                });

            }
        });

    }

    /**
     * The labels are built in the same order as the coin list, so the position the dialog reports
     * maps back to the same bean. For example, coins with codes A and B give labels ["A", "B"],
     * and picking index 1 passes B's bean on. Nothing happens when no summary has been loaded.
     */
    public static void showChooseBi(final OnBiChoose onBiChoose) {
        if (dataCoinCoininfo == null) return;
        final List<Data_coin_coininfo.DataBean.CoinsBean> coins = dataCoinCoininfo.data.coins;

        String[] coins_name = new String[coins.size()];
        for (int i = 0; i < coins.size(); i++) {
            Data_coin_coininfo.DataBean.CoinsBean bean = coins.get(i);
            coins_name[i] = bean.code;
        }
        DialogTjy.showBottomChooseDialog("", new DialogSimple.OnBottomChooseDialogClick() {
            public void onClick(Dialog dialog, String[] chooses, int position, String item) {
                // The dialog is closed before the callback runs, and a null callback is allowed:
                // the pick is then only dismissed.
                dialog.dismiss();
                if (onBiChoose != null) {
                    onBiChoose.onBiChoose(coins.get(position));
                }
            }
        }, coins_name);

    }

    public interface OnBiChoose {
        void onBiChoose(Data_coin_coininfo.DataBean.CoinsBean coinsBean);
    }

    /**
     * Puts the given boolean into the arguments under "guanzhu".
     */
    public static ParentFragment byData(boolean guanzhu) {
        ParentFragment fragment = new QianBaoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guanzhu", guanzhu);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int initContentViewId() {
        return R.layout.qianbao;
    }

    public void initListener() {

    }

}
