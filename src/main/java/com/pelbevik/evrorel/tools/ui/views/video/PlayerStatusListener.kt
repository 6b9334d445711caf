/*
 * Callbacks a video player sends as playback changes. Every method has an empty default body, so
 * an implementer overrides only the events it cares about.
 */
package com.pelbevik.evrorel.tools.ui.views.video

/**
 * 视频播放状态监听
 */
interface PlayerStatusListener {
    fun onPrepared() {}

    fun onDuration(duration: Int) {}

    fun onStart() {}

    fun onStop() {}

    fun onPlayComplete() {}

    fun onError(msg: String, e: Throwable?) {}

    fun onBufferingStatusChanged(buffering: Boolean) {}

    fun onTimeChange(currentTime: Long, duration: Long) {}

    fun onSeekStart(forward: Boolean) {}

    fun onSpeedChanged(speed: Float) {}

    fun onVideoRenderingStart() {}

    fun onVideoSizeChanged(width: Int, height: Int) {}
}
