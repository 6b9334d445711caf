/*
 * Runs in the background and reads the video's dimensions from the path. It writes them into the
 * content's fileInfo, then posts RefreshContentCallback to the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ParseVideoInfoTask(internal val activity: PostEditActivity, internal val path: String, internal val content: TravelContent) : (AnkoAsyncContext<PostEditActivity>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<PostEditActivity>) {
        var videoInfo:IntArray? = null
        var uri = UriUtil.parseDataUri(path)
        if(uri!=null){
            videoInfo = VideoThumbnailUtil.getVideoInfo(uri)
            // Index 0 is taken as the width and index 1 as the height. Both must be positive to be
            // applied. An unparsable path or null info leaves fileInfo untouched, but the refresh
            // is still posted.
            if(videoInfo!=null&&videoInfo[0]>0&&videoInfo[1]>0){
                content.fileInfo.width = videoInfo[0]
                content.fileInfo.height = videoInfo[1]
            }
        }
        receiver.uiThread(RefreshContentCallback(this@ParseVideoInfoTask))
    }
}
