/*
 * Passed to CalendarView.setDPMode by both picker views.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.cons;

/**
 * 日期选择模式：单选、多选
 */
public enum DPMode {
    SINGLE, MULTIPLE
}
