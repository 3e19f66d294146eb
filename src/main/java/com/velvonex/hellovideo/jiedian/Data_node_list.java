/*
 * Models the paged list of node rounds returned by node/list. data.list holds the paging numbers
 * and resultList, and each round carries its seat counts, its type and an embedded list of recent
 * orders. JieDianFragment requests it page by page and reads currPage and resultList to build up
 * its rows.
 */
package com.velvonex.hellovideo.jiedian;

import com.velvonex.hellovideo.denglu.Data_login;

import java.io.Serializable;
import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_node_list extends ParentServerData {

    public DataBean data;

    public static class DataBean {
        public ListBean list;

        public static class ListBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;
            public List<JieDianBean> resultList;

            /**
             * Serializable so a whole round can be put into a fragment Bundle by
             * JieDianJiLuFragment.byData, which means the nested order bean it holds must be
             * serializable too.
             */
            public static class JieDianBean implements Serializable {
                public String id;
                public String issue;
                public String time;
                public String endTime;
                public int state;
                public int totalMember;
                public int nodeType;
                public String nodeTypeName;
                public int nodeQuantity;
                public String nodePrice;
                public String nodeRemain;
                public String sort;
                public List<NodeOrdersBean> nodeOrders;

                public static class NodeOrdersBean implements Serializable {
                    public int id;
                    public int uuid;
                    public String issue;
                    public int sort;
                    public String time;
                    public int nodeType;
                    public String phone;
                    public String headImg;
                    public int nodeQuantity;
                }
            }
        }
    }

    /**
     * While nobody is logged in, this returns without sending a request or calling the callback.
     */
    public static void load(int pageNum, int pageSize, HttpUiCallBack<Data_node_list> httpUiCallBack) {
        if (!Data_login.isLogin()) return;//防止在登录前调用

        HttpToolAx.urlBase("node/list").setPageNum(pageNum).setPageSize(pageSize).send(Data_node_list.class, httpUiCallBack);
    }

}
