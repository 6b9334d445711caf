package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.CloudPicItemBean

/**
 * @描述	      ${云相册数据更新}
 */
data class EventPositionPicBatUpdate(val picFiles: Collection<CloudPicItemBean>, val updateType: Int)
