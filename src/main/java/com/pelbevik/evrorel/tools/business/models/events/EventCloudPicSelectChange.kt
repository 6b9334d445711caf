/*
 * Wraps one CloudPicItemBean; data-class equality delegates to that bean's own equals.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.CloudPicItemBean

data class EventCloudPicSelectChange(val bean: CloudPicItemBean)
