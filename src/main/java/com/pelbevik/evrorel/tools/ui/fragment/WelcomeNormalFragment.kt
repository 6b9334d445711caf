/*
 * Chooses and shows a splash advertisement when the welcome screen opens. onActivityCreated asks
 * chooseAdType for a decision, then shows either the in-app EvrorelAdView or a third-party splash
 * view inside flAdContainer, and stores the choice so the next launch can alternate. A third-party
 * error or timeout falls back to showOurAd, which the adShown flag lets run only once. Dismissal
 * and skipping go to the WelcomeSkipListener, and onStop clears pending handler messages and
 * finishes the host activity.
 */
package com.pelbevik.evrorel.tools.ui.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.keys.UmengReporter
import app.util.NetworkUtils
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventOtherLogShow
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.extensions.typeToInt
import com.pelbevik.evrorel.tools.io.db.access.SplashInfoDao
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.WeakMessageHandler
import com.pelbevik.evrorel.tools.ui.views.EvrorelAdView
import com.pelbevik.evrorel.tools.ui.views.adv.splash.ADMobSplashAdView
import com.pelbevik.evrorel.tools.ui.views.adv.splash.SplashAdView
import com.pelbevik.evrorel.tools.ui.views.adv.splash.TencentSplashAdView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.WelcomeSplashUtil
import org.apache.commons.httpclient.NameValuePair
import org.jetbrains.anko.doAsync

/**
 * 启动页广告
 *
 */
class WelcomeNormalFragment : BaseFragment(), WeakMessageHandler.MessageListener {
    /**
     * Configured mode, read once when the fragment is constructed; chooseAdType maps it to a show
     * type.
     */
    @ADType
    private var adType: Int = EntranceConfigManager.adType
    /**
     * A value of 0 selects TencentSplashAdView; any other value selects ADMobSplashAdView.
     */
    private var tripartiteAdType: Int = EntranceConfigManager.tripartiteAdType
    /**
     * Show type persisted by the previous launch, defaulting to AD_SHOW_OWN; the hot-launch modes
     * use it to alternate.
     */
    private var lastShowAdType: Int = SpUtils.getInt(SP_KEY_LAST_SHOW_AD_TYPE, AD_SHOW_OWN)
    /**
     * Delivers messages to onMessage, where what == 1 triggers the own-ad fallback; skipAd and
     * onStop clear its queue.
     */
    private val handler = WeakMessageHandler(this)
    @ADShowType
    private var currentAdType = AD_SHOW_NONE
    /**
     * 点击跳过
     */
    private var skipListener: WelcomeSkipListener? = null
    private lateinit var flAdContainer: FrameLayout
    /**
     * Set on the first showOurAd call so that an error and a timeout can't both add the own ad.
     */
    private var adShown: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        flAdContainer = getViewById(R.id.flAdContainer) as FrameLayout
        trackEvent("WelcomeNormalCreated", NameValuePair("adType", adType.toString()))
        postOtherLogShowEvent()
        currentAdType = chooseAdType()
        // For AD_SHOW_NONE the listener is told to skip at once; if no listener was set, nothing
        // further happens.
        when (currentAdType) {
            AD_SHOW_OWN -> {
                showOurAd()
                saveLastShowADType(currentAdType)
            }
            AD_SHOW_THIRD_PARTY -> {
                showThirdPartyAd()
                saveLastShowADType(currentAdType)
            }
            else ->
                skipListener?.onSkip(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_normal, container, false)
    }

