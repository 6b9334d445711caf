/*
 * Carries no data; its type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 首页进度条
 */
public class EventProgressBarClose {
    public EventProgressBarClose() {

    }

}
