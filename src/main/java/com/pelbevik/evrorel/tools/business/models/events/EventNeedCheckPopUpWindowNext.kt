package com.pelbevik.evrorel.tools.business.models.events

/**
 * Describe:再刷一条弹窗信息
 */
class EventNeedCheckPopUpWindowNext {
}
