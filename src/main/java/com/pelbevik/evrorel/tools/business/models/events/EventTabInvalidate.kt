package com.pelbevik.evrorel.tools.business.models.events

/**
 * @Description 停留在当前页面调用的那个刷新事件
 */
class EventTabInvalidate
