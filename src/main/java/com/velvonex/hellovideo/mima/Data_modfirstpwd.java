/*
 * Sends the modfirstpwd request with password and rawPassword query parameters and parses the
 * reply into this class; MiMaDengLuXiuGaiFragment passes the new entry first.
 */
package com.velvonex.hellovideo.mima;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_modfirstpwd extends ParentServerData {
    public static void load(String password, String rawPassword, HttpUiCallBack<Data_modfirstpwd> http) {
        HttpToolAx.urlBase("modfirstpwd").
                addQueryParams("password", password).
                addQueryParams("rawPassword", rawPassword).
                send(Data_modfirstpwd.class, http);
    }
}
