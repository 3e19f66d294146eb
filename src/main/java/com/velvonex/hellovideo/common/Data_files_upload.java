/*
 * Uploads one file to files/upload, with its imgType and the file both added as query parameters.
 * The stored server path comes back in data.fileName, shaped like pic/face/1/... as in the sample
 * below.
 */
package com.velvonex.hellovideo.common;

import java.io.File;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_files_upload extends ParentServerData {


    /**
     * data : {"fileName":"pic/face/1/20180712/62517e129ab04ea9a4dacd4de8a98314.jpg"}
     */

    public DataBean data;

    public static void load(int imgType, File file, final HttpUiCallBack<Data_files_upload> httpUiCallBack) {
        HttpToolAx.urlBase("files/upload")
                .addQueryParams("imgType", imgType)
                .addQueryParams("file", file)
                .send(Data_files_upload.class, httpUiCallBack);
    }


    public static class DataBean {
        /**
         * fileName : pic/face/1/20180712/62517e129ab04ea9a4dacd4de8a98314.jpg
         */

        public String fileName;
    }
}
