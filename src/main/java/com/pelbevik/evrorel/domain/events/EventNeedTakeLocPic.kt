package com.pelbevik.evrorel.domain.events

/**
 * 需要拍摄位置图片了
 */
class EventNeedTakeLocPic
