/*
 * Shows the invite screen. initData styles the status bar and calls loadData, which requests the
 * invite page summary. Only on an OK response does initViews fill the link, the code, the invite
 * total, the network totals and the user's own and community figures. initListener opens the
 * poster screen from one button and the invitee list from the invite total text. byData returns a
 * fresh fragment with searchUuid in its arguments.
 */
package com.velvonex.hellovideo.yaoqing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.StatusBarTool;

public class YaoQingFragment extends ParentFragment {

    TextView tv_wodeyaoqing;
    View tv_yaoqing_go_haibao;
    TextView tv_yaoqing_lianjie;
    TextView tv_yaoqing_ma;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(),getResources().getColor(R.color.touming),false,true);
        titleTool.hideLine();
        loadData();
    }

    public void loadData(){

        Data_personal_recommendpage.load(new HttpUiCallBack<Data_personal_recommendpage>() {
            @Override
            public void onSuccess(Data_personal_recommendpage data) {

                // On a failed reply initViews is skipped, so the views keep their layout defaults.
                if(data.isDataOkAndToast()){
                    initViews(data);
                }

            }
        });

    }

    
    public void initViews(Data_personal_recommendpage data) {

        // The link and code are read from the login info, not from data.data.recommendURL or
        // data.data.code, so they show what was stored at login.
        setTextView(tv_yaoqing_lianjie,Data_login.getLoginBaseInfo().recommendURL);
        setTextView(tv_yaoqing_ma,Data_login.getLoginBaseInfo().code);
        //绑定复制功能
        UiTool.bindFuZhi(tv_yaoqing_lianjie,tv_yaoqing_lianjie);
        UiTool.bindFuZhi(tv_yaoqing_ma,tv_yaoqing_ma);

        // recommendInfo, hccMap and personalHccMap are read without null checks, so the reply must
        // carry all three or this method throws.
        setTextView(tv_wodeyaoqing,"我的邀请："+data.data.recommendInfo.recommendTotal);

        setTextView(parent, R.id.tv_yaoqing_zongsuanli,data.data.hccMap.hccHashRate);
        setTextView(parent, R.id.tv_yaoqing_chanchu,data.data.hccMap.hccTotal);

        setTextView(parent, R.id.tv_yaoqing_suanli,data.data.personalHccMap.recHashRate);
        setTextView(parent, R.id.tv_shequ_suanli,data.data.personalHccMap.teamHashRate);

        setTextView(parent, R.id.tv_tuijian_chanchu,data.data.personalHccMap.pvHcc);
        setTextView(parent, R.id.tv_shequ_chanchu,data.data.personalHccMap.pvTeamHcc);

        setTextView(parent, R.id.tv_yaoqing_shouyi,data.data.personalHccMap.recBonus);
        setTextView(parent, R.id.tv_shequ_shouyi,data.data.personalHccMap.teamBonus);

    }

    @Override
    public void initListener() {

        //前往海报
        bindFragmentBtn(tv_yaoqing_go_haibao,new YaoQingHaiBaoFragment());

        //我的邀请
        bindFragmentBtn(tv_wodeyaoqing,new YaoQingSheQuFragment());

    }

    @Override
    public int initContentViewId() {
        return R.layout.yaoqing;
    }

    public static ParentFragment byData(String searchUuid){
        ParentFragment fragment = new YaoQingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchUuid",searchUuid);
        fragment.setArguments(bundle);
        return fragment;
    }

}
