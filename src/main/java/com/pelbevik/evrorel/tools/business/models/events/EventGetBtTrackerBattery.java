/*
 * Immutable Bluetooth tracker battery reading, with the isDeviceNoti flag alongside it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventGetBtTrackerBattery {
    public final boolean isDeviceNoti;
    public final int battery;

    public EventGetBtTrackerBattery(boolean isDeviceNoti, int battery) {
        this.isDeviceNoti = isDeviceNoti;
        this.battery = battery;
    }
}
