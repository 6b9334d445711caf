/*
 * Wraps one nullable OutingDateInfo, so any receiver must handle a null value.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.OutingDateInfo

data class EventChangeOutingDateSelectState(val outingDateInfo: OutingDateInfo?)
