/*
 * Requests a verification token for a name and ID number from auth/gettoken.
 */
package com.velvonex.hellovideo.geren.renzheng;

import com.velvonex.hellovideo.jiedian.Data_node_hcc_info;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_auth_gettoken extends ParentServerData {
    public DataBean data;

    public static void load(String name, String idcard, HttpUiCallBack<Data_auth_gettoken> uiCallBack) {
        HttpToolAx.urlBase("auth/gettoken")
                .addQueryParams("name", name)
                .addQueryParams("idcard", idcard)
                .send(Data_auth_gettoken.class, uiCallBack);
    }

    public static class DataBean {
        public String rpToken;
        /**
         * When non-null, RenZhengTool collects payment first and takes the token from
         * auth/orderpay instead of using rpToken here.
         */
        public Data_node_hcc_info.ZhiFuInfo payInfo;
    }
}
