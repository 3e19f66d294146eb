/*
 * Hosts a vertical video pager built on DouYinAdapter, fed either by a paged list or by a fixed
 * list passed in a ShiPinData argument. initData chooses the mode, binds pull-to-refresh and
 * paging only when pageControl exists, builds the adapter in initDouYin and registers broadcast
 * handlers. loadData fetches a page, merges it into pageControl and resets the adapter's whole
 * list. Each controller the adapter creates asks for the next page when the last loaded item
 * starts playing.
 */
package com.velvonex.hellovideo.shouye.shipin;

import android.graphics.Color;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.zhuye.Data_content_personallist;

import douyin.DouYinController;
import douyin.util.simple.DouYinAdapter;
import douyin.util.simple.KVideoView;
import douyin.util.simple.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKParentFragment;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class ShouYeShiPinFragment extends ParentFragment {
    /**
     * Query fragment appended to params for the default feed.
     */
    public static final String shouye_method = "method=shouye";
    public static final String action_refresh_shouye_shipin = "action_refresh_shouye_shipin";
    /**
     * Handled in initData: the refresh action triggers autoRefresh, and the visible action resumes
     * playback with playPre.
     */
    public static String action_shouye_shipin_visible= "action_shouye_shipin_visible";
    @Override
    public int initContentViewId() {
        return R.layout.shouye_shipin_fragment;
    }

    /**
     * Without a data argument, it builds the default feed with a new PageControl, start position 0
     * and params "&type=0&method=shouye", and hides the title; with an argument, only the title
     * line is hidden.
     */
    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(),Color.TRANSPARENT,false,true);
        shiPinData = getArgument("data",null);
        if( shiPinData == null ){
            shiPinData = new ShiPinData();
            shiPinData.pageControl = new PageControl<>();
            shiPinData.position=0;
            shiPinData.params="&type=0&"+ShouYeShiPinFragment.shouye_method;
            titleTool.hideTitle(false);
        }else {
            titleTool.hideLine();
        }

        // A null pageControl means a fixed list, so refresh is disabled and nothing is loaded.
        // Otherwise the first load passes isFirst true, so the adapter jumps to
        // shiPinData.position once data arrives.
        if( shiPinData.pageControl == null ){
            refreshLayout.setEnabled(false);
        }else{
            refreshLayout.bindLoadDataAndRefreshNotRefresh(shiPinData.pageControl, new KKRefreshLayout.LoadListDataInterface() {
                @Override
                public void loadPageData(int pageNum) {
                    loadData(pageNum,false);
                }
            });
            loadData(shiPinData.pageControl.getCurrPage(),true);
        }

        initDouYin();
        Data_login.bindLoginChange(getActivity(),new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });

        BroadcastReceiverTool.bindAction(getActivity(),new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        },action_refresh_shouye_shipin);

        BroadcastReceiverTool.bindAction(getActivity(),new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                // The value from getData() is used as the item index. The non-null payload asks
                // the adapter for a partial change rather than a full rebind.
                douYinAdapter.notifyItemChanged((int)getData(),"使用这个参数可以不经历清空数据再刷新， 视频就可以保持播放状态");
            }
        }, ShouYeShiPinController.action_refresh_shipin);


        BroadcastReceiverTool.bindAction(getActivity(),new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                douYinAdapter.playPre();
            }
        }, action_shouye_shipin_visible);
    }

    @Override
    public void initListener() {

    }

    /**
     * Pauses the shared VideoViewManager player when the page becomes hidden; resuming comes from
     * the visible broadcast.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if( !isVisibleToUser ){
            VideoViewManager.instance().pause();
        }
    }

    /**
     * Uses pageControl's accumulated list in paged mode, otherwise mediaBeans. Each controller
     * loads the next page when the started position is the last loaded one; for example, with 10
     * items, starting position 9 loads getNextPageNum(). Exceptions there are logged.
     */
    public void initDouYin() {

        List<Data_content_contentinfo.DataBean.MediaBean> datas = null;
        if( shiPinData.pageControl != null) datas = shiPinData.pageControl.getAllDatas();
        else datas = shiPinData.mediaBeans;
        douYinAdapter = new DouYinAdapter(getActivity().getLifecycle(),refreshLayout,convertData(datas)){
            @Override
            public DouYinController newController() {
                return new ShouYeShiPinController(ShouYeShiPinFragment.this.getContext()){
                    @Override
                    public void onCommitStartPlay(KVideoView player, int position) {
                        super.onCommitStartPlay(player,position);
                        try {
                            if (shiPinData.pageControl != null && shiPinData.pageControl.hasMoreData()) {
                                if ( position == shiPinData.pageControl.getAllDatas().size() - 1){
                                    loadData(shiPinData.pageControl.getNextPageNum(),false);
                                }
                            }
                        }catch ( Exception e){
                            LogTool.ex(e);
                        }
                    }
                };
            }
        };
        douYinAdapter.setCurrentPosition(shiPinData.position);
    }
    /**
     * Wraps each MediaBean as a VideoBean with an empty first argument, cover image, media and the
     * bean itself as data, which ShouYeShiPinController casts back.
     */
    public List<VideoBean> convertData(List<Data_content_contentinfo.DataBean.MediaBean> list ){
        List<VideoBean> videoBeans = new ArrayList<>();
        for (Data_content_contentinfo.DataBean.MediaBean mediaBean : list) {
            videoBeans.add(new VideoBean("", mediaBean.coverImage, mediaBean.media,mediaBean));
        }
        return videoBeans;
    }

    ShiPinData shiPinData ;
    DouYinAdapter douYinAdapter;



    /**
     * Does nothing in fixed-list mode. stopRefresh runs before the data check, so the indicator
     * ends even on a rejected response. On success the whole converted list replaces the adapter's
     * data; the first load seeks to shiPinData.position, and later loads call playPre.
     */
    public void loadData(int pageNum,final boolean isFirst){
        if( shiPinData.pageControl == null ) return ;
        Data_content_personallist.load("", shiPinData.params,pageNum,shiPinData.pageControl.getPageSize(),new HttpUiCallBack<Data_content_personallist>(){
            @Override
            public void onSuccess(Data_content_personallist response) {
                refreshLayout.stopRefresh(shiPinData.pageControl);
                if( response.isDataOkAndToast() ){
                    shiPinData.pageControl.setCurrPageNum(response.data.contentList.currPage,response.data.contentList.resultList );
                    douYinAdapter.setData(shiPinData.pageControl.getCurrPage(),convertData(shiPinData.pageControl.getAllDatas()));

                    if( isFirst) douYinAdapter.setCurrentPosition(shiPinData.position);
                    else douYinAdapter.playPre();

                }
            }
        });
    }

    /**
     * Stores ShiPinData under the "data" key that initData reads, which is why the class is
     * Serializable.
     */
    public static KKParentFragment byData(ShiPinData shiPinData){
        return    new ShouYeShiPinFragment().addArgument("data",shiPinData);
    }
    /**
     * Single-item mode: pageControl stays null, so refresh and paging are off and the start
     * position is 0.
     */
    public static KKParentFragment byData(Data_content_contentinfo.DataBean.MediaBean mediaBean){
        ShiPinData shiPinData = new ShiPinData();
        shiPinData.mediaBeans.add(mediaBean);
        return byData(shiPinData);
    }
    /**
     * Fragment argument. A non-null pageControl selects paged mode, otherwise mediaBeans is shown;
     * position is the start index and params the query string for loading.
     */
    public static class ShiPinData implements Serializable{
        public PageControl<Data_content_contentinfo.DataBean.MediaBean> pageControl;
        public List<Data_content_contentinfo.DataBean.MediaBean> mediaBeans =new ArrayList<>();
        public int position;
        public String params;
    }
}
