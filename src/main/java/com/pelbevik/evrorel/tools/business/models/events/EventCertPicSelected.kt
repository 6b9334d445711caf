package com.pelbevik.evrorel.tools.business.models.events

/**
 * 证件图片选择后抛出
 */
data class EventCertPicSelected(val url: String)
