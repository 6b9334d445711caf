package com.pelbevik.evrorel.bluetooth.entity

/**
 * 对讲机属性（状态、当前频道）已变化；没有字段，事件类型本身即含义
 */
class EventDeviceBeanProtertyDataChanged
