/*
 * Collects device and app facts for a Context. The constructor reads the version name and code
 * from the package manager, probes NFC and telephony support once, and fills displayMetrics from
 * the default display. Permission checks, the network operator and the extra flag are not cached;
 * they are read again on every access.
 */
package com.youzan.mobile.growinganalytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class DeviceInfo(private val context: Context) {

    val versionName: String?

    val versionCode: Int?
    private val hasNfc: Boolean?

    private val hasTelephony: Boolean?
    val displayMetrics = DisplayMetrics()

    val networkOperator: String?
        get() {
            // Null when the telephony service is missing or is not a TelephonyManager, because of
            // the safe cast.
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            return manager?.networkOperator
        }

    fun hasInternetPermission() = context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED

    fun hasNfcFeature() = hasNfc

    /**
     * True only when both write and read external storage permissions are granted.
     */
    fun hasStoragePermission(): Boolean {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun hasTelephonyFeature() = hasTelephony

    val extraFlag: Boolean?
        get() = DeviceUtils.getExtraFlag(context)

    init {

        val packageManager = context.packageManager
        var versionName: String? = null
        var versionCode: Int? = null
        // If the package is not found, both version fields stay null.
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }

        this.versionName = versionName
        this.versionCode = versionCode

        var checkFeature: Method? = null
        try {
            // The feature check is looked up by reflection. If the lookup fails, both feature
            // flags stay null rather than false, so an unknown answer differs from an unsupported
            // one.
            checkFeature = packageManager.javaClass.getMethod("hasSystemFeature", String::class.java)
        } catch (ignored: NoSuchMethodException) {
        }

        var hasNfc: Boolean? = null
        var hasTelephony: Boolean? = null

        if (null != checkFeature) {

            try {
                hasNfc = checkFeature.invoke(packageManager, "android.hardware.nfc") as Boolean

                // The telephony probe runs only after the NFC probe succeeds, so a failed NFC
                // probe leaves hasTelephony null as well.
                try {
                    hasTelephony = checkFeature.invoke(packageManager, "android.hardware.telephony") as Boolean
                } catch (ignored: InvocationTargetException) {
                } catch (ignored: IllegalAccessException) {
                }

            } catch (ignored: InvocationTargetException) {
            } catch (ignored: IllegalAccessException) {
            }

        }

        this.hasNfc = hasNfc
        this.hasTelephony = hasTelephony

        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
    }

}
