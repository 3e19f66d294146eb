/*
 * Pays for verification through auth/orderpay with the entered password plus the same name and ID
 * number, and returns the rpToken that then starts the SDK check; RenZhengTool calls it only when
 * gettoken returned payment info.
 */
package com.velvonex.hellovideo.geren.renzheng;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_auth_orderpay extends ParentServerData {
    public DataBean data;

    public static void load(String name, String idcard, String password, HttpUiCallBack<Data_auth_orderpay> httpUiCallBack) {
        HttpToolAx.urlBase("auth/orderpay")
                .addQueryParams("password", password)
                .addQueryParams("name", name)
                .addQueryParams("idcard", idcard)
                .send(Data_auth_orderpay.class, httpUiCallBack);
    }

    public static class DataBean {
        public String rpToken;
    }
}
