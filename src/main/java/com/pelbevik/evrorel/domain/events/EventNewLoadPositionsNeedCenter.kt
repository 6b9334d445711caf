package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.domain.MapAutoCenterInfo

/***
 * 数据加载完成，居中地图（用于在创建完后地图页面完成数据加载后，回到地图位置居中屏幕，方便浏览）
 */
data class EventNewLoadPositionsNeedCenter(val poss:MapAutoCenterInfo)
