package com.pelbevik.evrorel.domain.events

/**
 * 发布/参与团队数
 */
data class EventReleasePartakeOutingCount(val userId:Long, val released:Int, val partake:Int)
