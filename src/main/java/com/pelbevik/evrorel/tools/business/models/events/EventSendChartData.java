/*
 * Carries chart readout values: two preformatted text strings, a mileage number and an int
 * position.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventSendChartData {
    // 底部红色返回值文字,内容为ChartFramgnet Y轴高度
    public String mLeftYData = "";
    // 底部蓝色返回值文字，内容为ChartFramgnet Y轴速度值
    public String mRightYData = "";
    // 底部返回值里程，内容为ChartFramgnet X 轴里程
    public double mMileXData = 0;

    public int currentLocal = 0;

    /**
     * Strings are stored as passed, so a null argument replaces the empty-string defaults with
     * null.
     */
    public EventSendChartData(String leftYData, String rightYData, double mileXData, int currentLocal) {
        mLeftYData = leftYData;
        mRightYData = rightYData;
        mMileXData = mileXData;
        this.currentLocal = currentLocal;
    }
}
