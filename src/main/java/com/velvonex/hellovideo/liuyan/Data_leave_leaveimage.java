/*
 * Posts an uploaded image's name to leave/leaveimage as query parameter imgUrl, and parses the
 * reply into the inherited leavelist response shape.
 */
package com.velvonex.hellovideo.liuyan;

import dortaro.http.HttpToolAx;

import utils.kkutils.http.HttpUiCallBack;

public class Data_leave_leaveimage extends Data_leave_leavelist {
    public static void load(String imgUrl, HttpUiCallBack<Data_leave_leaveimage> http) {
        HttpToolAx.urlBase("leave/leaveimage").addQueryParams("imgUrl", imgUrl).send(Data_leave_leaveimage.class, http);
    }
}
