/*
 * Coordinates skin changes on top of SkinCompatManager. loadSkinAsync picks a source in order: the
 * local test skin file, then a cached AppSkin whose file exists, then the network through loadNet.
 * The listener classes receive each result, write skinPath and post EventSkinLoadedCHanged.
 * clearSkin restores the default theme. getResFloat and getResDimension read values through the
 * skinned resources.
 */
package com.pelbevik.evrorel.skin

import androidx.annotation.AnyRes
import android.util.TypedValue
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.NetworkUtils
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AppSkin
import com.pelbevik.evrorel.domain.events.EventSkinLoadedCHanged
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import skin.support.SkinCompatManager
import skin.support.content.res.SkinCompatResources

/**
 * 描述：换肤处理功能封装
 */
object SkinManager {


    /**
     * Drops an applied skin whose saved config is missing or no longer valid. The test skin,
     * recognised by its path, is exempt, and the config is read off the main thread.
     */
    fun checkSkinValid() {
        skinPath?.let {
            if (!it.equals(FilePaths.getSkinFilePath(), false)) {
                doAsync {
                    val skin = SpUtils.getAppSkin()
                    if (skin == null || !skin.isValid()) {
                        clearSkin()
                    }
                }
            }
        }
    }

    /** 异步加载皮肤  */
    fun loadSkinAsync() {
        doAsync {
            val skin = FilePaths.getSkinFilePath()
            // A file at the test skin path takes priority over any cached or network config, and
            // returning here means loadNet is never reached.
            if (File(skin).exists()) {//优先本地测试皮肤
                val skinPath = FilePaths.getSkinFilePath()
                SkinCompatManager.getInstance().loadSkin(skinPath, SkinLocalLoadListener(skinPath), SkinPathResolver.NO_LIMIT)
                return@doAsync
            }
            //加载缓存配置
            val skinCfg = SpUtils.getAppSkin()
            val filePath = skinCfg?.downloadSkin()
            // The cached config is used only when it is valid and its file exists. The loader
            // receives getFileName(), which SkinPathResolver turns into a path under the skin
            // directory.
            if (skinCfg != null && skinCfg.isValid() && filePath != null && File(filePath).exists()) {
                val skinFileName = skinCfg.getFileName()
                SkinCompatManager.getInstance().loadSkin(skinFileName, SkinFallbackLoadListener(skinFileName, skinCfg), SkinPathResolver.NO_LIMIT)
            } else {
                loadNet(null)
            }
        }
    }

    /** 当前使用的皮肤  */
    var skinPath: String? = null

    /** 清除皮肤  */
    fun clearSkin() {
        // Does nothing when no skin is applied, so repeated calls restore nothing and post no
        // extra events.
        if (skinPath != null) {
            SkinCompatManager.getInstance().restoreDefaultTheme()
            skinPath = null
            EventBus.getDefault().post(EventSkinLoadedCHanged())
        }
    }

    /**
     * 从网络加载皮肤配置，并根据配置确定是否下载并使用皮肤
     */
    internal fun loadNet(currentSkin: AppSkin?) {
        // Without a usable network nothing is fetched and the current skin stays applied.
        if (!NetworkUtils.isUseable()) {
            return
        }
        UserAPI.getAppSkin(object : HttpCallback<AppSkin?>() {
            override fun onAfterUIThread(skin: AppSkin?, errorCode: Int, errorDesc: String?, ex: Exception?) {
                // A nonzero errorCode leaves both the saved config and the current skin untouched.
                if (errorCode == 0) {
                    doAsync { SpUtils.saveAppSkin(skin) }
                    if (skin == null || !skin.isValid()) {//不使用皮肤
                        clearSkin()
                    } else {
                        // Example: the cached skin with fileId 5 is loaded and the server also
                        // returns 5, so nothing happens. If the server returns 6, that skin is
                        // downloaded and loaded.
                        if (currentSkin == null || currentSkin.fileId != skin.fileId) {//没有使用皮肤，或者本地皮肤和网络皮肤是不同的皮肤时，使用网络获取的皮肤
                            doAsync {
                                val fileName = skin.downloadSkin()
                                // When no existing file is produced, no load starts and the
                                // current skin remains.
                                if (fileName != null && File(fileName).exists()) {
                                    val skinFileName = skin.getFileName()
                                    SkinCompatManager.getInstance().loadSkin(skinFileName, SkinNetLoadListener(skinFileName), SkinPathResolver.NO_LIMIT)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns the skinned float for id, or 0 when id is 0, when the value is not TYPE_FLOAT, or
     * when the lookup throws.
     */
    fun getResFloat(@AnyRes id: Int): Float {
        try {
            if (id != 0) {
                val value = TypedValue()
                SkinCompatResources.getValue(ContextHolder.getContext(), id, value, true)
                if (value.type == TypedValue.TYPE_FLOAT) {
                    return value.float
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0F
    }

    fun getResDimension(@AnyRes id: Int): Int {
        try {
            if (id != 0) {
                val value = TypedValue()
                SkinCompatResources.getValue(ContextHolder.getContext(), id, value, true)
                if (value.type == TypedValue.TYPE_DIMENSION) {
                    // The complex value is converted to pixels with the current display metrics
                    // and truncated, so 2.7 px becomes 2. Other cases return 0, as in getResFloat.
                    return TypedValue.complexToDimension(value.data, ContextHolder.getContext().resources.displayMetrics).toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


}
