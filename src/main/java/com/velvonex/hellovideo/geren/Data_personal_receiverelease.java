/*
 * Sends a request to "personal/receiverelease" with no parameters, passing the parsed response
 * straight to the caller's callback.
 */
package com.velvonex.hellovideo.geren;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_personal_receiverelease extends ParentServerData {
    public static void load( final HttpUiCallBack<Data_personal_receiverelease> httpBack) {
        HttpToolAx.urlBase("personal/receiverelease")
                .send(Data_personal_receiverelease.class, httpBack);
    }
}
