package com.pelbevik.evrorel.domain.events;

/**
 * 登录完成事件，以做资源的初始化等
 */
public class EventLoginFinished {
}
