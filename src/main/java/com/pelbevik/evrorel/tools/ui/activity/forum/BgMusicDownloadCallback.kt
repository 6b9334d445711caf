/*
 * Handles the download of a background-music file for the post editor. On success it stores the
 * downloaded path in the article's music info and applies that music. Progress and failure are
 * shown through the name label of the music view in the background-music dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.FileDownloadManager

class BgMusicDownloadCallback(
    private val musicPath: String,
    private val activity: PostEditActivity,
    private val info: TravelArticleInfo
) : FileDownloadManager.DownloadListener {

    override fun onSuccess() {
        info.baseInfo.bgMusic.musicPath = musicPath
        PostEditActivity.applyBgMusic(activity, info.baseInfo.bgMusic)
        // The music view is re-enabled after both success and failure, so it can be used again
        // whatever the outcome.
        PostEditActivity.getBgMusicDialog(activity).findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setEnable(true)
    }

    override fun onFailure() {
        PostEditActivity.getBgMusicDialog(activity).findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).musicName = "下载失败"
        PostEditActivity.getBgMusicDialog(activity).findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setEnable(true)
    }

    /**
     * While downloading, the name label shows the percentage, for example "42%", until success or
     * failure replaces it.
     */
    override fun onProgress(progress: Int, speed: Long) {
        PostEditActivity.getBgMusicDialog(activity).findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).musicName = "$progress%"
    }
}
