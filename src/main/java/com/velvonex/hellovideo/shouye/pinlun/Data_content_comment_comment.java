/*
 * Posts a new top-level comment on a content item, sending the content id, the content author's
 * uuid and the text as query parameters.
 */
package com.velvonex.hellovideo.shouye.pinlun;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_content_comment_comment extends ParentServerData {

    public static void load(String contentId, String autherUuid, String text, HttpUiCallBack<Data_content_comment_comment> httpUiCallBack) {
        HttpToolAx.urlBase("content/comment/comment")
                .addQueryParams("contentId", contentId)
                .addQueryParams("autherUuid", autherUuid)
                .addQueryParams("text", text)
                .send(Data_content_comment_comment.class, new HttpUiCallBack<Data_content_comment_comment>() {
                    @Override
                    public void onSuccess(Data_content_comment_comment data_content_comment_comment) {
                        // The caller's callback is optional; with null the response is dropped.
                        if (httpUiCallBack != null) {
                            httpUiCallBack.onSuccess(data_content_comment_comment);
                        }
                    }
                });
    }

}
