package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 位置照片列表显示或隐藏时通知
 */
public class EventPositionPictureMarkerChange {
}
