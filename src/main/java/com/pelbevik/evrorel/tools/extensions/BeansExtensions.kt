package com.pelbevik.evrorel.tools.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.AppUtil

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
    showLoading(this?.getString(textRes) ?: "")
}

/** 不带文字的加载中遮罩 */
fun Context?.showLoading2() {
    showLoading("")
}

fun Context?.dismissLoading() {
    AppUtil.dismissLoading(loadingRoot())
}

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

fun ImageView.setSexIcon(sex: Number?) {
    setGenderImage(sex)
}
