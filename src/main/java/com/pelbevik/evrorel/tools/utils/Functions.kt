/*
 * Holds top-level helpers for tracks, map layers, images and small pieces of UI. Altitude gaps in
 * track points and GPX waypoints are filled in place, track segments are checked for timestamps,
 * and points are fed into a TrackFragmentStatistics. Several helpers send a UserAPI request and
 * act only inside onAfterUIThread, and only when resultCode is 0 and a result is present. Those
 * results go to TileSourceDB, SpUtils, RecordSkinStore or a launched activity. The chart tip popup
 * keeps its state in the file-level chartTipPopup and index, and getMapSource uses the public
 * isLoading flag to skip calls while an earlier run has not yet reached its callback.
 */
package com.pelbevik.evrorel.tools.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.FragmentActivity
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.MapSourceDto
import com.pelbevik.evrorel.domain.SafeGuardInfo
import com.pelbevik.evrorel.domain.SecurityGuardInfo
import com.pelbevik.evrorel.domain.UserGuidedState
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.FileType
import com.pelbevik.evrorel.tools.model.LatLngAlt
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.NewbieGuideActivity
import com.evrorel.common.AltitudeUtil
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.common.ttk.MarkPoint
import com.evrorel.map.layer.markers.MarkerLayer
import com.evrorel.map.model.interfaces.LocatableItem
import com.evrorel.map.view.BaseMapView
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import app.util.AppContext as AppContextHolder
import app.util.DateUtil
import com.evrorel.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Random
import line.LineData
import org.alternativevision.gpx.beans.Waypoint
import pl.droidsonroids.gif.GifImageView

// 显示费用说明图表提示
private var chartTipPopup: PopupWindow? = null
/**
 * Step of the chart tip sequence (0, 1, then 2); only the third tap on the popup resets it to 0.
 */
private var index = 0
/**
 * Set by getMapSource before it starts the request and cleared at the end of its callback; while
 * it is true, getMapSource returns without doing anything.
 */
var isLoading = false

/**
 * Appends only when addString has non-whitespace content; e.g. "A".addIfNotEmpty(",", "B") gives
 * "A,B", while a null or "  " addString returns "A" unchanged.
 */
fun String.addIfNotEmpty(separate: String, addString: String?): String {
    return if (!addString.isNullOrBlank()) {
        "$this$separate$addString"
    } else {
        this
    }
}

/**
 * Passes the non-null latLng of every item to mapView.addPoints; items without a location are
 * skipped, and a null or empty datas list makes no call at all.
 */
fun <E : LocatableItem> MarkerLayer<E>.centerInMap(mapView: BaseMapView) {
    val datas = this.datas
    if (!datas.isNullOrEmpty()) {
        val list = ArrayList<LatLng>(datas.size)
        for (p in datas) {
            p.latLng?.let { list.add(it) }
        }
        mapView.addPoints(list)
    }
}

/**
 * Fills invalid altitudes in place: an invalid point takes the next valid altitude after it, else
 * the last valid one before it, else 0.0. Example: [bad, 100, bad, bad, 120, bad] becomes [100,
 * 100, 120, 120, 120, 120].
 */
fun correctLatLngAltAltitude(list: List<LatLngAlt>) {
    val size = list.size
    // 前一个有效海拔
    var preAltitude = 0.0
    // The forward search only reads points after i, which have not been changed yet, so a
    // filled-in value never feeds a later lookup; preAltitude also moves only on points that were
    // valid to begin with.
    for (i in list.indices) {
        val point = list[i]
        // 当前海拔
        val curAltitude = point.altitude
        if (!AltitudeUtil.isValidAltitude(curAltitude)) {
            // 找本次连续无效海拔后的一个有效海拔
            var nextAltitude: Double? = null
            for (index in i + 1 until size) {
                val nextAltitudeItem = list[index].altitude
                if (AltitudeUtil.isValidAltitude(nextAltitudeItem)) {
                    nextAltitude = nextAltitudeItem
                    break
                }
            }
            // 取后一个有效海拔，没有则取前一个有效海拔，都没有则为0.0
            point.altitude = nextAltitude ?: preAltitude
        } else {
            // 当前海拔有效，记录为前一个有效海拔，供下一个点使用
            preAltitude = curAltitude
        }
    }
}

