package com.evrorel.map.util

import android.util.Log

/**
 * Log of the offline map files (tile files written, user and geo span checks).
 */
object OfflineLog {
    private const val TAG = "OfflineMap"

    @JvmStatic
    fun w(msg: String) {
        Log.w(TAG, msg)
    }
}
