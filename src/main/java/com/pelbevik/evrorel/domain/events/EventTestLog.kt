package com.pelbevik.evrorel.domain.events

/**
 * 测试用log信息展示在界面上
 * @param info 内容信息 toString()来显示
 */
data class EventTestLog(val info:Any)
