/*
 * Loads the wallet summary from package/packageindex: balances as strings, the exchange-limit
 * settings and the list of buyable packages. PvFragment displays the balances and builds its
 * three-step selector from the first three entries of packageList.
 */
package com.velvonex.hellovideo.pv;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_package_packageindex extends ParentServerData {


    public DataBean data;


    /**
     * 钱包数据
     */
    public static void load(final HttpUiCallBack<Data_package_packageindex> httpUiCallBack){


        // No query parameters are added; the request carries only the base path.
        HttpToolAx.urlBase("package/packageindex")

                .send(Data_package_packageindex.class, httpUiCallBack);
    }



    public static class DataBean {


        /**
         * 今日可用总PV
         */
        public String remain;
        /**
         * PV总余额
         */
        public String pvRemain;

        /**
         * HCC balance as a string. PvFragment formats it with Common.getBi before showing it.
         */
        public String hccRemain;
        /**
         * 购买一次收益总PV折合hcc
         */
        public String pvHccTotal;
        /**
         * 购买一次累计收益
         */
        public String pvHccViewTotal;
        /**
         * 获取一个数量PV限制的时间,天为单位
         */
        public String packageLimitTimes;
        /**
         * 获取一个数量PV限制的数量
         */
        public String packageLimitCount;

        /**
         * PvFragment builds its selector only when this list has three or more entries, and it
         * uses indices 0 to 2 in order.
         */
        public List<PackageListBean> packageList;

        /**
         * One purchasable package. PvFragment shows price as the large figure and pv minus price
         * as the "+" bonus, so pv 120 with price 100 shows +20 above 100.
         */
        public static class PackageListBean {
            /**
             * Sent back as packageId when this package is bought.
             */
            public String id;
            public String time;
            public String name;
            /**
             * 多少钱
             */
            public double price;
            /**
             * 获得多少PV
             */
            public double pv;
            public String image;
            public String desc;
            public String expire;
            public String remark;
            public String reducePv;
            public String sellTotal;
            /**
             * 观看视频次数
             */
            public int watchTimes;
            public int state;
            /**
             * 1:推荐 2:消耗品包
             */
            public int type;
            public String spare;
        }
    }

}
