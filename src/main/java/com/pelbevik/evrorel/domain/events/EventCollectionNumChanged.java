package com.pelbevik.evrorel.domain.events;

/**
 * 收藏数有变化
 */
public class EventCollectionNumChanged {
}
