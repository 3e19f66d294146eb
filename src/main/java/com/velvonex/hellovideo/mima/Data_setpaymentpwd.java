/*
 * Sends setpaymentpwd with a single password query parameter and parses the reply into this class
 * for MiMaZhiFuSheZhiFragment's callback.
 */
package com.velvonex.hellovideo.mima;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_setpaymentpwd extends ParentServerData {
    public static void load(String password, HttpUiCallBack<Data_setpaymentpwd> http) {
        HttpToolAx.urlBase("setpaymentpwd").
                addQueryParams("password", password).
                send(Data_setpaymentpwd.class, http);
    }
}
