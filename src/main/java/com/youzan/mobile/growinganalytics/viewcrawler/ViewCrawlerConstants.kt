/*
 * Holds the log tag string shared by the view crawler code.
 */
package com.youzan.mobile.growinganalytics.viewcrawler

internal object ViewCrawlerConstants {

    const val TAG = "ViewCrawler"
}
