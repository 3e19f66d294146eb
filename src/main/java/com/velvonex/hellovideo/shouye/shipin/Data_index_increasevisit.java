/*
 * Sends the given content id to the index/increasevisit endpoint and hands the parsed reply
 * straight to the caller's callback, with no handling of its own.
 */
package com.velvonex.hellovideo.shouye.shipin;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_index_increasevisit extends ParentServerData {

    public static void load(String contentId,HttpUiCallBack<Data_index_increasevisit> httpUiCallBack) {
        HttpToolAx.urlBase("index/increasevisit")
                .addQueryParams("contentId",contentId)
                .send(Data_index_increasevisit.class,httpUiCallBack);
    }

}
