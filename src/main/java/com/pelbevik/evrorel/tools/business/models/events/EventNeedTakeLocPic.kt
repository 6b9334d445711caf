package com.pelbevik.evrorel.tools.business.models.events

/**
 * Describe:需要先执行免登录拍照的流程
 */
class EventNeedTakeLocPic {
}
