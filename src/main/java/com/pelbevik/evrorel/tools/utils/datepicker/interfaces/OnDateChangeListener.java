/*
 * Year and month changes arrive through separate callbacks.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.interfaces;

/**
 * 日历翻到另一年、另一月时的监听
 */
public interface OnDateChangeListener {
    void onYearChange(int year);

    void onMonthChange(int month);
}