/**
 * Same gap-filling rule as correctLatLngAltAltitude, applied to each waypoint's elevation.
 */
fun <T : Waypoint> correctWaypointAltitude(list: List<T>) {
    val size = list.size
    // 前一个有效海拔
    var preAltitude = 0.0
    for (i in list.indices) {
        val point = list[i]
        // 当前海拔
        val curAltitude = point.elevation
        if (!AltitudeUtil.isValidAltitude(curAltitude)) {
            // 找本次连续无效海拔后的一个有效海拔
            var nextAltitude: Double? = null
            for (index in i + 1 until size) {
                val nextAltitudeItem = list[index].elevation
                if (AltitudeUtil.isValidAltitude(nextAltitudeItem)) {
                    nextAltitude = nextAltitudeItem
                    break
                }
            }
            // 取后一个有效海拔，没有则取前一个有效海拔，都没有则为0.0
            point.elevation = nextAltitude ?: preAltitude
        } else {
            // 当前海拔有效，记录为前一个有效海拔，供下一个点使用
            preAltitude = curAltitude
        }
    }
}

/**
 * 获取文件类型：0 图片，1 音频，2 视频，-1 其他
 */
@FileType
fun MarkPoint.getFileType(): Int {
    // Only the first attachment decides the type. It counts only if it has a positive fileid or a
    // non-blank file; its metatype then maps to 0, 1 or 2, and anything else gives -1.
    if (attachements.isNullOrEmpty()) {
        return -1
    }
    val attachment = attachements.first()
    if (attachment.fileid <= 0
        && attachment.file.isNullOrBlank()) {
        return -1
    }
    return when (attachment.metatype) {
        "image" -> 0
        "audio" -> 1
        "video" -> 2
        else -> -1
    }
}

/**
 * 获取免广告时长
 */
fun getFreeAdTime() {
    UserAPI.getFreeAdDuration(null, object : HttpCallback<Long>() {
        override fun onAfterUIThread(result: Long?, resultCode: Int, errorInfo: String?, exception: Exception?) {
            if (resultCode == 0 && result != null) {
                // Zero, negative or failed results leave the stored value untouched; a positive
                // result is stored multiplied by 1000.
                if (result > 0) {
                    SpUtils.saveRewardVodAdTime(result * 1000)
                }
            }
        }
    })
}

/**
 * 获取可用图层
 */
