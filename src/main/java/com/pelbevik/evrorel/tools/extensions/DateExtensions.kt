/*
 * Formats millisecond time stamps with fixed DateUtil patterns, and millisecond durations as
 * countdown text. Every date function goes through formatWith, which turns null, 0 and negative
 * stamps into "" before DateUtil is called. The remaining functions are aliases or Java-facing
 * twins.
 */
package com.pelbevik.evrorel.tools.extensions

import app.util.DateUtil
import java.util.Locale
import java.util.concurrent.TimeUnit

/*
 * Time stamps (milliseconds) as text; null or 0 gives "".
 */

private fun Long?.formatWith(pattern: String): String =
        if (this == null || this <= 0) "" else DateUtil.formatOrDefault(this, pattern, "")

/** 2024-05-01 08:30:00 */
fun Long?.formatDateTime(): String = formatWith("yyyy-MM-dd HH:mm:ss")

/** 2024-05-01 */
fun Long?.formatDateYMD(): String = formatWith("yyyy-MM-dd")

@JvmName("formatDateYMDOf")
fun formatDateYMD(time: Long?): String = time.formatDateYMD()

fun Long?.toYMD(): String = formatDateYMD()

/** 2024-05-01 08:30 */
fun Long?.formatDateYMDHM(): String = formatWith("yyyy-MM-dd HH:mm")

/** 05-01 08:30 */
fun formatDateHM(time: Long?): String = time.formatWith("MM-dd HH:mm")

/** 05月01日 */
fun Long?.formatDate(): String = formatWith("MM月dd日")

/**
 * 倒计时文字：不足一天为 08:05:09，否则 2天08:05:09；负数按 0
 */
fun formatDuration(millis: Long): String {
    // A negative duration counts as 0, so an overdue countdown shows 00:00:00.
    val rest = millis.coerceAtLeast(0)
    val days = TimeUnit.MILLISECONDS.toDays(rest)
    // Each unit is taken modulo the next larger unit. For example, 90,000,000 ms is 25 hours,
    // which gives days 1 and hours 1 and prints "1天01:00:00".
    val hours = TimeUnit.MILLISECONDS.toHours(rest) % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(rest) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(rest) % 60
    val time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    return if (days > 0) "${days}天$time" else time
}

fun Long.toCountDownTimeStr(): String = formatDuration(this)
