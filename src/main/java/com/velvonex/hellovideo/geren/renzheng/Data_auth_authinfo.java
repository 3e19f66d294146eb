/*
 * Response holder for the auth/authinfo request: load sends it with no parameters, and the
 * callback receives the parsed member authentication record in data.memberAuth.
 */
package com.velvonex.hellovideo.geren.renzheng;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_auth_authinfo extends ParentServerData {
    public DataBean data;

    public static void load(HttpUiCallBack<Data_auth_authinfo> httpUiCallBack) {
        HttpToolAx.urlBase("auth/authinfo").send(Data_auth_authinfo.class, httpUiCallBack);

    }

    public static class DataBean {
        public MemberAuthBean memberAuth;

        public static class MemberAuthBean {
            public int uuid;
            public String time;
            public int type;
            /**
             * Review state as RenZhengTool reads it: 0 not verified, -1 failed, 1 under review, 2
             * verified.
             */
            public int state;
            public String bizid;
            public String body;
            public String name;
            public String idcard;
            public String negative;
            public String positive;
            public String remark;
        }
    }
}
