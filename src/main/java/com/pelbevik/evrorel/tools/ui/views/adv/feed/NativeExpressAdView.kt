/*
 * Requests native express ads through the com.qq.e NativeExpressAD API and hosts the first
 * returned ad view inside this frame. loadAd shows again a view it already holds, skips while a
 * request is pending, and otherwise builds the loader with full width, automatic height, video
 * options and a play policy chosen by whether Wi-Fi is active. The anonymous listener shares
 * nativeAdView and loading with the outer view. A load stores the first view and shows it, no ad
 * or a render failure hides the frame, and close destroys the view and tells the base listener.
 * destroyAd releases the held view without touching loading.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.util.NetworkUtils
import app.util.ViewDrawUtils
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

/**
 * 功能：广点通 网盟信息流 广告
 */
@SuppressLint("ViewConstructor")
class NativeExpressAdView : BaseAdView {
    constructor(context: Context) : super(context)
    constructor(context: Context, aDNativePosId: String) : this(context) {
        adPosId = aDNativePosId
    }

    /**
     * Position id passed to NativeExpressAD. The two-argument constructor replaces it after the
     * property initialisers have run.
     */
    private var adPosId = "YOUR_GDT_NATIVE_POS_ID"
    private var nativeAdView: NativeExpressADView? = null

    /**
     * Set while a request is pending. It is cleared by onADLoaded, by onNoAD, or by a
     * NumberFormatException during setup.
     */
    private var loading = false
    private fun showNativeAdView() {
        if (nativeAdView != null) {
            visibility = View.VISIBLE
            removeAllViews()
            ViewDrawUtils.removeFromParent(nativeAdView!!)
            addView(nativeAdView)
            nativeAdView!!.render()
        }
    }

    /**
     * Leaves loading as it is, so a pending request keeps later loadAd calls returning early until
     * its callback arrives.
     */
    override fun destroyAd() {
        if (nativeAdView != null)
            nativeAdView!!.destroy()
        nativeAdView = null
    }

    override fun loadAd() {
        if (nativeAdView != null) {
            showNativeAdView()
            return
        }
        if (loading) {
            return
        }
        loading = true
        try {
            val adm = NativeExpressAD(context, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", adPosId, object : NativeExpressAD.NativeExpressADListener {
                // Destroys and forgets the view so the next loadAd issues a fresh request, then
                // notifies the base listener.
                override fun onADClosed(view: NativeExpressADView?) {
                    removeAllViews()
                    visibility = View.GONE
                    nativeAdView?.destroy()
                    nativeAdView = null
                    notifyAdClosed()
                }

                // Only the first view is kept. A null or empty list just clears loading and leaves
                // the frame as it was.
                override fun onADLoaded(list: List<NativeExpressADView>?) {
                    loading = false
                    if (list != null && list.size > 0) {
                        nativeAdView = list[0]
                        showNativeAdView()
                    }
                }

                override fun onNoAD(error: AdError?) {
                    visibility = View.GONE
                    loading = false
                }

                // Hides the frame but keeps nativeAdView, so a later loadAd tries to add and
                // render the same view again.
                override fun onRenderFail(view: NativeExpressADView?) {
                    visibility = View.GONE
                }

                override fun onADClicked(view: NativeExpressADView?) {
                }

                override fun onADCloseOverlay(view: NativeExpressADView?) {
                }

                override fun onADExposure(view: NativeExpressADView?) {
                }

                override fun onADLeftApplication(view: NativeExpressADView?) {
                }

                override fun onADOpenOverlay(view: NativeExpressADView?) {
                }

                override fun onRenderSuccess(view: NativeExpressADView?) {
                }
            })
            // Video ads start muted when they autoplay in the feed, but play with sound on the
            // detail page.
            val builder = VideoOption.Builder();
            builder.setAutoPlayPolicy(0) // 设置视频自动播放策略
                    .setAutoPlayMuted(true) // 视频开始自动播放时，是否静音
                    .setDetailPageMuted(false) // 视频详情页的自动播放视频时，是否静音
            val videoOption = builder.build()
            if (videoOption != null) {
                adm.setVideoOption(videoOption)
            }
            // The play policy value is chosen by whether the device is currently on Wi-Fi.
            adm.setVideoPlayPolicy(if (NetworkUtils.isWifi()) 1 else 2)
            adm.loadAD(1)
        } catch (e: NumberFormatException) {
            visibility = View.GONE
            loading = false
        }
    }

    /**
     * This override keeps its own map, separate from the base class cache. clearViewCache here
     * empties only this map.
     */
    private var viewCache10: HashMap<Int, View?>? = null
    override fun getViewById(id: Int): View? {
        if (viewCache10 == null) {
            viewCache10 = HashMap()
        }
        var view = viewCache10!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache10!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache10 != null) {
            viewCache10!!.clear()
        }
    }

}
