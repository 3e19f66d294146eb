/*
 * Describes the JSON shape of a leave/leavelist response and sends that request. load passes the
 * page number and page size through HttpToolAx and parses the reply into this class for the
 * callback. DataBean holds the paging counters plus resultList, whose LiuYanData rows
 * LiuYanFragment binds: leaveTarget picks the side of the row, and a non-empty leaveImage shows an
 * image instead of leaveText.
 */
package com.velvonex.hellovideo.liuyan;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_leave_leavelist extends ParentServerData {
    public DataBean data;
    public static class DataBean{
        public int currPage;
        public int pageSize;
        public int totalPage;
        public int totalRecord;
        public List<LiuYanData> resultList;
        public static class LiuYanData{
            public String costomerHeader;
            public String costomerName;
            public String id;
            public String leaveImage;
            public int leaveIsreade;
            public int leaveState;
            public int leaveTarget;
            public String leaveText;
            public String leaveTime;
            public int leaveType;
            public String userHeader;
            public int uuid;
        }
    }
    public static void load(int page, int size, HttpUiCallBack<Data_leave_leavelist> http) {
        HttpToolAx.urlBase("leave/leavelist").
                setPageNum(page).setPageSize(size).
                send(Data_leave_leavelist.class, http);
    }
}
