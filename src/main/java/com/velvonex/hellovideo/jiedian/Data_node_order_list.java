/*
 * Models one page of orders for a single round, fetched from node/order/list by round id with a
 * page number and size. JieDianJiLuFragment appends each page's resultList to its list.
 */
package com.velvonex.hellovideo.jiedian;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_node_order_list extends ParentServerData {

    public DataBean data;

    public static class DataBean {
        public ListBean list;

        public static class ListBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;
            /**
             * Reuses the order bean embedded in node list rounds, so both lists bind the same
             * fields.
             */
            public List<Data_node_list.DataBean.ListBean.JieDianBean.NodeOrdersBean> resultList;
        }
    }

    public static void load(String id, int pageNum, int pageSize, HttpUiCallBack<Data_node_order_list> httpUiCallBack) {
        HttpToolAx.urlBase("node/order/list").setPageNum(pageNum).setPageSize(pageSize).addQueryParams("id", id).send(Data_node_order_list.class, httpUiCallBack);
    }

}
