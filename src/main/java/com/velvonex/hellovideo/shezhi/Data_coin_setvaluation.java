/*
 * Sends the chosen valuation name as the code query parameter to coin/setvaluation and passes the
 * parsed response to the callback. The class declares no fields of its own.
 */
package com.velvonex.hellovideo.shezhi;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_coin_setvaluation extends ParentServerData {
    public static void load(String code,HttpUiCallBack<Data_coin_setvaluation> callBack) {
        HttpToolAx.urlBase("coin/setvaluation")
                .addQueryParams("code",code)
                .send(Data_coin_setvaluation.class,callBack);
    }
}
