/*
 * Holds the reply of the personal/level/info request: a base profile of the user and a list of
 * tiers, each with its requirements and fee share. The static load method sends the request and
 * passes the parsed object to the caller's callback. The fragment in this package reads both parts
 * from that callback.
 */
package com.velvonex.hellovideo.geren.rongyu;

import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_personal_level_info extends ParentServerData {

    public DataBean data;

    /**
     * Payload under data: baseInfo fills the header and progress bar, and honourList fills the
     * tier rows and the dialog tabs.
     */
    public static class DataBean {

        public BaseInfoBean baseInfo;
        public List<HonourListBean> honourList;

        public static class BaseInfoBean {

            public String uuid;
            public String name;
            public String nickname;
            public String code;
            public String idcard;
            public String recommendCode;
            public String recommend;
            public String isstat;
            public String country;
            public String province;
            public String city;
            public String phone;
            public String email;
            public String birthday;
            public String sex;
            public String authPwd;
            public String role;
            public String authState;
            /**
             * Progress so far towards growthValue; the fragment uses the pair as the seek bar's
             * position and maximum.
             */
            public int growthComplete;
            public String registerTime;
            public String registerDays;
            public String state;
            public String sign;
            public String headImg;
            public String roleName;
            public String focusState;
            public String countryName;
            public int grade;
            public String gradeName;
            public String nextGreadeName;
            public String thirdPwdIsclose;
            public String node;
            public String recommendSum;
            public String recommendURL;
            public String valuationCode;
            public String valuationCodeDesc;
            public int growthValue;
            public String myHashrate;
            /**
             * Tier the user has reached; tier entries whose index is at or below this number count
             * as done.
             */
            public int honour;
            public String honourName;
            public String backgroundImg;
        }

        public static class HonourListBean {

            public double fee;
            public String max;
            public int index;
            public String name;
            public String directly;
            public String tpv;
            public String currentCount;
            public String hccDesc;
        }
    }


    /**
     * Sends the request to the relative path personal/level/info and delivers the reply, typed as
     * this class, to callBack.
     */
    public static void load(HttpUiCallBack<Data_personal_level_info> callBack) {
        HttpToolAx.urlBase("personal/level/info").send(Data_personal_level_info.class,callBack);
    }
}
