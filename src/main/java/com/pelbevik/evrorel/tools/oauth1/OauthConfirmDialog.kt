/*
 * Shows a WebView page where the user authorizes an OAuth request token, and reports the verifier
 * that comes back. onCreate sets up the layout and the WebView, then loads baseUrl with the
 * token's oauth_token added. The WebViewClient watches each navigation for a URL containing
 * "oauth_verifier". When it finds one, it parses the token and verifier into the verifier field
 * and dismisses the dialog. The overridden dismiss passes that field to the callback, so a
 * dismissal that happens before a valid redirect reports null.
 */
package com.pelbevik.evrorel.tools.oauth1

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.evrorel.model.ResultCallback
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.dialog_oauth_web.*

class OauthConfirmDialog(activity: Activity, val baseUrl: String, val token: OauthToken, val callback: ResultCallback<OauthVerifier?>) : TemplateActivity2(activity) {

    // Written only in shouldOverrideUrlLoading, and only when both parsed values pass its checks;
    // otherwise it stays null.
    private var verifier: OauthVerifier? = null

    private fun initWebView() {
        wvWeb.setBackgroundColor(Color.argb(0, 0, 0, 0))
        wvWeb.settings.apply {
            setSupportZoom(false)
            defaultTextEncodingName = "UTF-8"
            textSize = WebSettings.TextSize.NORMAL
            // The result is the default agent, then "-2buluOA-", then the version code; for
            // example, version code 57 ends the string with "-2buluOA-57".
            userAgentString = "$userAgentString-2buluOA-" + AppUtil.getVerCode()//在请求头中加上自己的信息
            pluginState = WebSettings.PluginState.ON
            setGeolocationEnabled(true)
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            setAllowFileAccess(true)
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = false
            javaScriptEnabled = true
            domStorageEnabled = true
            setAppCachePath(FilePaths.getWebAppDir())
            // 20 * 1024 * 1024 = 20,971,520 bytes for the app cache.
            setAppCacheMaxSize(20 * 1024 * 1024)
            setAppCacheEnabled(true)
            setSupportMultipleWindows(true)
            databasePath = FilePaths.getWebDatabaseDir()
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(wvWeb, true)
        wvWeb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                // The bar update is posted to the view's queue rather than run directly inside the
                // WebView callback; the page start, finish and error handlers do the same.
                pbProgress.post(object : Runnable {
                    override fun run() {
                        pbProgress.progress = newProgress
                    }
                })
            }
        }
        wvWeb.webViewClient = object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                pbProgress.post(object : Runnable {
                    override fun run() {
                        pbProgress.visibility = View.GONE
                    }
                })
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                pbProgress.post(object : Runnable {
                    override fun run() {
                        pbProgress.visibility = View.VISIBLE
                    }
                })
            }

            override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                pbProgress.post(object : Runnable {
                    override fun run() {
                        pbProgress.visibility = View.GONE
                    }
                })
            }

            // Returning true cancels the navigation and false lets the WebView load it, so an
            // empty URL is swallowed and nothing is loaded.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if (TextUtils.isEmpty(url)) {
                    return true
                }
                // Any URL with this substring anywhere, even outside the query, counts as the
                // redirect back; it is never loaded.
                if (url?.contains("oauth_verifier") == true) {
                    val params = HttpParamsUtil.getUrlParams(url)
                    val oauthToken = params["oauth_token"]
                    var oauthVerifier = params["oauth_verifier"]
                    // The literal text "null" in the query is treated as an absent verifier.
                    if ("null" == oauthVerifier) {
                        oauthVerifier = null
                    }

                    // Both values must be non-blank and the verifier must be longer than 5
                    // characters. For example, "a1b2c" (5 characters) is rejected and "a1b2c3" is
                    // accepted. A rejected value still closes the dialog.
                    if (!oauthToken.isNullOrBlank() && !oauthVerifier.isNullOrBlank() && oauthVerifier.length > 5) {
                        verifier = OauthVerifier(oauthToken, oauthVerifier)
                    }
                    // This goes through the overridden dismiss below, which delivers the result to
                    // the callback.
                    dismiss()
                    return true
                }

                return false
            }
        }
    }


    override fun dismiss() {
        super.dismiss()
        // The callback runs after the dialog has closed and receives null unless a valid redirect
        // was parsed.
        callback.onResult(verifier)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_oauth_web)
        titleBar.addBackButton(this)
        titleBar.setTitle("授权")
        initWebView()
        // The request token's oauth_token is added to baseUrl under the parameter name
        // oauth_token.
        wvWeb.loadUrl(HttpParamsUtil.addParamToUrl(baseUrl, "oauth_token", token.oauth_token))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Destroying the WebView on detach frees it, so it must not be used after the dialog
        // leaves the window.
        wvWeb.destroy()
    }

}
