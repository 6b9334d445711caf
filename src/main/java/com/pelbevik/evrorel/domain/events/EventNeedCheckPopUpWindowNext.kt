package com.pelbevik.evrorel.domain.events

/**
 * 需要检测下一个弹窗
 */
class EventNeedCheckPopUpWindowNext
