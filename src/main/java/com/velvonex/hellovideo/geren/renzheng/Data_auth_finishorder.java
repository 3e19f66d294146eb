/*
 * Reports a finished identity check to auth/finishorder with the SDK audit result and a code; the
 * response has no data fields of its own, so callers read only inherited ones such as msg.
 */
package com.velvonex.hellovideo.geren.renzheng;

import com.alibaba.security.rp.RPSDK;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_auth_finishorder extends ParentServerData {

    public static void load(RPSDK.AUDIT audit, String code, HttpUiCallBack<Data_auth_finishorder> httpUiCallBack) {
        HttpToolAx.urlBase("auth/finishorder")
                .addQueryParams("audit", audit)
                .addQueryParams("code", code)
                .send(Data_auth_finishorder.class, httpUiCallBack);
    }
}
