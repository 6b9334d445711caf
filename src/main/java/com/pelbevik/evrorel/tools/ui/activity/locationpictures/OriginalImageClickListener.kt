/*
 * Handles a tap on the original-image label of a CheckOriginalImageView. It reads the id, size and
 * cache path from whichever data the view holds. If the file is not cached, it queues a download
 * task on the view's manager with the view's shared progress listener. If the file is already
 * cached, it just hides the view.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures

import android.view.View
import android.widget.TextView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.business.managers.DownloadManager
import com.pelbevik.evrorel.tools.common.AppPaths
import java.io.File

class OriginalImageClickListener(private val progressView: View, private val container: CheckOriginalImageView) : View.OnClickListener {

    override fun onClick(v: View) {
        progressView as TextView
        var originId = 0L
        var originSize = 0L
        var originalImagePath = ""
        // These blocks run in order, so when more than one source is set the later one wins.
        // fileIdPath takes precedence over positionDetail, which takes precedence over
        // calendarFileInfo.
        container.calendarFileInfo?.let {
            originId = it.file.originId
            // orZero turns a null size into 0.
            originSize = it.file.originSize.orZero()
            originalImagePath = AppPaths.getOriginalImageCachePath() + File.separator + originId + ".jpg"
        }
        container.positionDetail?.let {
            originId = it.base.file.originId
            originSize = it.base.file.originSize.orZero()
            originalImagePath = AppPaths.getOriginalImageCachePath() + File.separator + originId + ".jpg"
        }
        container.fileIdPath?.let {
            originId = it.originId
            originSize = it.originSize.orZero()
            originalImagePath = AppPaths.getOriginalImageCachePath() + File.separator + originId + ".jpg"
        }
        if (!File(originalImagePath).exists()) {
            // Checked after the paths are built. A manager set to null, for example, makes the tap
            // do nothing.
            if (container.downloadManager == null) {
                return
            }
            val task = DownloadManager.DownloadTask(originId, 0, originSize, originalImagePath)
            // The parent folder is created before the task is queued, so the download has a folder
            // to write into.
            AppPaths.ensureFolderExist(File(task.filePath).parent)
            task.setProgressListener(container.createDownloadListener(originSize, originId))
            container.downloadManager?.addADownloadTask(task, 0L)
        } else {
            // The original is already on disk, so no task is queued and the label is hidden.
            container.visibility = View.GONE
        }
    }
}
