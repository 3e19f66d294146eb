/*
 * Detail screen for one coin, showing its balances and a paged list of its transaction records.
 * The coin arrives as a serialized CoinsBean. init sets the title, turns the title into a coin
 * switcher through QianBaoFragment.showChooseBi, links the right title icon to the description
 * screen, and binds pull refresh and paging to loadData. pageControl holds the paging state and
 * the records loaded so far. Each response passes its page to pageControl, and the list is then
 * redrawn from everything pageControl holds.
 */
package com.velvonex.hellovideo.qianbao;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;

import java.util.List;

import dortaro.common.Common;
import dortaro.parent.ParentFragment;

import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class QianBaoXiangQingFragment extends ParentFragment {
    View btn_qianbao_zhuanbi;
    Data_coin_coininfo.DataBean.CoinsBean coinsBean;
    TextView tv_qianbao_xiangqing_yue_dongjie;
    /**
     * Shared by onResume, the refresh layout and loadData, and its getAllDatas is what the list
     * displays.
     */
    PageControl<Data_coin_coindetail.DataBean.DetailsBean.MingXiBean> pageControl = new PageControl<>();

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        titleTool.hideLine();
        // When the arguments carry no "coinsBean", an empty bean with a null code is used.
        coinsBean = getArgument("coinsBean", new Data_coin_coininfo.DataBean.CoinsBean());
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls pageControl.init() and loads the page number it returns, so the
        // records are requested again every time this screen comes back.
        loadData(pageControl.init());
    }

    /**
     * Runs once from initData and again after every coin switch, each time rebinding the title
     * listeners and the refresh binding for the current coinsBean.
     */
    public void init() {
        titleTool.setTitle(coinsBean.code);
        // The title is shrunk to 12 dip and given a background, since it doubles as the coin
        // switcher.
        titleTool.title_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleTool.title_title_tv.setBackgroundResource(R.drawable.qianbao_xuanze_bg);
        titleTool.title_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QianBaoFragment.showChooseBi(new QianBaoFragment.OnBiChoose() {
                    @Override
                    public void onBiChoose(Data_coin_coininfo.DataBean.CoinsBean coinsBean) {
                        // Replacing the field changes the coin used by later loads, by the
                        // description link and by the transfer button, which all read coinsBean
                        // when they run.
                        QianBaoXiangQingFragment.this.coinsBean = coinsBean;
                        init();
                    }
                });
            }
        });
        titleTool.setTitleRight(R.drawable.qianbao_top_gengduo, new KKViewOnclickListener() {
            public void onClickKK(View v) {
                QianBaoBiShuoMingFragment.byData(coinsBean).go();
            }
        });

        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            public void loadPageData(int currPageNum) {
                loadData(currPageNum);
            }
        });
    }

    /**
     * queryType is always 0 here, and the page size comes from pageControl so it matches what
     * pageControl expects.
     */
    public void loadData(int currPageNum) {
        Data_coin_coindetail.load(coinsBean.code, 0, currPageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_coin_coindetail>() {
            public void onSuccess(Data_coin_coindetail data) {
                // The refresh indicator is stopped before the success check, so it also stops on a
                // failed response.
                refreshLayout.stopRefresh(pageControl);
                if (data.isDataOkAndToast()) {
                    // The server's reported page and its records go to pageControl, which keeps
                    // them together with earlier pages.
                    pageControl.setCurrPageNum(data.data.details.currPage, data.data.details.resultList);
                    setTextView(parent, R.id.tv_qianbao_xiangqing_yue, Common.getBi(data.data.remain));
                    // A "≈" prefix marks the converted value as approximate; for example,
                    // viewTotal "12.5" shows as "≈12.5".
                    setTextView(parent, R.id.tv_qianbao_xiangqing_yue_zhehou, "≈" + data.data.viewTotal);
                    setTextView(parent, R.id.tv_qianbao_xiangqing_yue_dongjie, "冻结 " + Common.getBi(data.data.frozen));
                }
                // Runs even when the response fails, redrawing whatever pageControl already holds.
                initList(pageControl.getAllDatas());
            }
        });
    }

    public void initList(final List<Data_coin_coindetail.DataBean.DetailsBean.MingXiBean> allDatas) {
        // The adapter reads rows from the allDatas it captured, so each redraw needs the latest
        // list from pageControl.
        recycleView.setData(allDatas, R.layout.qianbao_xiangqing_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            public void initData(int position, int viewType, View convertView) {
                super.initData(position, viewType, convertView);
                Data_coin_coindetail.DataBean.DetailsBean.MingXiBean mingxiBean = allDatas.get(position);
                setTextView(convertView, R.id.tv_qianbao_mingxi_shuliang, Common.getBi(mingxiBean.amount));
                setTextView(convertView, R.id.tv_qianbao_mingxi_state, mingxiBean.typeName);
                setTextView(convertView, R.id.tv_qianbao_mingxi_time, mingxiBean.time);
                // "余：" prefixes the balance left after that record.
                setTextView(convertView, R.id.tv_qianbao_mingxi_remain, "余：" + Common.getBi(mingxiBean.remain));

            }
        });

    }


    public void initListener() {
        btn_qianbao_zhuanbi.setOnClickListener(new KKViewOnclickListener() {
            public void onClickKK(View v) {
                // coinsBean is read at click time, so after a coin switch the button opens the
                // transfer screen for the new coin.
                QianBaoZhuanBiFragment.byData(coinsBean).go();
            }
        });
    }

    /**
     * Stores the coin under "coinsBean", the key initData reads it from.
     */
    public static ParentFragment byData(Data_coin_coininfo.DataBean.CoinsBean coinsBean) {
        ParentFragment fragment = new QianBaoXiangQingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coinsBean", coinsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int initContentViewId() {
        return R.layout.qianbao_xiangqing;
    }

}
