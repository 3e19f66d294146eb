/*
 * Requests the invite page summary and holds the parsed reply. load sends personal/recommendpage
 * with no parameters. DataBean carries the invite code and link, the invite counts, personal and
 * community hash rates, outputs and bonuses, and the network totals. Every figure is a String, so
 * YaoQingFragment can put it straight into a text view without formatting.
 */
package com.velvonex.hellovideo.yaoqing;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_personal_recommendpage extends ParentServerData {

    public DataBean data;

    public static void load(HttpUiCallBack<Data_personal_recommendpage> back){

        HttpToolAx.urlBase("personal/recommendpage")
                .send(Data_personal_recommendpage.class,back);

    }

    public static class DataBean {

        public String code;
        //推荐下载地址 **
        public String recommendURL;
        public RecommendInfoBean recommendInfo;
        public PersonalHccMapBean personalHccMap;
        public HccMapBean hccMap;

        public static class RecommendInfoBean {

            //我的邀请 **
            public String recommendTotal;
            //已认证的推荐人数
            public String authTotal;
            //未认证的推荐人数
            public String notAuthTotal;
        }

        /**
         * pvHcc and pvTeamHcc fill the self and community output views; the other four fields fill
         * the hash rate and bonus views.
         */
        public static class PersonalHccMapBean {

            //zishen_chanchu
            public String pvHcc;
            //shequ_chanchu
            public String pvTeamHcc;

            //个人算力 **
            public String recHashRate;
            //社区算力 **
            public String teamHashRate;
            //自身产生收益 **
            public String recBonus;
            //自己社区收益 **
            public String teamBonus;
        }

        public static class HccMapBean {

            //全网算力
            public String hccHashRate;
            //哈希产量
            public String hccTotal;
        }
    }


}
