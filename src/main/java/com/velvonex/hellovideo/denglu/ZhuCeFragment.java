/*
 * Registration screen with three static helpers: initCountry for the country picker, which the
 * login screen also uses, initDaoJiShi for the get-code button, and initXieYi for the agreement
 * link. Get-code runs the picture-captcha flow in Data_api_getcaptcha and starts the countdown
 * only when the server accepts. The register button reads every field and checks the agreement box
 * before calling Data_reg.load. On success it goes to the login screen.
 */
package com.velvonex.hellovideo.denglu;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.BangZhuFragment;
import com.velvonex.hellovideo.common.Country;

import dortaro.parent.ParentActivity;
import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.daojishi.DaoJiShiSimple;

public class ZhuCeFragment extends ParentFragment {

    TextView tv_xieyi, et_zhuce_mima_queren, btn_huoqu_yanzhengma, et_zhuce_yanzhengmma, tv_country, et_zhuce_phone, et_zhuce_yaoqingma, et_zhuce_mima;
    View btn_go_denglu, btn_zhuce;
    CompoundButton cb_zhuce_xieyi;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), Color.TRANSPARENT, false, true);
    }

    public static void initCountry(TextView tv_country) {
        tv_country.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                new Country().show(new Country.OnCountryChooseListener() {
                    @Override
                    public void onCountruChoose(Country country) {

                        // Stores the code with a leading plus, e.g. code 86 shows "+86". The plus
                        // is stripped again before the login, register and SMS requests are sent.
                        UiTool.setTextView(tv_country, "+" + country.code);

                    }
                });
            }
        });
    }

    @Override
    public void initListener() {

        bindFragmentBtnAndFinish(btn_go_denglu, new DengLuFragment());


        initCountry(tv_country);


        initDaoJiShi(tv_country, et_zhuce_phone, btn_huoqu_yanzhengma);
        initXieYi(tv_xieyi);
        btn_zhuce.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                // Fields are read in this order. The two passwords must then match and the
                // agreement box must be ticked before anything is sent.
                String phone = UiTool.checkNullAndToast(et_zhuce_phone, "请输入手机号");
                String yanzhengma = UiTool.checkNullAndToast(et_zhuce_yanzhengmma, "请输入验证码");
                String pwd1 = UiTool.checkNullAndToast(et_zhuce_mima, "请输入密码");
                String pwd2 = UiTool.checkNullAndToast(et_zhuce_mima_queren, "请再次输入密码");
                if (!pwd1.equals(pwd2)) {
                    CommonTool.showToast("两次密码输入不一致");
                    return;
                }
                String yaoqingma = UiTool.checkNullAndToast(et_zhuce_yaoqingma, "请输入邀请码");
                if (!cb_zhuce_xieyi.isChecked()) {
                    CommonTool.showToast("请先同意协议");
                    return;
                }

                showWaitingDialog("");
                Data_reg.load(tv_country.getText().toString().trim().replace("+", ""), phone, pwd1, yanzhengma, yaoqingma, new HttpUiCallBack<Data_reg>() {
                    @Override
                    public void onSuccess(Data_reg data) {
                        hideWaitingDialog();

                        // On success the registration activity closes and a fresh login screen
                        // opens, so the user still has to log in.
                        if (data.isDataOkAndToast()) {
                            CommonTool.showToast("注册成功");
                            getActivity().finish();
                            new DengLuFragment().go();
                        }
                    }
                });
            }
        });

    }

    public static void initDaoJiShi(final TextView tv_country, final TextView et_phone, final TextView tv_huoqu) {

        DaoJiShiSimple daoJiShiSimple = new DaoJiShiSimple();

        daoJiShiSimple.initDaoJiShiWithPhoneCheck("", 0L, et_phone, tv_huoqu, tv_huoqu, new DaoJiShiSimple.OnHuoQuYanZhengMa() {
            @Override
            public boolean onHuoQuYanZhengMa(final DaoJiShiSimple.OnHuoQuYanZhengMaSuccess onHuoQuYanZhengMaSuccess) {

                String phone = et_phone.getText().toString().trim();
                // The country text keeps its plus sign here, and Data_api_getcaptcha strips it for
                // the SMS request. That flow shows a waiting dialog on submit, and this callback
                // closes it whatever the reply.
                Data_api_getcaptcha.load(tv_country.getText().toString().trim(), phone, new HttpUiCallBack<Data_api_getcaptcha>() {
                    @Override
                    public void onSuccess(Data_api_getcaptcha data) {
                        ParentActivity.hideWaitingDialogStac();
                        // The countdown starts only for an accepted reply and takes its length
                        // from data.data.time.
                        if (data.isDataOkAndToast()) {
                            onHuoQuYanZhengMaSuccess.onHuoQuYanZhengMaSuccess(data.isDataOk(), data.msg, data.data.time);
                        }
                    }
                });

                return false;
            }
        });


    }


    public static void initXieYi(View tv_xieyi) {
        tv_xieyi.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Opens the agreement page in BangZhuFragment, which turns the app-relative page
                // name into a full URL.
                BangZhuFragment.byDataAppUrl("registagreementapp.htm", "隐私协议").go();
            }
        });
    }

    @Override
    public int initContentViewId() {
        return R.layout.zhuce;
    }
}
