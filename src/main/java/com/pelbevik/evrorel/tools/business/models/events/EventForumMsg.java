package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 收到新论坛通知事件
 */
public class EventForumMsg {
}
