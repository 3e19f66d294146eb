/*
 * Shows a paged list of videos that match a keyword search. sousuo stores the keywords and reloads
 * from the first page; the refresh layout's refresh and load-more also call loadData with a page
 * number. Each load sends a query string built from method, keywords and type through
 * Data_content_personallist, merges the page into pageControl and rebuilds the list from all
 * loaded items. Tapping a row opens ShouYeShiPinFragment with a ShiPinData carrying the shared
 * pageControl, the query string and the tapped position. Subclasses change method and type before
 * initData to reuse this flow.
 */
package com.velvonex.hellovideo.sousuo;

import android.view.View;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.geren.zhuye.Data_content_personallist;
import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment.ShiPinData;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class SouSuoJieGuoFragment extends ParentFragment {
    public String keywords;
    /**
     * Defaults to -1, which is sent as type=-1 unless a subclass sets it.
     */
    int type = -1;
    String method = SouSuoFragment.search_words_method;

    @Override
    public int initContentViewId() {
        return R.layout.normal_list;
    }

    @Override
    public void initListener() {

    }

    PageControl<Data_content_contentinfo.DataBean.MediaBean> pageControl = new PageControl<>();

    @Override
    public void initData() {
        titleTool.hideTitle(false);

        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                loadData(pageNum);
            }
        });
    }

    public void loadData(int pageNum) {
        // With keywords "cat" and the defaults this gives
        // "&method=search_words_method&&keywords=cat&type=-1"; before sousuo runs, keywords is
        // null and the string contains keywords=null.
        String keyStr = method + "&keywords=" + keywords+"&type="+type;
        final ShiPinData shiPinData = new ShiPinData();
        // The ShiPinData carries this fragment's own pageControl and query string, so the video
        // screen opened from a row receives the same list state and parameters.
        shiPinData.pageControl = this.pageControl;
        shiPinData.params = keyStr;
        Data_content_personallist.load("", keyStr, pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_content_personallist>() {
            @Override
            public void onSuccess(Data_content_personallist data) {
                // Refresh stops on every success callback, even when the data check then fails; in
                // that case pageControl is left as it was but the list is still redrawn from what
                // it already holds.
                refreshLayout.stopRefresh(pageControl);
                if (data.isDataOkAndToast()) {
                    pageControl.setCurrPageNum(data.data.contentList.currPage, data.data.contentList.resultList);
                }
                initList(shiPinData, pageControl.getAllDatas());
            }
        });
    }

    public void sousuo(String keywords) {
        this.keywords = keywords;
        // The value returned by pageControl.init() is used as the page number, so a new keyword
        // starts the load over from that page.
        loadData(pageControl.init());
    }

    public void initList(final ShiPinData shiPinData, final List<Data_content_contentinfo.DataBean.MediaBean> datas) {
        recycleView.setData(datas, R.layout.sousuo_item_remen, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(final int position, int type, View itemView) {
                super.initData(position, type, itemView);
                initListItem(shiPinData, itemView, datas, position);
            }
        });
    }

    public void initListItem(final ShiPinData shiPinData, View itemView, List<Data_content_contentinfo.DataBean.MediaBean> datas, int position) {
        View tv_sousuo_number = itemView.findViewById(R.id.tv_sousuo_number);
        // The rank badge is hidden here; SouSuoReMenShiPinFragment overrides this method and shows
        // it again after calling super.
        tv_sousuo_number.setVisibility(View.GONE);
        Data_content_contentinfo.DataBean.MediaBean data = datas.get(position);
        loadImage(itemView, R.id.imgv_sousuo, data.coverImage);
        setTextView(itemView, R.id.tv_sousuo_title, data.text);
        setTextView(itemView, R.id.tv_sousuo_name, "@" + data.nickName);
        setTextView(itemView, R.id.tv_sousuo_redu, data.visitTotalDesc);

        itemView.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Written into the shared shiPinData at click time, so the video screen opens at
                // the row that was tapped.
                shiPinData.position = position;
                ShouYeShiPinFragment.byData(shiPinData).go();
            }
        });
    }
}
