/*
 * Callable that passes the video directory to FileUtil.deleteChildFiles, then returns null as
 * Callable<Void> requires.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.FileUtil
import java.util.concurrent.Callable

internal object ClearVideoCacheTask : Callable<Void> {
    override fun call(): Void? {
        FileUtil.deleteChildFiles(FilePaths.getVideoDir())
        return null
    }
}
