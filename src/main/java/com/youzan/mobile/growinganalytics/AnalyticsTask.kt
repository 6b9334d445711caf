/*
 * A unit of work that is handed an AnalyticsAPI to act on.
 */
package com.youzan.mobile.growinganalytics

internal interface AnalyticsTask {
    fun apply(analyticsAPI: AnalyticsAPI)
}
