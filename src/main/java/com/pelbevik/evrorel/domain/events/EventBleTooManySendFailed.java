/*
 * Event payload reporting a count of failed sends and the device address in use.
 */
package com.pelbevik.evrorel.domain.events;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.utils.LogUtil;

public class EventBleTooManySendFailed {
    public EventBleTooManySendFailed(int errorCounts, String currAddress) {
        this.errorCounts = errorCounts;
        this.currAddress = currAddress;
    }
    public int errorCounts;
    public String currAddress;

    /**
     * Logs at debug level, prefixing the message with the simple class name and a colon.
     */
    private void logDebug(String msg) {
        LogUtil.d(EventBleTooManySendFailed.class.getSimpleName() + ":" + msg);
    }

    /**
     * The toast helpers show literal text or a string resource id, each passing false to
     * ToastManager.
     */
    private void toast(String toast) {
         ToastManager.showText(toast, false);
    }

    private void toast(int resId) {
        ToastManager.showResource(resId, false);
    }
}
