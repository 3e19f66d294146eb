/*
 * Requests the querydomains endpoint and hands the parsed response, whose data.domains holds a
 * list of strings, straight to the caller's callback.
 */
package com.velvonex.hellovideo.common;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_api_querydomains extends ParentServerData {

    public DataBean data;

    public static void load(final HttpUiCallBack<Data_api_querydomains> httpUiCallBack) {
        HttpToolAx.urlBase("querydomains").send(Data_api_querydomains.class, httpUiCallBack);

    }


    public static class DataBean {
        public List<String> domains;
    }
}
