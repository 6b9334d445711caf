package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView

/**
 * 视频播放事件
 */
data class EventVideoAutoPlay(val view: VideoAutoPlayView?)
