package com.pelbevik.evrorel.tools.business.managers.huawei

/**
 * 华为运动状态变化，newSportStatus：0 无运动，1 进行中，4 已结束
 */
class SportStatusEvent(val newSportStatus: Int)

/**
 * 华为运动数据更新
 */
class HuaweiSportEvent

/**
 * 华为账号授权变化
 */
class HuaweiAuthEvent
