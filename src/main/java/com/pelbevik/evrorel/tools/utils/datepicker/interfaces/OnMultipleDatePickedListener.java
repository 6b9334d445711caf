/*
 * DatePicker.setOnDateSelectedListener hands this listener to CalendarView.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.interfaces;

import java.util.List;

/**
 * 多选模式下选中日期变化的监听，日期为 yyyy-MM-dd
 */
public interface OnMultipleDatePickedListener {
    void onDateSelected(List<String> dates);
}
