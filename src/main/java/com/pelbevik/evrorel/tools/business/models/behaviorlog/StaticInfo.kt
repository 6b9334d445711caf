/*
 * Gathers device and app details for uploads. Every constructor default is evaluated at
 * construction time, so each new instance reads channel, city, model, terminal type, app version,
 * MAC, network type and SDK level afresh. IMEI and IMSI are not read by default. newOne fills them
 * only when READ_PHONE_STATE is granted, matching the init block of its subclass BehaviorLog.
 */
package com.pelbevik.evrorel.tools.business.models.behaviorlog

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import app.util.NetworkUtils
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.DeviceUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil

/**
 * 静态设备信息
 */
open class StaticInfo @JvmOverloads constructor(
        var channel: String? = AppUtil.getAppChannel(),                           //渠道
        var cityName: String? = LocationManager2.getInstance().getCityName(),   //城市
        var deviceName: String? = Build.MANUFACTURER + "-" + Build.MODEL,        //手机型号
        var imei: String? = "",             //手机的Imei码
        var imsi: String? = "",             //手机的Imsi码
        var p_terminalType: Byte? = BusinessConst.getP_terminalType(),           //移动终端类型
        var p_appVersion: String = BusinessConst.getP_appVersion(),
        var mac: String? = DeviceUtil.getLocalMacAddress(),
        var netType: Int? = NetworkUtils.getNetType(),//网络类型
        var sdkLevel: String? = Build.VERSION.SDK      //Android安卓系统本的Level
) {

    companion object {
        /**
         * 新建默认静态信息
         */
        @SuppressLint("MissingPermission")
        fun newOne(): StaticInfo {
            val staticInfo = StaticInfo()
            // Without this permission the DeviceUtil reads are skipped, and imsi and imei keep
            // their constructor defaults.
            if (PermissionUtil.hasPermissions(Manifest.permission.READ_PHONE_STATE)) {
                staticInfo.imsi = DeviceUtil.getImsi()
                staticInfo.imei = DeviceUtil.getDeviceId()
            }
            return staticInfo
        }
    }
}
