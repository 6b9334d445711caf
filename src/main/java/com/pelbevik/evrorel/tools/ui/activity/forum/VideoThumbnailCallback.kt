/*
 * Receives a generated video thumbnail and caches it under the video path. The thumbnail is shown
 * in the item's image view only if that view is still bound to the same list position. A null
 * bitmap is ignored entirely.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.Bitmap
import android.widget.ImageView
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.evrorel.model.ResultCallback

class VideoThumbnailCallback(private val path: String, private val view: ImageView, private val video: PostEditActivity.ItemDelegateVideo, private val content: TravelContent, private val position: Int) : ResultCallback<Bitmap> {
    override fun onResult(value: Bitmap?) {
        if (value != null) {
            PostEditActivity.cacheBitmap(video.postEditActivity, path, value)
            // Only show the thumbnail if the view still belongs to this position
            if (view.tag as Int == position) {
                // Posting to the view runs setImageBitmap on the UI thread, even when onResult is
                // called from another thread.
                view.post { view.setImageBitmap(value) }
            }
        }
    }

}
