/*
 * A single yes-or-no check that callers evaluate through check().
 */
package com.youzan.mobile.growinganalytics

internal interface Condition {
    fun check(): Boolean
}
