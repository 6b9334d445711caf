/*
 * Sets up a WebView that loads a given URL with JavaScript and DOM storage on and keeps link
 * navigation inside itself. It forwards page start, page finish, main-frame errors and the page
 * title to one optional LoadListener. Page events come from the WebViewClient and the title comes
 * from the WebChromeClient, and each callback checks the listener for null. onDestroy clears the
 * listener before tearing the view down.
 */
package com.pelbevik.evrorel.tools.ui.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 系统 WebView 打开一个网址：开启 JavaScript 和本地存储，页面内跳转留在本控件里，
 * 页面标题和加载进度交给 LoadListener。
 */
public class SystemWebView extends WebView {

    /** 要打开的网址和调用方给的标题 */
    public static class UrlInfo {
        /**
         * Only url is used by setUrl.
         */
        public final String url;
        public final String title;

        public UrlInfo(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    public interface LoadListener {
        void onLoadTitle(String title);

        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);
    }

    private LoadListener loadListener;

    public SystemWebView(Context context) {
        this(context, null);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets this WebView load the link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (loadListener != null) {
                    loadListener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadListener != null) {
                    loadListener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are ignored. Only a failure
                // of the main document reaches the listener.
                if (loadListener != null && request.isForMainFrame()) {
                    // The description is a CharSequence, and String.valueOf turns it into a
                    // String.
                    loadListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (loadListener != null) {
                    loadListener.onLoadTitle(title);
                }
            }
        });
    }

    /**
     * Passing null stops all callbacks, because every forwarder checks for null.
     */
    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void setUrl(UrlInfo info) {
        // info must not be null.
        loadUrl(info.url);
    }

    /** 页面关闭时释放 */
    public void onDestroy() {
        // The listener is cleared first, so any callback that fires during stopLoading or destroy
        // is dropped. The view must not be used after destroy.
        loadListener = null;
        stopLoading();
        destroy();
    }
}
