package com.pelbevik.evrorel.domain.events

/**
 * @description 配置
 *
 */
class EventAppEntranceConfig(val result: HashMap<String, String>)
