package com.pelbevik.evrorel.domain.events

/**
 * 地图提示信息变化
 */
data class EventMapTipChanged(val key:String,val tip:String,val showTimeSecond:Int? = 0)
