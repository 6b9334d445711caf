package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.CloudPicItemBean

/**
 * 批量图片数据更新
 */
data class EventPositionPicBatUpdate(val picFiles:Collection<CloudPicItemBean>,val updateType:Int)
