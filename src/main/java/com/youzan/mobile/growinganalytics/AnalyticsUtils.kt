/*
 * Declares AnalyticsUtils as a class with no properties, methods or behavior.
 */
package com.youzan.mobile.growinganalytics

class AnalyticsUtils {

}
