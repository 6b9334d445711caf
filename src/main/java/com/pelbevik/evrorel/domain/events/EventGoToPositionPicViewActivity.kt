/*
 * Wraps one CloudPicItemBean in a data class, giving value-based equality.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.CloudPicItemBean

data class EventGoToPositionPicViewActivity(val bean: CloudPicItemBean)
