/*
 * Shows the device's altitude, coordinates with accuracy, a reverse-geocoded address and
 * barometric pressure, and lets the user share a screenshot of that panel. gpsListener only stores
 * the latest accurate fix in lastLocation. The location views are redrawn from it only at creation
 * and when the refresh icon is tapped, both through updateAddress. Pressure events update the
 * pressure labels directly and keep the last value. Both listeners are added in onResume and
 * removed in onPause. Sharing shows rlShareData, saves rlShare to a PNG on a background task, then
 * sends the file path to the chosen share target.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import bolts.Continuation
import bolts.Task
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.databinding.ActivityAltimeterBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.share.ShareItem as SharePlatform
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity
import com.pelbevik.evrorel.tools.ui.activity.friends.FollowListActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.MyTeamsActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil
import com.pelbevik.evrorel.tools.utils.LatlonUtil
import com.pelbevik.evrorel.tools.utils.PermissionReasons
import com.pelbevik.evrorel.tools.utils.checkAndRequestLocationPermission
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File
import java.util.Locale
import java.util.concurrent.Callable
import com.evrorel.model.ResultCallback

/**
 * 海拔计
 */
class AltimeterActivity : BaseActivity() {
    /**
     * Assigned in onCreate; every view access goes through it, so nothing may use it before
     * onCreate runs.
     */
    private lateinit var binding: ActivityAltimeterBinding
    /**
     * Null until the first accurate fix arrives; updateAddress then falls back to other sources.
     */
    private var lastLocation: Location? = null


    private var sensorManager: SensorManager? = null
    private var pressureSensor: Sensor? = null
    /**
     * Kept so that onResume can redraw the last reading after the listener was unregistered; null
     * until the first sensor event.
     */
    private var pressure: Float? = null  // 单位 hPa


