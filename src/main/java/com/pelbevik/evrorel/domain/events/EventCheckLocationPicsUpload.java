package com.pelbevik.evrorel.domain.events;

/**
 * 通知检查现场图片是否上传结束的事件
 */
public class EventCheckLocationPicsUpload {
}
