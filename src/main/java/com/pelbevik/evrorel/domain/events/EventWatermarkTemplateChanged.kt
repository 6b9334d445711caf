package com.pelbevik.evrorel.domain.events

/**
 * 水印模板发生了改变
 * @property templateType 改变后的模板
 */
class EventWatermarkTemplateChanged(val templateType: Int)
