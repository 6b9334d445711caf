/*
 * Shows a dialog that loads a URL into a Tencent SDK WebView, with a loading progress bar and
 * optional agree and disagree buttons along the bottom. The private constructor inflates the
 * layout, then configures the WebView and starts loading it. The nested Builder collects the
 * button texts, which buttons are visible, cancel-on-outside and the listener. It then creates the
 * dialog, applies those values, wires the handlers and shows it. The WebView is destroyed on every
 * close path, so a closed dialog is never shown again.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import app.util.NetworkUtils
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.dialog_web_view.*

/**
 * 加载网页内容的弹框，底部带同意/不同意按钮
 */
class WebViewDialog private constructor(context: Context, val url: String, val listener: AgreeListener? = null) : PositionedDialog(context) {
    // setContentView must come first because wvContent and both progress bars are looked up in the
    // inflated layout; initWebView would find no views without it.
    init {
        setContentView(R.layout.dialog_web_view)
        initWebView()
    }

    private fun initWebView() {
        // A fully transparent background lets the dialog's own background show behind the page
        // while it loads.
        wvContent.setBackgroundColor(Color.argb(0,0,0,0))
        // settingsExtension can be null here, in which case content caching is simply not switched
        // on.
        if (wvContent.settingsExtension != null) {
            wvContent.settingsExtension.setContentCacheEnable(true)
        }
        val webSettings = wvContent.settings
        wvContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webview: WebView?, newProgress: Int) {
                super.onProgressChanged(webview, newProgress)
                // Both bars stay visible below 100 and hide at 100; for example, 60 keeps them
                // shown and 100 hides them.
                progressBar2.progress = newProgress
                if (newProgress < 100) {
                    progressBar.visibility = View.VISIBLE
                    progressBar2.visibility = View.VISIBLE
                } else {
                    progressBar.visibility = View.GONE
                    progressBar2.visibility = View.GONE
                }
            }
        }
        webSettings.setSupportZoom(false)
        webSettings.setDefaultTextEncodingName("UTF-8")
        webSettings.setTextSize(WebSettings.TextSize.NORMAL)
        // Appends a marker and the app version code to the default user agent, so every request
        // from this dialog carries that suffix.
        webSettings.setUserAgentString("${webSettings.userAgentString}-2buluOA-${AppUtil.getVerCode()}")
        webSettings.setPluginState(WebSettings.PluginState.ON)
        webSettings.setGeolocationEnabled(true)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.setAllowFileAccess(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setAppCachePath(FilePaths.getWebAppDir())
        // 1024 * 1024 * 100 is 104,857,600 bytes, or 100 MB. It is computed as an Int, which fits,
        // and is then widened to Long.
        webSettings.setAppCacheMaxSize((1024 * 1024 * 100).toLong())
        webSettings.setAppCacheEnabled(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.setDatabasePath(FilePaths.getWebDatabaseDir())
        webSettings.setDatabaseEnabled(true)
        // When the network is usable, normal cache rules apply. Otherwise cached copies are
        // preferred even if stale, with the network only as a fallback.
        if (NetworkUtils.isUseable()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        }
        //加载页面
        wvContent.loadUrl(url)
    }

    // Each callback is skipped when no listener was set, because every call site uses a safe call.
    interface AgreeListener {
        /**
         * 不同意
         */
        fun onNotAgreeClick(view: View?)

        /**
         * 同意
         */
        fun onAgreeClick(view: View?)

        /**
         * 返回键回调
         */
        fun onBackPressed()
    }

    /**
     * 构建并显示 WebViewDialog
     */
    class Builder(val context: Context, val url: String) {
        private var listener: AgreeListener? = null
        /**
         * Defaults are read from string resources when the Builder is constructed, so the context
         * must be able to resolve them at that point.
         */
        private var notAgreeText: CharSequence = context.getText(R.string.disagree)
        private var agreeText: CharSequence = context.getText(R.string.agree)
        private var showNotAgree: Boolean = true
        private var showAgree: Boolean = true
        private var canceledOnTouchOutside = false
        fun setNotAgreeText(charSequence: CharSequence) = apply { this.notAgreeText = charSequence }
        fun setAgreeText(charSequence: CharSequence) = apply { this.agreeText = charSequence }
        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) = apply { this.canceledOnTouchOutside = canceledOnTouchOutside }
        fun setShowNotAgree(showNotAgree: Boolean) = apply { this.showNotAgree = showNotAgree }
        fun setShowAgree(showAgree: Boolean) = apply { this.showAgree = showAgree }
        fun setListener(listener: AgreeListener) = apply { this.listener = listener }

        /**
         * Each call builds a new dialog and WebView, so one Builder can show the dialog more than
         * once.
         */
        fun createAndShow() {
            val dialog = WebViewDialog(context, url, listener)
            dialog.tvNotAgree.text = notAgreeText
            dialog.tvAgree.text = agreeText
            // The divider between the buttons is shown only when both buttons are visible.
            dialog.verticalLine.visibility = if (showNotAgree && showAgree) View.VISIBLE else View.GONE
            dialog.tvNotAgree.visibility = if (showNotAgree) View.VISIBLE else View.GONE
            dialog.tvAgree.visibility = if (showAgree) View.VISIBLE else View.GONE
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Cancelling does not notify the listener; it only frees the WebView after the dialog
            // has been cancelled.
            dialog.setOnCancelListener {
                dialog.wvContent.clearCache(false)
                dialog.wvContent.destroy()
            }
            dialog.tvNotAgree.setOnClickListener { it: View? ->
                ButtonUtils.avoidClickRepeatly(it)
                // The listener runs before dismiss and destroy, so it still sees a live dialog and
                // WebView.
                dialog.listener?.onNotAgreeClick(it)
                dialog.dismiss()
                dialog.wvContent.clearCache(false)
                dialog.wvContent.destroy()
            }
            dialog.tvAgree.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                dialog.listener?.onAgreeClick(it)
                dialog.dismiss()
                dialog.wvContent.clearCache(false)
                dialog.wvContent.destroy()
            }
            dialog.show()
        }
    }

    // Back press notifies the listener, dismisses, then clears the cache and destroys the WebView.
    // The agree and disagree buttons and touching outside also destroy it after dismissing.
    override fun onBackPressed() {
        listener?.onBackPressed()
        dismiss()
        wvContent.clearCache(false)
        wvContent.destroy()
    }
}
