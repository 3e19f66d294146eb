/*
 * Sends retrievefirstpwd with country, phone, password and captcha as query parameters, in that
 * order, and parses the reply into this class. MiMaDengLuZhaoHuiFragment strips the plus sign from
 * country before calling.
 */
package com.velvonex.hellovideo.mima;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_retrievefirstpwd extends ParentServerData {
    public static void load(String country, String phone, String password, String captcha, HttpUiCallBack<Data_retrievefirstpwd> http) {
        HttpToolAx.urlBase("retrievefirstpwd").
                addQueryParams("country", country).
                addQueryParams("phone", phone).
                addQueryParams("password", password).
                addQueryParams("captcha", captcha).
                send(Data_retrievefirstpwd.class, http);
    }
}
