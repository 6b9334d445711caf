package com.pelbevik.evrorel.domain.events

/**
 * 皮肤加载完后通知其它模块，本地皮肤资源内存已载入，如通知地图在onResume加载图标资源
 */
class EventSkinLoadedCHanged
