/*
 * Posts message text to leave/leavetext as query parameter text, and parses the reply into the
 * inherited leavelist response shape.
 */
package com.velvonex.hellovideo.liuyan;

import dortaro.http.HttpToolAx;

import utils.kkutils.http.HttpUiCallBack;

public class Data_leave_leavetext extends Data_leave_leavelist {
    public static void load(String text, HttpUiCallBack<Data_leave_leavetext> http) {
        HttpToolAx.urlBase("leave/leavetext").addQueryParams("text", text).send(Data_leave_leavetext.class, http);
    }
}
