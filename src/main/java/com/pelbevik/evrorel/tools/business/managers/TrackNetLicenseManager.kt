/*
 * Stand-in for the track-net layers' licence check: the licence is granted by the app's server,
 * which is not here, so this always answers that there is no licence.
 */
package com.pelbevik.evrorel.tools.business.managers

/**
 * 轨迹网图层授权
 */
object TrackNetLicenseManager {

    /** 旧轨迹网是否有授权 */
    @JvmStatic
    fun isOldTrackNetHaveLicense(): Boolean = false

    /** 新轨迹网是否有授权 */
    @JvmStatic
    fun isNewTrackNetHaveLicense(): Boolean = false
}
