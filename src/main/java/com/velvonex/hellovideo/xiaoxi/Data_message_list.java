/*
 * Describes and loads one page of messages of a given type from message/list. load sends the type
 * together with the page number and size. The reply nests the page under data.messages, with
 * currPage, pageSize, totalPage and totalRecord alongside resultList. Each XiaoXiBean is one
 * message and links its sender, its target and, for likes and comments, the video in contentList.
 */
package com.velvonex.hellovideo.xiaoxi;

import com.velvonex.hellovideo.common.TargetLinkBean;
import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;

import java.io.Serializable;
import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_message_list extends ParentServerData {

    public DataBean data;

    public static class DataBean {
        public MessagesBean messages;

        public static class MessagesBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public List<XiaoXiBean> resultList;
            public int totalRecord;

            /**
             * Because it is Serializable it can travel in a Bundle, and Java serialization also
             * requires the contentList and targetLink values to be serializable.
             */
            public static class XiaoXiBean implements Serializable {
                public String commentId;
                /**
                 * XiaoXiListFragment reads its coverImage and opens it as a video for type 2 and
                 * type 3 messages.
                 */
                public Data_content_contentinfo.DataBean.MediaBean contentList;
                public boolean focusState;
                public int from;
                public String fromHeadImg;
                public int fromUuid;
                public String id;
                public String image;
                public String link;
                public String nickName;
                public String paySerial;
                public int readState;
                public int target;
                public TargetLinkBean targetLink;
                public int targetType;
                public int targetUUID;
                public String text;
                public String time;
                public String title;
                public int type;
                public int viewtimes;
            }
        }
    }

    public static void load(int type, int pageNum, int pageSize, HttpUiCallBack<Data_message_list> callBack) {
        HttpToolAx.urlBase("message/list")
                .addQueryParams("type", type)
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .send(Data_message_list.class, callBack);
    }
}
