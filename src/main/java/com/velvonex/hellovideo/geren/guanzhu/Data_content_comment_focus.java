/*
 * Asks the server to change the logged-in user's follow state for focusUuid; GuanZhuTool treats
 * the returned focusState of 1 as followed.
 */
package com.velvonex.hellovideo.geren.guanzhu;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_content_comment_focus extends ParentServerData {
    public DataBean data;

    /**
     * The response goes directly to httpBack with no processing here.
     */
    public static void load(String focusUuid, final HttpUiCallBack<Data_content_comment_focus> httpBack) {
        HttpToolAx.urlBase("content/comment/focus")
                .addQueryParams("focusUuid", focusUuid)
                .send(Data_content_comment_focus.class, httpBack);
    }

    public static class DataBean {
        /**
         * focusState : 0
         */

        public int focusState;
    }
}
