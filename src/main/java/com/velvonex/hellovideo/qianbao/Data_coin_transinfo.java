/*
 * Looks up the receiving account at "coin/transinfo" and returns only its name. Like the transfer
 * call, it sends the country code without "+" and the number as "account".
 */
package com.velvonex.hellovideo.qianbao;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

/**
 * 检索转入账户
 */
public class Data_coin_transinfo extends ParentServerData {
    public DataBean data;

    /**
     * quhao must be non-null, since replace is called on it. type is passed through unchanged.
     */
    public static void load(int type, String quhao, String number, HttpUiCallBack<Data_coin_transinfo> httpCallBack) {

        HttpToolAx.urlBase("coin/transinfo")
                .addQueryParams("type", type)
                .addQueryParams("country", quhao.replace("+", ""))
                .addQueryParams("account", number)
                .send(Data_coin_transinfo.class, httpCallBack);
    }


    public static class DataBean {


        public String name;

    }
}
