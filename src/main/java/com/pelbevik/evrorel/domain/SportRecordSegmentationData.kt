/*
 * Holds one split of a sport record, with most values as preformatted text.
 */
package com.pelbevik.evrorel.domain

/**
 * Only avgPace and the nullable ascent and descent totals are numbers; every other field defaults
 * to an empty string.
 */
class SportRecordSegmentationData(
    /** 配速所在路线点 */
    var segmentation: String = "",
    /** 距离 */
    var distance: String = "",
    /** 耗时 */
    var time: String = "",
    /** 平均配速 */
    var avgPace: Long = 0,
    /** 平均心率 */
    var avgHeartRate: String = "",
    /** 平均步幅 */
    var avgStride: String = "",
    /** 平均步频 */
    var avgCadence: String = "",
    /** 累计上升 */
    var totalAscent: Int? = null,
    /** 累计下降 */
    var totalDescent: Int? = null)
