// Stand-in for K4Kotlin (com.livinglifetechway.k4kotlin): the null fallbacks and view show/hide
// helpers this app calls, same as in the core package.
package com.livinglifetechway.k4kotlin

import android.view.View

fun Int?.orZero(): Int = this ?: 0
fun Long?.orZero(): Long = this ?: 0L
fun Double?.orZero(): Double = this ?: 0.0
fun Float?.orZero(): Float = this ?: 0f
fun Short?.orZero(): Short = this ?: 0
fun Byte?.orZero(): Byte = this ?: 0
fun Number?.orZero(): Number = this ?: 0

fun Boolean?.orFalse(): Boolean = this ?: false

/** Makes every given view GONE. */
fun hideViews(vararg views: View?) = views.forEach { it?.visibility = View.GONE }

/** Makes every given view VISIBLE. */
fun showViews(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }

/** Adds [item] unless the collection already holds an equal one; tells whether it was added. */
fun <T> MutableCollection<T>.addIfNew(item: T): Boolean = if (contains(item)) false else add(item)

/** True for a non-empty string made only of digits. */
fun String.isNumeric(): Boolean = isNotEmpty() && all { it in '0'..'9' }