fun getMapSource() {
    // A second call while a run is pending does nothing, so at most one layer sync runs at a time.
    if (!isLoading) {
        isLoading = true
        BoltsUtil.excuteInBackground {
            UserAPI.getMapSource(null, object : HttpCallback<ArrayList<MapSourceDto>>() {
                override fun onAfterUIThread(result: ArrayList<MapSourceDto>?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                    if (resultCode == 0 && result.isNullOrEmpty().not()) {
                        // Names are captured once before the loop, so a layer added by an earlier
                        // item in this same response still counts as new for a later item with the
                        // same name.
                        val localSourceNames = HashSet<String>()
                        for (item in TileSourceDB.getInstace().allTileSources) {
                            localSourceNames.add(item.name)
                        }
                        // Status 1 deletes the stored layer with that name, if there is one; any
                        // other status adds the layer or updates it.
                        for (item in result!!) {
                            // 删除
                            if (item.status == 1) {
                                val source = TileSourceDB.getInstace().queryByName(item.name)
                                if (source != null) {
                                    TileSourceDB.getInstace().deleteById(source.id)
                                }
                                // 更新/启用
                            } else {
                                // urlB and hostB collect ';'-joined lists, one entry per accepted
                                // tile URL.
                                var source: TileSource? = null
                                val urlB = StringBuilder()
                                val hostB = StringBuilder()
                                var minzoom = 0
                                var maxzoom = 0
                                var tileSize = 512
                                // 拼接所有url
                                for (tiles in item.tiles) {
                                    val url = tiles.url
                                    if (!url.isNullOrEmpty()) {
                                        // 滤镜图层
                                        if (url.contains("{encrypt_params}")) {
                                            // 新增滤镜图层
                                            if (!localSourceNames.contains(item.name) || item.status == 2) {
                                                // Filter tiles containing "{encrypt_params}" are
                                                // kept only for layers not yet stored or for status
                                                // 2, and they add no host entry.
                                                if (urlB.isNotEmpty()) {
                                                    urlB.append(";${tiles.url}")
                                                } else {
                                                    urlB.append(tiles.url)
                                                }
                                            }
                                            // 其他底图
                                        } else {
                                            // 已存在则不更新
                                            if (!localSourceNames.contains(item.name)) {
                                                // An empty key list gives an empty key. Otherwise
                                                // one key is picked at random and baked into the
                                                // stored URL.
                                                val keyStr = if (tiles.keys.isEmpty()) "" else tiles.keys[Random().nextInt(tiles.keys.size)]
                                                // Example: ".../{z}/{x}/{y}?k={key}" becomes
                                                // ".../{$z}/{$x}/{$y}?k=" followed by the chosen
                                                // key, and {host} becomes {$s}. Non-filter tiles are
                                                // only taken for layers not already stored.
                                                val uri = url.replace("{host}", "{\$s}")
                                                        .replace("{x}", "{\$x}")
                                                        .replace("{y}", "{\$y}")
                                                        .replace("{z}", "{\$z}")
                                                        .replace("{key}", keyStr)
                                                if (urlB.isNotEmpty()) {
                                                    urlB.append(";$uri")
                                                    // Full-width commas in the host list are turned into
                                                    // ASCII commas before the hosts are joined with ';'.
                                                    hostB.append(";${tiles.host?.replace("，", ",")}")
                                                } else {
                                                    urlB.append(uri)
                                                    hostB.append(tiles.host?.replace("，", ","))
                                                }
                                            }
                                        }
                                        // The range is overwritten while either bound is still 0,
                                        // so the first tile with both bounds non-zero fixes it.
                                        // tileSize, however, comes from the last tile with a URL.
                                        if (maxzoom == 0 || minzoom == 0) {
                                            minzoom = tiles.minzoom
                                            maxzoom = tiles.maxzoom
                                        }
                                        tileSize = tiles.tileSize
                                    }
                                }
                                // If any bound is still 0 after all tiles, both are replaced with
                                // the range 1 to 16.
                                if (minzoom == 0 || maxzoom == 0) {
                                    minzoom = 1
                                    maxzoom = 16
                                }
                                // 已存在图层且地址为空，则从数据库取原有的底图地址和服务器
                                if (localSourceNames.contains(item.name) && urlB.isEmpty()) {
                                    val stored = TileSourceDB.getInstace().queryByName(item.name)
                                    urlB.append(stored?.urls ?: "")
                                    hostB.append(stored?.servers ?: "")
                                }
                                // 名称存在的底图才可以保存在本地
                                if (item.name.isNotEmpty() && urlB.isNotEmpty()) {
                                    // Chosen by case-insensitive substring match, with gcj02
                                    // checked before bd09; any other value falls back to gps.
                                    val coordinate = if (item.coordinateSystem.toLowerCase().contains("gcj02")) {
                                        CoordinateCorrectType.gcj
                                    } else if (item.coordinateSystem.toLowerCase().contains("bd09")) {
                                        CoordinateCorrectType.baidu
                                    } else {
                                        CoordinateCorrectType.gps
                                    }
                                    source = TileSource(item.name, item.des, tileSize, minzoom, maxzoom,
                                            coordinate, urlB.toString(), hostB.toString(), false).apply {
                                        // 标识为手动添加的图层
                                        this.isUseAddManually = true
                                        // 此处设置图层批准文号
                                        approvalNumber = item.drawingNumber
                                        // 此处设置图层是否支持离线下载
                                        this.downloadable = item.downloadable
                                        // 此处设置此图层是否从网络下拉
                                        this.isNetworkConfig = true
                                    }
                                }
                                if (source != null) {
                                    // The layer is looked up again by name. A new layer is added
                                    // and whatever add returns becomes dbLayer; an existing row
                                    // keeps its id and contourColor.
                                    var dbLayer = TileSourceDB.getInstace().queryByName(item.name)
                                    // 图层不存在，新增图层
                                    if (dbLayer == null) {
                                        dbLayer = TileSourceDB.getInstace().add(source)
                                        // 图层已存在，更新图层
                                    } else {
                                        source.id = dbLayer.id
                                        source.contourColor = dbLayer.contourColor
                                        TileSourceDB.getInstace().update(source)
                                    }
                                    // 若为默认图层，则切换
                                    if (dbLayer != null && item.isdefault) {
                                        SpUtils.changeTileSource(dbLayer.id)
                                    }
                                }
                            }
                        }
                    }
                    // Cleared for every response, including failures and empty lists, so the next
                    // getMapSource call can run again.
                    isLoading = false
                }
            })
        }
    }
}

