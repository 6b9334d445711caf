/*
 * Records microphone audio to an AMR-WB file, with optional limits on duration and file size that
 * end the recording. The MediaRecorder is set up once when the object is built. The chained
 * setters must run before start(), which prepares and starts the recorder and then counts elapsed
 * time in 200 ms steps, reported through MediaRecordListener. Reaching a limit, a recorder error
 * or stopAndRelease() all go through the private stop(), which clears isStarted and the timer.
 * After recording, getValidRecordFilePath() returns the file only if it is both long enough and
 * large enough.
 */
package com.pelbevik.evrorel.tools.utils.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.text.TextUtils
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil as DelayedTaskScheduler
import java.io.File
import java.util.concurrent.ScheduledFuture

/**
 * Description:音频录制类，支持定时停止录制
 */
class AudioRecorder(val context: Context) {
    /**
     * Volatile because the periodic timer task reads it as well as callers; it becomes true only
     * after MediaRecorder.start() succeeds.
     */
    @Volatile
    var isStarted: Boolean = false//是否已经开始录音
    var filePath: String //录制的文件路径

    //录音结果回调
    interface MediaRecordListener{
        fun recordStart()
        fun recordTimeChanged(second: Int)
        fun maxTimeReached()
        fun maxFileSizeReached()
        fun recordError()
    }

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the mediaRecorder
     * initializer below, whose setOutputFile(filePath) needs this value.
     */
    init {
        filePath = AppPaths.getSoundSavePath(AppPaths.getAudioCachePath())
    }

    /**
     * On API 31 and above the Context-taking constructor is used; both branches get the same
     * configuration.
     */
    private val mediaRecorder: MediaRecorder =
        if (Build.VERSION.SDK_INT >= 31) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_WB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
            setOutputFile(filePath)
            // 以下回调中的stop()为AudioRecorder的stop()
            setOnInfoListener { mr, what, extra ->
                when (what) {
                    // Both limits stop recording before notifying, so isStarted is already false
                    // when the listener method runs.
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ->{
                        this@AudioRecorder.stop()
                        listener?.maxTimeReached()
                    }
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED -> {
                        this@AudioRecorder.stop()
                        listener?.maxFileSizeReached()
                    }
                }
            }
            // Any recorder error stops recording and then reports recordError; the what and extra
            // codes are not passed on.
            setOnErrorListener { mr, what, extra ->
                this@AudioRecorder.stop()
                listener?.recordError()
            }
        }
    private var listener: MediaRecordListener?=null
    private var recortTimer:ScheduledFuture<*>?=null
    /**
     * Elapsed milliseconds as counted by the timer task, not by MediaRecorder; nothing here resets
     * it between recordings.
     */
    private var recortTimeMs:Int=0

    /**
     * 释放资源
     */
    private fun release(){
        mediaRecorder.release()
    }

    private fun startTimer(){
        stopTimer()
        if (!isStarted) return
        // Each run adds 200 to recortTimeMs and reports the total; a run that finds isStarted
        // false cancels the timer itself.
        recortTimer = DelayedTaskScheduler.loopBasedOnCommandStart({recortTimeMs+=200;listener?.recordTimeChanged(recortTimeMs);if(!isStarted) stopTimer()},200,200)
    }

    /**
     * 停止录制
     */
    private fun stop() {
        if(isStarted){
            try {
                mediaRecorder.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Cleared even if MediaRecorder.stop() throws.
                isStarted = false
                stopTimer()
            }
        }
    }
    private fun stopTimer(){
        recortTimer?.cancel(true)
        recortTimer=null
    }

    /**
     * 获取有效的语音录制文件路径 可直接上传使用的文件大小不能小于1024
     * @return 有效时间大于1秒才是有效，才返回文件路径，否则返回null
     */
    fun getValidRecordFilePath(context: Context): String? {
        // Example: five timer runs give 1000 ms and pass the time check, while four runs give 800
        // ms and return null, as does any file under 1024 bytes.
        return if (TextUtils.isEmpty(filePath) || !File(filePath).exists() || File(filePath).length() < 1024||recortTimeMs<1000) {
            null
        } else {
            filePath
        }
    }

    /**
     * 设置录音文件最大存储空间
     * @param maxFileLength 最大存错多少字节的空间，如256000=250*1024
     */
    fun setMaxFileLength(maxFileLength: Int): AudioRecorder {
        mediaRecorder.setMaxFileSize(maxFileLength.toLong())
        return this
    }

    /**
     * 设置录制最大时长，若超过就停止录制
     * @param maxSeconds 最大秒数
     */
    fun setMaxSeconds(maxSeconds: Int): AudioRecorder {
        // Seconds become milliseconds, so AudioMaxSeconds 61 becomes 61000.
        mediaRecorder.setMaxDuration(maxSeconds * 1000)
        return this
    }

    fun setRecordListener(listener: MediaRecordListener?):AudioRecorder {
        this.listener=listener
        return this
    }

    /**
     * 开始录制
     */
    fun start() {
        if (!isStarted) {
            try {
                mediaRecorder.prepare()
                mediaRecorder.start()
                // Set only after start() returns, so a failed prepare or start leaves isStarted
                // false, and the stop() in the catch then skips MediaRecorder.stop().
                isStarted=true
                listener?.recordStart()
                startTimer()
            } catch (e: Exception) {
                e.printStackTrace()
                stop()
                listener?.recordError()
            }
        } else {
            // A second start() while recording only repeats the recordStart callback.
            listener?.recordStart()
        }
    }

    /**
     * 停止并释放音频录制资源
     */
    fun stopAndRelease() {
        // Stops before releasing; release still happens when nothing was recording.
        stop()
        release()
    }

    /**
     * MediaRecorder reads the output file at prepare(), so this must be called before start() to
     * take effect.
     */
    fun setFilePathAndOutput(filePath: String)=apply {
        this.filePath = filePath
        mediaRecorder.setOutputFile(filePath)
    }


    companion object {
        const val AudioMaxSeconds:Int=61//1分钟
        const val  AudioFileExt = ".amr"
        /**
         * 250*1000 is 250000 bytes, meant for setMaxFileLength.
         */
        const val  AudioFileMaxLength=250*1000//250K
    }
}
