/*
 * Holds the API base address and probes candidate hosts to choose one. getBaseUrl lazily fills an
 * empty base from the debug flag and appends the API path. loadData sends a version query to each
 * host. In its second round, a good reply replaces the base only while lockUrl is false, and it
 * sets lockUrl back to true so that later replies are ignored.
 */
package dortaro.http;

import com.velvonex.hellovideo.App;
import com.velvonex.hellovideo.common.Data_api_queryversion;

import java.util.ArrayList;
import java.util.List;

import utils.kkutils.common.LogTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.http.HttpUiCallBack;

public class HttpConfigAx {
    static public String baseUrl = "";
    //地址显示锁定
    public static boolean lockUrl = true;
    static public String url = "https://api.videoservice.example";

    static public void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Returns the base plus "/api/", so a base h yields h/api/. An empty base is filled first and
     * then kept, so later calls reuse it.
     */
    static public String getBaseUrl() {
        if (StringTool.isEmpty(baseUrl)) {
            if (App.isDebug) {
                baseUrl = "http://192.168.88.54:8080";
                baseUrl = "http://192.168.110.91:8080";
                baseUrl = "http://devtunnel.example";
            } else {
                baseUrl = "https://api.videoservice.example";
            }
        }

        return baseUrl + "/api/";
    }

    public static void autoChooseUrl() {
    }

    /**
     * Shared candidate list that QueryDomainsCallBack appends to before it starts probing.
     */
    static List<String> urls = new ArrayList<>();


    /**
     * Probes each candidate url; the first round triggers a second round in which
     * a successful response may set the base url.
     */
    static public void loadData(boolean set, List<String> urls) {
        for (String urlStr : urls) {
            HttpToolAx.url(urlStr + "/api/queryversion")
                    .send(Data_api_queryversion.class, new HttpUiCallBack<Data_api_queryversion>() {
                        @Override
                        public void onSuccess(Data_api_queryversion data_api_queryversion) {
                            if (!set) {
                                // Each successful first-round reply starts a full second round:
                                // with 3 hosts of which 2 reply, 6 second-round requests go out.
                                loadData(true, urls);
                            } else {
                                if (data_api_queryversion.isDataOk()) {
                                    if (!lockUrl) {
                                        lockUrl = true;
                                        LogTool.s("设置url为：" + urlStr);
                                        setBaseUrl(urlStr);
                                    } else {
                                        LogTool.s("设置url为 失败：" + urlStr);

                                    }
                                }
                            }
                        }
                    });
        }
    }
}
