/*
 * Fetches the payment details for one node round from node/hcc/info by round id. The parsed data
 * object is what the join button in JieDianFragment passes to the payment dialog, and its code
 * starts as HCC.
 */
package com.velvonex.hellovideo.jiedian;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_node_hcc_info extends ParentServerData {

    public ZhiFuInfo data;

    public static class ZhiFuInfo {
        public String tradeUrl;
        public String code = "HCC";
        public String amount;
        public int tradeState;
        public String remain;
        public String viewTotal;
    }

    public static void load(String id, HttpUiCallBack<Data_node_hcc_info> httpUiCallBack) {
        HttpToolAx.urlBase("node/hcc/info").addQueryParams("id", id).send(Data_node_hcc_info.class, httpUiCallBack);
    }

}
