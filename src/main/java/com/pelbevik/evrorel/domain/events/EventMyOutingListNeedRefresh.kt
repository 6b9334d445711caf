package com.pelbevik.evrorel.domain.events

/**
 * 我的户外列表 需要刷新
 */
class EventMyOutingListNeedRefresh
