package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:运动分享处理完毕
 */

public class EventSportShareFinish {
}
