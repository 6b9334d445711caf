package com.pelbevik.evrorel.tools.business.models.events

/**
 * Describe:纬度有变化
 */
class EventLocPicChanged {
}
