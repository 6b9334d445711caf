/*
 * Forwards each download progress callback to TtsDownManager, passing only the speed value as a
 * one-item list.
 */
package com.pelbevik.evrorel.baidutts

import com.pelbevik.android.model.ProgressCallback

internal object DownloadProgressListener : ProgressCallback {
    override fun progress(curPos: Long, total: Long, speed: Int, times: Long) =
        TtsDownManager.reportProgress(TtsDownManager, listOf(speed))
}
