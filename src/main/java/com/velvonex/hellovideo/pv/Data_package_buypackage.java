/*
 * Sends a purchase request for one package, by its id, to the package/buypackage endpoint and
 * hands the parsed response to the caller's callback.
 */
package com.velvonex.hellovideo.pv;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_package_buypackage extends ParentServerData {
    public static void load(String packageId, final HttpUiCallBack<Data_package_buypackage> httpUiCallBack) {
        HttpToolAx.urlBase("package/buypackage")
                .addQueryParams("packageId",packageId)
                .sendPwd(false, Data_package_buypackage.class,httpUiCallBack);
    }

}
