package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 获取连续登录天数
 */
data class QueryPersistentDay(
    var persistentDays: Int = 0, //连续登录的天数
    var latestRecordTime: Long = 0 //最近一次的登录时间
) : Serializable
