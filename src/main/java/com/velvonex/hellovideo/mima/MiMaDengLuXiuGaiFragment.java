/*
 * Reuses the MiMaDengLuZhaoHuiFragment form to send modfirstpwd instead of retrievefirstpwd.
 * initData runs the parent setup first, so the views and the click handler exist. It then hides
 * the phone row, the explanation and the code button, and turns et_yanzhengma into a masked text
 * field.
 */
package com.velvonex.hellovideo.mima;

import android.text.InputType;
import android.view.View;

import com.velvonex.hellovideo.R;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;

public class MiMaDengLuXiuGaiFragment extends MiMaDengLuZhaoHuiFragment {

    @Override
    public int initContentViewId() {
        return R.layout.mima_wangji;
    }

    @Override
    public void initData() {
        super.initData();
        setTextView(tv_mima_title, "修改登录密码");
        vg_mima_phone.setVisibility(View.GONE);
        tv_mima_shuoming.setVisibility(View.GONE);
        btn_huoqu_yanzhengma.setVisibility(View.GONE);
        et_yanzhengma.setHint("请输入原登录密码");
        et_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_mima.setHint("请输入新登录密码");
    }

    @Override
    public void wancheng() {
        // et_yanzhengma holds the value sent as rawPassword, and et_mima holds the one sent as
        // password.
        String rawPassword = UiTool.checkNullAndToast(et_yanzhengma);
        String password = UiTool.checkNullAndToast(et_mima);
        showWaitingDialog("");
        Data_modfirstpwd.load(password, rawPassword, new HttpUiCallBack<Data_modfirstpwd>() {
            @Override
            public void onSuccess(Data_modfirstpwd data) {
                hideWaitingDialog();
                CommonTool.showToast(data.getMsg());
                if (data.isDataOk()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * This override is empty; the click handler is set in the inherited initData.
     */
    @Override
    public void initListener() {

    }

}
