/*
 * Requests one page of the user's invitees and holds the parsed reply. load sends the filter as
 * query "type" and the sort code as "sort", plus the page number and size, to
 * personal/recommendlist, and the callback gets this class filled. DataBean nests the paging
 * fields with the rows, and a block of invite counts. YaoQingSheQuFragment reads currPage and
 * resultList into its page control and the counts into its tab labels.
 */
package com.velvonex.hellovideo.yaoqing;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_personal_recommendlist extends ParentServerData {

    public DataBean data;

    /**
     *@param  authCondition       认证条件 0-所有,1-已认证,2-未认证
     */
    public static void load(int authCondition, int sortType,int pageNum,int pageSize, HttpUiCallBack<Data_personal_recommendlist> back){

        // No range check is made here; YaoQingSheQuFragment passes its tab position, 0 to 2, as
        // authCondition and a sort code of 0, 1, 3 or 4.
        HttpToolAx.urlBase("personal/recommendlist")
                .addQueryParams("type",authCondition)
                .addQueryParams("sort",sortType)
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .send(Data_personal_recommendlist.class,back);
    }



    public static class DataBean {

        public RecommendListBean recommendList;
        public RecommendInfoBean recommendInfo;
        public int teamSort;

        public static class RecommendListBean {

            public int totalRecord;
            public int pageSize;
            public int totalPage;
            public int currPage;

            public List<RecomendBean> resultList;



            public static class RecomendBean {

                public String uuid;
                public String phone;
                public String nickname;
                public String headImg;
                public int grade;
                public String gradeName;
                public int honour;
                public String honourName;

                //社区人数 **
                public String team;
                public String registerTime;
                //个人算力 **
                public String recHashRate;
                //社区算力 **
                public String teamHashRate;
            }
        }

        /**
         * The counts are ints except recommendTeamAuthTotal, a String, which the list screen sets
         * as text directly while the ints are joined into labels.
         */
        public static class RecommendInfoBean {

            //我的邀请
            public int recommendTotal;
            //已认证的推荐人数
            public int authTotal;
            //未认证的推荐人数
            public int notAuthTotal;
            //社区总数
            public int recommendTeamTotal;
            //社区以认证人数
            public String recommendTeamAuthTotal;
        }
    }
}
