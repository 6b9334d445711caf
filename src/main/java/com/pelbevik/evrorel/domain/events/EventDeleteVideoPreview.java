package com.pelbevik.evrorel.domain.events;

/**
 * 删除预览图片或视频
 */
public class EventDeleteVideoPreview {
}
