/*
 * Carries whether a location report was sent; only the constructor sets the flag.
 */
package com.pelbevik.evrorel.bluetooth.model;

/**
 * 位置上报事件
 */
public class EventSendLocation {
    private boolean isSendSuccess;

    public EventSendLocation(boolean isSendSuccess) {
        this.isSendSuccess = isSendSuccess;
    }

    public boolean isSendSuccess() {
        return isSendSuccess;
    }
}
