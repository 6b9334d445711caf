/*
 * Shows a fullscreen progress dialog for one track's download and listens for broadcasts about
 * that download. While the dialog is attached to the window, a receiver updates the progress
 * wheel. A finish broadcast starts a background lookup of the local track. The same lookup runs at
 * creation if no download is queued. A found track goes to the callback before the dialog closes.
 * A failure, a cancel or a missing local track simply dismisses the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.TextView
import bolts.Continuation
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.extensions.getActivity
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import java.sql.SQLException
import java.util.concurrent.Callable

class DownTrackProgressDialog(
    context: Context,
    val trackInfo: KmlTrackInfo,
    val callback: DownTrackCallback
) :
    FullscreenBaseDialog(context) {

    init {
        setContentView(R.layout.dialog_down_track_progress)
    }

    /**
     * 已取消下载?
     */
    private var cancelled = false

    /**
     * 下载轨迹广播接收器
     */
    private val downReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val serverTrackid = intent.getIntExtra("EXTRA_TRACK_ID", 0)
            // A missing id extra defaults to 0 and is dropped, as are broadcasts for other tracks,
            // so the dialog reacts only to its own download.
            if (serverTrackid < 1 || serverTrackid != trackInfo.track.serverTrackid) {
                return
            }
            when {
                intent.action.equals("ACTION_TRACK_DOWN_PROGRESS") -> {
                    val progress = intent.getIntExtra("EXTRA_TRACK_PROGRESS", 0)
                    // Scales the percentage by 3.6, so 50 becomes 180 and 100 becomes 360, while
                    // the text keeps the raw percentage.
                    findViewById<ProgressWheel>(R.id.pbProgress)?.progress = (progress.toDouble() * 3.6).toInt()
                    findViewById<ProgressWheel>(R.id.pbProgress)?.setText("$progress %")
                }
                intent.action.equals("ACTION_TRACK_DOWN_FINISH") -> {//下载完成，查询本地轨迹
                    if (!cancelled)
                        queryLocalTrack()
                }
                intent.action.equals("ACTION_TRACK_DOWN_FAILED") -> {//下载失败
                    dismiss()
                }
            }
        }

    }

    /**
     * 查询本地轨迹，成功则直接回调，结束下载
     */
    private fun queryLocalTrack() {
        BoltsUtil.excuteInBackground(Callable {
            try {
                // An SQLException is printed and turned into a null result, so the continuation
                // still runs.
                TrackDB.getInstace().getTrackByServerId(trackInfo.track.serverTrackid.toLong())
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }
        }, Continuation {
            // A found track goes to downSuccess before the dialog dismisses; a null result,
            // including a failed query, dismisses without calling back.
            it.result?.apply {
                callback.downSuccess(this)
                dismiss()
            } ?: dismiss()
            null
        })
    }

    /**
     * 注册广播接收器
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_TRACK_DOWN_PROGRESS")
        intentFilter.addAction("ACTION_TRACK_DOWN_FINISH")
        intentFilter.addAction("ACTION_TRACK_DOWN_FAILED")
        // If the context yields no activity, nothing is registered and no progress reaches the
        // dialog.
        getActivity(context)?.registerReceiver(downReceiver, intentFilter)
    }

    /**
     * 反注册广播接收器
     */
    private fun unregisterReceiver() {
        getActivity(context)?.unregisterReceiver(downReceiver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancelled = true
            dismiss()
        }
        // Paired with the unregister in onDetachedFromWindow, so the receiver is registered only
        // while the dialog is attached.
        registerReceiver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the transfer manager has no queued download for this track, the database is checked
        // at once instead of waiting for a finish broadcast.
        if (!TrackTransferManager.getInstance().isDownloadQueued(trackInfo.track.serverTrackid)) {
            queryLocalTrack()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterReceiver()
    }

    /**
     * 下载轨迹回调
     */
    interface DownTrackCallback {

        /**
         * 下载成功
         */
        fun downSuccess(track: Track)
    }
}
