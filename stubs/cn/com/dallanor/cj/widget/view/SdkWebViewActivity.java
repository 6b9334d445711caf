// Stand-in for the weather widget SDK's page (cn.com.dallanor.cj.widget.view.SdkWebViewActivity): shows the shown city's weather page in a WebView; closing it lets a widget open it again.
package cn.com.dallanor.cj.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SdkWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = pageUrl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /** The address the widget views store when they find their city. */
    private static String pageUrl() {
        String[] urls = {weather.plugin.sdk.core.common.util.SdkGlobals.shareUrl,
                weather.sdk.plugin.widget.core.common.SdkGlobals.shareUrl,
                weather.sdk.widget.plugin.core.util.SdkGlobals.url,
                sdk.weather.plugin.core.common.util.SdkGlobals.sdkUrl};
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        weather.plugin.sdk.core.common.util.SdkGlobals.webViewOpened = false;
        weather.sdk.plugin.widget.core.common.SdkGlobals.webOpened = false;
        weather.sdk.widget.plugin.core.util.SdkGlobals.webOpened = false;
        sdk.weather.plugin.core.common.util.SdkGlobals.webOpened = false;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
