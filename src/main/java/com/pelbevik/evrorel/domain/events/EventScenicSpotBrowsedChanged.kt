package com.pelbevik.evrorel.domain.events

/**
 * 已浏览景点状态发生了改变
 * @property id 景点id
 * @property isAdd true：添加；false：删除
 */
class EventScenicSpotBrowsedChanged(val id: Long, val isAdd: Boolean = true)
