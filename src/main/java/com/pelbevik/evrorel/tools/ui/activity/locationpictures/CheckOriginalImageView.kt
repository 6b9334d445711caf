/*
 * Shows a label under an image that offers its original file and reports download progress. Each
 * setData overload stores its source in one of the internal fields and decides whether the view is
 * shown. updateProgressView hides the view when the original is already cached as <cache
 * path>/<originId>.jpg. Otherwise it shows either the live percent of a running download or the
 * label with the file size. OriginalImageClickListener reads the stored fields and starts the
 * download, and createDownloadListener keeps the label in step with it. onDestroy cancels this
 * view's tasks.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.CalendarFileBaseInfo
import com.pelbevik.android.entity.input.PositionFileDetail
import com.pelbevik.evrorel.domain.events.EventOriginalImageDownloadFinished
import com.pelbevik.evrorel.tools.business.managers.DownloadManager
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.databinding.ViewCheckOriginalImageBinding
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import java.io.File

class CheckOriginalImageView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Each setData overload writes only its own one of these three fields, and the click listener
     * reads all of them.
     */
    internal var calendarFileInfo: CalendarFileBaseInfo? = null
    internal var positionDetail: PositionFileDetail? = null
    internal var fileIdPath: FileIdPath? = null

    private val binding = ViewCheckOriginalImageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When this is null, a click starts nothing and no running download is looked up, so the size
     * label shows.
     */
    internal var downloadManager: DownloadManager? = DownloadManager()

    init {
        with(binding) {
            tvProgress.setOnClickListener(OriginalImageClickListener(tvProgress, this@CheckOriginalImageView))
        }
    }

    /**
     * Example: originId 42 is looked up as 42.jpg in the original image cache folder, the same
     * path the click listener downloads to.
     */
    private fun updateProgressView(originSize: Long, originId: Long) {
        val originalImagePath = AppPaths.getOriginalImageCachePath() + File.separator + originId + ".jpg"
        if (File(originalImagePath).exists()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val manager = downloadManager
            // The task for this id is already running, for example after the view was rebound. The
            // current percent is shown and a new listener is attached, so later progress updates
            // this view.
            if (manager != null && manager.isDownloading(originId)) {
                val info = manager.getDownloadInfo(originId)
                binding.tvProgress.text = "${info.progress}%"
                info.setProgressListener(createDownloadListener(originSize, originId))
            } else {
                binding.tvProgress.text = "查看原图(${FileUtil.getSizeStr(originSize)})"
            }
        }
    }

    /**
     * Shared with the click listener so a new task and a resumed task drive the label the same
     * way. On success the view hides and posts EventOriginalImageDownloadFinished. On failure or
     * cancel the size label returns.
     */
    internal fun createDownloadListener(originSize: Long, originId: Long): DownloadManager.DownloadListener {
        return object : DownloadManager.DownloadListener {
            override fun downloadFinished() {
                visibility = View.GONE
                EventUtil.post(EventOriginalImageDownloadFinished())
            }

            override fun downloadFailedOrCanceled() {
                binding.tvProgress.text = "查看原图(${FileUtil.getSizeStr(originSize)})"
            }

            override fun progressChanged(progress: Int, serverFileId: Long) {
                // Progress for any other file id is ignored, so only this image's percent is
                // written.
                if (serverFileId == originId) {
                    binding.tvProgress.text = "$progress%"
                }
            }
        }
    }

    /**
     * This cancels every task queued on this view's own manager.
     */
    fun onDestroy() {
        downloadManager?.cancelAllTasks()
    }

    fun setData(data: CalendarFileBaseInfo?) {
        if (data != null) {
            calendarFileInfo = data
            with(data.file) {
                // The label only appears for originId above 0 and fileType 0. For example,
                // originId 0 or any other file type hides the view.
                if (originId > 0 && fileType.toInt() == 0) {
                    updateProgressView(originSize, originId)
                } else {
                    visibility = View.GONE
                }
            }
        } else {
            visibility = View.GONE
        }
    }

    fun setData(data: PositionFileDetail?) {
        if (data != null) {
            positionDetail = data
            with(data.base?.file) {
                // The base or its file may be missing, and either case hides the view like a null
                // argument.
                if (data.base?.file != null && this != null && this.originId > 0 && this.fileType.toInt() == 0) {
                    updateProgressView(originSize, originId)
                } else {
                    visibility = View.GONE
                }
            }
        } else {
            visibility = View.GONE
        }
    }

    fun setData(data: FileIdPath?) {
        if (data != null) {
            fileIdPath = data
            // Same rule as the other overloads, except that fileType is compared here without
            // conversion.
            if (data.originId > 0 && data.fileType == 0) {
                updateProgressView(data.originSize, data.originId)
            } else {
                visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }
}
