package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.CloudPicItemBean

/**
 * 前往地点查看页面事件
 */
data class EventGoToPositionPicViewActivity(val bean: CloudPicItemBean) {

}
