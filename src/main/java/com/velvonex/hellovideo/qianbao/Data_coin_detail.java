/*
 * Fetches descriptive data for one coin from "coin/detail", keyed by its code. The response
 * becomes a CoinDetailBean plus a viewTotal string, which the description screen shows as the
 * price.
 */
package com.velvonex.hellovideo.qianbao;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

/**
 * 获取币详情
 */
public class Data_coin_detail extends ParentServerData {
    public DataBean data;

    public static void load(String coin, HttpUiCallBack<Data_coin_detail> httpCallBack) {

        HttpToolAx.urlBase("coin/detail").addQueryParams("code", coin).send(Data_coin_detail.class, httpCallBack);
    }


    public static class DataBean {


        public CoinDetailBean coinDetail;
        public String viewTotal;

        public static class CoinDetailBean {

            public String circulateQuantity;
            public String code;
            /**
             * contract and desc are typed Object, so whatever JSON value the server sends for them
             * is accepted, and the description screen passes them straight to its text setters.
             */
            public Object contract;
            public String contractUrl;
            public Object desc;
            public String id;
            public String image;
            public String name;
            public String openUrl;
            public String paper;
            public String protocol;
            public String publishCost;
            public String publishTime;
            public String publishTotal;
            /**
             * The description screen shows 0 as "流通中" and any other value, for example 1, as
             * "已下线".
             */
            public int state;
            public String subType;
            public String type;
            public String url;

        }
    }
}
