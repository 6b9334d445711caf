package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 好友动态更新事件
 */
public class EvenFriendDynamicUpdate {
}
