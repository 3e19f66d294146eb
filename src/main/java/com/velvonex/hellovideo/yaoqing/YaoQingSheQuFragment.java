/*
 * Lists the user's invitees page by page, with filter tabs and a sort choice. The fields type and
 * sort hold the current filter and sort code. A tab pick or a sort pick updates them and calls
 * refreshLayout.autoRefresh, and the refresh layout, bound to pageControl, calls loadData with the
 * page it wants. loadData sends both fields, pushes the reply's rows into pageControl, relabels
 * the tabs with counts and redraws the list from every row collected so far. So type and sort must
 * be set before autoRefresh, as both listeners do.
 */
package com.velvonex.hellovideo.yaoqing;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.geren.zhuye.jibenxixi.JiBenXinXiTool;

import java.util.List;

import dortaro.parent.ParentFragment;
import dortaro.ui.KTabNormalLayout;

import utils.kkutils.AppTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.dialog.DialogSimple;
import utils.kkutils.ui.dialog.DialogTool;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;

public class YaoQingSheQuFragment extends ParentFragment {

    KTabNormalLayout tab_yaoqing;


    TextView tv_yaoqing_paixu;

    /**
     * Tab position sent as the filter: 0 all, 1 certified, 2 not certified, per the request's
     * documented values.
     */
    int type = 0;
    /**
     * Sort code sent to the server; the sort dialog maps its positions 0 to 3 onto 0, 1, 3 and 4.
     */
    int sort = 0;
    /**
     * Holds the rows of every page loaded so far and supplies the page size for each request.
     */
    PageControl<Data_personal_recommendlist.DataBean.RecommendListBean.RecomendBean> pageControl = new PageControl<>();

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(),getResources().getColor(R.color.touming),false,true);

        titleTool.setTitle("邀请收益");
        titleTool.setTitleRight(R.drawable.wenhao_heise, new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                // Shows the explanation layout in a bottom dialog each time the question icon is
                // tapped.
                View view = LayoutInflaterTool.getInflater(5,R.layout.dialog_yaoqing_tishi).inflate(null);
                Dialog dialog = DialogTool.initBottomDialog(view);
                dialog.show();



            }
        });

        titleTool.title_parent.setBackground(null);
        titleTool.hideLine();

        // Styles the tabs and gives them labels without counts until the first reply arrives.
        initTabEqual(tab_yaoqing);

        tab_yaoqing.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                type = position;

                // loadData reads the new type when the refresh runs.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Refresh and load-more both come back through loadPageData with the page number to fetch.
        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                loadData(pageNum);
            }
        });

    }


    public void loadData(int pageNum){

        Data_personal_recommendlist.load(type, sort, pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_personal_recommendlist>() {
            @Override
            public void onSuccess(Data_personal_recommendlist data) {
                // The indicator is stopped before the result check, so it also stops on a failed
                // reply.
                refreshLayout.stopRefresh(pageControl);

                if(data.isDataOkAndToast()){
                    // Passes the server's page number together with that page's rows.
                    pageControl.setCurrPageNum(data.data.recommendList.currPage,data.data.recommendList.resultList);

                    initViews(data);
                }

                // Runs even on a failed reply, redrawing with whatever rows pageControl already
                // holds.
                initList(pageControl.getAllDatas());
            }
        });


    }

    
    public void initViews(Data_personal_recommendlist data) {

        // Without recommendInfo the counts and tab labels stay as they were, while loadData still
        // draws the list.
        if(data.data.recommendInfo==null)return;
        setTextView(parent, R.id.tv_zong_chengyuan,""+data.data.recommendInfo.recommendTeamTotal);
        setTextView(parent, R.id.tv_shequ_auth,data.data.recommendInfo.recommendTeamAuthTotal);


        // Each label is a count, a line break and a name: an authTotal of 12 gives "12" over
        // "已认证". The loop below makes each title multi-line and centred after the new labels are
        // set, as initTabEqual does.
        tab_yaoqing.setTabData(-1,data.data.recommendInfo.recommendTotal+"\n所有推荐",data.data.recommendInfo.authTotal+"\n已认证",data.data.recommendInfo.notAuthTotal+"\n未认证");
        for (int i = 0; i < tab_yaoqing.getTabCount(); i++) {
            tab_yaoqing.getTitleView(i).setSingleLine(false);
            tab_yaoqing.getTitleView(i).setGravity(Gravity.CENTER);
        }

    }

    public void initList(List<Data_personal_recommendlist.DataBean.RecommendListBean.RecomendBean> allDatas){

        recycleView.setData(allDatas, R.layout.yaoqing_shequ_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int itemViewType, View view) {
                super.initData(position, itemViewType, view);
                final Data_personal_recommendlist.DataBean.RecommendListBean.RecomendBean recomendBean = allDatas.get(position);

                // The rank is the row's place in the loaded list, so the third row shows 3
                // whatever the sort.
                setTextView(view, R.id.tv_yaoqing_paiming,""+(position+1));
                loadImage(view, R.id.imgv_geren_touxiang,recomendBean.headImg);
                setTextView(view, R.id.tv_geren_nickname,recomendBean.nickname);
                JiBenXinXiTool.initGeRenDengJi(recomendBean.grade,view.findViewById(R.id.imgv_geren_dengji));
                JiBenXinXiTool.initGeRenRongYuDengJi(recomendBean.honour,view.findViewById(R.id.imgv_geren_rongyu));

                setTextView(view, R.id.tv_yaoqing_shijian,recomendBean.registerTime);
                // team is a String from the server, shown between "社区：" and "人".
                setTextView(view, R.id.tv_yaoqing_item_shequ,"社区："+recomendBean.team+"人");
                setTextView(view, R.id.tv_yaoqing_item_tuijian_suanli,recomendBean.recHashRate);
                setTextView(view, R.id.tv_yaoqing_item_shequ_suanli,recomendBean.teamHashRate);

                //拨打电话
                view.setOnClickListener(new KKViewOnclickListener() {
                    @Override
                    public void onClickKK(View v) {

                        // Position 0 dials the invitee's phone; position 1 only shows the
                        // gongneng_jijiang_kaitong text.
                        DialogSimple.showBottomChooseDialog("提示", new DialogSimple.OnBottomChooseDialogClick() {
                            @Override
                            public void onClick(Dialog dialog, String[] chooseTexts, int pisition, String chooseText) {
                                dialog.dismiss();
                                if(pisition==0){
                                    // recomendBean is final and captured per row, so each row's
                                    // click dials that row's phone.
                                    UiTool.tellPhone(recomendBean.phone, AppTool.currActivity);
                                }
                                if(pisition==1){
                                    CommonTool.showToast(getResources().getText(R.string.gongneng_jijiang_kaitong));

                                }

                            }
                        },"拨打电话","私信").show();

                    }
                });


            }
        });


    }

    /**
     * Shared tab styling: equal-width tabs, a 2-high indicator and bold size-12 text. The caller's
     * dortaro tab is accepted here.
     */
    public static void initTabEqual(utils.kkutils.ui.tablayout.KTabNormalLayout tab_yaoqing){
        tab_yaoqing.setIndicatorHeight(2);
        tab_yaoqing.setTextsize(12);
        tab_yaoqing.setTextBold(1);
        tab_yaoqing.setTabSpaceEqual(true);
        tab_yaoqing.setTextSelectColor(Color.parseColor("#130401"));
        tab_yaoqing.setTextUnselectColor(Color.parseColor("#787878"));
        tab_yaoqing.setIndicatorColor(Color.parseColor("#130401"));
        tab_yaoqing.notifyDataSetChanged();

        // The placeholder labels start with a line break where initViews later puts each count.
        tab_yaoqing.setTabData(-1,"\n所有推荐","\n已认证","\n未认证");
        for (int i = 0; i < tab_yaoqing.getTabCount(); i++) {
            tab_yaoqing.getTitleView(i).setSingleLine(false);
            tab_yaoqing.getTitleView(i).setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void initListener() {

        tv_yaoqing_paixu.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                DialogSimple.showBottomChooseDialog("选择排序", new DialogSimple.OnBottomChooseDialogClick() {
                    @Override
                    public void onClick(Dialog dialog, String[] chooseTexts, int pisition, String chooseText) {

                        // Dialog positions 0 to 3 map to sort codes 0, 1, 3 and 4; any other
                        // position keeps the old sort.
                        if(pisition==0){
                            sort = 0;
                        }
                        if(pisition==1){
                            sort = 1;
                        }
                        if(pisition==2){
                            sort = 3;
                        }
                        if(pisition==3){
                            sort = 4;
                        }

                        setTextView(tv_yaoqing_paixu,chooseText);


                        refreshLayout.autoRefresh();
                        // Scrolling to the top shows the reordered list from its first row.
                        recycleView.scrollToPosition(0);

                        dialog.dismiss();
                    }
                },"时间先后","社区大小",getResources().getString(R.string.zishen_chanchu),getResources().getString(R.string.shequ_chanchu));
            }
        });
        

    }

    @Override
    public int initContentViewId() {
        return R.layout.yaoqing_shequ;
    }

    /**
     * searchUuid is stored in the arguments under the same key as in the other invite screens.
     */
    public static ParentFragment byData(String searchUuid){
        ParentFragment fragment = new YaoQingSheQuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchUuid",searchUuid);
        fragment.setArguments(bundle);
        return fragment;
    }

}
