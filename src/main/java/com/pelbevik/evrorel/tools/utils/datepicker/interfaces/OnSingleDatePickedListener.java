/*
 * Single callback that receives the picked date as text.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.interfaces;

/**
 * 单选模式下点选日期的监听，日期为 yyyy-MM-dd
 */
public interface OnSingleDatePickedListener {
    void onDatePicked(String date);
}
