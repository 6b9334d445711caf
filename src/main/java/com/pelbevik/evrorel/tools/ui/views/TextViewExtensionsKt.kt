/*
 * Extensions that write values into a TextView and read them back: time text parsed with
 * DateUtil.DATE_TIME_FORMAT, altitude with an m suffix, and a lat/lon pair kept as a view tag
 * beside its formatted text. Each getter returns 0 or a zero pair when reading fails.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDateTime
import com.pelbevik.evrorel.tools.utils.LatlonUtil

fun TextView.setTimeYMDHMS(time: Long) {
    text = time.formatDateTime()
}

fun TextView.getLatlonEWNS(): Pair<Double, Double> {
    return try {
        // A missing tag makes the cast throw, which yields 0.0 to 0.0.
        getTag(R.id.key_lat_lon) as Pair<Double, Double>
    } catch (e: Exception) {
        0.0 to 0.0
    }
}
/** 按年月日时分秒格式解析文本中的时间，失败时返回 0 */
fun TextView.getTimeYMDHMS(): Long {
    try {
        return DateUtil.DATE_TIME_FORMAT.parse(this.text.toString()).time
    } catch (e: Exception) {
    }
    return 0
}

/** 设置海拔文本，单位 m */
fun TextView.setAlt(alt: Float) {
        text = "$alt" + "m"
}
/** 从文本中解析海拔数值，失败时返回 0 */
fun TextView.getAlt(): Float {
    return try {
        // Keeps only digits, dots and minus signs, so "1234.5m" reads 1234.5; empty text throws and yields 0.
        this.text.toString().filter {
            it.isDigit() || it == '.' || it == '-'
        }.toFloat()
    } catch (e: Exception) {
        0F
    }
}
fun TextView.setLatlonEWNS(latLon: Pair<Double, Double>) {
    text = LatlonUtil.transToEWNS(latLon.first, latLon.second, false, "，")
    setTag(R.id.key_lat_lon, latLon)
}
