/*
 * Loads one page of the logged-in user's follow list or fan list, with paging totals and a list of
 * member rows.
 */
package com.velvonex.hellovideo.geren.guanzhu;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_content_comment_focuslist extends ParentServerData {

    public DataBean data;

    /**
     * Passing true sends type=1 and false sends type=0; GuanZhuFragment passes true for its
     * follows tab and false for its fans tab.
     */
    public static void load(boolean isGuanzhu, int pageNum, int pageSize, HttpUiCallBack<Data_content_comment_focuslist> httpBack) {
        HttpToolAx.urlBase("content/comment/focuslist").setPageNum(pageNum).setPageSize(pageSize)
                .addQueryParams("type", isGuanzhu?1:0).send(Data_content_comment_focuslist.class, httpBack);
    }

    public static class DataBean {
        /**
         * memberFansFocus : {"resultList":[],"totalRecord":5,"pageSize":20,"totalPage":1,"currPage":1}
         */

        public MemberFansFocusBean memberFansFocus;

        /**
         * currPage is handed to PageControl.setCurrPageNum together with resultList so that pages
         * build up in order.
         */
        public static class MemberFansFocusBean {
            public int totalRecord;
            public int pageSize;
            public int totalPage;
            public int currPage;
            public List<GuanZhuBean> resultList;

            public static class GuanZhuBean {
                public String uuid;
                public String nickName;
                public String headImg;
                public String sign;
                public int focusState;
                /**
                 * A value of 1 makes GuanZhuFragment show the "互相关注" button instead of the plain
                 * follow button.
                 */
                public int fansFocusState;
                public int grade;
                public String gradeName;
                public int honour;
                public String honourName;

                public String roleName;
                public int role;
                public int fansState;
                public String time;
                public String timeDesc;
            }
        }
    }
}
