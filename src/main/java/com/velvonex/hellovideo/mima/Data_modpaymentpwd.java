/*
 * Sends modpaymentpwd with password and captcha query parameters and parses the reply into this
 * class; MiMaZhiFuXiuGaiFragment calls it with its six-character-limited entry.
 */
package com.velvonex.hellovideo.mima;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_modpaymentpwd extends ParentServerData {
    public static void load(String password, String captcha, HttpUiCallBack<Data_modpaymentpwd> http) {
        HttpToolAx.urlBase("modpaymentpwd").
                addQueryParams("password", password).
                addQueryParams("captcha", captcha).
                send(Data_modpaymentpwd.class, http);
    }
}
