/*
 * Registers an account by sending country, phone, password, SMS code and the recommend value to
 * the reg endpoint. The reply goes unchanged to the caller's callback. ZhuCeFragment passes the
 * country without its plus sign.
 */
package com.velvonex.hellovideo.denglu;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_reg extends ParentServerData {


    public static void load(String country, String phone, String password, String verificationCode, String recommend, final HttpUiCallBack<Data_reg> httpUiCallBack) {
        HttpToolAx.urlBase("reg")
                .addQueryParams("country", country)
                .addQueryParams("phone", phone)
                .addQueryParams("password", password)
                .addQueryParams("captcha", verificationCode)
                .addQueryParams("recommend", recommend)
                .send(Data_reg.class, httpUiCallBack);
    }
}
