/*
 * Sums FileUtil.getFileSize over each path in the list as a Callable, giving 0 for an empty list.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.utils.FileUtil
import java.util.concurrent.Callable

internal class CacheSizeTask(private val list: List<String>) : Callable<Long> {

    override fun call(): Long {
        var size: Long = 0
        for (path in list) {
            size += FileUtil.getFileSize(path)
        }
        return size
    }

}
