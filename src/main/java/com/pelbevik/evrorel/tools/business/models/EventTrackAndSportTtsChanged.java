package com.pelbevik.evrorel.tools.business.models;

/**
 * 轨迹和运动设备设置语音播报改变的事件
 */
public class EventTrackAndSportTtsChanged {
}
