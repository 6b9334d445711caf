/*
 * Callbacks for the chained FFmpeg steps of a video compression. The compress step's success
 * decides what comes next: add music, strip the original audio, or rename the cached result to the
 * output path. Each final success, and any failure, calls wake to release the thread waiting on
 * the shared lock, which then judges the outcome by whether the output file exists. Every step
 * forwards its progress with its own progress type.
 */
package com.pelbevik.evrorel.tools.utils.video

import com.pelbevik.evrorel.domain.events.EventVideoCompressListener
import java.io.File

/**
 * 各处理步骤结束时唤醒在[lock]上等待的compressVideo；成功与否由输出文件是否存在判断
 */
private fun wake(lock: Object) {
    // notifyAll must be called while holding the lock's monitor; otherwise it throws
    // IllegalMonitorStateException.
    synchronized(lock) { lock.notifyAll() }
}

/**
 * 压缩步骤回调：压缩结果[cacheFile]再添加背景音乐或去除原声，都不需要时成为[outputFile]
 */
internal class CompressVideoCallback(
        private val config: VideoCompressConfig,
        private val compressor: Compressor,
        private val cacheFile: File,
        private val outPutVideoPath: String,
        private val videoTime: Long,
        private val lock: Object,
        private val outputFile: File = File(outPutVideoPath)
) : CompressListener {

    override fun onExecSuccess(message: String) {
        VideoCompressManager.debug("压缩视频 成功 $config")
        val musicFile = config.videoMusicFile
        // A configured music file that is missing on disk is treated as no music.
        if (musicFile != null && musicFile.exists()) {
            // The music step also receives videoOriginalSound, so muting is not run as a separate
            // step when music is added. This callback does not wake the waiter; the chained step's
            // callback does.
            VideoCompressManager.setVideoMusic(compressor, config, musicFile.absolutePath, cacheFile.absolutePath,
                    outPutVideoPath, config.videoOriginalSound, videoTime, lock)
        } else if (!config.videoOriginalSound) {
            VideoCompressManager.setVideoMute(compressor, config, cacheFile.absolutePath, outPutVideoPath, videoTime, lock)
        } else {
            // With no further processing needed, the compressed cache file itself becomes the
            // output.
            cacheFile.renameTo(outputFile)
            wake(lock)
        }
    }

    override fun onExecFail(message: String) {
        VideoCompressManager.debug("压缩视频 失败 $config $message")
        // No output file is produced, so the waiter sees a failure.
        wake(lock)
    }

    override fun onExecProgress(message: String) {
        VideoCompressManager.notifyProgress(config, VideoCompressManager.getVideoProgress(message, videoTime),
                EventVideoCompressListener.ProgressTypeVideo)
    }
}

/**
 * 添加背景音乐步骤回调：结果[file]成为[outPutVideoPath]
 */
internal class SetVideoMusicCallback(
        private val config: VideoCompressConfig,
        private val videoMusicPath: String,
        private val file: File,
        private val outPutVideoPath: String,
        private val lock: Object,
        private val videoTime: Long
) : CompressListener {

    override fun onExecSuccess(message: String) {
        VideoCompressManager.debug("添加音乐 成功 $config $videoMusicPath")
        file.renameTo(File(outPutVideoPath))
        wake(lock)
    }

    override fun onExecFail(message: String) {
        VideoCompressManager.debug("添加音乐 失败 $config $message")
        wake(lock)
    }

    override fun onExecProgress(message: String) {
        VideoCompressManager.notifyProgress(config, VideoCompressManager.getVideoProgress(message, videoTime),
                EventVideoCompressListener.ProgressTypeAddMusic)
    }
}

/**
 * 去除原声步骤回调：结果[file]成为[outPutVideoPath]
 */
internal class SetVideoMuteCallback(
        private val config: VideoCompressConfig,
        private val file: File,
        private val outPutVideoPath: String,
        private val lock: Object,
        private val videoTime: Long
) : CompressListener {

    override fun onExecSuccess(message: String) {
        VideoCompressManager.debug("去除原声 成功 $config")
        file.renameTo(File(outPutVideoPath))
        wake(lock)
    }

    override fun onExecFail(message: String) {
        VideoCompressManager.debug("去除原声 失败 $config $message")
        wake(lock)
    }

    override fun onExecProgress(message: String) {
        VideoCompressManager.notifyProgress(config, VideoCompressManager.getVideoProgress(message, videoTime),
                EventVideoCompressListener.ProgressTypeDeleteAudio)
    }
}
