/*
 * Reads whether the logged-in user follows focusUuid, returning the state as a boolean that
 * GuanZhuTool.refreshGuanZhu applies to a button.
 */
package com.velvonex.hellovideo.geren.guanzhu;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_content_comment_focusstate extends ParentServerData {
    public DataBean data;

    public static void load(String focusUuid, final HttpUiCallBack<Data_content_comment_focusstate> httpBack) {
        HttpToolAx.urlBase("content/comment/focusstate").addQueryParams("focusUuid", focusUuid).send(Data_content_comment_focusstate.class, httpBack);
    }

    public static class DataBean {
        /**
         * focusState : false
         */

        public boolean focusState;
    }
}
