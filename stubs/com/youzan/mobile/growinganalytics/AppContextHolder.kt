// Stand-in for growing-analytics (com.youzan.mobile.growinganalytics), which cannot be had here:
// holds the application context and tells the free space of the app's data folder.
package com.youzan.mobile.growinganalytics

import android.content.Context

internal class AppContextHolder private constructor(val context: Context) {

    /** Bytes free for the app in its data folder. */
    fun availableSpace(): Long = context.filesDir.usableSpace

    companion object {
        @Volatile
        private var instance: AppContextHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppContextHolder {
            return instance ?: AppContextHolder(context.applicationContext).also { instance = it }
        }
    }
}
