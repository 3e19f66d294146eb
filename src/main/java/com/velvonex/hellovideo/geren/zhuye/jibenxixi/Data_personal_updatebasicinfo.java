/*
 * Sends a profile update to the "personal/updatebasicinfo" endpoint, with all six fields as query
 * parameters. Callers in this package fill only the field they change and pass empty strings for
 * the rest. On success the caller's callback runs first, and then, if the response is OK, the
 * personal index data is reloaded.
 */
package com.velvonex.hellovideo.geren.zhuye.jibenxixi;

import com.velvonex.hellovideo.geren.Data_personal_index;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.common.LogTool;
import utils.kkutils.http.HttpUiCallBack;

public class Data_personal_updatebasicinfo extends ParentServerData {

    /**
     * Every argument is always added as a query parameter, including empty ones. For example, a
     * sex-only change sends nickname="" and the other fields empty, with only sex filled.
     */
    public static void load(String nickname
            , String personalSign
            , String sex
            , String birthday
            , String headImg
            , String area
            , final HttpUiCallBack<Data_personal_updatebasicinfo> httpUiCallBack) {

        HttpToolAx.urlBase("personal/updatebasicinfo")
                .addQueryParams("nickname", nickname)
                .addQueryParams("personalSign", personalSign)
                .addQueryParams("sex", sex)
                .addQueryParams("birthday", birthday)
                .addQueryParams("headImg", headImg)
                .addQueryParams("area", area)
                .send(Data_personal_updatebasicinfo.class,new HttpUiCallBack<Data_personal_updatebasicinfo>() {

                    @Override
                    public void onSuccess(Data_personal_updatebasicinfo data_personal_updatebasicinfo) {
                        // The caller's callback is wrapped so that an exception it throws is only
                        // logged and cannot stop the index reload below.
                        try{
                            if (httpUiCallBack != null)
                                httpUiCallBack.onSuccess(data_personal_updatebasicinfo);
                        }catch (Exception e){
                            LogTool.ex(e);
                        }
                        if (data_personal_updatebasicinfo.isDataOk()) {
                            // Reloads the personal index with an empty argument and no callback,
                            // so nothing here waits for or reports that reload.
                            Data_personal_index.load("", null);
                        }
                    }
                });
    }
}
