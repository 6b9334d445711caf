package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView

/**
 * 视频自动播放事件
 */
data class EventVideoAutoPlay(val view: VideoAutoPlayView?)
