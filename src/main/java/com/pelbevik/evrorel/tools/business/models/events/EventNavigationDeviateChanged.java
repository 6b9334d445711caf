/*
 * Carries one flag whose false default the only constructor always replaces.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/** 导航航迹偏航状态变更 */
public class EventNavigationDeviateChanged {

    /** 是否偏航 */
    public boolean isDeviated = false;

    public EventNavigationDeviateChanged(boolean isDeviated) {
        this.isDeviated = isDeviated;
    }
}
