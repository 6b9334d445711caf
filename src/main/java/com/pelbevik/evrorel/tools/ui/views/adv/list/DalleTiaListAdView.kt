/*
 * Loads one native ad through ADSuyiNativeAd for a list slot and shows it inside this FrameLayout.
 * loadAdAndRender reuses the cached adInfo when present; otherwise it sends a single request
 * guarded by the loading flag. The listener stores the first returned ad and calls renderAd.
 * renderAd either adds a template view or builds a feed layout chosen by posId, and hides the view
 * when nothing can be shown. Closing the ad or calling destroy releases the cached ad, so the next
 * call requests a new one.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams
import cn.zalretro.adsuyi.ad.error.ADSuyiError
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener
import cn.zalretro.adsuyi.util.ADSuyiViewUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils

class DalleTiaListAdView : AListAdView {
    /**
     * Set when a request starts and cleared only in onAdFailed and onAdReceive, so calls made
     * while a request is in flight are ignored.
     */
    private var loading: Boolean = false //是否正在载入广告
    private var nativeAd: ADSuyiNativeAd? = null
    /**
     * The first ad from the last successful response; while it is non-null, loadAdAndRender only
     * renders it again.
     */
    private var adInfo: ADSuyiNativeAdInfo? = null
    /**
     * Decides both the requested ad size and which feed layout renderAd builds.
     */
    private var posId = "0cf6a5673123d55fec"

    constructor(context: Context) : super(context)
    constructor(context: Context, nativePosId: String) : this(context) {
        posId = nativePosId
    }

    //载入广告并在广告加载成功时展示
    override fun loadAdAndRender() {
        //广告信息不为空，说明已经载入成功，直接渲染
        if (adInfo != null) {
            renderAd()
            return
        }
        //正在加载，不再重复加载
        if (loading) {
            return
        }
        loading = true
        val screenWidth = resources.displayMetrics.widthPixels
        // The view's context must resolve to an Activity, because the !! throws otherwise.
        val activity: Activity = AppContextHolder.getActivity(context)!!
        nativeAd = ADSuyiNativeAd(activity)
        //对于Banner广告和信息流广告，获取到尺寸后，根据尺寸进行调整
        val adWidth = if (posId == "6fded0fee8e84c83c2") (screenWidth * 0.7).toInt() else screenWidth
        val adHeight = if (posId == "6fded0fee8e84c83c2") (screenWidth * 0.7 / 1.78).toInt() else 0
        // Screen width minus 24dp. For example, 1080px at density 3 gives 1080-72=1008px.
        val mediaWidth = (screenWidth - 24 * resources.displayMetrics.density).toInt()
        //设置广告的额外信息，如原生模板广告和信息流广告，相关信息请参考API文档
        val extraParams = ADSuyiExtraParams.Builder()
            .adSize(ADSuyiAdSize(adWidth, adHeight))
            .nativeAdMediaViewSize(ADSuyiAdSize(mediaWidth))
            .nativeAdPlayWithMute(true) // 静音播放视频
            .build()
        nativeAd?.setLocalExtraParams(extraParams)
        nativeAd?.setOnlySupportPlatform(null)
        nativeAd?.setListener(object : ADSuyiNativeAdListener {
            //广告获取失败回调
            override fun onAdFailed(error: ADSuyiError?) {
                LogUtil.e("ThirdAdDebug", "onADFailed", "广告数据获取失败时回调 ::::: ${error?.error}")
                // Clearing the flag lets a later loadAdAndRender retry. The view is hidden rather
                // than left blank.
                loading = false
                visibility = View.GONE
            }

            //广告请求成功回调
            override fun onAdReceive(adInfo: MutableList<ADSuyiNativeAdInfo>?) {
                LogUtil.e("ThirdAdDebug", "onADReceiv", ResourceUtil.getString(R.string.admobilelistadview_1701866221185_4))
                loading = false
                // Only the first ad is kept. A null or empty list leaves any earlier adInfo in place, and
                // renderAd hides the view if there is none.
                if (adInfo != null && adInfo.isNotEmpty()) {
                    this@DalleTiaListAdView.adInfo = adInfo[0]
                }
                renderAd()
            }

            //广告渲染成功回调
            override fun onRenderSuccess(adInfo: ADSuyiNativeAdInfo?) {
            }

            //广告渲染失败回调
            override fun onRenderFailed(adInfo: ADSuyiNativeAdInfo?, error: ADSuyiError?) {
                LogUtil.e("ThirdAdDebug", "onADRenderFailed", ResourceUtil.getString(R.string.admobilelistadview_1701866221185_0))
                // adInfo is kept, so the next loadAdAndRender tries to render the same ad again
                // instead of requesting a new one.
                visibility = View.GONE
            }

            //广告点击回调
            override fun onAdClick(adInfo: ADSuyiNativeAdInfo?) {
                LogUtil.e("ThirdAdDebug", "onADClick", ResourceUtil.getString(R.string.admobilelistadview_1701866221185_2))
            }

            //广告关闭的回调
            override fun onAdClose(adInfo: ADSuyiNativeAdInfo?) {
                LogUtil.e("ThirdAdDebug", "onADClose", ResourceUtil.getString(R.string.admobilelistadview_1701866221185_3))
                //记得销毁
                this@DalleTiaListAdView.adInfo?.release()
                visibility = View.GONE
                this@DalleTiaListAdView.adInfo = null
                removeAllViews()
                notifyAdClose()
            }

            //广告曝光的回调
            override fun onAdExpose(adInfo: ADSuyiNativeAdInfo?) {
                LogUtil.e("ThirdAdDebug", "onADExposure", ResourceUtil.getString(R.string.admobilelistadview_1701866221185_1))
            }
        })
        nativeAd?.loadAd(posId, 1)
    }

    //渲染广告
    private fun renderAd() {
        // The view is made visible first. The checks below hide it again when there is no ad or no
        // layout for posId. An ad that is neither a template nor a feed ad is left visible with
        // nothing added.
        visibility = View.VISIBLE
        adInfo?.let {
            // Template ads supply their own view. It is added full width with wrap-content height,
            // and render starts their drawing, whose result arrives in onRenderSuccess or
            // onRenderFailed.
            if (it is ADSuyiNativeExpressAdInfo && it.isNativeExpress) {//模板广告
                val nativeExpressAdView = it.getNativeExpressAdView(this)
                ADSuyiViewUtil.addAdViewToAdContainer(this, nativeExpressAdView, LinearLayout.LayoutParams(-1, -2))
                it.render(this)
            }  else if (it is ADSuyiNativeFeedAdInfo) {  //信息流广告
                // Feed ads are rebuilt on every render: the old children are removed and a new
                // layout for posId is filled from the ad.
                removeAllViews()
                val view = when(posId){
                    "04cc9e55febbe90301"->NativeTopImageAdView(context)
                    "f02aded57e0104090e"->NativeLeftImageAdView(context)
                    "6fded0fee8e84c83c2"->NativeHorizontalImageAdView(context)
                    "0cf6a5673123d55fec"->NativeTwoPicTwoTextAdView(context)
                    else -> null
                }
                if (view != null){
                    view.setData(it)
                    ViewUtils.removeFromParent(view)
                    addView(view)
                }else {
                    //广告不展示
                    visibility = View.GONE
                }
            }
        }
        if (adInfo == null){
            //广告不展示
            visibility = View.GONE
            removeAllViews()
        }
    }

    //销毁广告View
    override fun destroy() {
        // Only drops the references and releases the cached ad. The loading flag is left as it is.
        nativeAd = null
        adInfo?.release()
        adInfo = null
    }
}
