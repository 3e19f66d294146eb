// Replacement of the utility library utils.kkutils (not served), written from its callers: a WebView with JavaScript on that keeps navigation inside.
package utils.kkutils.ui.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class X5WebView extends WebView {
    public X5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
