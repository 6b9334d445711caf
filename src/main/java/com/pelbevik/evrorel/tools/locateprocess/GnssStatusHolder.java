/*
 * Keeps the most recent satellite status in one lazily created, shared instance. The stored value
 * is null until the first update.
 */
package com.pelbevik.evrorel.tools.locateprocess;

import app.util.AppContext;

import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;

/**
 * 当前卫星信息维护类
 */
public class GnssStatusHolder {

    private static volatile GnssStatusHolder instance;
    private volatile CustomGnssStatus gnssStatus = null;

    private GnssStatusHolder() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check return the instance
     * without taking the lock once it is built.
     */
    public static GnssStatusHolder getInstance() {
        if (instance == null) {
            synchronized (GnssStatusHolder.class) {
                if (instance == null) {
                    instance = new GnssStatusHolder();
                }
            }
        }
        return instance;
    }

    public CustomGnssStatus getGnssStatus() {
        return gnssStatus;
    }

    /**
     * Stores the status before broadcasting it, so a receiver that calls getGnssStatus sees the
     * new value. setGnssStatus stores it without any broadcast.
     */
    public void updateGnssStatus(CustomGnssStatus gnssStatus) {
        setGnssStatus(gnssStatus);
        LocationBroadcaster.sendGnssStatus(AppContext.getContext(), gnssStatus);
    }

    public void setGnssStatus(CustomGnssStatus gnssStatus) {
        this.gnssStatus = gnssStatus;
    }
}
