/*
 * Callback contract for reporting progress, success or failure of an FFmpeg media command.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg

/**
 * 执行视频指令监听类
 * 进行分割、压缩、水印等操作时，可使用这个listener，主要判断进行到了哪一阶段
 */
interface ExecuteMediaListener {
    fun onProgress(progress: Float)
    fun onSuccess()
    fun onFail(reason: String?)
}
