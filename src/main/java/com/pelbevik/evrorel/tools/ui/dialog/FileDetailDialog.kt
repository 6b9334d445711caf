/*
 * Shows one attachment full screen, either playing it in the layout's VideoView or showing it as
 * an image, with a close button and an optional checkbox. The player field is set only when
 * onCreate takes the playback path, and releasePlayer stops and clears it. The checkbox state goes
 * back to the caller only through onChecked.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.VideoView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.model.AbstractFile
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView

/**
 * 附件详情：图片全屏显示，音频（fileType 1）和视频（fileType 2）全屏播放。editMode 时显示勾选框，
 * 初始为 checked，勾选变化回调 onChecked。
 */
class FileDetailDialog<T : AbstractFile> @JvmOverloads constructor(activity: Activity, private val item: T, private val editMode: Boolean = false,
                                                                   private val checked: Boolean = false, private val onChecked: ((Boolean) -> Unit)? = null) :
        FullscreenBaseDialog(activity) {

    /**
     * Non-null only while an audio or video item holds the VideoView; releasePlayer sets it back
     * to null.
     */
    private var player: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_file_detail)
        findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        val uri = item.fileLocalPathOrUrl
        // Both file types share the VideoView; every other fileType takes the picture path.
        if (item.fileType == 1 || item.fileType == 2) {
            player = findViewById<VideoView>(R.id.videoPlayer).apply {
                visibility = View.VISIBLE
                // With a null uri the player is still made visible but gets no source and never
                // starts.
                if (uri != null) {
                    setVideoURI(uri)
                    // Playback starts by itself as soon as the player reports it is prepared.
                    setOnPreparedListener { it.start() }
                }
            }
        } else {
            val ivPicture = findViewById<AutoLoadImageView>(R.id.ivPic)
            ivPicture.visibility = View.VISIBLE
            // A stored picture loads by its id; otherwise the remote url or the local file is shown.
            when {
                // A positive picture id wins even when a uri is also present; an id of 0 or below
                // falls through to the uri cases.
                item.firstPicId > 0 -> ivPicture.loadFileImage(item.firstPicId)
                // The prefix test also matches "https", so both remote schemes load by url string.
                uri?.scheme?.startsWith("http") == true -> ivPicture.loadImage(uri.toString())
                uri != null -> ivPicture.setImageURI(uri)
            }
        }
        // The checkbox is set up in every mode; outside edit mode it is only hidden with GONE.
        findViewById<CheckBox>(R.id.checkBox).apply {
            visibility = if (editMode) View.VISIBLE else View.GONE
            // The initial state is set before the listener is attached, so it does not fire
            // onChecked.
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked -> onChecked?.invoke(isChecked) }
        }
    }

    /** 停止并释放音视频播放 */
    fun releasePlayer() {
        // A second call, or a call for a picture item, finds player null and does nothing.
        player?.stopPlayback()
        player = null
    }
}
