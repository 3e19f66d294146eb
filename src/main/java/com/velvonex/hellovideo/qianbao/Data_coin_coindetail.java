/*
 * Fetches one page of a coin's transaction records from the "coin/coindetail" endpoint and maps
 * the response into nested beans. The outer DataBean carries the coin's totals, and DetailsBean
 * carries the paging counters and the records of that page. load builds the request and hands the
 * parsed Data_coin_coindetail to the callback.
 */
package com.velvonex.hellovideo.qianbao;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

/**
 * 交易明细
 */
public class Data_coin_coindetail extends ParentServerData {
    public DataBean data;

    /**
     * id is sent as the "code" query parameter. pageNum and pageSize go through the builder's
     * paging setters, so the caller's page counter decides which slice comes back.
     */
    public static void load(String id, int queryType, int pageNum, int pageSize, HttpUiCallBack<Data_coin_coindetail> httpCallBack) {

        HttpToolAx.urlBase("coin/coindetail")
                .addQueryParams("code", id)
                .addQueryParams("queryType", queryType)
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .send(Data_coin_coindetail.class, httpCallBack);
    }


    public static class DataBean {


        public String cnyTotal;
        public DetailsBean details;
        public String frozen;
        public String remain;
        public String usdtTotal;
        public String viewTotal;

        public static class DetailsBean {

            /**
             * The server reports currPage back, and the detail screen feeds it with resultList
             * into its page control.
             */
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;
            public List<MingXiBean> resultList;

            public static class MingXiBean {

                public String amount;
                public String remain;
                public String remark;
                public int state;
                public String stateName;
                public String time;
                public String tradeHash;
                public int type;
                public String typeName;
                public int uuid;

            }
        }
    }
}
