/*
 * Shows a user's profile page: a member summary, a three-tab grid of that user's content loaded
 * page by page, and a right-hand drawer that holds either a settings menu or a profile-editing
 * panel. searchUuid comes from the fragment arguments and selects whose profile is shown; an empty
 * value or the logged-in uuid counts as the viewer's own page. Loading page 1 requests the summary
 * from Data_personal_index and also requests the content list, and every page requests the list.
 * The summary fills memberIndexInfo, which setTabTitle turns into per-tab counts. Picking a tab
 * sets type and restarts paging from the first page. List results go to initShiPinList, whose
 * items open ShouYeShiPinFragment at the tapped position with this fragment's PageControl.
 */
package com.velvonex.hellovideo.geren.zhuye;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.BangZhuFragment;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.Data_personal_index;
import com.velvonex.hellovideo.geren.guanzhu.GuanZhuFragment;
import com.velvonex.hellovideo.geren.mingpian.MingPianFragment;
import com.velvonex.hellovideo.geren.shouyi.ShouYiFragment;
import com.velvonex.hellovideo.geren.zhuye.jibenxixi.JiBenXinXiTool;
import com.velvonex.hellovideo.geren.zhuye.jibenxixi.SheZhiJieSaoFragment;
import com.velvonex.hellovideo.geren.zhuye.jibenxixi.SheZhiNickNameFragment;
import com.velvonex.hellovideo.jiedian.Data_node_list;
import com.velvonex.hellovideo.jiedian.JieDianFragment;
import com.velvonex.hellovideo.pv.PvFragment;
import com.velvonex.hellovideo.qianbao.QianBaoFragment;
import com.velvonex.hellovideo.shezhi.SheZhiFragment;
import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;
import com.velvonex.hellovideo.yaoqing.YaoQingFragment;

import java.util.ArrayList;
import java.util.List;

import dortaro.parent.ParentFragment;
import dortaro.ui.KTabNormalLayout;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.dialog.datetimedialog.DatePickerGongLiDialog;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;
import utils.kkutils.ui.recycleview.RecycleViewTool;

public class GeRenZhuYeFragment extends ParentFragment {

    /**
     * 视频
     * 文章
     * 喜欢
     */
    int type=0;

    /**
     * Uuid of the profile being viewed, read from the arguments in initData. It is sent with both
     * the summary and the list requests, and isSelf compares it with the logged-in user.
     */
    String searchUuid;

    Data_personal_index data_personal_index;
    /**
     * Holds every loaded page of media for the current tab. The refresh layout, loadList and each
     * opened video page all share this one object, and whatever init() returns is used as the page
     * index to reload from.
     */
    PageControl<Data_content_contentinfo.DataBean.MediaBean> pageControl=new PageControl<>();

