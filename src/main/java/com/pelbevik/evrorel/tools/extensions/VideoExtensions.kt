/*
 * Loads a video thumbnail in the background and reports it through the ResultCallback. A URI whose
 * scheme is not http or https is treated as local and read with MediaMetadataRetriever. Failing
 * that, a positive file id goes to ThumbnailUtil. A read error or neither case gives null.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import bolts.Continuation
import com.evrorel.model.ResultCallback
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ThumbnailUtil
import java.util.concurrent.Callable

/**
 * 视频缩略图：本地视频取首帧，已上传的按文件 id 取（带缓存）；在后台读取，结果在主线程回调，失败为 null
 */
fun FileDto.loadVideoThumb(context: Context, callback: ResultCallback<Bitmap>) {
    val uri = fileLocalPathOrUrl
    val id = fileId
    BoltsUtil.excuteInBackground(Callable<Bitmap?> {
        if (uri != null && uri.scheme != "http" && uri.scheme != "https") {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                retriever.frameAtTime
            } catch (e: Exception) {
                null
            } finally {
                // Released in finally, so the retriever is freed whether a frame came back or
                // setDataSource threw.
                retriever.release()
            }
        } else if (id > 0) {
            ThumbnailUtil.getVideoThumbnailByFileId(id)
        } else {
            null
        }
    }, Continuation<Bitmap?, Unit> { callback.onResult(it.result) })
}
