/*
 * Variant of MiMaZhiFuXiuGaiFragment that sends setpaymentpwd with only a password. initData keeps
 * the parent's six-character numeric input, then hides the back button and the whole code row.
 */
package com.velvonex.hellovideo.mima;

import android.view.View;

import com.velvonex.hellovideo.R;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;

public class MiMaZhiFuSheZhiFragment extends MiMaZhiFuXiuGaiFragment {
    @Override
    public int initContentViewId() {
        return R.layout.mima_wangji;
    }

    @Override
    public void initData() {
        super.initData();
        titleTool.hideBack();
        setTextView(tv_mima_title, "设置交易密码");
        UiTool.getParentView(et_yanzhengma).setVisibility(View.GONE);
        // Replaces the phone-number text the parent put in tv_mima_shuoming, since super.initData
        // ran first.
        setTextView(tv_mima_shuoming, "输入6位数字交易密码");
    }

    @Override
    public void wancheng() {
        // No code is read, because the row of et_yanzhengma is hidden.
        String password = UiTool.checkNullAndToast(et_mima);
        showWaitingDialog("");
        Data_setpaymentpwd.load(password, new HttpUiCallBack<Data_setpaymentpwd>() {
            @Override
            public void onSuccess(Data_setpaymentpwd data) {
                hideWaitingDialog();
                CommonTool.showToast(data.getMsg());
                if (data.isDataOk()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void initListener() {

    }
}
