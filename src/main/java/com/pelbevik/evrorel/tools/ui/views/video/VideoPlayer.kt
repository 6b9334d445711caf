/*
 * Contract for a video playback view. It takes a media source by path or Uri, with optional
 * request headers. It starts, stops and seeks playback, reports time, speed and state, and
 * notifies registered PlayerStatusListeners. A VideoPlayerStatus can be read out and later fed
 * back through initVideoPlayerStatus. The host forwards its lifecycle events and container size
 * changes to it.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.graphics.Bitmap
import android.net.Uri

/**
 * 视频播放控件
 */
interface VideoPlayer {
    var volume: Float

    fun addPlayerStatusListener(lis: PlayerStatusListener)

    fun removePlayerStatusListener(lis: PlayerStatusListener)

    fun getCurrentFrame(): Bitmap?

    fun getMediaCurrentTime(): Long

    fun getMediaDuration(): Long

    fun getMediaUri(): Uri?

    fun getSpeed(): Float

    fun getVideoPlayerStatus(): VideoPlayerStatus

    fun initVideoPlayerStatus(status: VideoPlayerStatus?)

    fun isPlaying(): Boolean

    fun isSeekable(): Boolean

    fun isSeeking(): Boolean

    fun isStarted(): Boolean

    fun onContainerSizeChanged(width: Int, height: Int)

    fun onLifecycleDestroy()

    fun onLifecyclePause()

    fun onLifecycleResume()

    fun seekTo(timeMs: Long)

    fun setMediaPath(path: String)

    fun setMediaRequestHeaders(defaultRequestProperties: Map<String, String>?)

    fun setMediaUri(uri: Uri)

    fun setSpeed(speed: Float): Boolean

    fun startPlay()

    fun stopPlay()
}
