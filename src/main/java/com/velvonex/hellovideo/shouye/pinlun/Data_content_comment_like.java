/*
 * Sends a like request with a like type, an author uuid and a target id, and parses the resulting
 * like state from the response.
 */
package com.velvonex.hellovideo.shouye.pinlun;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_content_comment_like extends ParentServerData {
    public DataBean data;

    public static void load(int likeType, String autherUuid, String likeId, HttpUiCallBack<Data_content_comment_like> back) {
        HttpToolAx.urlBase("content/comment/like")
                .addQueryParams("likeType", likeType)
                .addQueryParams("autherUuid", autherUuid)
                .addQueryParams("likeId", likeId)
                .send(Data_content_comment_like.class, back);
    }

    public static class DataBean {
        public int likeState;

        public boolean isLike() {
            // Only state 1 counts as liked; 0 or any other value reads as not liked.
            return likeState == 1;
        }
    }
}
