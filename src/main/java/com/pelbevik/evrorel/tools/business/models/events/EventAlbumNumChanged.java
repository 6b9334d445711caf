package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 相册信息变更事件
 */
public class EventAlbumNumChanged {
}
