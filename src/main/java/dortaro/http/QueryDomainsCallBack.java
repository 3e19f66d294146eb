/*
 * Adds the domains from a successful domain query to the shared candidate list and starts probing
 * them.
 */
package dortaro.http;

import com.velvonex.hellovideo.common.Data_api_querydomains;

import utils.kkutils.http.HttpUiCallBack;

final class QueryDomainsCallBack extends HttpUiCallBack<Data_api_querydomains>{
    @Override
    public void onSuccess(Data_api_querydomains data_api_querydomains) {
        if (data_api_querydomains.isDataOk()) {
            // Entries accumulate across replies.
            HttpConfigAx.urls.addAll(data_api_querydomains.data.domains);
            HttpConfigAx.loadData(false,  HttpConfigAx.urls);
        }
    }
}
