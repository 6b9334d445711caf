package com.pelbevik.evrorel.softwarecenter.utils

import android.app.Activity
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 内容浏览记录、锁定提示和小程序入口
 */
object TrackMapLoader {

    /** 打开微信小程序：没有微信 SDK 时只提示无法打开 */
    @JvmStatic
    fun openWeixinMiniProgram(activity: BaseActivity?, appId: String?, path: String?) {
        if (activity == null || appId.isNullOrEmpty()) return
        ToastUtil.showToastInfo("无法打开微信小程序", false)
    }

    /** 内容被锁定时提示用户，返回是否锁定 */
    @JvmStatic
    fun tagLocked(locked: Boolean): Boolean {
        if (locked) ToastUtil.showToastInfo("该内容已被锁定", false)
        return locked
    }

    /** 上报一次浏览（type 为内容类型，id 为内容 id，viewId 为浏览记录 id） */
    @JvmStatic
    fun addViewActivity(activity: Activity?, type: Int, id: Long, viewId: Long?) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("type", type)
        params.put("targetId", id)
        params.put("viewId", viewId ?: 0L)
        OkHttpUtil.postParamsToEvrorel(activity, "addViewActivity", params, object : HttpTransferCallback<HttpResult>(null) {
            override fun transfer(httpResult: HttpResult?): HttpResult? = httpResult
        })
    }
}
