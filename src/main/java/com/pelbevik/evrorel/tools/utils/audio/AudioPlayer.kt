/*
 * Wraps one MediaPlayer that prepares a URI asynchronously and accepts start, pause, seek and loop
 * calls before preparation has finished. isStarted holds the caller's intent and isPrepared the
 * player's readiness. Both start and the prepared callback check the other flag, so playback
 * begins as soon as both hold. A seek made before preparation is kept in destTime and applied on
 * prepare. While playing, a repeating task with a 200 ms period reports position and duration to
 * the AudioPlayerListener. After release, each method that checks isReleased returns early.
 */
package com.pelbevik.evrorel.tools.utils.audio

import android.media.MediaPlayer
import android.net.Uri
import com.livinglifetechway.k4kotlin.core.orFalse
import app.util.AppContext as AppContextHolder
import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil as DelayedTaskScheduler
import java.io.File
import java.util.concurrent.ScheduledFuture

/**
 * 音频播放
 *
 */
class AudioPlayer() {

    /**
     * Never reset to false, since a released MediaPlayer cannot be used again.
     */
    private var isReleased: Boolean = false

    @Volatile
    var uri: Uri? = null

    @Volatile
    var isStarted = false

    @Volatile
    var isPrepared = false

    /**
     * The same instance is reset for each new source; its callbacks are set in the init block.
     */
    private var mediaPlayer = MediaPlayer()
    private var timer: ScheduledFuture<*>? = null
    private var destTime: Int? = null
    private var listener: AudioPlayerListener? = null
    private var isLooping = false

    /**
     * The init block runs as part of the primary constructor, so the player's callbacks are in
     * place before setUri starts preparing.
     */
    constructor(uri: Uri) : this() {
        setUri(uri)
    }

    private fun initPlayer(uri: Uri) {
        if (isReleased) return
        try {
            // Cleared before reset so a stale true from the previous source can't let start or
            // seek call into a player that is still preparing.
            isPrepared = false
            mediaPlayer.reset()
            mediaPlayer.setDataSource(AppContextHolder.context, uri)
            // Preparation finishes in the prepared listener; if setDataSource throws, isPrepared
            // stays false and start only records intent.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTimer() {
        // Cancels any running task first, so repeated starts never leave two tickers running.
        stopTimer()
        if (isReleased || !isStarted || !isPrepared) {
            return
        }
        // 每200毫秒回调一次播放进度
        timer = DelayedTaskScheduler.loopBasedOnCommandStart({
            // The ticker can outlive a pause or completion, so it checks the flags again on each
            // tick and cancels itself when they no longer hold.
            if (!isReleased && isStarted && isPrepared) {
                try {
                    listener?.onTimeChanged(getCurrentPosition(), getDuration())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                stopTimer()
            }
        }, 0, 200)
    }

    private fun stopTimer() {
        timer?.cancel(true)
        timer = null
    }

    fun getCurrentPosition(): Int = mediaPlayer.currentPosition
    fun getDuration(): Int = mediaPlayer.duration
    fun isPlaying(): Boolean = mediaPlayer.isPlaying.orFalse()
    fun pause() {
        if (isReleased || !isStarted) return
        try {
            // MediaPlayer.pause is only called once prepared; before that, only the intent flag
            // and the ticker are cleared.
            if (isPrepared) {
                mediaPlayer.pause()
            }
            stopTimer()
            isStarted = false
            listener?.onPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        if (isReleased) return
        try {
            // pause stops the ticker and notifies the listener before the player is torn down.
            pause()
            if (isPrepared) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
            // Set only after release returns, so an exception leaves the flag false.
            isReleased = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun seek(time: Int) {
        if (isReleased) return
        // Before preparation the target is stored instead; e.g. seek(5000) while preparing is
        // applied by the prepared listener.
        if (isPrepared) {
            try {
                mediaPlayer.seekTo(time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            destTime = null
        } else {
            destTime = time
        }
    }

    fun setAudioListener(listener: AudioPlayerListener?) = apply {
        this.listener = listener
    }

    fun setFilePath(path: String) = apply {
        val uri = Uri.fromFile(File(path))
        setUri(uri)
    }

    /**
     * 设置是否循环
     */
    fun setLooping(isLooping: Boolean) = apply {
        this.isLooping = isLooping
    }

    /**
     * isStarted is not cleared, so if playback was started, the new source plays as soon as it is
     * prepared.
     */
    fun setUri(uri: Uri) = apply {
        this.uri = uri
        initPlayer(uri)
    }

    fun setVolume(volume: Float) = apply {
        // return@apply still returns this, keeping the call chain intact.
        if (isReleased) return@apply
        mediaPlayer.setVolume(volume, volume)
    }

    fun start() {
        if (isReleased || isStarted) return
        try {
            // Set before the isPrepared check, so a start during preparation is carried out by the
            // prepared listener.
            isStarted = true
            if (isPrepared) {
                mediaPlayer.start()
                startTimer()
            }
            listener?.onStart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        mediaPlayer.isLooping = false
        mediaPlayer.setOnPreparedListener {
            isPrepared = true
            destTime?.let {
                mediaPlayer.seekTo(it)
                destTime = null
            }
            if (isStarted) {
                mediaPlayer.start()
                startTimer()
            } else {
                // Stops playback when start was never requested or pause was called during
                // preparation.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                }
                stopTimer()
            }
        }
        mediaPlayer.setOnCompletionListener {
            // Looping is done here by hand, since MediaPlayer's own looping is turned off, so
            // onCompletion fires on every pass.
            if (isLooping && isStarted) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            } else {
                // The ticker is not cancelled here; it sees isStarted is false on its next tick
                // and stops itself.
                isStarted = false
            }
            listener?.onCompletion()
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        mediaPlayer.setOnErrorListener { _, _, _ ->
            pause()
            true
        }
    }
}
