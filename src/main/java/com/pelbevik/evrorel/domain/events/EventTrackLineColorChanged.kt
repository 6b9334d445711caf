package com.pelbevik.evrorel.domain.events

/**
 * @param type 颜色变化类型：0：自动；1:固定
 */
data class EventTrackLineColorChanged(val type:Int)
