/*
 * Posts a reply under an existing comment, sending the content id, the comment id, the user being
 * answered and the text as query parameters.
 */
package com.velvonex.hellovideo.shouye.pinlun;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

/**
 * 回复
 */
public class Data_content_comment_replycomment extends ParentServerData {
    /**
     * withUuid arrives as a string; CommentListTool builds it from an Object by concatenation.
     */
    public static void load(String contentId, String commentId, String withUuid, String text, HttpUiCallBack<Data_content_comment_replycomment> back) {
        HttpToolAx.urlBase("content/comment/replycomment")
                .addQueryParams("contentId", contentId)
                .addQueryParams("commentId", commentId)
                .addQueryParams("withUuid", withUuid)
                .addQueryParams("text", text)
                .send(Data_content_comment_replycomment.class, back);

    }
}
