/*
 * Loads a coin's transfer page data from "coin/transferpage" by its code: fee, remaining balance
 * and the supported coin codes. Its DataBean has the same fields as Data_coin_transfer's.
 */
package com.velvonex.hellovideo.qianbao;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_coin_transferpage extends ParentServerData {
    public DataBean data;

    public static void load(String coin, HttpUiCallBack<Data_coin_transferpage> httpCallBack) {

        HttpToolAx.urlBase("coin/transferpage").addQueryParams("code", coin).send(Data_coin_transferpage.class, httpCallBack);
    }


    public static class DataBean {


        public String code;
        /**
         * fee and remain are parsed as double here, while the other wallet beans keep amounts as
         * strings.
         */
        public double fee;
        public double remain;
        public List<String> supportCoins;

    }
}
