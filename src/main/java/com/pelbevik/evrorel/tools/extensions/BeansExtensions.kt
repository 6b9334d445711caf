/*
 * Small helpers on contexts, views, activities and data beans. The loading helpers all resolve to
 * the Activity's decor view. The permission flow reports its result through a callback and can
 * send the user to the app's settings page. Auth switches are written on one background thread.
 * Track statistics are copied field by field into the ttk sport info. Plain functions named with
 * an Of suffix give Java a name for each extension.
 */
package com.pelbevik.evrorel.tools.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evrorel.common.region.RegionManager
import com.pelbevik.android.entity.input.CommonUserInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.business.models.StepInfo
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.common.ttk.SportInfo
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import app.util.AppContext
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import java.util.concurrent.Executors

/*
 * Loading overlay and small view helpers. The overlay is AppUtil's, laid over the decor view of
 * the Activity the context belongs to; a context without an Activity shows nothing.
 */

private fun Context?.loadingRoot(): ViewGroup? = findActivity()?.window?.decorView as? ViewGroup

/** 在所在 Activity 上显示加载中遮罩 */
fun Context?.showLoading(text: String = "") {
    AppUtil.showLoading(text, loadingRoot())
}

fun Context?.showLoading(@StringRes textRes: Int) {
    // A null context gives empty text rather than a resource lookup.
    showLoading(this?.getString(textRes) ?: "")
}

/** 不带文字的加载中遮罩 */
fun Context?.showLoading2() {
    showLoading("")
}

fun Context?.dismissLoading() {
    AppUtil.dismissLoading(loadingRoot())
}

/**
 * Without the JVM name, this would have the same JVM signature as the Context? extension with a
 * String, and the two would clash.
 */
@JvmName("showLoadingOf")
fun showLoading(context: Context?, text: String = "") {
    context.showLoading(text)
}

/**
 * Same clash, with the Int-resource extension; the differing parameter types let both share the
 * Java name showLoadingOf.
 */
@JvmName("showLoadingOf")
fun showLoading(context: Context?, @StringRes textRes: Int) {
    context.showLoading(textRes)
}

@JvmName("dismissLoadingOf")
fun dismissLoading(context: Context?) {
    context.dismissLoading()
}

/**
 * activity is null for a detached Fragment, which then falls to the null-context path.
 */
fun Fragment.showLoading(text: String = "") {
    activity.showLoading(text)
}

fun Fragment.dismissLoading() {
    activity.dismissLoading()
}

fun View.showLoading(text: String = "") {
    context.showLoading(text)
}

fun View.dismissLoading() {
    context.dismissLoading()
}

/** 性别图标：1 男，2 女，其它不显示 */
fun ImageView.setGenderImage(gender: Number?) {
    // The number is truncated to Int first, so 1L or 1.0 counts as male. A value of 2.7 becomes 2
    // and counts as female, and null hides the icon.
    when (gender?.toInt()) {
        1 -> {
            setImageResource(R.drawable.user_sex_men)
            visibility = View.VISIBLE
        }
        2 -> {
            setImageResource(R.drawable.user_sex_women)
            visibility = View.VISIBLE
        }
        else -> visibility = View.GONE
    }
}

@JvmName("setGenderImageOf")
fun setGenderImage(imageView: ImageView, gender: Number?) {
    imageView.setGenderImage(gender)
}

fun ImageView.setSexIcon(sex: Number?) {
    setGenderImage(sex)
}

fun Activity.hasPermissions(permission: String): Boolean = PermissionUtil.hasPermissions(permission)

/**
 * 有权限时直接回调 true 并返回 true；否则发起申请返回 false，结果由 callback 给出。
 * 被拒绝且 silent 为 false 时弹窗提示，可从弹窗去系统设置开启。
 */
@JvmOverloads
fun Activity?.requestPermissionThen(permission: String, name: String, silent: Boolean = false,
                                    callback: (Boolean) -> Unit = {}): Boolean {
    // A null activity returns false without calling the callback.
    val activity = this ?: return false
    if (activity.hasPermissions(permission)) {
        callback(true)
        return true
    }
    // Only a FragmentActivity can start the request. Any other Activity gets callback(false) at
    // once, with nothing asked.
    val holder = (activity as? FragmentActivity)?.requestPermissions(arrayOf(permission)) { callback(true) }
    if (holder == null) {
        callback(false)
    } else {
        // Only a denial reaches this handler. A grant has already been reported through the lambda
        // given with the request.
        holder.setOnDenied {
            if (silent) {
                callback(false)
            } else {
                MessageDialog.showTwoButtonDialog(activity, "权限申请", "需要${name}权限才能使用该功能，请在设置中开启",
                        activity.getString(R.string.cancel), "去设置", PermissionDialogCallback(activity, permission, callback, name))
            }
        }
    }
    // False also covers a request still pending. The true result may arrive later through the
    // callback.
    return false
}

@JvmOverloads
fun View.requestPermissionThenView(permission: String, name: String, silent: Boolean = false,
                                   callback: (Boolean) -> Unit = {}): Boolean =
        context.findActivity().requestPermissionThen(permission, name, silent, callback)

fun requestLocationPermission(context: Context?) {
    context.findActivity().requestPermissionThen(PermissionUtil.getLocationPermission(), "位置")
}

