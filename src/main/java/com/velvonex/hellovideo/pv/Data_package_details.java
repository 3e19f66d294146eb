/*
 * Fetches one page of PV balance-change records from package/details, filtered by a query type,
 * and maps the response onto nested beans: data, then details with paging counters, then the
 * record list.
 */
package com.velvonex.hellovideo.pv;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_package_details extends ParentServerData {


    public DataBean data;


    /**
     * 所有种类PV购买数据
     * @param type <=0  全部 1：增加  2：消耗
     */
    public static void load(int type,int pageNum,int pageSize, final HttpUiCallBack<Data_package_details> httpUiCallBack) {
        // The type is sent unchanged as queryType. PvJiLuFragment passes its tab position, so 0 is
        // all, 1 is additions and 2 is consumptions.
        HttpToolAx.urlBase("package/details")
                .addQueryParams("queryType",type)
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .send(Data_package_details.class,httpUiCallBack);
    }



    public static class DataBean {

        public DetailsBean details;

        public static class DetailsBean {
            public int currPage;
            public int pageSize;
            public int totalPage;
            public int totalRecord;

            /**
             * Records of the page named by currPage. PvJiLuFragment merges them into its
             * PageControl under that page number.
             */
            public List<PvJiLuBean> resultList;

            public static class PvJiLuBean {


                public int uuid;
                public long id;
                /**
                 * Signed change. PvJiLuFragment shows zero or more as a gain with a plus sign, and
                 * negatives as a deduction.
                 */
                public double amount;
                public String time;
                public double remain;
                public String remark;
                public String spare;
                public int type;


                public String typeName;


            }
        }
    }
}
