/*
 * Handles the skin library's result for a skin taken from the cached config. Success records the
 * file name in SkinManager.skinPath and failure clears it. Each case posts EventSkinLoadedCHanged
 * and then calls loadNet, so the network config is checked after every cached load.
 */
package com.pelbevik.evrorel.skin

import com.pelbevik.evrorel.domain.AppSkin
import com.pelbevik.evrorel.domain.events.EventSkinLoadedCHanged
import com.pelbevik.evrorel.tools.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import skin.support.SkinCompatManager

/**
 * 描述：本地加载配置优先，并异步从网络获取并缓存最新配置并使用，皮肤加载结果回调
 */
class SkinFallbackLoadListener(private val fileName: String, private val skin: AppSkin?) : SkinCompatManager.SkinLoaderListener {

    override fun onStart() {
        LogUtil.w("loadSkin","onStart $fileName")
    }

    override fun onSuccess() {
        SkinManager.skinPath = fileName
        EventBus.getDefault().post(EventSkinLoadedCHanged())
        LogUtil.w("loadSkin","onSuccess $fileName")
        // The cached skin is passed on so that loadNet skips the download when the server returns
        // the same fileId. The null on failure makes loadNet load whatever valid skin the server
        // returns.
        SkinManager.loadNet(skin)
    }

    override fun onFailed(errMsg: String?) {
        SkinManager.skinPath = null
        EventBus.getDefault().post(EventSkinLoadedCHanged())
        LogUtil.w("loadSkin","onFailed $fileName $errMsg")
        SkinManager.loadNet(null)
    }
}
