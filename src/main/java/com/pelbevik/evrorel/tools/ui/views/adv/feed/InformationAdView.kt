/*
 * Loads one feed ad through the ADMobGen SDK and shows its view inside this frame. loadAd either
 * shows again an ad already received or, unless a request is pending, builds a new
 * ADMobGenInformation sized to the screen width and registers a listener on it. The loading flag
 * and the information field are shared by loadAd and the listener callbacks. Receipt stores the ad
 * and displays it, failure hides the frame, and close empties the frame and forwards to the base
 * listener. destroyAd resets all of that state, so the next loadAd starts a fresh request.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.util.ViewDrawUtils
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener
import cn.ixdania.admobgensdk.common.ADMobGenSDK
import cn.ixdania.admobgensdk.entity.TTNativeExpressParam
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.LogUtil

@SuppressLint("ViewConstructor")
class InformationAdView : BaseAdView {
    constructor(context: Context) : super(context)
    constructor(context: Context, informationAdType: Int) : this(context) {
        this.informationAdType = informationAdType
    }

    /**
     * Passed unchanged to the ADMobGenInformation constructor. The one-argument constructor keeps
     * this default, and the two-argument one overwrites it after the property initialisers have
     * run.
     */
    private var informationAdType = 12
    private var informationAd: ADMobGenInformation? = null
    private var information: IADMobGenInformation? = null
    /**
     * True from the start of a request until onADReceiv or onADFailed arrives; while it is set,
     * further loadAd calls return early.
     */
    private var loading = false
    /**
     * Does nothing when the ad has no view. Otherwise the ad view is detached from any former
     * parent first, because Android throws when adding a view that already has a parent, and only
     * then rendered.
     */
    private fun showInformationView() {
        val informationAdView = information?.getInformationAdView()
        if (informationAdView != null) {
            visibility = View.VISIBLE
            removeAllViews()
            ViewDrawUtils.removeFromParent(informationAdView)
            addView(informationAdView)
            information?.render()
        }
    }

    /**
     * Drops the loader and the received ad and clears loading, so a request still pending no
     * longer blocks the next loadAd.
     */
    override fun destroyAd() {
        informationAd?.destroy()
        informationAd = null
        information = null
        loading = false
    }

    override fun loadAd() {
        // A previously received ad is shown again without a new request.
        if (information != null) {
            showInformationView()
            return
        }
        if (loading) {
            return
        }
        loading = true
        informationAd = ADMobGenInformation(BaseActivity.fromContext(context), informationAdType, 0)
        val param = TTNativeExpressParam(ADMobGenSDK.instance().getScreenWidthDp(BaseActivity.fromContext(context)))
        param.height = 0
        param.isWithoutLowVersion = true
        informationAd?.setTTNativeExpressParam(param)
        informationAd?.setListener(object : SimpleADMobGenInformationAdListener() {
            override fun onADClick(information: IADMobGenInformation?) {
                LogUtil.e("ThirdAdDebug", "onADClick", "广告被点击 ::::: ")
            }
            override fun onADClose(information: IADMobGenInformation?) {
                LogUtil.e("ThirdAdDebug", "onADClose", "广告关闭回调 ::::: ")
                removeAllViews()
                visibility = View.GONE
                // Forgetting the closed ad makes the next loadAd issue a new request instead of
                // showing it again.
                this@InformationAdView.information = null
                notifyAdClosed()
            }
            override fun onADExposure(information: IADMobGenInformation?) {
                LogUtil.e("ThirdAdDebug", "onADExposure", "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 	::::: ")
            }
            // Clearing loading lets a later loadAd retry, since the stored ad is still null.
            override fun onADFailed(s: String?) {
                LogUtil.e("ThirdAdDebug", "onADFailed", "广告数据获取失败时回调 ::::: $s")
                loading = false
                visibility = View.GONE
            }
            override fun onADReceiv(information: IADMobGenInformation?) {
                LogUtil.e("ThirdAdDebug", "onADReceiv", "信息流广告获取成功 ::::: ")
                loading = false
                // Stored before showing, because showInformationView reads this field.
                this@InformationAdView.information = information
                showInformationView()
            }
            override fun onADRenderFailed(information: IADMobGenInformation?) {
                LogUtil.e("ThirdAdDebug", "onADRenderFailed", "广告渲染失败回调 ::::: ")
                visibility = View.GONE
            }
        })
        informationAd?.loadAd()
    }
    /**
     * This override keeps its own map, separate from the base class cache, with the same lookup.
     * clearViewCache here empties only this map.
     */
    private var viewCache9: HashMap<Int, View?>? = null
    override fun getViewById(id: Int): View? {
        if (viewCache9 == null) {
            viewCache9 = HashMap()
        }
        var view = viewCache9!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache9!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache9 != null) {
            viewCache9!!.clear()
        }
    }

}
