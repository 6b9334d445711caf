/*
 * Click handler that ignores the clicked view and passes the content's file id to
 * fragment.previewImages, as the image handler does.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import com.pelbevik.android.entity.input.travelarticl.TravelContent

class VideoItemClickHandler(private val fragment: ForumArticleDetailFragment,private val content: TravelContent)
    : (View?) -> Unit {

    override fun invoke(view: View?) {
        fragment.previewImages(content.fileInfo.fileId)
    }

}
