/*
 * Builds a behavior log payload: user id, product type and log items, on top of the device details
 * that StaticInfo gathers by default. IMSI and IMEI are read only when READ_PHONE_STATE is
 * granted. Otherwise they keep StaticInfo's defaults.
 */
package com.pelbevik.evrorel.tools.business.models.behaviorlog

import android.Manifest
import android.annotation.SuppressLint
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.utils.DeviceUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil

/**
 * 行为日志
 */
@SuppressLint("MissingPermission")
class BehaviorLog @JvmOverloads constructor(
        var userId: Long = BusinessConst.getUserId(),                  //用户
        var p_productType: Byte = BusinessConst.getP_productType(),
        var behaviorLog: List<BehaviorLogItem>? = null//行为日志
) : StaticInfo() {
    init {
        if (PermissionUtil.hasPermissions(Manifest.permission.READ_PHONE_STATE)) {
            imsi = DeviceUtil.getImsi()
            imei = DeviceUtil.getDeviceId()
        }
    }
}
