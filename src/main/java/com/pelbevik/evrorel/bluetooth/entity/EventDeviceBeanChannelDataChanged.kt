package com.pelbevik.evrorel.bluetooth.entity

/**
 * 对讲机频道数据已读取；没有字段，事件类型本身即含义
 */
class EventDeviceBeanChannelDataChanged
