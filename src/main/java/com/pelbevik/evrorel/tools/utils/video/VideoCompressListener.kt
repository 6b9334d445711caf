package com.pelbevik.evrorel.tools.utils.video

import com.pelbevik.evrorel.domain.events.EventVideoCompressListener

/**
 * 视频压缩回调
 */
interface VideoCompressListener {
    /**
     * 执行成功
     */
    fun onExecSuccess(destVideoPath: String)

    /**
     * 视频压缩进度监听
     */
    fun onExecProgress(message: Int, @EventVideoCompressListener.ProgressType progressType: Int)

    /**
     * 压缩失败
     */
    fun onExecFail()
}
