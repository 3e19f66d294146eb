/*
 * Sends a coin transfer to "coin/transfer" through sendPwd instead of send. The receiver is named
 * by a country code and an account, and the response holds the coin code, fee, remaining balance
 * and supported coin codes.
 */
package com.velvonex.hellovideo.qianbao;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

/**
 * 转账
 */
public class Data_coin_transfer extends ParentServerData {
    public DataBean data;

    /**
     * number is sent as "amount" and phone as "account". quhao must be non-null because replace is
     * called on it, and every "+" is stripped, so "+86" goes out as "86".
     */
    public static void load(int type, String coin, String number, String quhao, String phone, HttpUiCallBack<Data_coin_transfer> httpCallBack) {

        HttpToolAx.urlBase("coin/transfer")
                .addQueryParams("type", type)
                .addQueryParams("code", coin)
                .addQueryParams("amount", number)
                .addQueryParams("country", quhao.replace("+", ""))
                .addQueryParams("account", phone)
                .sendPwd(false, Data_coin_transfer.class, httpCallBack);
    }


    public static class DataBean {


        public String code;
        public double fee;
        public double remain;
        public List<String> supportCoins;

    }
}