    /**
     * Only the accurate-location callback is used, and it just stores the fix, so the screen
     * changes only on refresh.
     */
    private val gpsListener = object : LocationManager2.LocationListener2 {
        override fun onRecordLocationChanged(recLoc: Location?) {
        }

        override fun onAccurateLocationChanged(accLoc: Location?) {
            lastLocation = accLoc
        }

        override fun onLatestBetterLocationChanged(betterLoc: Location?) {
        }
    }

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // values[0] is the pressure for a TYPE_PRESSURE sensor; getOrNull skips an event with
            // an empty array.
            event.values.getOrNull(0)?.let {
                pressure = it
                updatePressureView(it)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    /**
     * 刷新地理位置
     */
    private fun onRefreshClick(view: View) {
        updateAddress(lastLocation)
    }


    /**
     * 分享
     */
    private fun onShareClick(view: View) {
        // The share panel is made visible before the capture so that the screenshot includes it;
        // it is hidden again after an item is handled or the dialog is dismissed.
        binding.rlShareData.visibility = View.VISIBLE
        showShareDialog()
    }

    /**
     * 更新位置 ，定位失败，取缓存记录
     */
    private fun updateAddress(loc: Location?) {
        // Fallback order is the given location, then LocationManager2's accurate location, then
        // the cached one from SpUtils; if all are null, the address labels are left as they were
        // and the altitude labels get placeholders.
        var pos = loc
        if (pos == null) {
            pos = LocationManager2.getInstance().accurateLocation
            if (pos == null) {
                pos = SpUtils.getCachedLocation()
            }
        }
        if (pos != null) {
            // Double.MIN_VALUE is treated as "no altitude" and shown as 0. This writes into the
            // Location object itself, which may be the same object as lastLocation.
            if (pos.altitude == Double.MIN_VALUE) {
                pos.altitude = 0.0
            }
            val ll = LatLng(pos.latitude, pos.longitude, false)
            // The lookup is asynchronous; both address labels get the same detail text, or "---"
            // on failure, and the altitude views below update without waiting for it.
            RegeoUtil.getAddressDetailQueue(ll, object : Result<RegeoAddress> {
                override fun onFailed(exception: Throwable?, msg: String?) {
                    binding.tvAddress.text = "---"
                    binding.tvAddress1.text = "---"
                }

                override fun onSuccess(address: RegeoAddress) {
                    binding.tvAddress.text = address.getAddressDetail()
                    binding.tvAddress1.text = address.getAddressDetail()
                }

            })
        }
        // Also runs when pos is null, which switches the views to their placeholder texts.
        updateAltitudeViews(pos)
    }

    private fun updateAltitudeViews(loc: Location?) {
        if (loc != null) {
            // toInt truncates toward zero, e.g. 123.9 shows "123" and -5.7 shows "-5".
            binding.tvAltitude.text = "${loc.altitude.toInt()}"
            binding.tvAltitude1.text = "${loc.altitude.toInt()}"
            // Accuracy above 9999 shows "9999+" with no unit; otherwise e.g. 12.6 becomes "12"
            // followed by the meter string.
            val accuracy = if (loc.accuracy.toInt() > 9999) "9999+" else "${loc.accuracy.toInt()}${ResourceUtil.getString(R.string.meter)}"
            binding.tvAnnouncement.text = LatlonUtil.getLatLngSpannableString(
                LatLng(
                    loc.latitude, loc.longitude, false
                ),
                "${ResourceUtil.getString(R.string.maptopdataview_1701866222326_1)}${accuracy}", false
            )
            binding.tvAnnouncement1.text = LatlonUtil.getLatLngSpannableString(
                LatLng(
                    loc.latitude, loc.longitude, false
                ),
                "${ResourceUtil.getString(R.string.maptopdataview_1701866222326_1)}${accuracy}", false
            )
        } else {
            binding.tvAltitude.text = "--"
            binding.tvAltitude1.text = "--"
            binding.tvAnnouncement.text = ResourceUtil.getString(R.string.maptopdataview_1701866222326_3)
            binding.tvAnnouncement1.text = ResourceUtil.getString(R.string.maptopdataview_1701866222326_3)
        }
    }


    /**
     * 显示分享弹窗
     */
    private fun showShareDialog() {
        ShareUtil(mActivity).apply {
            // LinkedHashSet keeps the items in insertion order and ignores duplicates.
            val shareInEvrorel = LinkedHashSet<SharePlatform>()
            shareInEvrorel.add(ShareUtil.FRIEND_ITEM)
            shareInEvrorel.add(ShareUtil.TEAM_ITEM)
            shareInEvrorel.add(ShareUtil.DYNAMIC_ITEM)
            shareInEvrorel.add(ShareUtil.SAVE_TO_LOCAL_ITEM)

            // No image is passed here; the screenshot is only taken after an item is clicked,
            // through getSharePath.
            shareImageWithPlatforms(null, "", null, shareInEvrorel, object : ShareUtil.ShareItemClickListener<SharePlatform> {
                override fun itemClicked(shareItem: SharePlatform?) {
                    if (shareItem == null) return
                    val activity = this@AltimeterActivity
                    // Default platforms receive the image directly by shareKey; every other item
                    // is dispatched on its shareKey string below.
                    getSharePath { sharePath ->
                        if (getDefaultPlatforms().contains(shareItem)) {
                            //基础平台直接分享图片到对应平台
                            shareImageToPlatform(sharePath, "", null, shareItem.shareKey)
                        } else {
                            when (shareItem.shareKey) {
                                "Dynamic" -> {

                                    // The Dynamic, ZTeam and Friend branches act only when
                                    // checkLogin returns true; Littleredbook and SaveToLocal need
                                    // no login.
                                    if (AuthManager.getInstance().checkLogin(activity.mActivity)) {
                                        val draft = DynamicDraftFile(0, sharePath, 0, 0.0, 0.0)
                                        CreateDynamicActivity.startWithDraftFile(
                                            activity.mActivity,
                                            draft,
                                            1,
                                        )
                                    }
                                }
                                "Littleredbook" -> {
                                    shareImageToPlatform(
                                        sharePath, "", null, shareItem.shareKey
                                    )

                                }
                                "ZTeam" -> {
                                    if (AuthManager.getInstance().checkLogin(activity.mActivity)) {
                                        val img = ShareData("", "", "", sharePath, -1, 1000)
                                        MyTeamsActivity.startWithShareData(
                                            activity.mActivity, img
                                        )
                                    }
                                }
                                "SaveToLocal" -> {
                                    IntensifyFileUtil.exportPicture(sharePath, null, true)
                                }
                                "Friend" -> {
                                    if (AuthManager.getInstance().checkLogin(activity.mActivity)) {
                                        val img = ShareData("", "", "", sharePath, -1, 1000)
                                        FollowListActivity.start(
                                            activity.mActivity,
                                            AuthManager.getInstance().userId,
                                            3.toByte(),
                                            img,
                                        )
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                        // Runs only inside the path callback, which fires only when the screenshot
                        // file exists; otherwise the panel is hidden by onDismiss.
                        binding.rlShareData.visibility = View.GONE
                    }


                }

                override fun onDismiss() {
                    binding.rlShareData.visibility = View.GONE
                }
            })
        }

    }


    /**
     * When there is no top activity, this returns without showing loading and without calling the
     * listener.
     */
    fun getSharePath(listener: ResultCallback<String>) {
        val activity = ActivityLifecycleListener.getTopBaseActivity()
        if (activity == null) return
        activity.showLoading("")
        // Posting to rlShare defers the capture to the next UI-thread turn, after the panel that
        // was just made visible can be laid out and drawn.
        binding.rlShare.post {
            shareImageInBackground(listener, activity)
        }
    }

    private fun shareImageInBackground(listener: ResultCallback<String>, activity: BaseActivity) {
        // saveScreenshot runs on a background task; onScreenshotSaved receives that task when it
        // completes.
        BoltsUtil.excuteInBackground(Callable {
            return@Callable saveScreenshot()
        }, Continuation<String, Any?> { task ->
            return@Continuation onScreenshotSaved(listener, activity, task)
        })
    }

    /**
     * 保存截图
     * @return 图片路径
     */
    private fun saveScreenshot(): String {
        // The file name comes from the formatted current time, so two captures that format to the
        // same string share one path.
        val sharePath =
            AppPaths.getPicCacheOtherPath() + "/" + DateFormatUtil.getFormatedDateYMDHMSFile(System.currentTimeMillis()) + ".png"
        val screenshot = ViewUtils.getBitmapFromView(binding.rlShare)
        BitmapUtils.savePngBitmap(screenshot, sharePath, 100)
        return sharePath
    }

    /**
     * 点击分享按钮保存长图后的回调
     */
    private fun onScreenshotSaved(listener: ResultCallback<String>, activity: BaseActivity, task: Task<String>): Any? {
        val sharePath = task.result
        // File existence decides success. A missing file shows a toast and skips the listener;
        // loading is dismissed in both cases.
        if (File(sharePath).exists()) {
            listener.onResult(sharePath)
        } else {
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.sportpunchorgrandtotalshareview_1701866221996_2),
                false
            )
        }
        activity.dismissLoading()
        return null
    }


    private fun updatePressureView(value: Float?) {
        var text = ""
        value?.let {
            // Formats to one decimal in the default locale, e.g. 1008.64 gives "气压 1008.6 hPa"; a
            // null value leaves both labels empty.
            text = String.format(Locale.getDefault(), "气压 %.1f hPa", it)
        }
        binding.tvPressure.text = text
        binding.tvPressure1.text = text
    }

    private fun initView() {
        // The location permission is requested only when checkGpsSwitchAndAlarm returns true.
        if (AppUtil.checkGpsSwitchAndAlarm(mActivity)) {
            checkAndRequestLocationPermission(mActivity, PermissionReasons.SafetyGuardianFunctionNeed)
        }

        binding.titleBar.addLeftIcon(R.mipmap.title_back, R.color.white) { onBackPressed() }
        binding.titleBar.setTitle(R.string.real_time_altitude)
        binding.titleBar.setTitleTextColor(ContextCompat.getColor(mActivity, R.color.white))
        binding.titleBar.setTransparentStyle()
        binding.titleBar.addRightIcon(R.mipmap.icon_refresh, R.color.white) {
            onRefreshClick(it)
        }

        binding.titleBar.addRightIcon(R.mipmap.title_share, R.color.white) {
            onShareClick(it)
        }
        // Clears both pressure labels until the first reading arrives.
        updatePressureView(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAltimeterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setViewTopMargin(this, binding.titleBar)

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Null on devices without a pressure sensor; then onResume registers no sensor listener
        // and the pressure labels stay empty.
        pressureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)

        initView()
        // Passing null makes updateAddress use the fallback chain, since no fix has arrived yet.
        updateAddress(null)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setTransparentForWindow(mActivity)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume so that neither listener stays registered while the screen is paused.
        EvrorelApplication.getInstance().removeGpsListener(gpsListener)
        sensorManager?.unregisterListener(sensorListener)
    }

    override fun onResume() {
        super.onResume()
        EvrorelApplication.getInstance().addGpsListener(gpsListener)
        pressureSensor?.let {
            sensorManager?.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // Redraws the reading kept from before the pause, or empty text if none has arrived yet.
        updatePressureView(pressure)
    }
}
