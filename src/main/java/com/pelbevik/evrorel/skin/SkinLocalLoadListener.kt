/*
 * Handles the result of loading the test skin found at FilePaths.getSkinFilePath(). Like the other
 * listeners, it sets or clears SkinManager.skinPath and posts EventSkinLoadedCHanged, and it also
 * shows a toast with the outcome. It never calls loadNet, so a present test skin keeps network
 * configs out of that load.
 */
package com.pelbevik.evrorel.skin

import app.toast.ToastManager
import com.pelbevik.evrorel.domain.events.EventSkinLoadedCHanged
import com.pelbevik.evrorel.tools.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import skin.support.SkinCompatManager

/**
 * 描述：本地加载皮肤，皮肤加载结果回调
 */
class SkinLocalLoadListener(private val fileName: String) : SkinCompatManager.SkinLoaderListener {

    override fun onStart() {
        LogUtil.w("loadSkin","onStart  $fileName")
    }

    override fun onSuccess() {
        SkinManager.skinPath = fileName
        EventBus.getDefault().post(EventSkinLoadedCHanged())
        LogUtil.w("loadSkin","onSuccess $fileName")
        ToastManager.showText("测试皮肤加载成功", false)
    }

    override fun onFailed(errMsg: String?) {
        SkinManager.skinPath = null
        EventBus.getDefault().post(EventSkinLoadedCHanged())
        LogUtil.w("loadSkin","onFailed $fileName $errMsg")
        ToastManager.showText("测试皮肤加载失败： $errMsg", false)
    }
}
