/*
 * Callable that passes the tile cache directory to FileUtil.deleteChildFiles, then returns null as
 * Callable<Void> requires.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.FileUtil
import java.util.concurrent.Callable

internal object ClearMapTileCacheTask : Callable<Void> {
    override fun call(): Void? {
        FileUtil.deleteChildFiles(FilePaths.getTileCacheDir())
        return null
    }
}
