/*
 * Turns an HTML fragment into a WebView page that sizes itself to its content. initWebView
 * rewrites img and iframe tags to fit the width, collects each quoted img src into imageUrls,
 * registers the imagelistener bridge and loads the markup. When loading finishes, the client
 * measures the view and runs scripts that wire image clicks to that bridge and restyle images and
 * videos. openImage then finds the clicked source in imageUrls and opens the preview at that
 * index, so initWebView must run before clicks are handled. Links are never followed inside the
 * view.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.HtmlUtil
import com.pelbevik.evrorel.tools.utils.HttpUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.LogUtil

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Pattern

class SelfAdaptionWebView(context: Context, attributeSet: AttributeSet?) : WebView(context, attributeSet) {

    /**
     * Filled by initWebView and read by openImage from the JavaScript bridge; each non-empty load
     * replaces it with a new list.
     */
    private var imageUrls: ArrayList<FileIdPath>? = null

    constructor(context: Context) : this(context, null) {
        // Sets match-parent width (-1) and wrap-content height (-2); these settings and the client
        // are applied only in this one-argument constructor.
        layoutParams = FrameLayout.LayoutParams(-1, -2)

        settings.setSupportZoom(false)
        settings.setBuiltInZoomControls(false)
        settings.blockNetworkImage = false
        settings.loadsImagesAutomatically = true
        settings.javaScriptEnabled = true

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Measuring with UNSPECIFIED in both directions lets the view take the content's
                // natural size instead of a bound imposed by the parent.
                val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                measure(width, height);
                val settings = settings
                settings.javaScriptEnabled = true
                addImageClickListener(view)//添加图片点击监听
                imgReset(view)
                videoReset(view)
            }

            override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                val settings = webView.getSettings()
                settings.javaScriptEnabled = true
            }


            // Always returns true, so the WebView never navigates itself: URLs accepted by
            // HttpUtil.isNetworkUrl open in CommonWebviewActivity, other URLs with a scheme go to
            // an ACTION_VIEW intent, and empty, unparsable or scheme-less URLs are dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (TextUtils.isEmpty(url))
                    return true
                var uri: Uri? = null
                try {
                    uri = Uri.parse(url)
                } catch (e: Exception) {
                    LogUtil.e(javaClass, e.toString())
                }

                if (uri != null && !TextUtils.isEmpty(uri.scheme)) {
                    if (HttpUtil.isNetworkUrl(url)) {
                        CommonWebviewActivity.start(this@SelfAdaptionWebView.context, url, "")
                    } else {
                        // The BROWSABLE category, with component and selector cleared, keeps the
                        // intent implicit, so it resolves only to apps that accept browsable links
                        // for that URI.
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        IntentUtil.startActivity(context, intent)
                    }
                }
                return true
            }
        }
    }

    /**
     * 添加图片点击事件
     */
    private fun addImageClickListener(webView: WebView) {
        // Adds an onclick to each img present at this point, passing its src to the imagelistener
        // bridge registered in initWebView; images inserted later get no handler.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{ objs[i].onclick=function()" + "  " +
                "{   " +
                "window.imagelistener.openImage(this.src);  " +
                "} " +
                "}" +
                "})()")
    }

    /**
     * 重置大小加自适应
     */
    private fun imgReset(webView: WebView) {
        // Images under 100 px wide only get maxWidth 100%, so small icons keep their size; wider
        // ones are stretched to the full container width, and their height follows the aspect
        // ratio.
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "if(img.width < 100){" +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}else{" +
                "    img.style.width = '100%'; img.style.height = 'auto';  " +
                "}" +
                "}" +
                "})()")
    }

    /**
     * 重置视频加大小，加自适应
     */
    private fun videoReset(webView: WebView) {
        // Same rule as imgReset, but with a 95% width.
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('video'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var video = objs[i];   " +
                "if(video.width < 100){" +
                "    video.style.maxWidth = '95%'; video.style.height = 'auto';  " +
                "}else{" +
                "    video.style.width = '95%'; video.style.height = 'auto';  " +
                "}" +
                "}" +
                "})()")
    }

    /**
     * Null or empty input loads an empty page without collecting images or registering the bridge.
     */
    fun initWebView(htmlUrl: String?) {
        var html = ""
        if (!htmlUrl.isNullOrEmpty()) {
            //给图片和iframe加上自适应宽度的样式
            val newHtml = htmlUrl!!.replace("\\<img.*?src".toRegex(), "<img style='max-width:100%;height:auto;' src")
            val matcherIframe = "\\<iframe.*?src".toRegex()
            val newHtml2 = matcherIframe.replace(newHtml, "<iframe frameborder=\"0\" style='max-width:100%;height:auto;' src")
            // Removes only the first occurrence, by cutting out 63 characters from where it
            // starts.
            val offset = newHtml2.indexOf("<** type=\"text/java**\" src=\"/js/common/bing_dns.js?v=1.1\"></**>", startIndex = 0)
            html = if (offset >= 0) {
                newHtml2.substring(0, offset) + newHtml2.substring(offset + 63)
            } else {
                newHtml2
            }

            //分割html，从中找出图片
            val urls = HtmlUtil.splitUrl(html)
            imageUrls = arrayListOf()
            if (ListUtil.getSize(urls) > 0) {
                // Group 1 is the quoted src value, e.g. <img src="a.png"> yields a.png; unquoted
                // src values are not matched.
                val p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>")
                //遍历分割后的html片段
                for (url in urls) {
                    if (url.type == 1 && !url.text.isNullOrEmpty()) {
                        //拿到图片的链接
                        val matcher = p.matcher(url.text)
                        while (matcher.find()) {
                            val fileIdPath = FileIdPath()
                            fileIdPath.uri = matcher.group(1)
                            val parseSrc = fileIdPath.uri//图片的链接，添加到集合
                            imageUrls?.add(fileIdPath)
                            LogUtil.w("splitUrl parseSrc = " + parseSrc);
                        }
                    }

                }
            }

            //把图片点击的接口注入到js中
            addJavascriptInterface(MJavascriptInterface(context), "imagelistener")
            //页面布局和文字缩放的设置
            val setting = getSettings()
            if (setting != null) {
                setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
            val setting2 = getSettings()
            if (setting2 != null) {
                setting2.setTextZoom(80)
            }
        }
        loadData(html, "text/html; charset=UTF-8", null)

    }


    /**
     * 用来做本类向js注入的媒介
     */
    inner class MJavascriptInterface(private val context: Context) {
        //这个是js执行事件的方法，其中，这个img就是点击图片的链接
        //该方法被js调用
        @JavascriptInterface
        fun openImage(img: String) {
            if (AppUtil.isFastClick())
                return

            // Stays 0 when no stored source matches, so the preview then opens at the first image.
            var position = 0

            val size = ListUtil.getSize(imageUrls) - 1
            if (size >= 0) {
                loop@ for (i in 0..size) {
                    try {
                        // Both values are URL-decoded, and newlines are stripped from the stored
                        // one, so an encoded or line-broken src still matches the src the page
                        // reports.
                        var url = URLDecoder.decode(imageUrls?.get(i)?.uri, "utf-8")
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("\n")) {
                                url = url.replace("\n", "")
                            }
                        }
                        if (url == URLDecoder.decode(img, "utf-8")) {
                            position = i
                            break@loop
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                }
                // Reached only when imageUrls has at least one entry; an empty list opens nothing.
                ImagePreviewActivity.startPreview(BaseActivity.fromContext(context), imageUrls, position, 0)
            }
        }


    }

}
