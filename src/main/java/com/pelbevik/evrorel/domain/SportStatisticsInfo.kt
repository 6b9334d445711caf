package com.pelbevik.evrorel.domain

/**
 * 统计数据
 */
data class SportStatisticsInfo @JvmOverloads constructor(
//        时间
    var time: Long = 0,
//    运动类型
    var type: Int = -1,
//    累计公里
    var totalMileage: Long = 0,
//    累计时间（包括暂停时间）
    var totalWholeTime: Long = 0,
//        累计运动时间
    var totalRecordTime: Long = 0,
//        累计消耗
    var totalConsume: Long = 0,
//        累计次数
    var cumulativeNum: Int = 0,
//    累计爬升
    var cumulativeClimb: Long = 0,

//    半马、全马及各距离的次数
    var halfHorse: Int = 0,
    var fullHorse: Int = 0,
    var thirtyFiveKm: Int = 0,
    var fiftyKm: Int = 0,
    var oneHundredKm: Int = 0
)
