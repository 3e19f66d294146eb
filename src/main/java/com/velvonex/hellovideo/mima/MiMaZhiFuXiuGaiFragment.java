/*
 * Sends modpaymentpwd with a code and a new numeric password of at most six characters. It fills
 * country and phone from Data_login and runs the shared setup of MiMaDengLuZhaoHuiFragment. It
 * then hides the editable phone row and shows the logged-in number in the explanation instead.
 */
package com.velvonex.hellovideo.mima;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.textview.SpanTextTool;

public class MiMaZhiFuXiuGaiFragment extends MiMaDengLuZhaoHuiFragment {
    @Override
    public int initContentViewId() {
        return R.layout.mima_wangji;
    }

    @Override
    public void initData() {
        // These are filled before super.initData, so the views already hold the logged-in values
        // when the base setup hands them to ZhuCeFragment.
        UiTool.setTextView(tv_country, Data_login.getLoginBaseInfo().country);
        UiTool.setTextView(et_phone, Data_login.getLoginBaseInfo().phone);
        super.initData();
        vg_mima_phone.setVisibility(View.GONE);
        new SpanTextTool("").addString("输入当前手机 ", R.color.white).
                addString("+"+Data_login.getLoginBaseInfo().country+ " " + Data_login.getLoginBaseInfo().phone, Color.parseColor("#6FE02B")).
                addString(" 收到的验证码", R.color.white).
                setTextView(tv_mima_shuoming);
        setTextView(tv_mima_title, "修改交易密码");
        et_mima.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et_mima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts input to six characters: appending "7" to "123456" gives "1234567", which
                // is cut back to "123456" with the cursor at the end. The setText here fires this
                // listener again, but at length 6 it changes nothing, so there is no loop.
                if (s.length()>6) {
                    et_mima.setText(s.subSequence(0, 6));
                    et_mima.setSelection(6);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void wancheng() {
        // The code comes from et_yanzhengma and the new password from et_mima.
        String captcha = UiTool.checkNullAndToast(et_yanzhengma);
        String password = UiTool.checkNullAndToast(et_mima);
        showWaitingDialog("");
        Data_modpaymentpwd.load(password, captcha, new HttpUiCallBack<Data_modpaymentpwd>() {
            @Override
            public void onSuccess(Data_modpaymentpwd data) {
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
