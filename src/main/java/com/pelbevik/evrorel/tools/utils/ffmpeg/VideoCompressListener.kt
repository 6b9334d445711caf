package com.pelbevik.evrorel.tools.utils.ffmpeg

import com.pelbevik.evrorel.domain.events.EventVideoCompressListener

/**
 * 视频压缩监听类
 * 1.进度onExecProgress
 * 2.失败onExecFail
 * 3.成功onExecSuccess
 */
interface VideoCompressListener {
    /** 视频压缩进度监听 */
    fun onExecProgress(message: Int, @EventVideoCompressListener.ProgressType progressType: Int)
    /** 失败 */
    fun onExecFail()
    /** 成功 */
    fun onExecSuccess(destVideoPath: String)
}
