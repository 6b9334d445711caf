// Stand-in for growing-analytics (com.youzan.mobile.growinganalytics), which cannot be had here:
// device checks.
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.os.Build
import java.io.File

internal object DeviceUtils {

    /** True on a rooted device (an su binary in one of the usual places), null if it can't be told. */
    @JvmStatic
    fun getExtraFlag(context: Context): Boolean? {
        return try {
            Build.TAGS?.contains("test-keys") == true ||
                    arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
        } catch (e: Exception) {
            null
        }
    }
}
