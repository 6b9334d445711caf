/*
 * Wraps one DynamicInfo, fixed at construction, as this event's only payload.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.dynamic.DynamicInfo

class EventUpdateVideoDynamicDetail(val dynamicInfo: DynamicInfo)
