/*
 * Fetches the recommended search words from the search/recommendandhot endpoint and passes the
 * parsed response to the caller's callback, with the words in data.recommends.
 */
package com.velvonex.hellovideo.sousuo;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_search_recommendandhot extends ParentServerData {

    public DataBean data;

    public static class DataBean {
        public List<String> recommends;
    }

    public static void load(HttpUiCallBack<Data_search_recommendandhot> callBack) {
        HttpToolAx.urlBase("search/recommendandhot")
                .send(Data_search_recommendandhot.class, callBack);
    }
}
