// Stand-in for K4Kotlin (com.livinglifetechway.k4kotlin): toast and log helpers.
package com.livinglifetechway.k4kotlin

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.shortToast(message: CharSequence?) {
    Toast.makeText(this, message ?: "", Toast.LENGTH_SHORT).show()
}

fun Context.shortToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(message: CharSequence?) = shortToast(message)

fun Context.toast(@StringRes message: Int) = shortToast(message)

private const val DEFAULT_TAG = "K4Kotlin"

/** Logs this string at error level. */
fun String.logE(tag: String? = null) {
    Log.e(tag ?: DEFAULT_TAG, this)
}

/** Logs [message] at error level. */
@JvmName("logEMessage")
fun logE(message: String?, tag: String? = null) {
    Log.e(tag ?: DEFAULT_TAG, message ?: "null")
}

fun androidx.fragment.app.Fragment.toast(message: CharSequence?) {
    context?.shortToast(message)
}
