/*
 * Receives intents from other apps and forwards them. A geo: URI opens the track map centered on
 * the parsed point. An ACTION_SEND video stream is checked for size and duration in the
 * background, and then CreateDynamicActivity is opened with the resolved path. onCreate first
 * waits up to about five seconds for the application's background tasks and then handles the
 * intent on the UI thread. The processing flag holds off the three-second delayed close while a
 * video is checked, and onPause finishes the page once it leaves the foreground.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.toast.ToastManager
import app.util.DelayedRunner
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MediaDataUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import java.net.URLDecoder
import java.util.concurrent.Callable
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Intent转发页，专门用来处理外部应用分享、跳转过来的一些事件
 */
class IntentTransferActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null)
        doAsync {
            //等待APP后台服务就绪
            val st = System.currentTimeMillis()
            // Polls every 500 ms and stops after 5000 ms, so the intent is still handled if
            // isBgTaskFinished never becomes true.
            while (!EvrorelApplication.getInstance().isBgTaskFinished && System.currentTimeMillis() - st < 5000) {
                Thread.sleep(500)
            }
            uiThread {
                handleIntent(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving for the map or CreateDynamicActivity pauses this page, so it finishes and does
        // not remain behind them.
        mActivity?.finish()
    }

    private fun handleIntent(intent: Intent) {
        val dataString = intent.dataString
        if (!TextUtils.isEmpty(dataString)) {
            //处理系统地图应用分享
            if (dataString!!.startsWith("geo")) {
                // A malformed percent-escape throws IllegalArgumentException; the page then logs
                // it and closes without handling the send intent.
                val dataStringOrg = try { URLDecoder.decode(dataString, "utf-8") } catch (e: IllegalArgumentException) { LogUtil.e(e); finish(); return }
                var longitude = 0.0
                var latitude = 0.0
                try {
                    // For "geo:30.5,114.3?z=10", the part before '?' gives "30.5,114.3", which is
                    // read as latitude 30.5 and longitude 114.3. Only when that head is blank, as
                    // in "geo:?q=...", is the q parameter used.
                    dataStringOrg.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().apply {
                        var locationStr = get(0).replace("geo:", "")
                        if (locationStr.isNullOrBlank()) {
                            HttpParamsUtil.getUrlParams(dataStringOrg).apply {
                                if (containsKey("q")) locationStr = get("q") ?: ""
                            }
                        }
                        // Without a comma both values get the 999.0 marker checked below. A
                        // non-numeric part throws and is caught. Any parts after the second are
                        // ignored.
                        if (!locationStr.isNullOrBlank() && locationStr.contains(",")) {
                            locationStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().apply {
                                latitude = get(0).toDouble()
                                longitude = get(1).toDouble()
                            }
                        } else {
                            //无法识别出经纬度
                            latitude = 999.0
                            longitude = 999.0
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(e)
                    finish()
                    return
                }
                if (longitude == 999.0 || latitude == 999.0) {
                    //无法识别出经纬度
                    finish()
                    return
                }
                // Control still continues to handleSendIntent and the delayed close after the map
                // is opened.
                showLocationOnMap(latitude, longitude)
            }
        }
        //处理其他应用分享过来的视频
        handleSendIntent()
        //3秒后若未在处理分享内容，则关闭本页
        DelayedRunner.runDelayedOnMain({
            // After 3000 ms the page closes, unless a video is being processed or activityStatus
            // has reached 4 or more.
            if (!processing && activityStatus < 4) {
                finish()
            }

        }, 3000, true)
    }

    //跳转到地图页面
    private fun showLocationOnMap(latitude: Double, longitude: Double) {
        //自动跳到地图页面
        TabTrackActivity.startWithCenter(mActivity, LatLng(latitude, longitude, false))
    }

    /**
     * Set before the background video checks start and cleared in their continuation.
     */
    private var processing = false
    //处理其他应用分享的视频文件
    private fun handleSendIntent() {
        val intent = intent
        val extras = intent.extras
        val action = intent.action
        if (extras != null && Intent.ACTION_SEND == action) {
            // A send without EXTRA_STREAM does nothing here, so the delayed close ends the page.
            if (!extras.containsKey(Intent.EXTRA_STREAM)) return
            try {
                val uri = extras.getParcelable<Uri>(Intent.EXTRA_STREAM) ?: throw NullPointerException()
                val str: String = uri.toString().toLowerCase()
                // Matching is by substring of the lowercased URI: one of the listed extensions, or
                // a content URI containing "video" anywhere. Anything else shows a toast and
                // closes all activities.
                if (str.contains(".mp4") || str.contains(".3gp") || str.contains(".mpg") || str.contains(".rmvb") || (str.contains("content://") && str.contains("video"))) {
                    // If checkLogin returns false, processing stays false and the delayed close
                    // finishes the page.
                    if (AuthManager.getInstance().checkLogin(mActivity)) {
                        processing = true
                        BoltsUtil.excuteInBackground(Callable<String> {
                            val size = UriUtil.getUriContentLength(uri)
                            // The limit is 300 × 1024 × 1024 = 314,572,800 bytes. The duration
                            // limits below are 900,000 ms and 3,000 ms.
                            if (size > 300 * 1024 * 1024) {
                                ToastManager.showText("视频大小不能大于300M！", true)
                                return@Callable null
                            }
                            val duration = VideoThumbnailUtil.getVideoDuration(uri)
                            if (duration > 15 * 60 * 1000) {
                                ToastManager.showText("视频时长不能大于15分钟！", true)
                                return@Callable null
                            }
                            if (duration < 3 * 1000) {
                                ToastManager.showText("视频时长不能小于3秒！", true)
                                return@Callable null
                            }
                            // A null from any check above reaches the continuation as an empty
                            // result, which finishes the page.
                            return@Callable MediaDataUtil.getPathFromUri(this, uri)
                        }, Continuation<String, Any?> {
                            var str: String? = it.result
                            if (!TextUtils.isEmpty(str)) {
                                run {
                                    val location = LocationManager2.getInstance().latestLatLng
                                    // If no location is known, 0.0 is passed for both coordinates.
                                    CreateDynamicActivity.startWithVideoLocation(this@IntentTransferActivity, 1, str ?: "", location?.latitude
                                            ?: 0.0, location?.longitude
                                            ?: 0.0)
                                }
                            } else {
                                finish()
                            }
                            processing = false
                            null
                        })
                    }
                } else {
                    ToastManager.showText("不支持该文件的分享！", false)
                    ActivityLifecycleListener.closeAllActivitys()
                }
            } catch (e1: Exception) {
                // Any failure while reading the stream or starting the background work closes this
                // page.
                e1.printStackTrace()
                finish()

            }

        }
    }
}
