/*
 * Asks the server for the latest app version and passes it to Version.checkUpDate on the current
 * activity. load runs the check at most once per process through the static hasChecked flag, while
 * checkByUser always sends the request. checkByUser sets the flag before sending, so even a failed
 * request blocks later load calls.
 */
package com.velvonex.hellovideo.common;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.AppTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.update.Version;

public class Data_api_queryversion extends ParentServerData {

    public static boolean hasChecked;
    public Version data;

    public static void load(final HttpUiCallBack<Data_api_queryversion> httpUiCallBack) {

        if (hasChecked) {
            return;
        }

        checkByUser(httpUiCallBack);


    }

    public static void checkByUser(final HttpUiCallBack<Data_api_queryversion> httpUiCallBack) {

        hasChecked = true;

        HttpToolAx.urlBase("queryversion").send(Data_api_queryversion.class, new HttpUiCallBack<Data_api_queryversion>() {
            @Override
            public void onSuccess(Data_api_queryversion data) {
                if (data.isDataOkAndToast()) {


                    // isHtml is overwritten with "1" on every accepted response before the update
                    // check reads it. The caller's callback runs only for accepted responses.
                    data.data.isHtml = "1";

                    Version.checkUpDate(AppTool.currActivity, data.data);


                    if (httpUiCallBack != null) {
                        httpUiCallBack.onSuccess(data);
                    }


                }
            }
        });
    }

}
