package com.pelbevik.evrorel.tools.business.managers.huawei

import android.app.Activity
import com.pelbevik.evrorel.tools.utils.EventUtil

/**
 * 华为账号的合并授权（保活、穿戴设备两组权限）。
 * The Huawei account SDK is not part of this build: no scope is ever authorised, a sign-in ends
 * at once without authorising (HuaweiAuthEvent is posted so the page stops loading) and removing
 * authorisations only answers its callback.
 */
object HuaweiMergeAuthManager {

    /** 保活需要的权限 */
    @JvmStatic
    fun getScopeListKeepAlive(): List<String> = listOf("keepAlive")

    /** 穿戴设备运动需要的权限 */
    @JvmStatic
    fun getScopeListWearableDevice(): List<String> = listOf("wearableDevice")

    @JvmStatic
    fun isAuthed(scopes: List<String>): Boolean = false

    @JvmStatic
    fun signIn(activity: Activity, scopes: List<String>, showTip: Boolean) {
        EventUtil.post(HuaweiAuthEvent())
    }

    @JvmStatic
    fun removeAuths(activity: Activity, scopes: List<String>, callback: () -> Unit) {
        callback()
    }
}