/**
 * 获取安全卫士信息
 */
fun getSecurityGuardInfo() {
    UserAPI.getSecurityGuardInfo(null, object : HttpCallback<SecurityGuardInfo>() {
        override fun onAfterUIThread(result: SecurityGuardInfo?, resultCode: Int, errorInfo: String?, exception: Exception?) {
            if (resultCode == 0 && result != null) {
                // The info is tied to the current AuthManager userId, and a missing autoCloseTime
                // is stored as 0.
                val safeGuardInfo = SafeGuardInfo(AuthManager.getInstance().userId, result.state, result.closeType,
                        result.autoCloseTime ?: 0, result.sessionId)
                RecordSkinStore.saveSafeGuardInfo(safeGuardInfo)
            }
        }
    })
}

/**
 * 根据时间戳，生成指定格式的时间
 * @param time 时间戳
 * @param format 指定格式
 * @return 格式化后的时间，无效时间返回空串
 */
fun getTrackDate(time: Long, format: SimpleDateFormat): String {
    //2000年之前的时间视为无效
    val value = if (time >= DateUtil.getDayBeginTime(2000, 1, 1)) {
        //有效的记录时间
        DateUtil.formatOrDefault(time, format, "")
    } else {
        ""
    }
    // Cut-off is DateUtil's start of 2000-01-01; the trailing "" argument is the fallback handed
    // to DateUtil.formatOrDefault.
    return value
}

/**
 * 根据时间戳，生成指定格式的时间
 * @param time 时间戳
 * @param format 指定格式
 * @return 格式化后的时间，无效时间返回空串
 */
fun getTrackDate(time: Long, format: String): String {
    //2000年之前的时间视为无效
    val value = if (time >= DateUtil.getDayBeginTime(2000, 1, 1)) {
        //有效的记录时间
        DateUtil.getFormatedDate(time, format, "")
    } else {
        ""
    }
    // Same rule as the overload above, but takes a pattern string and formats through
    // DateUtil.getFormatedDate.
    return value
}

/**
 * 获取用户的引导状态
 */
fun getUserGuideStatus() {
    // The server is asked only while no guide state is saved locally.
    if (!SpUtils.isNewbieGuideSaved()) {
        UserAPI.guidedState(null, object : HttpCallback<UserGuidedState?>() {
            override fun onAfterUIThread(result: UserGuidedState?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                // The guide opens only when profileFilled is explicitly false; a null
                // profileFilled does nothing, and a null isNewUser is passed as false.
                if (resultCode == 0 && result != null && result.profileFilled != null) {
                    if (!result.profileFilled!!) {
                        NewbieGuideActivity.launch(AppContextHolder.getContext(), result.isNewUser.orFalse())
                    }
                }
            }
        })
    }
}

/**
 * 根据天气描述查询天气图标资源id
 */
