/*
 * Runnable that shows the video-compression loading dialog and makes it cancellable; cancelling
 * the dialog passes this config to VideoCompressManager.cancel.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.progresss.LoadingDialog
import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig
import com.pelbevik.evrorel.tools.utils.video.VideoCompressManager

/**
 * 压缩进度任务
 */
internal class CompressProgressTask(
    private val loadingDialog: LoadingDialog,
    private val config: VideoCompressConfig
) : Runnable {

    override fun run() {
        loadingDialog.showLoading("视频压缩中")
        loadingDialog.setCancelable(true)
        loadingDialog.setOnCancelListener { VideoCompressManager.cancel(config) }
    }
}