/** 打开本应用的系统设置页，返回时调用 onBack */
fun Activity.gotoPermissionSettings(onBack: () -> Unit) {
    // The package URI opens this app's own details page in system settings.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
    // For an Activity that is not a FragmentActivity, settings open with plain startActivity and
    // onBack is never called.
    val holder = (this as? FragmentActivity)?.startActivityForResult(intent) { onBack() }
    if (holder == null) {
        startActivity(intent)
    } else {
        // onBack is registered on the cancel handler, on the other-result handler and on the
        // success lambda, so it runs however the user returns.
        holder.setOnCanceled(onBack).setOnDefined { onBack() }
    }
}

@JvmName("gotoPermissionSettingsOf")
fun gotoPermissionSettings(activity: Activity, onBack: () -> Unit) = activity.gotoPermissionSettings(onBack)

/** 拨打活动的联系电话；没有电话时返回 false */
@JvmOverloads
fun OutingDetailInfo?.makePhoneCall(context: Context = AppContext.getContext()): Boolean {
    val phone = this?.contactPhoneNum
    // A blank number counts as missing, so no dial intent is started.
    if (phone.isNullOrBlank()) {
        return false
    }
    IntentUtil.makePhoneCall(context, phone)
    return true
}

/** 广告、公告点击：有链接时打开链接（网页或应用内页面） */
fun View.gotoByOpenType(openType: Int, targetId: Long, name: String?, source: Byte, targetUrl: String?) {
    // Only targetUrl decides whether anything opens. A null or blank link does nothing.
    if (!targetUrl.isNullOrBlank()) {
        IntentUtil.launchWebBrowserOrOtherActivity(context, targetUrl, name.orDefault())
    }
}

/**
 * A single thread runs the updates one at a time in submission order, so a later value for the
 * same switch is written after an earlier one.
 */
private val authUpdater = Executors.newSingleThreadExecutor()

/** 在后台把自动发动态的开关写到账户上（type 3 活动、4 队伍、5 相册） */
fun updateAuthInBackground(type: Int, info: AuthInfo, value: Int) {
    authUpdater.execute(AutoDynamicTask(type, value, info))
}

/** 出发日期与天数，如 "05月01日 3天" */
fun getDateDaysText(info: OutingBriefInfo): String = "${info.startTime.formatDate()} ${info.days()}天"

/** 地区名，找不到时为空串 */
fun Int.getRegionName(): String =
        RegionManager.getInstance().allRegions.firstOrNull { it.id == toLong() }?.name.orDefault()

fun startRecordTrack(context: Context, type: TrackType) {
    TrackRecorder.getInstance().startTrackAsync(type, null)
}

fun Context.startTrack(type: TrackType) = startRecordTrack(this, type)

@JvmName("startTrackOf")
fun startTrack(context: Context, type: TrackType) = startRecordTrack(context, type)

/** 未登录时弹出登录提示 */
fun Context.showLoginPrompt() {
    // A context without an Activity shows no dialog, even when the user is logged out.
    val activity = findActivity() ?: return
    if (!AuthManager.getInstance().isLoggedIn) {
        MessageDialog.showLoginDialog(activity)
    }
}

@JvmName("showLoginPromptOf")
fun showLoginPrompt(context: Context) = context.showLoginPrompt()

fun Context?.hideLoading() = dismissLoading()

/** 常用联系人的生日，没有时为 1990-01-01 */
fun CommonUserInfo?.getBirthdayOrDefault(): Long = this?.birthday ?: DEFAULT_BIRTHDAY

private const val DEFAULT_BIRTHDAY = 631123200000L

/** 轨迹统计数据写入 ttk 文件的运动信息 */
fun TrackFragmentStatistics.toSportInfo(): SportInfo = SportInfo().also { info ->
    info.totalDistance = totalDistance
    // Fields are copied one to one by name. A statistic not listed here keeps SportInfo's default
    // value.
    info.totalTime = totalTime
    info.pauseTime = pauseTime
    info.minPace = minPace
    info.maxAltitude = maxAltitude
    info.maxSpeed = maxSpeed
    info.durationOfFirst400M = durationOfFirst400M
    info.durationOfFirst800M = durationOfFirst800M
    info.durationOfFirst1000M = durationOfFirst1000M
    info.durationOfFirst1500M = durationOfFirst1500M
    info.durationOfFirst2000M = durationOfFirst2000M
    info.durationOfFirst5000M = durationOfFirst5000M
    info.durationOfFirst10KM = durationOfFirst10KM
    info.durationOfFirst20KM = durationOfFirst20KM
    info.durationOfFirstHalfMarathon = durationOfFirstHalfMarathon
    info.durationOfFirst30KM = durationOfFirst30KM
    info.durationOfFirstMarathon = durationOfFirstMarathon
    info.durationOfFirst50KM = durationOfFirst50KM
    info.durationOfFirst100KM = durationOfFirst100KM
    info.durationOfFirst200KM = durationOfFirst200KM
}

/**
 * A new SportInfo is built on each read, so changes to one result do not affect the next.
 */
val TrackFragmentStatistics.ttkSportInfo: SportInfo get() = toSportInfo()

/** 当天的总步数，按上传的格式 */
val TodayTotalStep.stepInfo: StepInfo get() = StepInfo(date, totalStep, serverId)
