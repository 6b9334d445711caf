/*
 * Carries one boolean, isShow, which the constructor sets; the field's own default of false is
 * always overwritten.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:显示或关闭loading事件
 */

public class EventShowLoading {
    public boolean isShow = false;

    public EventShowLoading(boolean isShow) {
        this.isShow = isShow;
    }
}
