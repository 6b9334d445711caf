package com.pelbevik.evrorel.tools.extensions

import android.app.Activity
import android.content.Context

/*
 * General helpers also called from Java (FuntionsKt).
 */

fun Context?.getActivity(): Activity? = findActivity()

@JvmName("getActivityOf")
fun getActivity(context: Context?): Activity? = context.findActivity()

/** 集合大小，null 为 0 */
fun size(list: Collection<*>?): Int = list?.size ?: 0

/** 取文字开头的数字（如 "120m" 得 120），没有数字时为 0 */
fun parseFloat(text: String?): Float =
        Regex("^\\s*-?\\d+(\\.\\d+)?").find(text.orDefault())?.value?.trim()?.toFloatOrNull() ?: 0f

/** 海拔文字（如 "120m"）转为米数 */
fun parseAltitude(altitude: String?): Float = parseFloat(altitude)
