/*
 * Carries one deviation flag, and the constructor always replaces its false default.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 偏离比较大时，震动提醒
 */
public class EventNavigationDeviateChanged {

    /**
     * 是否偏离
     */
    public boolean isDeviated = false;

    public EventNavigationDeviateChanged(boolean isDeviated) {
        super();
        this.isDeviated = isDeviated;
    }
}
