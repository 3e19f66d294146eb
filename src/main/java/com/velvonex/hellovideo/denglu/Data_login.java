/*
 * Logs in by password or by SMS code and keeps the session. Successful replies go through
 * setLogin, which stores the Data_login in the static data_login, saves it with MapDB under
 * "login" and broadcasts action_login_change to receivers registered through bindLoginChange.
 * getLoginInfo reads the saved copy back on first use and falls back to a fresh Data_login.
 * isLogin treats a non-empty token as logged in.
 */
package com.velvonex.hellovideo.denglu;

import androidx.fragment.app.FragmentActivity;

import com.velvonex.hellovideo.geren.Data_personal_index;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.db.MapDB;
import utils.kkutils.http.HttpUiCallBack;

public class Data_login extends ParentServerData {


    /**
     * data : {"token":"4502","baseInfo":{"headImgUrl":"","nickName":"","qq":"","weixin":"","reg_time":0,"age":"1","gender":"m","phone":"dfj"},"money":0,"redPacket":0}
     */

    public DataBean data = new DataBean();

    /**
     * Session shared by all callers. A null value means it has not been read from MapDB yet, and
     * getLoginInfo fills it on demand.
     */
    public static Data_login data_login;

    public static String action_login_change = "action_login_change";

    public static void load(String country, String phone, String password, final HttpUiCallBack<Data_login> httpUiCallBack) {
        HttpToolAx.urlBase("login")
                .addQueryParams("country", country)
                .addQueryParams("phone", phone)
                .addQueryParams("password", password)
                .send(Data_login.class, new HttpUiCallBack<Data_login>() {
                    @Override
                    public void onSuccess(Data_login data) {
                        // The session is stored before the caller's callback runs, so code in the
                        // callback reads the new session. The callback runs whether or not the
                        // reply was accepted.
                        if (data.isDataOkAndToast()) {
                            setLogin(data);
                        }

                        if (httpUiCallBack != null) {
                            httpUiCallBack.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * The code login sends only phone and captcha, with no country.
     */
    public static void loadByYanZhengMa(String phone, String captcha, final HttpUiCallBack<Data_login> httpUiCallBack) {
        HttpToolAx.urlBase("logincaptcha")
                .addQueryParams("phone", phone)
                .addQueryParams("captcha", captcha)
                .send(Data_login.class, new HttpUiCallBack<Data_login>() {
                    @Override
                    public void onSuccess(Data_login data) {
                        if (data.isDataOkAndToast()) {
                            setLogin(data);
                        }

                        if (httpUiCallBack != null) {
                            httpUiCallBack.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * 检测是否登陆
     *
     * @return
     */
    public static boolean isLogin() {
        // A fresh Data_login starts with a non-null data whose token is null, so the default reads
        // as logged out.
        return StringTool.notEmpty(getLoginInfo().data.token);
    }

    public static boolean isLoginAndGo() {

        // When logged out, this opens the login screen and returns false. DengLuFragment.go
        // ignores the request if a login screen is already current.
        if (isLogin()) {
            return true;
        } else {
            new DengLuFragment().go();
        }
        return false;
    }

    public static void setLogin(Data_login data_login_value) {


        // While logged in, any value replaces the session, null included, which is how loginOut
        // clears it. While logged out, only a non-null value is stored. So loginOut when already
        // logged out saves nothing and sends no broadcast.
        if (isLogin()) {
            Data_login.data_login = data_login_value;
            MapDB.saveObj(true, "login", Data_login.data_login);
            BroadcastReceiverTool.sendAction(action_login_change);
        } else if (data_login_value != null) {
            Data_login.data_login = data_login_value;
            MapDB.saveObj(true, "login", Data_login.data_login);
            BroadcastReceiverTool.sendAction(action_login_change);
        }

    }

    public static void loginOut() {
        setLogin(null);
    }

    public static void bindLoginChange(FragmentActivity context, BroadcastReceiverTool.BroadCastWork broadCastWork) {
        BroadcastReceiverTool.bindAction(context, broadCastWork, action_login_change);
    }

    /***
     * 获取用户信息
     * @return
     */
    public static Data_login getLoginInfo() {
        if (Data_login.data_login == null) {
            Data_login.data_login = MapDB.loadObjByDefault("login", Data_login.class, new Data_login());
        }
        return Data_login.data_login;
    }

    public static Data_personal_index.DataBean.MemberBaseInfoBean getLoginBaseInfo() {
        return getLoginInfo().data.baseInfo;
    }

    public static class DataBean {
        /**
         * token : 4502
         * baseInfo : {"headImgUrl":"","nickName":"","qq":"","weixin":"","reg_time":0,"age":"1","gender":"m","phone":"dfj"}
         * money : 0
         * redPacket : 0
         */

        public String token;
        public String gotoCaptchaLogin = "";
        /**
         * headImgUrl :
         * nickName :
         * qq :
         * weixin :
         * reg_time : 0
         * age : 1
         * gender : m
         * phone : dfj
         */

        public Data_personal_index.DataBean.MemberBaseInfoBean baseInfo = new Data_personal_index.DataBean.MemberBaseInfoBean();


        public Data_personal_index data_personal_index;


    }
}
