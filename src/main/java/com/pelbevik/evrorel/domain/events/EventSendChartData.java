/*
 * Carries either a chart data point or only a finger-removal flag, depending on which constructor
 * builds it; a data point is two Y-axis strings, two mileage doubles and an index.
 */
package com.pelbevik.evrorel.domain.events;

public class EventSendChartData {
    public boolean isFingerRemoval;
    public String mLeftYData = "", mRightYData = "";
    public double mMileXData = 0, mMileZXData = 0;
    public int currentLocal = 0;

    /**
     * The last parameter is mMileZXData, which comes after currentLocal rather than next to
     * mMileXData.
     */
    public EventSendChartData(String mLeftYData, String mRightYData, double mMileXData, int currentLocal, double mMileZXData) {
        this.mLeftYData = mLeftYData;
        this.mRightYData = mRightYData;
        this.mMileXData = mMileXData;
        this.currentLocal = currentLocal;
        this.mMileZXData = mMileZXData;
    }

    /**
     * This form leaves the data fields at their defaults: empty strings, 0 mileages and index 0.
     */
    public EventSendChartData(boolean isFingerRemoval) {
        this.isFingerRemoval = isFingerRemoval;
    }
}
