/*
 * Fetches one page of earnings records from the "reap/index" endpoint, filtered by a query type,
 * and maps the reply into nested beans: running and today's totals, plus paging data and the
 * records of that page. load builds and sends the request, and the parsed reply is passed to the
 * caller's callback.
 */
package com.velvonex.hellovideo.geren.shouyi;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_reap_index extends ParentServerData {

    public DataBean data;

    /**
     * queryType is sent as a plain query parameter, while pageNum and pageSize go through the
     * request builder's own paging setters.
     */
    public static void load(int queryType, int pageNum, int pageSize, HttpUiCallBack<Data_reap_index> httpUiCallBack) {
        HttpToolAx.urlBase("reap/index")
                .addQueryParams("queryType", queryType)
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .send(Data_reap_index.class, httpUiCallBack);
    }

    public static class DataBean {

        public String everyTotal;
        public String everyViewTotal;

        public String todayTotal;
        public String todayViewTotal;

        public DetailsBean details;


        /**
         * Paging data returned alongside resultList, which holds only the records of the requested
         * page.
         */
        public static class DetailsBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;
            public List<ShouYiBean> resultList;

            //收益列表
            public static class ShouYiBean {
                public int type; //收益类型
                public double amount; //收益数值
                public String remain;
                public String time;
                public String remark;
                public String typeName;

                public String id;
                public String spare;
                public String uuid;

            }
        }

    }
}
