/*
 * Requests an SMS verification code behind a picture captcha. load only opens a bottom dialog that
 * shows the captcha image for the given phone and country. The SMS request in loadImp is sent when
 * the user submits the typed captcha. The caller's callback receives every server reply, accepted
 * or not, and it is left to close the waiting dialog that submit shows.
 */
package com.velvonex.hellovideo.denglu;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvonex.hellovideo.R;

import dortaro.http.HttpConfigAx;
import dortaro.http.HttpToolAx;
import dortaro.parent.ParentActivity;
import dortaro.parent.ParentServerData;

import utils.kkutils.ImgTool;
import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.dialog.DialogTool;

public class Data_api_getcaptcha extends ParentServerData {


    /**
     * data : {"time":30}
     */

    public DataBean data;

    public static void load(final String country, String phone, final HttpUiCallBack<Data_api_getcaptcha> httpUiCallBack) {

        loadDialog(phone, country, httpUiCallBack);


    }

    /**
     * The country is sent without its plus sign, e.g. "+86" becomes "86". (country + "") turns a
     * null country into "null" instead of throwing.
     */
    public static void loadImp(String country, String phone, String captcha, final HttpUiCallBack<Data_api_getcaptcha> httpUiCallBack) {
        HttpToolAx.urlBase("getcaptcha")
                .addQueryParams("country", (country + "").replace("+", ""))
                .addQueryParams("phone", phone)
                .addQueryParams("imgCaptcha", captcha)
                .send(Data_api_getcaptcha.class, httpUiCallBack);
    }


    public static void loadDialog(String phone, final String country, final HttpUiCallBack<Data_api_getcaptcha> httpUiCallBack) {

        // The URL ends in "&r". Each load appends System.currentTimeMillis() to form an r
        // parameter with a new value, so every request uses a different URL and fetches a new
        // image.
        String url = HttpConfigAx.baseUrl + "/captchaimg?phone=" + phone + "&country=" + country + "&r";

        LogTool.s(url + System.currentTimeMillis());

        View view = LayoutInflaterTool.getInflater(5, R.layout.dialog_yanzhengma).inflate(null);
        final Dialog dialog = DialogTool.initBottomDialog(view);
        final ImageView imageView = view.findViewById(R.id.imgv_tuxing_yanzhengma);

        ImgTool.loadOriginalImage(url + System.currentTimeMillis(), view.findViewById(R.id.imgv_tuxing_yanzhengma));

        // Tapping the image loads a new captcha.
        imageView.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                ImgTool.loadOriginalImage(url + System.currentTimeMillis(), view.findViewById(R.id.imgv_tuxing_yanzhengma));
            }
        });


        final EditText et_tupian_yanzheng = view.findViewById(R.id.et_tupian_yanzheng);

        view.findViewById(R.id.btn_tuxing_yanzhengma).setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {

                String captcha = UiTool.checkNullAndToast(et_tupian_yanzheng, "请输入图片验证码");

                ParentActivity.showWaitingDialogStac("");

                loadImp(country, phone, captcha, new HttpUiCallBack<Data_api_getcaptcha>() {
                    @Override
                    public void onSuccess(Data_api_getcaptcha data) {

                        try {

                            // An accepted captcha closes the dialog. A rejected one keeps the
                            // dialog open and loads a new image. Exceptions here are logged so the
                            // callback below is still reached.
                            if (data.isDataOk()) {
                                dialog.dismiss();
                            } else {

                                ImgTool.loadOriginalImage(url + System.currentTimeMillis(), view.findViewById(R.id.imgv_tuxing_yanzhengma));
                            }
                        } catch (Exception e) {
                            LogTool.ex(e);
                        }


                        if (httpUiCallBack != null) {
                            httpUiCallBack.onSuccess(data);
                        }


                    }
                });
            }
        });


        dialog.show();


    }


    /**
     * Value from the reply, 30 in the sample, which ZhuCeFragment hands to its get-code countdown.
     */
    public static class DataBean {
        /**
         * time : 30
         */

        public long time;
    }
}
