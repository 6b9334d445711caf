/*
 * Carries no data; receivers react to the type alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 新增计步器中断事件
 */
public class EventNewStep {

    public EventNewStep() {

    }

}
