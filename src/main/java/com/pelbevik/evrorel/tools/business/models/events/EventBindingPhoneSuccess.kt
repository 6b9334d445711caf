package com.pelbevik.evrorel.tools.business.models.events

/**
 * 绑定手机成功事件
 */
class EventBindingPhoneSuccess
