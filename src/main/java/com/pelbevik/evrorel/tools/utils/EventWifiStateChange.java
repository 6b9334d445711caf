/*
 * Carries three values set once by its constructor into public fields: net availability, last
 * network type and current network type.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * wifi状态改变事件
 */
public class EventWifiStateChange {
    public boolean mIsNetAvailable;
    public int mLastNetType;
    public int mCurNetType;

    public EventWifiStateChange(boolean isNetAvailable, int lastNetType, int curNetType) {
        this.mIsNetAvailable = isNetAvailable;
        this.mLastNetType = lastNetType;
        this.mCurNetType = curNetType;
    }
}
