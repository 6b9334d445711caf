/*
 * Private log tag and initial capacity values named for view finding.
 */
package com.youzan.mobile.growinganalytics.viewcrawler

private object ViewFinderConstants {

    private const val TAG = "ViewFinder"

    private const val INITIAL_CAPACITY = 256
}
