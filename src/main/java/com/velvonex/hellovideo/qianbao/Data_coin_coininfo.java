/*
 * Requests the wallet summary from "coin/coininfo" with no parameters. The response is mapped into
 * overall totals, a trade state and link, and a CoinsBean for each coin in the list.
 */
package com.velvonex.hellovideo.qianbao;

import java.io.Serializable;
import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

/**
 * 获取币数据
 */
public class Data_coin_coininfo extends ParentServerData {
    public DataBean data;

    public static void load(HttpUiCallBack<Data_coin_coininfo> httpCallBack) {

        HttpToolAx.urlBase("coin/coininfo").send(Data_coin_coininfo.class, httpCallBack);
    }


    public static class DataBean {


        public String cnyTotal;
        public String remainTotal;
        /**
         * The wallet screen shows its exchange entry only when this is 1 and hides it for any
         * other value.
         */
        public int tradeState;
        public String tradeUrl;
        public String usdtTotal;
        public String viewTotal;
        public List<CoinsBean> coins;

        /**
         * Serializable so that one coin can be put into a fragment's argument Bundle with
         * putSerializable and read back by the next screen.
         */
        public static class CoinsBean implements Serializable {

            public String address;
            public String code;
            public String coinIcon;
            public String coinPrice;
            public String coinPriceCNY;
            public String frozen;
            public long id;
            public String remain;
            public int uuid;
            public String viewTotal;

        }
    }
}
