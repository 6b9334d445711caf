/*
 * Wraps one CloudPicItemBean; equality relies on that bean's own equals.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.CloudPicItemBean

data class EventCloudPicSelectChange(val bean: CloudPicItemBean)