fun getWeatherPicId(weatherKey: String?): Int {
    // Exact string match, with each combined form such as "小雨-中雨" as its own entry; null or any
    // unlisted text gives weather_0.
    return when (weatherKey) {
        "晴" -> R.mipmap.weather_1
        "少云" -> R.mipmap.weather_2
        "晴间多云" -> R.mipmap.weather_3
        "多云" -> R.mipmap.weather_4
        "阴" -> R.mipmap.weather_5
        "有风" -> R.mipmap.weather_6
        "平静" -> R.mipmap.weather_7
        "微风" -> R.mipmap.weather_8
        "和风" -> R.mipmap.weather_9
        "清风" -> R.mipmap.weather_10
        "强风/劲风" -> R.mipmap.weather_11
        "暴雪" -> R.mipmap.weather_12
        "暴雨" -> R.mipmap.weather_13
        "暴雨-大暴雨" -> R.mipmap.weather_14
        "大暴雨-特大暴雨" -> R.mipmap.weather_15
        "大暴雨" -> R.mipmap.weather_16
        "大风" -> R.mipmap.weather_17
        "大雾" -> R.mipmap.weather_18
        "大雪" -> R.mipmap.weather_19
        "大雪-暴雪" -> R.mipmap.weather_20
        "大雨" -> R.mipmap.weather_21
        "大雨-暴雨" -> R.mipmap.weather_22
        "冻雨" -> R.mipmap.weather_23
        "风暴" -> R.mipmap.weather_24
        "浮尘" -> R.mipmap.weather_25
        "极端降雨" -> R.mipmap.weather_26
        "疾风" -> R.mipmap.weather_27
        "飓风" -> R.mipmap.weather_28
        "狂爆风" -> R.mipmap.weather_29
        "雷阵雨" -> R.mipmap.weather_30
        "雷阵雨并伴有冰雹" -> R.mipmap.weather_31
        "冷" -> R.mipmap.weather_32
        "烈风" -> R.mipmap.weather_33
        "龙卷风" -> R.mipmap.weather_34
        "霾" -> R.mipmap.weather_35
        "毛毛雨/细雨" -> R.mipmap.weather_36
        "浓雾" -> R.mipmap.weather_37
        "强雷阵雨" -> R.mipmap.weather_38
        "强浓雾" -> R.mipmap.weather_39
        "强沙尘暴" -> R.mipmap.weather_40
        "强阵雨" -> R.mipmap.weather_41
        "轻雾" -> R.mipmap.weather_42
        "热" -> R.mipmap.weather_43
        "热带风暴" -> R.mipmap.weather_44
        "沙尘暴" -> R.mipmap.weather_45
        "特大暴雨" -> R.mipmap.weather_46
        "特强浓雾" -> R.mipmap.weather_47
        "雾" -> R.mipmap.weather_48
        "小雪" -> R.mipmap.weather_49
        "小雪-中雪" -> R.mipmap.weather_50
        "小雨" -> R.mipmap.weather_51
        "小雨-中雨" -> R.mipmap.weather_52
        "雪" -> R.mipmap.weather_53
        "严重霾" -> R.mipmap.weather_54
        "扬沙" -> R.mipmap.weather_55
        "雨" -> R.mipmap.weather_56
        "雨夹雪" -> R.mipmap.weather_57
        "雨雪天气" -> R.mipmap.weather_58
        "阵雪" -> R.mipmap.weather_59
        "阵雨" -> R.mipmap.weather_60
        "阵雨夹雪" -> R.mipmap.weather_61
        "中度霾" -> R.mipmap.weather_62
        "中雪" -> R.mipmap.weather_63
        "中雪-大雪" -> R.mipmap.weather_64
        "中雨" -> R.mipmap.weather_65
        "中雨-大雨" -> R.mipmap.weather_66
        "重度霾" -> R.mipmap.weather_67
        else -> R.mipmap.weather_0
    }
}

/**
 * True only for an Activity that is destroyed or finishing; any other Context, such as an
 * application context, gives false.
 */
fun Context.isDestroyedOrFinishing() = this is Activity &&
        (isDestroyed || isFinishing)
        || this is FragmentActivity &&
        (isDestroyed || isFinishing)

