package com.pelbevik.evrorel.tools.business.models.events

/**
 * 当切换用户登录时，我的活动信息需要在进入页面更新一次
 */
class EventMyOutingListNeedRefresh {
}
