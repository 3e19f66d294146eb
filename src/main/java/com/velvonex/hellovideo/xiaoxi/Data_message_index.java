/*
 * Fetches the message overview from message/index as a list of categories, each with a type code,
 * display name, head image, latest message text, time and an unread count that XiaoXiFragment uses
 * to show an unread marker.
 */
package com.velvonex.hellovideo.xiaoxi;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_message_index extends ParentServerData {

    public List<DataBean> data;

    public static class DataBean {
        public String memberMessage;
        public String messageHeadImg;
        public int notReadCount;
        public int type;
        public String typeName;
        public String messageTime;
    }

    public static void load(HttpUiCallBack<Data_message_index> callBack) {
        HttpToolAx.urlBase("message/index")
                .send(Data_message_index.class, callBack);
    }
}
