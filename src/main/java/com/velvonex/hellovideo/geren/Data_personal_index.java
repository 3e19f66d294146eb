/*
 * Fetches a member's profile from "content/personalinfo" and, when the result describes the
 * logged-in user, copies it into the login session and broadcasts action_geren_xinxi_gaibian.
 * Screens that call bindRefresh with their activity receive that broadcast and can redraw from the
 * session copy. The caller's callback still receives every response, whoever it belongs to. The
 * nested beans are the parsed shape of the response body.
 */
package com.velvonex.hellovideo.geren;

import androidx.fragment.app.FragmentActivity;

import com.velvonex.hellovideo.denglu.Data_login;

import java.io.Serializable;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.http.HttpUiCallBack;

public class Data_personal_index extends ParentServerData {
    public DataBean data;
    public static String action_geren_xinxi_gaibian = "";

    /**
     * An empty searchUuid is treated as a request for the logged-in user's own profile, just like
     * passing that user's own uuid.
     */
    public static void load(final String searchUuid, final HttpUiCallBack<Data_personal_index> httpBack) {
        HttpToolAx.urlBase("content/personalinfo")
                .addQueryParams("searchUuid", searchUuid)
                .send(Data_personal_index.class, new HttpUiCallBack<Data_personal_index>() {
                    @Override
                    public void onSuccess(Data_personal_index data) {
                        // The session is overwritten only for a valid response while logged in and
                        // only for one's own profile. For example, viewing another member's page
                        // with their uuid leaves the stored baseInfo untouched and sends no
                        // broadcast.
                        if (data.isDataOk() && Data_login.isLogin() && (StringTool.isEmpty(searchUuid) || Data_login.getLoginBaseInfo().uuid.equals(searchUuid))) {
                            Data_login.getLoginInfo().data.baseInfo = data.data.memberBaseInfo;
                            Data_login.getLoginInfo().data.data_personal_index = data;
                            BroadcastReceiverTool.sendAction(action_geren_xinxi_gaibian);
                        }
                        // The callback runs whether or not the data was valid, so callers must
                        // check isDataOk themselves; a null callback is allowed.
                        if (httpBack != null) {
                            httpBack.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * The receiver is bound through the activity, so it listens only for the profile-changed
     * action sent by load.
     */
    public static void bindRefresh(FragmentActivity act, BroadcastReceiverTool.BroadCastWork work) {
        BroadcastReceiverTool.bindAction(act, work, action_geren_xinxi_gaibian);
    }

    public static class DataBean {
        public MemberBaseInfoBean memberBaseInfo;
        public MemberIndexInfoBean memberIndexInfo;
        /**
         * Returned beside the two info beans; it is an int here, while
         * Data_content_comment_focusstate reports the follow state as a boolean.
         */
        public int focusState;

        public static class MemberBaseInfoBean implements Serializable {
            public String uuid;
            public String name;
            public String nickname;
            public String headImg;
            public String role;
            public int sex;
            public String phone;
            public String email;
            public String idcard;
            public String birthday;
            public String node;
            public String recommend;
            public String recommendURL;
            public String city;
            public String province;
            public String country;
            public String countryName;
            public String code;
            public String state;
            public String isstat;
            public String backgroundImg;
            public String valuationCode;
            public String valuationCodeDesc;
            public String thirdPwdIsclose;
            public String registerTime;
            public int honour;
            public String honourName;
            public int grade;
            public String gradeName;
            public String sign;
            public int authPwd;
            public int authState;
        }

        /**
         * Each count is paired with a display string of the same name plus "Desc".
         */
        public static class MemberIndexInfoBean implements Serializable {
            public int uuid;
            public int like;
            public String likeDesc;
            public int fans;
            public String fansDesc;
            public int focus;
            public String focusDesc;
            public int contents;
            public String contentsDesc;
            public int contentImages;
            public String contentImagesDesc;
            public int contentVideos;
            public String contentVideosDesc;
            public int contentCopyrights;
            public String contentCopyrightsDesc;
            public int contentComments;
            public String contentCommentsDesc;
            public int likeContents;
            public String likeContentsDesc;
        }
    }
}
