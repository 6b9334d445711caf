/*
 * Computes the Gaode offline map manager's downloaded size and returns it already formatted as
 * display text by FileUtil.getSizeStr.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline

import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapManager
import com.pelbevik.evrorel.tools.utils.FileUtil

import java.util.concurrent.Callable

internal object GaodeSizeCallable : Callable<String> {
    override fun call(): String {
        return FileUtil.getSizeStr(GaodeOfflineMapManager.getInstance().downloadedSize)

    }
}
