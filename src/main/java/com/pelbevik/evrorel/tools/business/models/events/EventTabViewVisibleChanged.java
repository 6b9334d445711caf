/*
 * Carries one visibility flag for the bottom tabs; the constructor always replaces the true
 * default.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 底部标签可见性变更通知
 * (导航/去哪儿/知识库/消息/我的)
 */
public class EventTabViewVisibleChanged {

    /**
     * 可见性
     * true-可见(默认); false-不可见
     */
    public boolean visible = true;

    public EventTabViewVisibleChanged(boolean visible) {
        this.visible = visible;
    }
}