/**
 * 判断是否全部都是有时间的点，并且都满足时间连续
 */
fun List<List<LineLatlng>>.isHaveTimeAndContinuous(): Boolean {
    // Each non-empty segment needs a first and last time of at least 1. Its first point may lie at
    // most 3000 ms before the previous non-empty segment's last point: 10000 then 7500 passes,
    // while 10000 then 6000 (-4000) returns false. Empty segments are skipped and an empty list
    // gives true.
    var lastPoint: LineLatlng? = null
    forEach { item ->
        if (item.isNotEmpty()) {
            if (item.first().time < 1 || item.last().time < 1) {
                return false
            } else if (lastPoint?.run {
                        // 与上一段末点的时间差小于负3秒认为不连续
                        item.first().time - lastPoint!!.time < -3000
                    }.orFalse()) {
                return false
            }
            // Interior point times are never checked; only the ends of each segment are.
            lastPoint = item.last()
        }
    }
    return true
}

/**
 * Keeps the segment structure, turning each point's gpsLatlng into [latitude, longitude];
 * altitude, speed and time are dropped.
 */
fun lineLatlngToLineData(points: List<List<LineLatlng>>, color: Int): LineData {
    val latLngsArr = ArrayList<List<DoubleArray>>(points.size)
    points.forEach { item ->
        val jwdArr = ArrayList<DoubleArray>(item.size)
        item.forEach {
            jwdArr.add(doubleArrayOf(it.gpsLatlng.latitude, it.gpsLatlng.longitude))
        }
        latLngsArr.add(jwdArr)
    }
    return LineData(latLngsArr, color)
}

/**
 * 打印日志
 * @param tag tag
 */
fun String.logE(tag: String? = null) {
    // With no tag, the message starts with two spaces.
    LogUtil.e("${tag ?: ""}  $this")
}

@WorkerThread
fun List<LineLatlng>.pointsToFragmentStatistics(statistics: TrackFragmentStatistics, forEach: FragmentForEach? = null) {
    // Running on the main thread only logs a stack trace; the work still goes ahead.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        LogUtil.e(ThrowableUtil.getLogInfo(RuntimeException("TrackFragmentStatistics excute in main thread！！！")))
    }
    // 是否已有录制中点
    var hasRecordingPoint = false
    // 是否有时间倒退20秒及以上的相邻点
    var hasSteppingPoint = false
    var preTrackPoint: LineLatlng? = null
    // First pass: sets the flags over the whole list. return@forEach only skips the body of the
    // item, so iteration goes on to the end.
    forEach { item ->
        if (hasRecordingPoint && hasSteppingPoint) {
            return@forEach
        }
        if (item.recordStatus == 2) {
            hasRecordingPoint = true
        }
        // A step counts when a point with a positive time is 20000 ms or more behind the previous
        // point, e.g. 50000 followed by 30000.
        if (!hasSteppingPoint && preTrackPoint != null && item.time > 0 && item.time - preTrackPoint!!.time <= -20000) {
            hasSteppingPoint = true
        }
        preTrackPoint = item
    }
    // Second pass: isBreaking can stop the loop before a point is fed. If any step was found,
    // every point is passed with time 0, so no timestamps reach statistics for the whole list.
    for ((index, item) in withIndex()) {
        if (forEach?.isBreaking(index, item).orFalse()) {
            break
        }
        // 传入statistics进行统计
        statistics.nextPoint(item.gpsLatlng.latitude, item.gpsLatlng.longitude, item.altitude,
                item.speed, if (hasSteppingPoint) 0 else item.time)
        // Called after statistics has taken the point, so the callback sees totals that include
        // it.
        forEach?.forEachIndex(index, item, statistics)
    }
}

fun GifImageView.setHttpImageURI(uri: String?) {
    ImageViewUtil.downloadGifToImageView(this, uri)
}

fun GifImageView.setHttpImageURI(uri: Uri?) {
    // Converts the Uri to a string (null stays null) and uses the same GIF download as the String
    // overload.
    ImageViewUtil.downloadGifToImageView(this, uri?.toString())
}