    DrawerLayout drawer_geren;
    View imgv_geren_touxiang;
    View tv_geren_bangzhu;
    View tv_geren_yaoqing;
    KTabNormalLayout kTabNormalLayout_geren;
    ViewGroup vg_geren_zhuye;//个人主页所有内容
    JiBenXinXiTool jiBenXinXiTool;
    ExpandableListView expanded_menu_geren_shezhi;
    View vg_gerenzhuye_drawer_right;
    ImageView title_back_img;
    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(),getResources().getColor(R.color.touming),false,true);
        // The empty default makes a missing argument mean "own profile", and the string
        // concatenation always leaves a String here.
        searchUuid=""+getArgument("searchUuid","");
        // Another user's page drops the container padding. The own page keeps the padding and
        // instead resizes the back icon and hides it; INVISIBLE still keeps its space in the
        // layout.
        if(!isSelf()){
            vg_geren_zhuye.setPadding(0,0,0,0);
        }else{

            UiTool.setWHDp(title_back_img,18,0);
            title_back_img.setVisibility(View.INVISIBLE);
        }

        // The refresh layout calls loadPageData with a page index for both pull-to-refresh and
        // load-more, so each path runs through loadData.
        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageIndex) {
                loadData(pageIndex);
            }
        });
        // On a refresh broadcast the views are rebuilt from the copy stored in the login info, not
        // from this fragment's data_personal_index field.
        Data_personal_index.bindRefresh(getActivity(), new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                initViews(Data_login.getLoginInfo().data.data_personal_index);
            }
        });
        // A login change restarts paging, which also reloads the summary because the list starts
        // again at page 1.
        Data_login.bindLoginChange(getActivity(), new BroadcastReceiverTool.BroadCastWork() {
            @Override
            public void run() {
                loadData(pageControl.init());
            }
        });
        setTabTitle();
        drawerSheZhi();
        // Created after the two broadcast bindings; initViews checks for null, so a broadcast that
        // arrives earlier only refreshes the tab titles.
        jiBenXinXiTool=new JiBenXinXiTool();

    }

    /**
     * True when no uuid was given or it equals the logged-in user's uuid.
     */
    public boolean isSelf(){
        return StringTool.isEmpty(searchUuid)||searchUuid.equals(Data_login.getLoginBaseInfo().uuid);
    }
    /**
     * Hands the summary to JiBenXinXiTool together with the own-page flag and the root view, then
     * redraws the tabs so they pick up any new counts.
     */
    public void initViews(Data_personal_index data_personal_index){
        if(jiBenXinXiTool!=null){
            jiBenXinXiTool.init(data_personal_index,isSelf(),this,parent);
        }
        setTabTitle();
    }
    @Override
    public void setOnResume() {
        super.setOnResume();
    }

    /**
     *   int contentVideos; // 视频数量
     *   int contentImages; // 文章数量
     *   int likeContents; // 喜欢数量
     */
    Data_personal_index.DataBean.MemberIndexInfoBean memberIndexInfo;
    /**
     * Only page 1 reloads the summary; later pages fetch just the list. The summary callback stops
     * the refresh with null, while the list callback stops it with pageControl. Summary data is
     * stored only when isDataOkAndToast passes.
     */
    public void loadData(int pageIndex){

        if(pageIndex==1){

            Data_personal_index.load(searchUuid, new HttpUiCallBack<Data_personal_index>() {
                @Override
                public void onSuccess(Data_personal_index data_personal_index) {
                    refreshLayout.stopRefresh(null);
                    if (data_personal_index.isDataOkAndToast()){
                        memberIndexInfo=data_personal_index.data.memberIndexInfo;
                        GeRenZhuYeFragment.this.data_personal_index=data_personal_index;
                        initViews(data_personal_index);
                    }


                }
            });
        }

        loadList(pageIndex);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the summary on every resume with no callback. If this is the own page and no one
        // is logged in, a host MainActivity is switched to its first navigation item.
        if(!StringTool.isEmpty(searchUuid)||Data_login.isLogin()){
            Data_personal_index.load(searchUuid, null);

        }else if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).navigation.setCurrentItem(0);
        }
    }

    /**
     * Sends the tab index as text along with the page number and page size. The grid is rebuilt
     * even when the response fails, so it keeps showing the pages already held in pageControl.
     */
    public void loadList(int pageIndex){
            Data_content_personallist.load(searchUuid, type + "",pageIndex,pageControl.getPageSize(), new HttpUiCallBack<Data_content_personallist>() {
                @Override
                public void onSuccess(Data_content_personallist data_content_personallist) {
                    refreshLayout.stopRefresh(pageControl);

                    if(data_content_personallist.isDataOkAndToast()) {
                        pageControl.setCurrPageNum(data_content_personallist.data.contentList.currPage,data_content_personallist.data.contentList.resultList);

                    }
                    final ShouYeShiPinFragment.ShiPinData shiPinData=new ShouYeShiPinFragment.ShiPinData();
                    shiPinData.pageControl=pageControl;
                    // Lets the video page request more items with the same filter; for example,
                    // uuid "abc" on tab 1 gives "&searchUuid=abc&type=1".
                    shiPinData.params="&searchUuid="+searchUuid+"&type="+type;
                    initShiPinList(recycleView,shiPinData);

                }
            });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result handling is delegated to the static JiBenXinXiTool.initResult, and any exception
        // is logged instead of being thrown.
        try {
            if(jiBenXinXiTool!=null){
                JiBenXinXiTool.initResult(requestCode,resultCode,data,null);
            }
        }catch (Exception e){
            LogTool.ex(e);
        }

    }

    /**
     * Lays out the media in a 3-column staggered grid. Each tile opens the full-screen video page
     * for its position, using the shared ShiPinData.
     */
    public static void initShiPinList(KKSimpleRecycleView recycleView, final ShouYeShiPinFragment.ShiPinData shipinData){
        RecycleViewTool.initRecycleViewStaggeredGrid(recycleView,3);

        // The list is read once per call, so positions always index into the data as it was when
        // the grid was last set.
        final List<Data_content_contentinfo.DataBean.MediaBean> datas=shipinData.pageControl.getAllDatas();
                recycleView.setData(datas, R.layout.geren_zhuye_item_shipin, new KKSimpleRecycleView.KKRecycleAdapter(){
                    @Override
                    public void initData(final int position, int type, View convertView) {
                        super.initData(position, type, convertView);
                        // The screen width minus two 1.5dp gaps is split across three columns,
                        // with a 157:111 height ratio. For example, at 1080px width where 1.5dp is
                        // 3px, the width is (1080-6)/3 = 358 and the height is (int)(358*157/111f)
                        // = 506.
                        int width = (int) ((CommonTool.getWindowSize().x - CommonTool.dip2px(1.5f) *2) / 3.0);
                        UiTool.setWH(convertView,width,(int)(width*157/111f));
                        final Data_content_contentinfo.DataBean.MediaBean mediaBean=datas.get(position);
                        //加载图片
                        ParentFragment.loadImage(convertView.findViewById(R.id.imgv_shipin_fengmian),mediaBean.coverImage);
                        UiTool.setTextView(convertView,R.id.tv_shipin_liulan,mediaBean.visitTotalDesc+"");

                        convertView.setOnClickListener(new KKViewOnclickListener() {
                            @Override
                            public void onClickKK(View v) {
                                open(position);
                            }
                            public void open(int position){


                                // Every tile shares this one ShiPinData, so the tapped position is
                                // written into it just before the video page starts from it.
                                shipinData.position=position;

                                ShouYeShiPinFragment.byData(shipinData).go();
                            }
                        });
                    }
                });


    }


    TextView tv_shezhi_jiesao;
    TextView tv_shezhi_nickname;
    TextView tv_shezhi_shengri;
    View vg_geren_shezhi;//个人设置模块
    View vg_geren_ziliao;//个人资料模块
    View imgv_geren_shezhi;

    /**
     * Uses the counts when a summary has loaded; otherwise it shows plain labels. Because the
     * counts sit on a second line, each title is made multi-line and centred.
     */
    public void setTabTitle(){
        GuanZhuFragment.initTabEqual(kTabNormalLayout_geren);
        if(memberIndexInfo!=null){
            kTabNormalLayout_geren.setTabData(-1, memberIndexInfo.contentVideos +"\n视频", memberIndexInfo.contentImages +"\n文章", memberIndexInfo.likeContents +"\n喜欢");
        }else{
            kTabNormalLayout_geren.setTabData(-1, "视频","文章" , "喜欢");
        }

        for(int i=0;i<kTabNormalLayout_geren.getTabCount();i++){
            kTabNormalLayout_geren.getTitleView(i).setSingleLine(false);
            kTabNormalLayout_geren.getTitleView(i).setGravity(Gravity.CENTER);
        }

        //点击响应事件
        kTabNormalLayout_geren.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // The tab index 0, 1 or 2 is the list type sent to the server, matching the order
                // video, article, like. Reselecting the current tab does nothing.
                type=i;
                loadData(pageControl.init());
            }

            @Override
            public void onTabReselect(int i) {
            }
        });

    }
    /**
     * Builds the drawer's expandable menu. The wallet entry has no page of its own and only groups
     * its three children; the other entries each open their fragment directly.
     */
    public void drawerSheZhi(){
        List<DrawerSheZhiTool.DrawerSheZhiData> drawerSheZhiDatas = new ArrayList<>();

        drawerSheZhiDatas.add(new DrawerSheZhiTool.DrawerSheZhiData(R.drawable.geren_mingpian,"我的名片","",new MingPianFragment()));
        drawerSheZhiDatas.add(new DrawerSheZhiTool.DrawerSheZhiData(R.drawable.geren_pv,"Page view（PV）","", new PvFragment()));
        DrawerSheZhiTool.DrawerSheZhiData qianbaoPar=new DrawerSheZhiTool.DrawerSheZhiData(R.drawable.geren_qianbao,"钱包","");
        qianbaoPar.addChild(new DrawerSheZhiTool.DrawerSheZhiData(-1,"币币钱包","",new QianBaoFragment()))
                .addChild(new DrawerSheZhiTool.DrawerSheZhiData(-1,"哈啰节点","",new JieDianFragment()))
                .addChild(new DrawerSheZhiTool.DrawerSheZhiData(-1,"我的收益","",new ShouYiFragment()));
        drawerSheZhiDatas.add(qianbaoPar);
        drawerSheZhiDatas.add(new DrawerSheZhiTool.DrawerSheZhiData(R.drawable.geren_shezhi,"设置","",new SheZhiFragment()));
        new DrawerSheZhiTool().init(expanded_menu_geren_shezhi,drawerSheZhiDatas);

        // The node panel stays hidden unless this request succeeds with a node. It then shows the
        // first result's issue and node quantity, and opens JieDianFragment when tapped.
        Data_node_list.load(1,1,new HttpUiCallBack<Data_node_list>(){
            @Override
            public void onSuccess(Data_node_list data_node_list) {
                if(data_node_list.isDataOkAndToast() && !data_node_list.data.list.resultList.isEmpty()){
                    // These views live in the root view rather than in fields, and only the first
                    // of the requested one-item page is shown.
                    View vg_shezhi_jiedian=parent.findViewById(R.id.vg_shezhi_jiedian);
                    Data_node_list.DataBean.ListBean.JieDianBean jieDianBean=data_node_list.data.list.resultList.get(0);
                    setTextView(parent,R.id.tv_shezhi_jiedian_qishu,jieDianBean.issue+"");
                    setTextView(parent,R.id.tv_shezhi_jiedian_renshu,jieDianBean.nodeQuantity+"");
                    vg_shezhi_jiedian.setVisibility(View.VISIBLE);
                    bindFragmentBtn(vg_shezhi_jiedian,new JieDianFragment());
                }
            }
        });





        // Whenever the drawer closes it goes back to the settings panel, so the profile panel
        // shows only after an avatar tap.
        drawer_geren.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                vg_geren_shezhi.setVisibility(View.VISIBLE);
                vg_geren_ziliao.setVisibility(View.GONE);

            }
        });
    }

    View vg_geren_rongyu;
    @Override
    public void initListener() {
//个人信息里面的设置
        bindFragmentBtn(tv_geren_bangzhu,BangZhuFragment.byDataAppUrl("help.htm","帮助"));
        bindFragmentBtn(tv_geren_yaoqing,new YaoQingFragment());



        // The nickname and introduction rows each open their own editing fragment through
        // SheZhiFragment.bind.
        SheZhiFragment.bind(tv_shezhi_nickname,new SheZhiNickNameFragment());
        SheZhiFragment.bind(tv_shezhi_jiesao,new SheZhiJieSaoFragment());

        // The click is set on the birthday text's parent row so the whole row responds; the dialog
        // shows only the date part.
        UiTool.getParentView(tv_shezhi_shengri).setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                DatePickerGongLiDialog datePickerGongLiDialog=new DatePickerGongLiDialog(getContext());
                datePickerGongLiDialog.setJustShowDate(true);
                datePickerGongLiDialog.show();
            }
        });




        // The avatar switches the drawer to the profile panel before toggling it. Both panels are
        // looked up inside the drawer instead of through the fields.
        imgv_geren_touxiang.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                View vg_geren_shezhi=drawer_geren.findViewById(R.id.vg_geren_shezhi);
                View vg_geren_ziliao=drawer_geren.findViewById(R.id.vg_geren_ziliao);
                    vg_geren_shezhi.setVisibility(View.GONE);
                    vg_geren_ziliao.setVisibility(View.VISIBLE);
                if(drawer_geren.isDrawerOpen(Gravity.RIGHT)){
                    drawer_geren.closeDrawer(Gravity.RIGHT);
                }else{
                    drawer_geren.openDrawer(Gravity.RIGHT);
                }

            }
        });
        // Same toggle as the avatar, but it shows the settings panel instead.
        imgv_geren_shezhi.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                View vg_geren_shezhi=drawer_geren.findViewById(R.id.vg_geren_shezhi);
                View vg_geren_ziliao=drawer_geren.findViewById(R.id.vg_geren_ziliao);
                vg_geren_shezhi.setVisibility(View.VISIBLE);
                vg_geren_ziliao.setVisibility(View.GONE);
                if(drawer_geren.isDrawerOpen(Gravity.RIGHT)){
                    drawer_geren.closeDrawer(Gravity.RIGHT);
                }else{
                    drawer_geren.openDrawer(Gravity.RIGHT);
                }
            }
        });


        //空白地方别响应，否则遮罩层是透明的会锁定响应
        vg_gerenzhuye_drawer_right.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

            }
        });


    }

    @Override
    public int initContentViewId() {
        return R.layout.geren_zhuye;
    }

    /**
     * Builds a profile page for the given uuid; an empty uuid gives the viewer's own page.
     */
    public static ParentFragment byData(String searchUuid){
        ParentFragment fragment= new GeRenZhuYeFragment();
        Bundle bundle=new Bundle();
        bundle.putString("searchUuid",searchUuid);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * A null view is ignored. Each click builds a new profile fragment for the uuid captured here.
     */
    public static void bindUser(final String uuid, View view){
        if(view==null){
            return;
        }
        view.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
            byData(uuid).go();
            }
        });



    }

}
