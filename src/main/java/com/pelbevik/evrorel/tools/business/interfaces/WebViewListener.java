/*
 * Methods that a page in a WebView can call from JavaScript once an implementation is added as a
 * JavaScript interface; the @JavascriptInterface annotation is what exposes each one. WebView
 * calls them on a background thread, so implementations must post UI work, such as hiding or
 * showing the title bar, to the main thread.
 */
package com.pelbevik.evrorel.tools.business.interfaces;

import android.webkit.JavascriptInterface;

public interface WebViewListener {
    /**提现
     * @param balance 可用余额
     * @param isWechat 是否微信
     * */
    @JavascriptInterface
    void withdrawsCash(float balance, int isWechat);

    /**分享
     * @param jsonData apiJson
     * */
    @JavascriptInterface
    void shareImage(String jsonData);

    @JavascriptInterface
    void getImage(String[] images);

    @JavascriptInterface
    void downloadFile(String url, String fileName, Long size);

    @JavascriptInterface
    void hideTitleBar();

    @JavascriptInterface
    void needLogin();

    @JavascriptInterface
    void requestDataFromNative(String paramsJson);

    /**退出并且通知前方加载
     * */
    @JavascriptInterface
    void onFinish();

    @JavascriptInterface
    void showTitleBar(String rigthApiName);
}
