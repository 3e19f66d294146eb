/*
 * Loads a page of video entries for a user and picks the endpoint from markers inside the type
 * string. It uses the personal-list endpoint by default, and three substring checks can switch it
 * to another one. The reply carries the paged media list and the follow state.
 */
package com.velvonex.hellovideo.geren.zhuye;

import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

/*查看用户发布视频列表*/
public class Data_content_personallist extends ParentServerData {

    public DataBean data;

    /**
     * type must not be null, because every check calls contains on it.
     */
    public static void load(String searchUuid, String type, int pageNum, int pageSize, HttpUiCallBack<Data_content_personallist> callBack) {

        String hanshu = "content/personallist";                     //用户个人页面，用户上传视频

        // The checks run in order and a later match overwrites hanshu, so a type holding both
        // "method=shouye" and "&method=search_words_method&" goes to search/searchcontent.
        if (type.contains("method=shouye")) hanshu = "index/contentids";    //查看全部视频
        if (type.contains("&method=search_words_method&")) hanshu = "search/searchcontent";     //搜索接口

        if (type.contains("&method=search_remenshipin_method&")) hanshu = "search/contents";    //热门视频



        // The whole type string is still sent as a query parameter, markers included.
        HttpToolAx.urlBase(hanshu)
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .addQueryParams("searchUuid", searchUuid)
                .addQueryParams("type", type)
                .send(Data_content_personallist.class, callBack);
    }

    public static class DataBean {

        public ContentListBean contentList;

        public int focusState; //关注状态

        public static class ContentListBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;

            public List<Data_content_contentinfo.DataBean.MediaBean> resultList; //页面内容详细
        }
    }
}
