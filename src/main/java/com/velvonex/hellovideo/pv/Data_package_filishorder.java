/*
 * Reports a finished order for a content id to package/filishorder. It only sends while a user is
 * logged in, and at most once every five seconds.
 */
package com.velvonex.hellovideo.pv;

import com.velvonex.hellovideo.denglu.Data_login;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_package_filishorder extends ParentServerData {
    /**
     * Time of the last sent request in milliseconds, shared by all callers. It starts at 0, so the
     * first call always passes.
     */
    static long time;

    public static void load(String contentId, final HttpUiCallBack<Data_package_filishorder> httpUiCallBack) {




        // Both early returns skip the request without ever invoking the callback.
        if (!Data_login.isLogin()) return;

        // 5秒内只请求一次
        if (System.currentTimeMillis() - time < 5000) return;
        // The time is stamped before sending, so even a request that fails blocks new calls for
        // five seconds.
        time = System.currentTimeMillis();

        HttpToolAx.urlBase("package/filishorder")
                .addQueryParams("contentId", contentId)
                .send(Data_package_filishorder.class, httpUiCallBack);
    }




}
