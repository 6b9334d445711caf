/*
 * Wraps a single getVideoThumbnail call for one path as a Callable, so that it can run as a
 * background task.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import java.util.concurrent.Callable

class ThumbnailCallable(private val path: String) : Callable<VideoThumbnailUtil.VideoThumbnail?> {
    override fun call(): VideoThumbnailUtil.VideoThumbnail? {
        return VideoThumbnailUtil.getVideoThumbnail(path)
    }
}
