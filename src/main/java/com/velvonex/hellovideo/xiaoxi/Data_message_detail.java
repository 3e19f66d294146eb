/*
 * Loads a single message by id from message/detail; data.message reuses the XiaoXiBean shape from
 * Data_message_list, so detail and list entries share one type.
 */
package com.velvonex.hellovideo.xiaoxi;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_message_detail extends ParentServerData {

    public DataBean data;

    public static class DataBean {
        public Data_message_list.DataBean.MessagesBean.XiaoXiBean message;
    }

    public static void load(String id, HttpUiCallBack<Data_message_detail> callBack) {
        HttpToolAx.urlBase("message/detail")
                .addQueryParams("id", id)
                .send(Data_message_detail.class, callBack);
    }
}
