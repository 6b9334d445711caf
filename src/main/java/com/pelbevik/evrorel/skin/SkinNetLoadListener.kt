/*
 * Handles the result of loading a skin downloaded from the network config. Success records the
 * file name in SkinManager.skinPath and failure clears it, and each case posts
 * EventSkinLoadedCHanged. It starts no further loading, which ends the chain that loadNet begins.
 */
package com.pelbevik.evrorel.skin

import com.pelbevik.evrorel.domain.events.EventSkinLoadedCHanged
import com.pelbevik.evrorel.tools.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import skin.support.SkinCompatManager

/**
 * 描述：从网络获取配置并使用，皮肤加载结果回调
 */
class SkinNetLoadListener(private val fileName: String) : SkinCompatManager.SkinLoaderListener {

    override fun onStart() {
        LogUtil.w("loadSkin","onStart $fileName")
    }

    override fun onSuccess() {
        SkinManager.skinPath = fileName
        EventBus.getDefault().post(EventSkinLoadedCHanged())
        LogUtil.w("loadSkin","onSuccess $fileName")
    }

    override fun onFailed(errMsg: String?) {
        SkinManager.skinPath = null
        EventBus.getDefault().post(EventSkinLoadedCHanged())
        LogUtil.w("loadSkin","onFailed $fileName $errMsg")
    }
}
