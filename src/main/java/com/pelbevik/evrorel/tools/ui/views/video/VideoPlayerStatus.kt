/*
 * A mutable playback snapshot; a new instance is not started, is at time 0 and has speed 1.
 */
package com.pelbevik.evrorel.tools.ui.views.video

/**
 * 视频播放状态（用于保存和恢复播放进度、速度）
 */
class VideoPlayerStatus {
    var isStarted = false
    var currentTime: Long = 0
    var duration: Long = 0
    var speed = 1f
}
