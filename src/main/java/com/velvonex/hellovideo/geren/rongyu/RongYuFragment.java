/*
 * Shows a user's level and tier screen: it loads the profile and tier list once, then fills a
 * header, a growth progress bar and a tier list, and offers a bottom dialog with per-tier details.
 * Control runs from initData to loadData, then initViews, then initList, and the page content
 * stays hidden until a valid reply arrives. The reply is kept in the data_personal_level_info
 * field, which initViews, the row adapter and showQuanYi all read instead of receiving it as an
 * argument, so none of them may run before it is set. The drawable helpers map level and tier
 * numbers to image resources and return 0 for numbers they do not cover.
 */
package com.velvonex.hellovideo.geren.rongyu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.common.ViewTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.dialog.DialogTool;

public class RongYuFragment extends ParentFragment {

    @Override
    public int initShowContentId() {
        return R.id.vg_page_content;
    }

    @Override
    public int initContentViewId() {
        return R.layout.rongyu;
    }

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), getResources().getColor(R.color.touming), false, true);
        titleTool.setTitle("等级 & 荣誉");
        titleTool.setTitleRight(R.drawable.wen_title, new KKViewOnclickListener() {
            @Override
            public void onClickKK(View view) {
                // The dialog reads the loaded tier list, so taps before the first successful load
                // are ignored.
                if (data_personal_level_info != null)
                    showQuanYi();
            }
        });
        titleTool.hideLine();
        // Content stays hidden until initViews finishes and calls showContent.
        hideCotent();
        loadData();
    }


    Data_personal_level_info data_personal_level_info;
    public void loadData() {
        Data_personal_level_info.load(new HttpUiCallBack<Data_personal_level_info>() {
            @Override
            public void onSuccess(Data_personal_level_info data) {
                // A reply that fails this check leaves the page hidden and the stored field
                // unchanged.
                if (!data.isDataOkAndToast())
                    return;
                // Store before initViews, because initViews and the row adapter read this field
                // rather than the reply passed here.
                data_personal_level_info = data;
                initViews();
            }
        });
    }


    public void initViews() {
        // Assumes data and baseInfo are present in a reply that passed the check; every header
        // value comes from this one object.
        Data_personal_level_info.DataBean.BaseInfoBean baseInfo = data_personal_level_info.data.baseInfo;
        loadImage(parent,R.id.imgv_rongyu_touxiang,baseInfo.headImg);
        setTextView(parent,R.id.tv_rongyu_nick_name,baseInfo.nickname);
        loadImage(parent, R.id.imgv_rongyu_curr, getRongYuDrawable(baseInfo.honour, false));
        setTextView(parent,R.id.tv_rongyu_dengji_zhuce,"等级："+baseInfo.gradeName+"\t\t\t注册："+baseInfo.registerDays+"天");
        setTextView(parent,R.id.tv_rongyu_yaoqing_renshu,"邀请："+baseInfo.recommendSum+"人 ");
        // Badges on either side of the bar: the start one shows the current grade and the end one
        // the next. For grade 2 they are geren_v2 and geren_v3; for grade 5 the start is clamped
        // to geren_v4 and the end, 6, falls into geren_v5.
        loadImage(parent, R.id.imgv_rongyu_dengji_begin,getRongYuDengjiDrawable(true, baseInfo.grade));
        loadImage(parent, R.id.imgv_rongyu_dengji_end,getRongYuDengjiDrawable(false, baseInfo.grade + 1));
        IndicatorSeekBar isb = parent.findViewById(R.id.seekBar_rongyu);
        isb.setMax(baseInfo.growthValue);
        isb.setMin(0);
        // Grade 0 is treated as not yet verified: the bar is held at 0 and a label replaces the
        // count. Any other grade shows, for example, 30/100 with the thumb at 30.
        if (baseInfo.grade == 0){
            isb.setProgress(0);
            setTextView(parent, R.id.tv_rongyu_chengzhang, "未认证");
        }else {
            isb.setProgress(baseInfo.growthComplete);
            setTextView(parent, R.id.tv_rongyu_chengzhang, baseInfo.growthComplete + "/" + baseInfo.growthValue);
        }


        setTextView(parent,R.id.tv_wode_suanli,baseInfo.myHashrate);


        initList(data_personal_level_info.data.honourList);
        showContent();
    }

    /**
     * Maps a grade to its level badge. With isBegin set, grades above 4 are clamped to 4, so the
     * start badge never shows the top badge. Otherwise grades of 5 and up map to geren_v5, and
     * negative grades return 0, meaning no resource.
     */
    public int getRongYuDengjiDrawable(boolean isBegin, int dengji) {
        if (isBegin && dengji >= 4)
            dengji = 4;

        if (dengji == 0)
            return R.drawable.geren_v0;
        if (dengji == 1)
            return R.drawable.geren_v1;
        if (dengji == 2)
            return R.drawable.geren_v2;
        if (dengji == 3)
            return R.drawable.geren_v3;
        if (dengji == 4)
            return R.drawable.geren_v4;
        if (dengji >= 5)
            return R.drawable.geren_v5;
        return 0;
    }

    /**
     * Binds one row per tier. honourList is final so the adapter can index it. The reached test
     * compares each entry's index with the user's honour from the stored field: with honour 2,
     * entries 1 and 2 get the coloured icon and a check mark, while entry 3 gets the grey icon,
     * its requirement text and the unfinished label.
     */
    public void initList(final List<Data_personal_level_info.DataBean.HonourListBean> honourList) {


        recycleView.setData(honourList, R.layout.rongyu_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int itemViewType, View convertView) {
                super.initData(position, itemViewType, convertView);
                Data_personal_level_info.DataBean.HonourListBean item = honourList.get(position);

                TextView tv_rongyu_tequan = convertView.findViewById(R.id.tv_rongyu_tequan);
                TextView tv_rongyu_yaoqiu = convertView.findViewById(R.id.tv_rongyu_yaoqiu);
                TextView tv_rongyu_wancheng_zhuangtai = convertView.findViewById(R.id.tv_rongyu_wancheng_zhuangtai);

                setTextView(tv_rongyu_tequan, item.name);

                if (data_personal_level_info.data.baseInfo.honour >= item.index) {
                    UiTool.setCompoundDrawables(getActivity(), tv_rongyu_tequan, 0, getRongYuDrawable(item.index, false), 0, 0);
                    tv_rongyu_yaoqiu.setVisibility(View.GONE);

                    UiTool.setTextColor(tv_rongyu_wancheng_zhuangtai, R.color.tv_h1);
                    // Text is cleared so only the check-mark drawable shows. Rows are recycled, so
                    // each branch sets colour, text and drawable to undo whatever the other branch
                    // left on this view.
                    UiTool.setTextView(tv_rongyu_wancheng_zhuangtai, "");
                    UiTool.setCompoundDrawables(getActivity(), tv_rongyu_wancheng_zhuangtai, 0, R.drawable.rongyu_gou, 0, 0);
                } else {
                    UiTool.setCompoundDrawables(getActivity(), tv_rongyu_tequan, 0, getRongYuDrawable(item.index, true), 0, 0);
                    tv_rongyu_yaoqiu.setVisibility(View.VISIBLE);
                    // The first tier lists only the TPV threshold; higher tiers add the directly
                    // line beneath it.
                    if (item.index == 1)
                        UiTool.setTextView(tv_rongyu_yaoqiu, "社区总算力: ≥ " + item.tpv + " TPV");
                    else
                        UiTool.setTextView(tv_rongyu_yaoqiu, "社区总算力: ≥ "+ item.tpv + " TPV\n" + item.directly);

                    UiTool.setTextColor(tv_rongyu_wancheng_zhuangtai, R.color.tv_h3);
                    UiTool.setTextView(tv_rongyu_wancheng_zhuangtai, "未完成");
                    UiTool.setCompoundDrawables(getActivity(), tv_rongyu_wancheng_zhuangtai, 0, 0, 0, 0);
                }

                loadImage(convertView,R.id.imgv_yongyu_big,getRongYuBigDrawable(item.index));
            }
        });
    }


    /**
     * Builds the bottom dialog with five tier tabs. It reads honourList.get(0) to get(4), so the
     * list needs at least five entries or get throws IndexOutOfBoundsException; a sixth or later
     * entry is not shown here.
     */
    public void showQuanYi() {
        final View view = LayoutInflaterTool.getInflater(3, R.layout.rongyu_dialog_quanyi).inflate();
        final Dialog dialog = DialogTool.initBottomDialog(view);
        final View imgv_rongyu_quanyi_1 = view.findViewById(R.id.imgv_rongyu_quanyi_1);
        final View imgv_rongyu_quanyi_2 = view.findViewById(R.id.imgv_rongyu_quanyi_2);
        final View imgv_rongyu_quanyi_3 = view.findViewById(R.id.imgv_rongyu_quanyi_3);
        final View imgv_rongyu_quanyi_4 = view.findViewById(R.id.imgv_rongyu_quanyi_4);
        final View imgv_rongyu_quanyi_5 = view.findViewById(R.id.imgv_rongyu_quanyi_5);
        final View imgv_rongyu_sanjiao_1 = view.findViewById(R.id.imgv_rongyu_sanjiao_1);
        final View imgv_rongyu_sanjiao_2 = view.findViewById(R.id.imgv_rongyu_sanjiao_2);
        final View imgv_rongyu_sanjiao_3 = view.findViewById(R.id.imgv_rongyu_sanjiao_3);
        final View imgv_rongyu_sanjiao_4 = view.findViewById(R.id.imgv_rongyu_sanjiao_4);
        final View imgv_rongyu_sanjiao_5 = view.findViewById(R.id.imgv_rongyu_sanjiao_5);
        // Each tab carries its tier entry as its plain tag, which the click listener casts back.
        imgv_rongyu_quanyi_1.setTag(data_personal_level_info.data.honourList.get(0));
        imgv_rongyu_quanyi_2.setTag(data_personal_level_info.data.honourList.get(1));
        imgv_rongyu_quanyi_3.setTag(data_personal_level_info.data.honourList.get(2));
        imgv_rongyu_quanyi_4.setTag(data_personal_level_info.data.honourList.get(3));
        imgv_rongyu_quanyi_5.setTag(data_personal_level_info.data.honourList.get(4));

        // Each tab is also paired, under key 1, with the triangle marker beneath it; the listener
        // looks the marker up through the same key.
        ViewTool.setTag(imgv_rongyu_quanyi_1,imgv_rongyu_sanjiao_1,1);
        ViewTool.setTag(imgv_rongyu_quanyi_2,imgv_rongyu_sanjiao_2,1);
        ViewTool.setTag(imgv_rongyu_quanyi_3,imgv_rongyu_sanjiao_3,1);
        ViewTool.setTag(imgv_rongyu_quanyi_4,imgv_rongyu_sanjiao_4,1);
        ViewTool.setTag(imgv_rongyu_quanyi_5,imgv_rongyu_sanjiao_5,1);

        // One listener serves all five tabs. It rewrites the shared detail texts from the clicked
        // tab's entry, then hides every triangle and shows only the clicked tab's, so exactly one
        // marker is visible.
        KKViewOnclickListener l = new KKViewOnclickListener() {
            @Override
            public void onClickKK(View view1) {
                Data_personal_level_info.DataBean.HonourListBean tag = (Data_personal_level_info.DataBean.HonourListBean) view1.getTag();
                setTextView(view, R.id.tv_rongyu_dialog_yaoqiu, "社区算力：" + tag.tpv + " TPV\n" + tag.directly);
                // Fee is shown as a whole percentage with the int cast dropping any fraction, e.g.
                // 0.5 gives 50.
                setTextView(view, R.id.tv_rongyu_quanyi_shouyi, ""+(int) ( tag.fee * 100));
                setTextView(view, R.id.tv_rongyu_dialog_shouyi_des, "全网每日手续费20%*"+(int) (tag.fee * 100) + "%\n" + tag.hccDesc);

                imgv_rongyu_sanjiao_1.setVisibility(View.GONE);
                imgv_rongyu_sanjiao_2.setVisibility(View.GONE);
                imgv_rongyu_sanjiao_3.setVisibility(View.GONE);
                imgv_rongyu_sanjiao_4.setVisibility(View.GONE);
                imgv_rongyu_sanjiao_5.setVisibility(View.GONE);

                View v = (View) ViewTool.getTag(view1,1);
                v.setVisibility(View.VISIBLE);
            }
        };
        imgv_rongyu_quanyi_1.setOnClickListener(l);
        imgv_rongyu_quanyi_2.setOnClickListener(l);
        imgv_rongyu_quanyi_3.setOnClickListener(l);
        imgv_rongyu_quanyi_4.setOnClickListener(l);
        imgv_rongyu_quanyi_5.setOnClickListener(l);
        // Calling the listener directly selects the first tab, so the texts and marker are filled
        // before the dialog appears.
        l.onClickKK(imgv_rongyu_quanyi_1);

        dialog.show();
    }

    /**
     * Creates the fragment with searchUuid placed in its argument bundle under that same key.
     */
    public static ParentFragment byData(String searchUuid) {

        ParentFragment fragment = new RongYuFragment();
        Bundle b = new Bundle();
        b.putString("searchUuid", searchUuid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void initListener() {

    }


    /**
     * Maps tier index 1 to 5 to the large tier image for a row; any other index returns 0.
     */
    public int getRongYuBigDrawable(final int i) {
        if (i == 1)
            return R.drawable.geren_vm_big;
        if (i == 2)
            return R.drawable.geren_vg_big;
        if (i == 3)
            return R.drawable.geren_vt_big;
        if (i == 4)
            return R.drawable.geren_vp_big;
        if (i == 5)
            return R.drawable.geren_ve_big;
        return 0;
    }



    /**
     * If hui is true, returns the grey variant used for unreached tiers. Otherwise returns the
     * coloured variant. An index outside 1 to 5 returns 0 in both cases.
     */
    public int getRongYuDrawable(final int i, final boolean hui) {
        if (hui) {
            if (i == 1)
                return R.drawable.geren_v_m_hui;
            if (i == 2)
                return R.drawable.geren_v_g_hui;
            if (i == 3)
                return R.drawable.geren_v_t_hui;
            if (i == 4)
                return R.drawable.geren_v_p_hui;
            if (i == 5)
                return R.drawable.geren_v_e_hui;
            return 0;
        }
        if (i == 1)
            return R.drawable.geren_v_m;
        if (i == 2)
            return R.drawable.geren_v_g;
        if (i == 3)
            return R.drawable.geren_v_t;
        if (i == 4)
            return R.drawable.geren_v_p;
        if (i == 5)
            return R.drawable.geren_v_e;

        return 0;
    }
}
