package com.pelbevik.evrorel.domain.events

/**
 * 绑定手机号成功（EventBus）
 */
class EventBindingPhoneSuccess
