/*
 * Lists member rows from the index/focuscontent request, each with a profile, a follow toggle and
 * a grid of that member's media. initData ties pull-to-refresh and load-more to pageControl and
 * loadData, and reloads with pageControl.init() on a login change. loadData shows recommendList
 * when it is not empty; otherwise it feeds the paged contentList into pageControl. initList then
 * binds the rows, adding a placeholder first row in recommendation mode. initShiPinList fills each
 * row's grid, and tapping a tile opens ShouYeShiPinFragment.
 */
package com.velvonex.hellovideo.shouye.guanzhu;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.guanzhu.GuanZhuTool;
import com.velvonex.hellovideo.geren.zhuye.GeRenZhuYeFragment;
import com.velvonex.hellovideo.shouye.guanzhu.Data_index_focuscontent.GuanZhuShiPinBean;
import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.CollectionsTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;
import utils.kkutils.ui.recycleview.RecycleViewTool;

public class ShouYeGuanZhuFragment extends ParentFragment {


    /**
     * Holds the paging state shared by refresh, load-more and the login-change reload; its page
     * size is sent with every request.
     */
    PageControl<GuanZhuShiPinBean> pageControl = new PageControl<>();

    @Override
    public int initContentViewId() {
        return R.layout.shouye_guanzhu_fragment;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The refresh layout calls loadPageData with the page to fetch, and each call goes through
        // loadData.
        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                loadData(pageNum);
            }
        });

        Data_login.bindLoginChange(getActivity(), new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                // A login change restarts paging: pageControl.init() yields the page number to
                // load, and the list is fetched again.
                loadData(pageControl.init());
            }
        });
    }


    public void loadData(int pageNum){
            Data_index_focuscontent.load(pageNum,pageControl.getPageSize(), new HttpUiCallBack<Data_index_focuscontent>() {
                @Override
                public void onSuccess(Data_index_focuscontent data) {
                    // Refresh stops before the data check, so the indicator ends even when the
                    // reply is rejected.
                    refreshLayout.stopRefresh(pageControl);
                    if(data.isDataOkAndToast()){
                        // A non-empty recommendList takes precedence over contentList and is shown
                        // as a fixed list.
                        if(CollectionsTool.NotEmptyList(data.data.recommendList)) {
                            initList(data.data.recommendList,true);
                        }else{
                            // Hands the returned page number and results to pageControl, then
                            // renders pageControl.getAllDatas() rather than only this page's
                            // results.
                            pageControl.setCurrPageNum(data.data.contentList.currPage,data.data.contentList.resultList);
                            initList(pageControl.getAllDatas(),false);
                        }
                    }
                }

            });
        }


    public void initList(List<GuanZhuShiPinBean> list,boolean tuijian) {
            if(tuijian){
                // The empty bean inserted at index 0 becomes the top placeholder row. Load-more is
                // turned off because this branch has no paging.
                list.add(0,new GuanZhuShiPinBean());
                refreshLayout.setEnableLoadMore(false);
            }else{
                refreshLayout.setEnableLoadMore(true);
            }
            // Both layouts that getItemViewType may return are registered here.
            int[] viewIds=new int[]{R.layout.shouye_guanzhu_fragment_item,R.layout.shouye_guanzhu_fragment_item_top_empty};
            recycleView.setData(list,viewIds,new KKSimpleRecycleView.KKRecycleAdapter(){
                @Override
                public void initData(final int position, final int layoutId, View view) {
                    super.initData(position, layoutId, view);
                    // Only the item layout reads a bean, so the placeholder bean, whose
                    // memberFansFocus is null, is never dereferenced.
                    if(layoutId==R.layout.shouye_guanzhu_fragment_item){
                        // Adapter positions index the list directly, so in recommendation mode the
                        // first member is at position 1.
                        final GuanZhuShiPinBean bean = list.get(position);

                        loadImage(view,R.id.imgv_geren_touxiang,bean.memberFansFocus.headImg);
                        setTextView(view,R.id.tv_geren_nickname,bean.memberFansFocus.nickName);
                        setTextView(view,R.id.tv_geren_desc,bean.memberFansFocus.sign);

                        TextView tv_chuangzuozhe = view.findViewById(R.id.tv_chuangzuozhe);

                        // role 4: creator
                        if (bean.memberFansFocus.role== 4){
                            tv_chuangzuozhe.setVisibility(View.VISIBLE);
                        }else{
                            tv_chuangzuozhe.setVisibility(View.GONE);
                        }

                        CompoundButton cb_guanzhu_shipin = view.findViewById(R.id.cb_guanzhu_shipin);
                        // The follow toggle starts from focusState and is keyed on the member
                        // uuid.
                        GuanZhuTool.initGuanZhu(bean.memberFansFocus.uuid, cb_guanzhu_shipin, bean.memberFansFocus.focusState, true, new GuanZhuTool.OnGuanZhuChangeListener() {
                            @Override
                            public void onChange(int state) {

                            }
                        });

                        KKSimpleRecycleView recycleView_guanzhu_shipin = view.findViewById(R.id.recycleView_guanzhu_shipin);
                        if(CollectionsTool.isEmptyList(bean.contents)){
                            recycleView_guanzhu_shipin.setVisibility(View.GONE);
                        }else{
                            recycleView_guanzhu_shipin.setVisibility(View.VISIBLE);
                            // Each row gets its own ShiPinData with a fresh PageControl; for uuid
                            // abc the params become &searchUuid=abc&type=0, and these travel with
                            // the data to ShouYeShiPinFragment.
                            final ShouYeShiPinFragment.ShiPinData shiPinData = new ShouYeShiPinFragment.ShiPinData();
                            shiPinData.pageControl=new PageControl<>();
                            shiPinData.params="&searchUuid="+bean.memberFansFocus.uuid+"&type=0";
                            initShiPinList(shiPinData,recycleView_guanzhu_shipin,bean.contents);
                        }
                        // The whole row view opens GeRenZhuYeFragment for this member.
                        bindFragmentBtn(view,GeRenZhuYeFragment.byData(bean.memberFansFocus.uuid));
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    // Position 0 maps to the placeholder layout only in recommendation mode; in
                    // every other case each position uses the item layout.
                    if(tuijian&&position==0){
                        return R.layout.shouye_guanzhu_fragment_item_top_empty;
                    }else{
                        return R.layout.shouye_guanzhu_fragment_item;
                    }
                }
            });
        }

    /**
     * Lays out one member's media items in a three-column staggered grid, sizing each tile to a
     * third of the usable width; tapping a tile opens the video screen at that tile.
     */
    public void initShiPinList(final ShouYeShiPinFragment.ShiPinData shiPinData, final KKSimpleRecycleView recycleView_guanzhu_shipin, final List<Data_content_contentinfo.DataBean.MediaBean> listBeans) {
        RecycleViewTool.initRecycleViewStaggeredGrid(recycleView_guanzhu_shipin,3);
        recycleView_guanzhu_shipin.setData(listBeans,R.layout.shouye_guanzhu_fragment_item_shipin,new KKSimpleRecycleView.KKRecycleAdapter(){
            @Override
            public void initData(final int position, int viewId, View view) {
                super.initData(position, viewId, view);
                // Width is the screen width minus 30 dip and two 5 dip gaps, split in three. At
                // 1080 px and density 3 that is (1080-90-30)/3 = 320 px wide, and 320*157/111
                // gives a height of 452 px.
                int width=(int)((CommonTool.getWindowSize().x-CommonTool.dip2px(30)-CommonTool.dip2px(5)*2)/3.0);
                    UiTool.setWH(view,width,(int)(width*157/111f));
                    Data_content_contentinfo.DataBean.MediaBean bean=listBeans.get(position);
                    setTextView(view,R.id.tv_shipin_liulan,bean.visitTotalDesc);
                    loadImage(view.findViewById(R.id.imgv_shipin_fengmian), bean.coverImage);
                view.setOnClickListener(new KKViewOnclickListener() {
                    @Override
                    public void onClickKK(View v) {
                        // All tiles of a row share one shiPinData, so position is set at click
                        // time to make the video screen start at the tapped tile.
                        shiPinData.position=position;
                        ShouYeShiPinFragment.byData(shiPinData).go();
                    }
                });
            }
        });
        }
        }
