// Stand-in for K4Kotlin's core extensions (com.livinglifetechway.k4kotlin.core): the null
// fallbacks and view show/hide helpers this app calls.
package com.livinglifetechway.k4kotlin.core

import android.view.View

fun Int?.orZero(): Int = this ?: 0
fun Long?.orZero(): Long = this ?: 0L
fun Double?.orZero(): Double = this ?: 0.0
fun Float?.orZero(): Float = this ?: 0f
fun Short?.orZero(): Short = this ?: 0
fun Byte?.orZero(): Byte = this ?: 0

fun Boolean?.orFalse(): Boolean = this ?: false

fun <T : Any> T?.orDefault(default: T): T = this ?: default

/** Makes every given view GONE. */
fun hideViews(vararg views: View?) = views.forEach { it?.visibility = View.GONE }

/** Makes every given view VISIBLE. */
fun showViews(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }
