/*
 * Logs error and info messages under AnalyticsAPI.TAG, prefixing an optional tag in square
 * brackets. Debug messages are handled only while debug config enables them.
 */
package com.youzan.mobile.growinganalytics

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * SDK 内部日志打印器
 */
internal class AnalyticsLogger {

    companion object {
        private fun format(tag: String?): String {
            // A null tag gives no prefix; "Http" gives "[Http] ".
            return if (tag == null) "" else "[$tag] "
        }

        fun error(message: String?) {
            error(null, message)
        }

        fun error(tag: String?, message: String?) {
            // A null message is logged as an empty string.
            Log.e(AnalyticsAPI.TAG, format(tag) + (message ?: ""))
        }

        fun info(message: String?) {
            info(null, message)
        }

        fun info(tag: String?, message: String?) {
            Log.i(AnalyticsAPI.TAG, format(tag) + (message ?: ""))
        }

        fun debug(message: String?) {
            debug(null, message)
        }

        fun debug(tag: String?, message: String?) {
            // The check runs on the caller's thread, and the work is posted to the main looper, so
            // any thread may call this.
            if (AnalyticsAPI.debugConfig.isDebug) {
                Handler(Looper.getMainLooper()).post {
                    // 仅拼接日志内容，不做输出
                    format(tag) + (message ?: "")
                }
            }
        }
    }
}
