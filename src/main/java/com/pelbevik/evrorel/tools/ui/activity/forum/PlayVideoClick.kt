/*
 * Starts the video player for a video item when it is clicked, using the file's local path or URL.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.ui.activity.VideoPlayActivity

class PlayVideoClick(private val dto: FileDto, private val video: PostEditActivity.ItemDelegateVideo, private val content: TravelContent, private val position: Int) : (View?) -> Unit {
    override fun invoke(v: View?) {
        playVideo(v)
    }

    fun playVideo(it: View?) {
        // When listItemFilePathOrUrl returns null, the click does nothing. Otherwise the host
        // activity starts VideoPlayActivity with that value.
        val uri = dto.listItemFilePathOrUrl()
        if (uri != null) {
            val activity = video.postEditActivity.hostActivity()
            VideoPlayActivity.start(activity, uri)
        }
    }

}
