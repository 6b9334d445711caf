/*
 * Shows a web page, from a URL passed in the arguments, inside a pull-to-refresh layout.
 * onActivityCreated reads the arguments, builds the TitleWebView, and registers the NativeScroll
 * bridge, the load listener, the chrome client and the refresh handler. onLazyLoad then loads the
 * URL and attaches the native touch listener, so it relies on onActivityCreated having run first.
 * After each page finishes, a script is injected that reports touches on horizontally scrollable
 * elements through the bridge; the resulting touching flag decides whether the parent may take a
 * horizontal drag. A refresh sets refreshing and posts a timeout, and a page finish, a page error
 * or the timeout clears it through stopRefreshing.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.evrorel.domain.MessagePlaceInfo
import com.pelbevik.evrorel.domain.events.EventHomePageDataRefreshByType
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentHomePageWebViewBinding
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlinx.android.synthetic.main.title_webview.view.webView as wvWeb

class HomePageWebViewFragment : LazyLoadFragment() {

    companion object {
        /**
         * Argument keys: a missing URL becomes an empty string and a missing flag leaves
         * pull-to-refresh disabled.
         */
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_ENABLE_PULL_REFRESH = "EXTRA_ENABLE_PULL_REFRESH"
    }

    /**
     * Created in onActivityCreated, which first releases any earlier instance; onDestroy releases
     * it again.
     */
    private var webView: TitleWebView? = null
    private lateinit var binding: FragmentHomePageWebViewBinding

    private var url: String = ""

    /** 是否启用网页内拉下刷新 **/
    private var pullRefreshEnabled = false

    /** 网页是否在刷新中 **/
    private var refreshing = false

    /** 网页内可横向滚动的元素是否正在被触摸 **/
    @Volatile
    private var touching = false

    /**
     * Bound to the main looper so that the timeout touches swipeLayout on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**刷新超时 */
    private val refreshTimeoutTask = Runnable {
        // Ends the spinner if no page finish or error arrives within 2500 ms of onRefreshBegin.
        stopRefreshing()
    }

    /**停止刷新 */
    private fun stopRefreshing() {
        // Finish, error and timeout can all fire for one reload; the flag lets only the first one
        // cancel the timeout and complete the header, so later calls do nothing.
        if (refreshing) {
            refreshing = false
            handler.removeCallbacks(refreshTimeoutTask)
            binding.swipeLayout.refreshComplete()
        }
    }


    /**注入触屏探测 */
    private fun injectScrollDetector() {
        // The window flag stops a second set of listeners on the same document, while a new page
        // gets a fresh window and is injected again. Starting at the touched element, the script
        // walks up through its ancestors. It flags an element whose overflow-x is scroll, auto or
        // hidden and whose content is more than 1px wider than its box, or one with a swiper class
        // or data-scroll="horizontal". onTouchEnd is called only after a matching onTouchStart,
        // and passive listeners never block page scrolling.
        webView?.wvWeb?.evaluateJavascript(
            """(function() {
    if (window._scrollDetectInjected) return;
    window._scrollDetectInjected = true;

    var _touching = false;

    document.addEventListener('touchstart', function(e) {
        var touch = e.touches[0];
        var element = document.elementFromPoint(touch.clientX, touch.clientY);
        var scrollable = false;

        while (element) {
            var style = window.getComputedStyle(element);
            var overflowX = style.overflowX;

            if ((overflowX === 'scroll' || overflowX === 'auto' || overflowX === 'hidden') &&
                element.scrollWidth > element.clientWidth + 1) {
                scrollable = true;
                break;
            }

            if (element.classList && (
                element.classList.contains('swiper-wrapper') ||
                element.classList.contains('swiper-container') ||
                element.classList.contains('swiper') ||
                element.getAttribute('data-scroll') === 'horizontal')) {
                scrollable = true;
                break;
            }

            element = element.parentElement;
        }

        if (scrollable) {
            _touching = true;
            window.NativeScroll.onTouchStart();
        }
    }, {passive: true});

    document.addEventListener('touchend', function() {
        if (_touching) {
            _touching = false;
            window.NativeScroll.onTouchEnd();
        }
    }, {passive: true});

    document.addEventListener('touchcancel', function() {
        if (_touching) {
            _touching = false;
            window.NativeScroll.onTouchEnd();
        }
    }, {passive: true});
})();""".trimIndent(), null
        )
    }

    /**
     * These locals are captured by the listener closure and hold the state of one gesture at a
     * time.
     */
    private fun setupTouchListener() {
        var startX = 0f
        var startY = 0f
        var directionDecided = false

        webView?.wvWeb?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    directionDecided = false
                    // The parent is blocked from intercepting until the direction is known, so it
                    // cannot take the gesture early.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!directionDecided) {
                        val dx = abs(event.x - startX)
                        val dy = abs(event.y - startY)
                        val touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop

                        // Example with a touch slop of 8: dx 20 and dy 5 counts as horizontal, and
                        // the parent may intercept unless the bridge reported touching, in which
                        // case the web view keeps the drag. dx 5 and dy 20 counts as vertical, so
                        // the parent is released for pull-to-refresh.
                        if (dx > touchSlop || dy > touchSlop) {
                            directionDecided = true
                            if (dy > dx) {
                                v.parent.requestDisallowInterceptTouchEvent(false)
                                // Returns false like the fallthrough; the return only skips the
                                // horizontal check below.
                                return@setOnTouchListener false
                            }
                            // 只有触屏时才放行给 Swiper
                            if (!touching) {
                                v.parent.requestDisallowInterceptTouchEvent(false)
                                return@setOnTouchListener false
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    directionDecided = false
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Never consumes the event, so the web view's own touch handling still runs.
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHomePageWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged", "SetJavaScriptEnabled")
    override fun onLazyLoad() {
        // The URL and touch listener come in only here, after onActivityCreated has set url and
        // created webView.
        webView?.setUrl(TitleWebView.PageInfo2(url))
        setupTouchListener()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        url = arguments?.getString(EXTRA_URL) ?: ""
        pullRefreshEnabled = arguments?.getBoolean(EXTRA_ENABLE_PULL_REFRESH, false) ?: false
        webView?.release()
        webView = TitleWebView(mActivity)
        // -1 by -1 makes the web view fill the container in both directions.
        binding.lyWebViewContainer.addView(webView, ViewGroup.LayoutParams(-1, -1))

        webView?.titleBar?.visibility = View.GONE
        webView?.moreButton?.setImageResource(R.mipmap.title_share)
        webView?.moreButton?.imageTintList = ColorUtil.getColorStateList(context, R.color.g_19ba1d)

        // The name must match window.NativeScroll in the injected script; touching is @Volatile so
        // the bridge's writes are visible to the touch listener.
        webView?.wvWeb?.addJavascriptInterface(ScrollBridge(), "NativeScroll")

        //加载
        webView?.setLoadListener(object : TitleWebView.PageLoadListener {
            override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
                stopRefreshing()
            }

            override fun onPageFinished2(url: String?) {
                stopRefreshing()
                // Injected on every finish because a new page discards the previous listeners and
                // flag.
                injectScrollDetector()
            }

            override fun onPageStarted2(url: String?, favicon: Bitmap?) {

            }
        })
        webView?.wvWeb?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, titleStr: String) {
                super.onReceivedTitle(view, titleStr)
                webView?.titleBar?.setTitle(titleStr)
                // The title bar and more button show only when the web view has back history and
                // are hidden again on the first page.
                if (webView?.wvWeb?.canGoBack().orFalse()) {
                    webView?.titleBar?.visibility = View.VISIBLE
                    webView?.moreButton?.visibility = View.VISIBLE
                } else {
                    webView?.titleBar?.visibility = View.GONE
                    webView?.moreButton?.visibility = View.GONE
                }
            }

            override fun onShowFileChooser(
                wView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                return super.onShowFileChooser(wView, filePathCallback, fileChooserParams)
            }
        }
        binding.swipeLayout.setKeepHeaderWhenRefresh(true)
        binding.swipeLayout.setDurationToClose(200)
        binding.swipeLayout.setDurationToCloseHeader(1000)
        binding.swipeLayout.setRatioOfHeaderHeightToRefresh(1.0f)
        binding.swipeLayout.setResistance(2.5f)
        // Besides disabling the layout, both handler methods check pullRefreshEnabled again.
        binding.swipeLayout.setEnabled(pullRefreshEnabled)
        binding.swipeLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                if (!pullRefreshEnabled) {
                    return false
                }
                // A refresh may start only at the top of the page; a null web view counts as
                // offset 0.
                val scrollY = webView?.wvWeb?.computeVerticalScrollOffset() ?: 0
                return scrollY == 0
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                if (!pullRefreshEnabled) {
                    return
                }
                refreshing = true
                webView?.wvWeb?.reload()
                handler.removeCallbacks(refreshTimeoutTask)
                // Removing before posting makes a new pull restart the full 2500 ms window instead
                // of stacking timeouts.
                handler.postDelayed(refreshTimeoutTask, 2500L)
            }
        })
        // Resets the header to its idle state once setup is done.
        binding.swipeLayout.refreshComplete()
    }

    @Keep
    private inner class ScrollBridge {
        @JavascriptInterface
        @Keep
        fun onTouchStart() {
            touching = true
        }

        @JavascriptInterface
        @Keep
        fun onTouchEnd() {
            touching = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(refreshTimeoutTask)
        webView?.release()
    }

    /**收到刷新事件时重新加载网页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageDataRefreshByType) {
        // Only these two page types reload the page; events with any other type are ignored.
        if (event.pageType == 2 ||
            event.pageType == 6
        ) {
            webView?.wvWeb?.reload()
        }
    }


    override fun onPause() {
        super.onPause()
        // Pause and resume follow the fragment lifecycle.
        webView?.pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        webView?.resumeWebView()
    }

    /**更新位置信息 */
    fun updateCity(info: MessagePlaceInfo) {
        // Runs on the UI thread for callers on other threads; requireActivity throws if the
        // fragment is not attached.
        requireActivity().runOnUiThread {
            webView?.responseNativeDataToJS(info)
        }
    }
}
