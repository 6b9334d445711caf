package com.pelbevik.evrorel.bluetooth.entity

/**
 * GPS 卫星信息更新（卫星数变化），只靠类型通知订阅者。
 */
class EventGPSSatilte
