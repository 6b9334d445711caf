package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.android.entity.input.guideauthentication.CourierInfo

/**
 * 带路人信息修改事件
 * @param type EventType对象，区分变化类型，默认为ADD
 * @param courierInfo 信息变化时的CourierInfo
 */
data class EventCourierInfoModify(
    val type: EventType = EventType.ADD,
    val courierInfo: CourierInfo
)
