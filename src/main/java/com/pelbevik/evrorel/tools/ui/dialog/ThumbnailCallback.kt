/*
 * A Bolts continuation that puts a finished task's thumbnail bitmap on the given view. It leaves
 * the view unchanged when the result or its thumbnail is null.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import bolts.Continuation
import bolts.Task
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil

class ThumbnailCallback(private val view: AutoLoadImageView): Continuation<VideoThumbnailUtil.VideoThumbnail?, Void> {
    override fun then(task: Task<VideoThumbnailUtil.VideoThumbnail?>): Void? {
        task.result?.thumbnail?.let { view.setImageBitmap(it) }
        return null
    }

}
