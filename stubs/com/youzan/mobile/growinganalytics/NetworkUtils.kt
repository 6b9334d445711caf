// Stand-in for growing-analytics (com.youzan.mobile.growinganalytics), which cannot be had here:
// network checks.
package com.youzan.mobile.growinganalytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

internal object NetworkUtils {

    /** Whether the app may use the network: it holds the INTERNET permission. */
    @JvmStatic
    fun isNetworkAllowed(context: Context): Boolean {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
    }
}
