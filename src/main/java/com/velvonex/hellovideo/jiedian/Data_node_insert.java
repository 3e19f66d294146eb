/*
 * Sends the join request to node/insert with a round id and the password typed in the payment
 * dialog. Only the inherited message and status are read from the reply.
 */
package com.velvonex.hellovideo.jiedian;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_node_insert extends ParentServerData {

    public static void load(String id, String password, HttpUiCallBack<Data_node_insert> httpUiCallBack) {
        HttpToolAx.urlBase("node/insert").addQueryParams("id", id).addQueryParams("password", password).send(Data_node_insert.class, httpUiCallBack);
    }

}
