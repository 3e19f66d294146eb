/*
 * Builds the account security screen with a fixed title. Two text views each open one of two
 * fragments, MiMaDengLuXiuGaiFragment and MiMaZhiFuXiuGaiFragment, through bindFragmentBtn. No
 * listeners of its own are added.
 */
package com.velvonex.hellovideo.shezhi;

import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.mima.MiMaDengLuXiuGaiFragment;
import com.velvonex.hellovideo.mima.MiMaZhiFuXiuGaiFragment;

import dortaro.parent.ParentFragment;

import utils.kkutils.ui.StatusBarTool;

public class SheZhiZhangHuFragment extends ParentFragment {
    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        titleTool.setTitle("账户安全");
        bindFragmentBtn(tv_shezhi_denglu_mima,new MiMaDengLuXiuGaiFragment());
        bindFragmentBtn(tv_shezhi_zhifu_mima,new MiMaZhiFuXiuGaiFragment());
    }
    TextView tv_shezhi_zhifu_mima ;
    TextView tv_shezhi_denglu_mima ;
    @Override
    public void initListener() {

    }

    @Override
    public int initContentViewId() {
        return R.layout.shezhi_zhanghu_fragment;
    }
}
