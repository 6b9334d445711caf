/*
 * Carries both the previous and the current network-usable flag, so a receiver can tell a real
 * transition from a repeat where the two are equal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/** 网络可用状态变更 */
public class EventNetworkUseableChanged {

    public final boolean lastNetworkUseable;
    public final boolean currentNetworkUseable;

    public EventNetworkUseableChanged(boolean lastNetworkUseable, boolean currentNetworkUseable) {
        this.lastNetworkUseable = lastNetworkUseable;
        this.currentNetworkUseable = currentNetworkUseable;
    }
}
