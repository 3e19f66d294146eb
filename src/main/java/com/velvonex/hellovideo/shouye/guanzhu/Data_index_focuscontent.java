/*
 * Models the reply of the index/focuscontent request and sends that request. load adds the page
 * number and size and hands the parsed Data_index_focuscontent to the callback. Its data holds a
 * recommendList and a paged contentList, both lists of GuanZhuShiPinBean. Each GuanZhuShiPinBean
 * pairs one member's profile with that member's media items.
 */
package com.velvonex.hellovideo.shouye.guanzhu;

import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public  class Data_index_focuscontent extends ParentServerData {

    /**
     * contentList : {"resultList":null,"currPage":0,"pageSize":0,"totalPage":0,"totalRecord":0}
     */

    public DataBean data;


    /**
     * pageNum and pageSize are passed through unchanged, and the result arrives only through
     * httpUiCallBack, not as a return value.
     */
    public static void load(int pageNum,int pageSize,HttpUiCallBack<Data_index_focuscontent> httpUiCallBack){
        HttpToolAx
                .urlBase("index/focuscontent")
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .send(Data_index_focuscontent.class,httpUiCallBack);
    }


    public static class DataBean {
        /**
         * resultList : null
         * currPage : 0
         * pageSize : 0
         * totalPage : 0
         * totalRecord : 0
         */

        public ContentListBean contentList;
        /**
         * The caller checks this list first and, when it is not empty, shows it in place of
         * contentList.
         */
        public List<GuanZhuShiPinBean> recommendList;

        /**
         * Paging block: currPage and resultList feed the caller's page control, while the page and
         * record totals sit alongside them.
         */
        public static class ContentListBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;
            public List<GuanZhuShiPinBean> resultList;
        }

    }

    /**
     * One row of the feed: memberFansFocus carries the profile shown in the row and contents the
     * media tiles beneath it. A bean with both fields null serves as the placeholder row.
     */
    public static class GuanZhuShiPinBean {
        public MemberFansFocusBean memberFansFocus;
        public List<Data_content_contentinfo.DataBean.MediaBean> contents;

        public static class MemberFansFocusBean {
            /**
             * time : 2017-12-1526:52:25
             * role : 4
             * sign : 2111111111111111
             * grade : 0
             * gradeName : 无贡献用户
             * honour : 0
             * honourName : 无排行
             * roleName : 创作者
             * fansFocusState : 0
             * fansState : 0
             * focusState : 0
             */
            public String time;
            public String sign;
            public String nickName;
            public String headImg;
            public String gradeName;
            public String uuid;
            public String honourName;
            public String roleName;
            public int role;
            public int grade;
            public int honour;
            public int fansFocusState;
            public int fansState;
            public int focusState;
        }

    }
}
