/*
 * Form fragment that collects country, phone, code and new password and sends retrievefirstpwd.
 * initData sets up the status bar, title, country picker and code countdown, then routes
 * btn_wancheng to the overridable wancheng. The other fragments here replace wancheng to send
 * different requests from the same layout. The fields are public so those subclasses can hide or
 * repurpose views.
 */
package com.velvonex.hellovideo.mima;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.ZhuCeFragment;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class MiMaDengLuZhaoHuiFragment extends ParentFragment {

    public TextView tv_country;
    public TextView et_phone;
    public TextView btn_huoqu_yanzhengma;
    public TextView et_yanzhengma;

    public EditText et_mima;
    public TextView et_mima_zhifu;

    public View btn_wancheng;
    public TextView tv_mima_title;
    public View vg_mima_phone;
    public TextView tv_mima_shuoming;

    @Override
    public int initContentViewId() {
        return R.layout.mima_wangji;
    }

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), Color.TRANSPARENT, false, true);
        titleTool.setTitle("");
        titleTool.hideLine();
        setTextView(tv_mima_title, "找回登录密码");

        // Both helpers receive these views, so a subclass that fills tv_country and et_phone must
        // do so before calling this initData.
        ZhuCeFragment.initCountry(tv_country);
        ZhuCeFragment.initDaoJiShi(tv_country, et_phone, btn_huoqu_yanzhengma);

        btn_wancheng.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // This is a virtual call, so a subclass's wancheng runs here.
                wancheng();
            }
        });

    }

    @Override
    public void initListener() {

    }

    public void wancheng() {
        String phone = UiTool.checkNullAndToast(et_phone);
        String captcha = UiTool.checkNullAndToast(et_yanzhengma);
        String password = UiTool.checkNullAndToast(et_mima);
        // The plus sign is removed from the shown code: " +123 " becomes "123".
        String country = tv_country.getText().toString().trim().replace("+", "");
        showWaitingDialog("");
        Data_retrievefirstpwd.load(country, phone, password, captcha, new HttpUiCallBack<Data_retrievefirstpwd>() {
            @Override
            public void onSuccess(Data_retrievefirstpwd data) {
                hideWaitingDialog();
                // The server message is shown whether or not the request succeeded; only success
                // closes the activity.
                CommonTool.showToast(data.getMsg());
                if (data.isDataOk()) {
                    getActivity().finish();
                }
            }
        });
    }
}
