package com.youzan.mobile.growinganalytics.viewcrawler

/**
 * As a data class, equality covers all six fields.
 */
internal data class PathElement(
    // int prefix, String viewClassName, int index, int viewId, String contentDescription, String tag
    val prefix: Int,
    val viewClassName: String,
    val index: Int,
    val viewId: Int,
    val contentDescription: String,
    val tag: String
)
