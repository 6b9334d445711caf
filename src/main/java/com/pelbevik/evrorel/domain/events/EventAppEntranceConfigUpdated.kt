package com.pelbevik.evrorel.domain.events

/**
 * 配置升级
 */
class EventAppEntranceConfigUpdated
