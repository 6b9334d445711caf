/*
 * Builds a Snackbar anchored to the activity's content root; the caller still has to call show on
 * it.
 */
package com.pelbevik.evrorel.tools.utils.snackbar

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * 在当前界面底部显示的提示条（Toast显示失败时的替代）
 */
class EvrorelSnackbar {

    companion object {
        /**
         * @param milliseconds 显示时长（毫秒）
         */
        fun Custom(activity: Activity, text: String?, milliseconds: Int): Snackbar {
            val root = activity.findViewById<View>(android.R.id.content)
            // Null text becomes an empty message.
            return Snackbar.make(root, text ?: "", milliseconds)
        }
    }
}