fun ImageFilterView.setImageUrl(url: String?) {
    // Uses bg_loading_grey_image_padding as the error drawable.
    setImageUrl(url, R.drawable.bg_loading_grey_image_padding)
}

fun ImageFilterView.setImageUrl(url: String?, @DrawableRes error: Int) {
    ImageLoader2.with(context).load(url).error(error).into(this)
}

fun ImageFilterView.setImageId(id: Long, downSpec: Byte) {
    // Builds the download URL from the file id and downSpec, then loads it with the default error
    // drawable.
    setImageUrl(HttpUrlUtil.getDownloadFileUrl(id, downSpec))
}

fun ImageFilterView.setImageIdWithBg(id: Long, downSpec: Byte, @DrawableRes background: Int) {
    // The background is set before loading starts; unlike setImageId, no error drawable is passed
    // to ImageLoader2.
    setBackgroundResource(background)
    val downloadFileUrl = HttpUrlUtil.getDownloadFileUrl(id, downSpec)
    ImageLoader2.with(context).load(downloadFileUrl).into(this)
}

fun ImageFilterView.setImageId(id: Long, downSpec: Byte, @DrawableRes error: Int) {
    setImageUrl(HttpUrlUtil.getDownloadFileUrl(id, downSpec), error)
}

@SuppressLint("MissingInflatedId")
fun showCostFilterPopup(context: Context, anchorView: View) {
    // The tip shows at most once: the flag is saved before anything is shown, so later calls do
    // nothing.
    if (!SpUtils.hasOpenMapChartTip()) {
        SpUtils.saveOpenMapChartTip(true)
        // If an earlier popup is still showing, it is dismissed and no new popup is built.
        chartTipPopup?.run {
            if (isShowing) {
                dismiss()
                return
            }
        }
        val view = LayoutInflater.from(context).inflate(R.layout.popup_chart_tip, null)
        val tv = view.findViewById<TextView>(R.id.tvChartTip)
        val iv = view.findViewById<ImageView>(R.id.ivChart)
        tv.text = ResourceUtil.getString(R.string.track_detail_7)
        // The margins are changed on these params objects in place by the click handler below.
        val tvLP = tv.layoutParams as RelativeLayout.LayoutParams
        val ivLP = iv.layoutParams as RelativeLayout.LayoutParams
        // Each tap moves one step: index 0 shows track_detail_8 with margins dp_100/dp_132, index
        // 1 shows track_detail_9 with dp_169/dp_209, and the next tap dismisses the popup and
        // resets index to 0.
        view.setOnClickListener {
            chartTipPopup?.run {
                if (index == 0) {
                    index = 1
                    tv.text = ResourceUtil.getString(R.string.track_detail_8)
                    tvLP.marginStart = context.resources.getDimensionPixelOffset(R.dimen.dp_100)
                    ivLP.marginStart = context.resources.getDimensionPixelOffset(R.dimen.dp_132)
                } else if (index == 1) {
                    index = 2
                    tv.text = ResourceUtil.getString(R.string.track_detail_9)
                    tvLP.marginStart = context.resources.getDimensionPixelOffset(R.dimen.dp_169)
                    ivLP.marginStart = context.resources.getDimensionPixelOffset(R.dimen.dp_209)
                } else {
                    dismiss()
                    chartTipPopup = null
                    index = 0
                }
            }
        }
        // The popup fills the screen (-1 is MATCH_PARENT) with a transparent background, so a tap
        // anywhere on it reaches the view's click listener.
        val window = PopupWindow(view, -1, -1, true).apply {
            setBackgroundDrawable(ColorDrawable(0))
            isOutsideTouchable = true
            // Closing by an outside touch or back press clears chartTipPopup but leaves index
            // where it was.
            setOnDismissListener { chartTipPopup = null }
            elevation = 16f
            isFocusable = true
            update()
        }
        chartTipPopup = window
        // Shown at the top of the anchor's window and stretched to full width.
        window.showAtLocation(anchorView, Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
    }
}
