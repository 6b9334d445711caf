/*
 * Top-level shortcuts that forward to ToastManager and LogUtil. The boolean passed to ToastManager
 * means long (true) or short (false) display, and the timeInMS variants pass an explicit duration
 * in milliseconds.
 */
package com.pelbevik.evrorel.tools.utils

import androidx.annotation.StringRes
import app.util.AppContext
import app.toast.ToastManager

fun toast(@StringRes strId: Int,timeInMS:Int) {
    ToastManager.showResourceForDuration(strId,timeInMS)
}

fun toast(msg: String?,timeInMS:Int) {
    ToastManager.showTextForDuration(msg,timeInMS)
}

fun longToast(msg: String?) {
    ToastManager.showText(msg, true)
}

fun shortToast(msg: String?) {
    ToastManager.showText(msg, false)
}

/** 以短提示显示这段文字 */
@JvmName("shortToastOf")
fun String?.shortToast() = shortToast(this)

fun longToast(@StringRes strId: Int) {
    ToastManager.showResource(strId,true)
}

fun shortToast(@StringRes strId: Int) {
    ToastManager.showResource(strId,false)
}

fun e(msg: String?) {
    LogUtil.e(msg)
}

fun d(msg: String?) {
    LogUtil.d(msg)
}

fun e(msg: Exception?) {
    LogUtil.e(msg)
}

fun debug(msg: String?) {
}

/**
 * Resolves the resource through the app context before passing the text on to debug(String).
 */
fun debug(@StringRes strId: Int) {
    debug(AppContext.getContext().getString(strId))
}
