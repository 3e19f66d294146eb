/*
 * Fetches one page of comments for a content item and maps the response: a page header with
 * counts, a list of top-level comments, and under each comment its nested replies.
 */
package com.velvonex.hellovideo.shouye.pinlun;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_content_comment_list extends ParentServerData {
    public DataBean data;

    /**
     * Page number and size go through the request builder's paging setters rather than plain query
     * parameters.
     */
    public static void load(int pageNum, int pageSize, String contentId, HttpUiCallBack<Data_content_comment_list> back) {
        HttpToolAx.urlBase("content/comment/list")
                .addQueryParams("contentId", contentId)
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .send(Data_content_comment_list.class, back);
    }

    public static class DataBean {
        public PagingListBean pagingList;

        /**
         * CommentListTool passes currPage and resultList to its PageControl and shows totalRecord
         * in the panel title.
         */
        public static class PagingListBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;

            public List<ResultListBean> resultList;

            public static class ResultListBean {

                public String contentId;
                /**
                 * id is what a reply sends as commentId, and uuid is compared with each reply's
                 * withUuid to decide whether the reply names its target.
                 */
                public String id;
                public int isshow;
                public int uuid;
                public String nickName;
                public String headImage;
                public String time;
                public String text;
                public int likeTimes;
                public int replyTimes;

              public List<RepliesBean> replies;
                public static class RepliesBean {

                    public String baseNickName;
                    public String baseHeadImage;

                    public String commentId;
                    public String contentId;
                    public String id;
                    public int isshow;
                    public String text;
                    public String time;
                    public int uuid;

                    public int likeTimes;
                    /**
                     * The user this reply answers; CommentListTool treats 0 or less as no named
                     * target.
                     */
                    public int withUuid;
                    public String withNickName;
                    public String withHeadImage;

                }
            }
        }
    }
}
