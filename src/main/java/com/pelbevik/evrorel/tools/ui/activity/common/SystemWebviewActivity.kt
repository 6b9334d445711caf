/*
 * Opens a URL in a SystemWebView under the title bar: launch builds the intent, and the activity
 * reads its extras in onCreate and again in onNewIntent when reused. The bar shows the caller's
 * title on the first page and each page's own title once the user navigates deeper. The load
 * listener and onBackPressed keep the bar in step with that rule. A right icon shares the current
 * URL, and pause, resume and destroy are passed on to the web view.
 */
package com.pelbevik.evrorel.tools.ui.activity.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivitySystemWebviewBinding
import com.pelbevik.evrorel.tools.ui.widget.webview.SystemWebView
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView
import com.pelbevik.evrorel.tools.utils.IntentUtil

class SystemWebviewActivity : TemplateActivity() {

    companion object {
        const val ExtraUrl = "url"
        const val ExtraTitle = "title"

        /**
         * 用系统WebView打开url
         * @param context
         * @param url
         * @param title 为空时使用页面加载的title
         */
        @JvmOverloads
        fun launch(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, SystemWebviewActivity::class.java)
            intent.putExtra(ExtraUrl, url)
            // Only a non-blank title is put in the extras, so a blank one behaves exactly like no
            // title.
            if (title.isNullOrBlank().not()) {
                intent.putExtra(ExtraTitle, title)
            }
            IntentUtil.startActivity(context, intent)
        }

    }

    private lateinit var binding: ActivitySystemWebviewBinding

    private lateinit var extraUrl: String
    private lateinit var extraTitle: String

    /**
     * emptyFinish chooses whether a missing or blank URL closes the activity. onCreate passes
     * true, while onNewIntent passes false and loads whatever URL the new intent carries.
     */
    private fun loadFromIntent(emptyFinish: Boolean) {
        extraUrl = intent.getStringExtra(ExtraUrl) ?: ""
        if (extraUrl.isBlank() && emptyFinish) {
            finish()
            return
        }
        extraTitle = intent.getStringExtra(ExtraTitle) ?: ""
        setTitle(extraTitle)
        binding.wvWebView.setUrl(SystemWebView.UrlInfo(extraUrl, extraTitle))
    }

    override fun onBackPressed() {
        if (binding.wvWebView != null && binding.wvWebView.canGoBack()) {
            val history = binding.wvWebView.copyBackForwardList()
            // The back target is the entry just before the current one; for example, at index 2 it
            // goes to index 1 and shows that entry's stored title.
            val backIndex = history.currentIndex - 1
            // Index 0 is the first page loaded, so the caller's title is restored there when one
            // was given.
            val backTitle = if (backIndex == 0 && extraTitle.isNotBlank()) extraTitle else history.getItemAtIndex(backIndex).title
            binding.wvWebView.goBack()
            setTitle(backTitle)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(this)
        // Sharing happens only when the web view has a non-blank URL, and the page's current title
        // is sent along.
        titleBar.addRightIcon(R.mipmap.title_more, View.OnClickListener {
            val url = binding.wvWebView.url
            if (!url.isNullOrBlank()) {
                TitleWebView.shareUrl(binding.wvWebView.title, url, null, null, intArrayOf(0, 0), null, null, 0L)
            }
        })
        loadFromIntent(true)
        binding.wvWebView.setLoadListener(object : SystemWebView.LoadListener {
            override fun onLoadTitle(title: String) {
                // The caller's title is kept only while it is non-blank and there is no back
                // history, which means the first page is still showing.
                if (extraTitle.isBlank() || binding.wvWebView.canGoBack()) setTitle(title) else setTitle(extraTitle)
            }

            override fun onPageStarted(url: String?, favicon: Bitmap?) {

            }

            override fun onPageFinished(url: String?) {

            }

            override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {

            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.wvWebView?.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes loadFromIntent read the new extras instead of the ones
        // from the first launch.
        setIntent(intent)
        loadFromIntent(false)
    }

    override fun onPause() {
        super.onPause()
        binding.wvWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.wvWebView?.onResume()
    }
}
