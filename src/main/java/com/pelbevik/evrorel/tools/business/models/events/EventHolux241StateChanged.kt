package com.pelbevik.evrorel.tools.business.models.events

/**
 * @描      述：hoLux 241 设备连接状态改变
 */
class EventHolux241StateChanged {
}
