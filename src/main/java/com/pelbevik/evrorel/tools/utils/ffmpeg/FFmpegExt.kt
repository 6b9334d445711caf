/*
 * Runs an FFmpeg command asynchronously through mobile-ffmpeg and turns the library's statistics
 * and completion callbacks into ExecuteMediaListener calls. Each call builds a statistics callback
 * that filters by execution id, starts the command, then registers that callback with
 * FFmpegStatisticsManager. The completion callback unregisters it and reports success,
 * cancellation or the failing return code. The two overloads differ only in taking the command as
 * one string or as an argument array.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg

import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.StatisticsCallback

/**
 * 带进度的异步执行FFmpeg命令
 *
 * @param command 命令行参数,可查看[com.arthenica.mobileffmpeg.FFmpeg.execute]
 * @param mediaLength 要处理的媒体时长
 * @param listener 监听器
 *
 * @return 返回本次执行的ID,以后可使用这个ID取消本次命令
 */
fun executeMediaAsyncWithProgress(command: String, mediaLength: Int, listener: ExecuteMediaListener): Long {
    var executionId = 0L
    val l = StatisticsCallback {
        // Progress is reported only for this execution and only while the elapsed time is below
        // mediaLength, so values stay below 1; e.g. time 3000 with mediaLength 12000 gives 0.25. A
        // non-positive mediaLength suppresses progress entirely.
        if (it.executionId == executionId && mediaLength > 0 && it.time < mediaLength) {
            listener.onProgress(it.time.toFloat() / mediaLength)
        }
    }
    executionId = FFmpeg.executeAsync(command) { e, returnCode ->
        FFmpegStatisticsManager.removeStatisticsCallback(l)
        if (returnCode != RETURN_CODE_SUCCESS) {
            if (returnCode == RETURN_CODE_CANCEL) {
                listener.onFail("Async command execution cancelled by user.")
            } else {
                listener.onFail(String.format("Async command execution failed with returnCode=%d.", returnCode))
            }
        } else {
            listener.onSuccess()
        }
    }
    // Registered after executeAsync returns, so executionId already holds the real id when
    // statistics are matched against it.
    FFmpegStatisticsManager.addStatisticsCallback(l)
    return executionId
}

/**
 * 带进度的异步执行FFmpeg命令
 *
 * @param command 命令行参数,可查看[com.arthenica.mobileffmpeg.FFmpeg.execute]
 * @param mediaLength 要处理的媒体时长
 * @param listener 监听器
 *
 * @return 返回本次执行的ID,以后可使用这个ID取消本次命令
 */
fun executeMediaAsyncWithProgress(command: Array<String>, mediaLength: Int, listener: ExecuteMediaListener): Long {
    var executionId = 0L
    val l = StatisticsCallback {
        if (it.executionId == executionId && mediaLength > 0 && it.time < mediaLength) {
            listener.onProgress(it.time.toFloat() / mediaLength)
        }
    }
    executionId = FFmpeg.executeAsync(command) { e, returnCode ->
        FFmpegStatisticsManager.removeStatisticsCallback(l)
        if (returnCode != RETURN_CODE_SUCCESS) {
            if (returnCode == RETURN_CODE_CANCEL) {
                listener.onFail("Async command execution cancelled by user.")
            } else {
                listener.onFail(String.format("Async command execution failed with returnCode=%d.", returnCode))
            }
        } else {
            listener.onSuccess()
        }
    }
    FFmpegStatisticsManager.addStatisticsCallback(l)
    return executionId
}
