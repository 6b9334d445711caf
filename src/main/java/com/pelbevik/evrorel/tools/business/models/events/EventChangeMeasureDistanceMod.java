package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 数据格式更换（单位制更换：公制和英制）—— 刷新转换
 */
public class EventChangeMeasureDistanceMod {
}
