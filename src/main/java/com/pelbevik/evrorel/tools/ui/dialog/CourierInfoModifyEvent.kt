package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.android.entity.input.guideauthentication.CourierInfo

/**
 * 向导信息已增加、修改或删除（type）后发出，courierInfo 为改动的向导。
 */
class CourierInfoModifyEvent(val type: EventType, val courierInfo: CourierInfo)