    annotation class ADType

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Drops queued timeout messages so the fallback can't run after the screen stops.
        handler.removeCallbacksAndMessages(null)
        // Leaving the screen ends the splash activity rather than resuming it later.
        activity?.finish()
    }

    /**
     * The checks run in order and the first failing one returns AD_SHOW_NONE and counts its own
     * event. Example: with AD_SHOW_HOT_LAUNCH, the first call in the process returns third-party.
     * A later call returns own only when the last shown type was third-party and a valid cached
     * splash exists; otherwise it returns third-party.
     */
    @ADShowType
    private fun chooseAdType(): Int {
        if (adType == AD_SHOW_NONE) {
            return AD_SHOW_NONE
        }
        if (!NetworkUtils.isUseable()) {
            trackEventNum("ThirdAdSkipNoNetwork")
            return AD_SHOW_NONE
        }
        if (!WelcomeSplashUtil.isNeedShowSplash()) {
            trackEventNum("ThirdAdSkipHotLaunchTooFrequently")
            return AD_SHOW_NONE
        }
        val trackManager = TrackRecorder.getInstance()
        if (trackManager.hasCurrentTrack()) {
            trackEventNum("ThirdAdSkipRecording")
            return AD_SHOW_NONE
        }
        when (adType) {
            AD_SHOW_OWN -> return AD_SHOW_OWN
            AD_SHOW_THIRD_PARTY -> return AD_SHOW_THIRD_PARTY
            // firstLaunch lives in the companion object, so it is shared by every instance in the
            // process and only the first fragment takes this branch.
            AD_SHOW_HOT_LAUNCH -> if (firstLaunch) {
                firstLaunch = false
                return AD_SHOW_THIRD_PARTY
            } else if (lastShowAdType == AD_SHOW_THIRD_PARTY && SplashInfoDao.getInstance().queryNeedShowAndFileValid() != null) {
                trackEventNum("ThirdAdHotLaunchShowOurAd")
                return AD_SHOW_OWN
            } else {
                return AD_SHOW_THIRD_PARTY
            }
            // Same alternation as AD_SHOW_HOT_LAUNCH, but without the first-launch rule.
            AD_SHOW_HOT_LAUNCH_ALT -> if (lastShowAdType == AD_SHOW_THIRD_PARTY && SplashInfoDao.getInstance().queryNeedShowAndFileValid() != null) {
                trackEventNum("ThirdAdHotLaunchShowOurAd")
                return AD_SHOW_OWN
            } else {
                return AD_SHOW_THIRD_PARTY
            }
        }
        // Reached for any adType value not handled above.
        return AD_SHOW_NONE
    }


    private fun onSplashTimeout() {
        showOurAd()
    }

    private fun postOtherLogShowEvent() {
        EventUtil.post(EventOtherLogShow(true))
    }

    /**
     * 展示第三方广告
     */
    private fun showThirdPartyAd() {
        flAdContainer.removeAllViews()
        // Without a context no view can be built, so the splash is skipped.
        val context = context ?: run {
            skipAd()
            return
        }
        val adView: SplashAdView = if (tripartiteAdType == 0)
            TencentSplashAdView(context)
        else
            ADMobSplashAdView(context)
        adView.setAdListener(object : SplashAdView.SplashAdListener {
            override fun onADClicked() {

            }

            override fun onADShow() {

            }

            override fun onADDismissed() {
                skipAd()
            }

            override fun onError(msg: String?) {
                // Defers the fallback through the container's message queue instead of running it
                // inside the ad callback.
                flAdContainer.post {
                    onSplashTimeout()
                }
            }

            override fun onADTick(timeRemain: Long){

            }

            override fun onTimeout(msg: Message) {
                // Only timeout messages with what == 1 fall back to the own ad; other codes are
                // ignored.
                if (msg.what == 1) {
                    onSplashTimeout()
                }
            }

        })
        adView.startLoading()
        flAdContainer.addView(adView)

    }

    annotation class ADShowType


    /**
     * 展示自己的广告
     */
    private fun showOurAd() {
        // The flag is set before the activity checks, so a call made while detached still blocks
        // any later attempt.
        if (adShown) {
            return
        }
        adShown = true
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        trackEventNum("EvrorelAdShow")

        val adView = EvrorelAdView(activity)
        flAdContainer.removeAllViews()
        flAdContainer.addView(adView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Skipping the own ad goes to the same listener as third-party dismissal.
        adView.welcomeSkipListener = skipListener
        adView.skippable = true
        // Every click is logged; only an info type above 0 opens the target and finishes the
        // activity.
        adView.adClickListener = { view, info ->
            BehaviorLogManager.getInstance().trackFragmentClick(this@WelcomeNormalFragment, view)
            if (info?.type.typeToInt() > 0) {
                // When info or its name is null, the string concatenation passes the text "null"
                // as the name.
                IntentUtil.launchWebBrowserOrOtherActivity(activity, info?.target_url, "" + info?.name)
                this@WelcomeNormalFragment.activity?.finish()
            }
        }
        // Reports one display of the own ad; the callback only logs the result.
        UserAPI.saveSplashFrequencyStatistics(this, 1, SplashFrequencyCallback())
    }

    private fun skipAd() {
        handler.removeCallbacksAndMessages(null)
        skipListener?.onSkip(true)
    }

    private fun saveLastShowADType(@ADShowType i: Int) {
        // Runs the preference write off the calling thread.
        doAsync {
            SpUtils.setInt(SP_KEY_LAST_SHOW_AD_TYPE, i)
        }
    }

    override fun onMessage(msg: Message) {
        when (msg.what) {
            1 -> onSplashTimeout()
        }
    }

    private fun trackEventNum(s: String) {
        UmengReporter.onEventNumAdd(s)
    }

    private fun trackEvent(s: String, pair: NameValuePair) {
        UmengReporter.onEvent(s, pair)
    }

    fun setSkipListener(mWelcomeSkipListener: WelcomeSkipListener) {
        skipListener = mWelcomeSkipListener
    }

    interface WelcomeSkipListener {
        fun onSkip(showWelcome: Boolean)
    }

    /**
     * Logs the error code with the current time in milliseconds; the result itself is not used.
     */
    class SplashFrequencyCallback : HttpCallback<HttpResult>() {
        override fun onAfterUIThread(result: HttpResult?, errorCode: Int, msg: String?, error: Exception?) {
            LogUtil.e("EvrorelAdShow: ${System.currentTimeMillis()} : $errorCode")
        }
    }

    companion object {
        const val SP_KEY_LAST_SHOW_AD_TYPE = "KEY_LAST_SHOW_AD_TYPE"
        private var firstLaunch = true
        /**
         * Show types returned by chooseAdType; AD_SHOW_HOT_LAUNCH and AD_SHOW_HOT_LAUNCH_ALT are
         * only valid as adType input and resolve to own or third-party.
         */
        const val AD_SHOW_OWN = 0
        const val AD_SHOW_THIRD_PARTY = 1
        const val AD_SHOW_HOT_LAUNCH = 2
        const val AD_SHOW_HOT_LAUNCH_ALT = 3
        private const val AD_SHOW_DEFAULT = AD_SHOW_THIRD_PARTY
        const val AD_SHOW_NONE = -1
        fun newInstance(): WelcomeNormalFragment {
            return WelcomeNormalFragment()
        }
    }
}
