/*
 * Carries no data: the type alone is the signal, and it is built with the no-argument constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:导航初始化完成事件
 */

public class EventNavigationDataInitFinish {
    public EventNavigationDataInitFinish() {
    }
}
