package com.pelbevik.evrorel.domain.events;

/**
 * 相册数量有变化了
 */
public class EventAlbumNumChanged {
}
