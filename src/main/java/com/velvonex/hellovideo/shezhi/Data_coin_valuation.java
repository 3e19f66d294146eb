/*
 * Fetches the valuation options from coin/valuation with no parameters and parses them into
 * data.list. In each entry, desc is shown to the user and name is the value sent back when one is
 * chosen.
 */
package com.velvonex.hellovideo.shezhi;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_coin_valuation extends ParentServerData {
    /**
     *获取系统计价列表
     */
    public static void load(HttpUiCallBack<Data_coin_valuation> callBack) {
        HttpToolAx.urlBase("coin/valuation")
                .send(Data_coin_valuation.class,callBack);
    }

    public DataBean data;
    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String name;
            public String desc;
            public int index;
        }
    }
}
