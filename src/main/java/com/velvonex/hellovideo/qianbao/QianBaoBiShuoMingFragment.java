/*
 * Shows one coin's description page. byData puts the coin into the arguments as a serialized
 * CoinsBean, and initData reads it and calls loadData. loadData requests Data_coin_detail by the
 * coin's code, and a successful response fills the views and wires three rows that open links
 * through startUrl. initViews uses tv_bi_guanwang, tv_bi_baipishu and tv_bi_dizhi directly, so
 * they must be non-null by the time the response arrives.
 */
package com.velvonex.hellovideo.qianbao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;

import dortaro.parent.ParentFragment;

import utils.kkutils.AppTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;

public class QianBaoBiShuoMingFragment extends ParentFragment {
    Data_coin_coininfo.DataBean.CoinsBean coinsBean;
    TextView tv_bi_guanwang;
    TextView tv_bi_baipishu;
    TextView tv_bi_dizhi;

    @Override
    public void initData() {
        // When the arguments carry no "coinsBean", an empty bean is used, and its code is null.
        coinsBean = getArgument("coinsBean", new Data_coin_coininfo.DataBean.CoinsBean());
        loadData();
    }

    public void loadData() {
        Data_coin_detail.load(coinsBean.code, new HttpUiCallBack<Data_coin_detail>() {
            public void onSuccess(Data_coin_detail data) {
                // Only responses that pass isDataOkAndToast reach initViews; otherwise the views
                // are left as they were.
                if (data.isDataOkAndToast()) {
                    initViews(data);
                }
            }
        });
    }

    /**
     * The intent is started from the application context, not from the fragment's activity, so it
     * does not depend on the fragment still being attached.
     */
    public static void startUrl(String url) {
        Intent viewIntent = new Intent();
        viewIntent.setData(Uri.parse(url));
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//Needed when starting from the application context
        AppTool.getApplication().startActivity(viewIntent);
    }

    public void initViews(Data_coin_detail data) {
        loadImage(parent, R.id.imgv_bi, data.data.coinDetail.image);
        setTextView(parent, R.id.tv_bi_code, data.data.coinDetail.code);
        setTextView(parent, R.id.tv_bi_name, data.data.coinDetail.name);
        setTextView(parent, R.id.tv_bi_jiage, data.data.viewTotal);
        // Each of the three link rows shows one field but opens another on tap: the website row
        // shows and opens url, the white paper row shows and opens paper, and the contract row
        // shows contract but opens contractUrl.
        setTextView(tv_bi_guanwang, data.data.coinDetail.url);
        setTextView(tv_bi_baipishu, data.data.coinDetail.paper);
        setTextView(tv_bi_dizhi, data.data.coinDetail.contract);

        // The listeners capture this response's data, so a tap opens the links of the latest
        // response that reached initViews.
        tv_bi_guanwang.setOnClickListener(new KKViewOnclickListener() {
            public void onClickKK(View v) {
                startUrl(data.data.coinDetail.url);
            }
        });
        tv_bi_baipishu.setOnClickListener(new KKViewOnclickListener() {
            public void onClickKK(View v) {
                startUrl(data.data.coinDetail.paper);
            }
        });
        tv_bi_dizhi.setOnClickListener(new KKViewOnclickListener() {
            public void onClickKK(View v) {
                startUrl(data.data.coinDetail.contractUrl);
            }
        });
        setTextView(parent, R.id.tv_bi_des, data.data.coinDetail.desc);


        // For example, state 0 shows "流通中", and state 1 or 2 shows "已下线".
        setTextView(parent, R.id.tv_bi_faxin_zhuangtai, data.data.coinDetail.state == 0 ? "流通中" : "已下线");
        setTextView(parent, R.id.tv_bi_faxin_riqi, data.data.coinDetail.publishTime);
        setTextView(parent, R.id.tv_bi_faxin_chengben, data.data.coinDetail.publishCost);
        setTextView(parent, R.id.tv_bi_faxin_zongliang, data.data.coinDetail.publishTotal);
        setTextView(parent, R.id.tv_bi_faxin_liutong, data.data.coinDetail.circulateQuantity);

    }

    /**
     * Stores the coin under "coinsBean", the same key initData reads it from. putSerializable
     * works because CoinsBean implements Serializable.
     */
    public static ParentFragment byData(Data_coin_coininfo.DataBean.CoinsBean coinsBean) {
        ParentFragment fragment = new QianBaoBiShuoMingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coinsBean", coinsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int initContentViewId() {
        return R.layout.qianbao_shuoming;
    }

    public void initListener() {
    }
}
