/*
 * CalenderPickerView.setOnSelectOutingDateListener registers this listener on its CalendarView.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.interfaces;

import com.pelbevik.android.entity.input.OutingDateInfo;

/**
 * 选中活动日期的监听，取消选中时为null
 */
public interface OnSelectOutingDateListener {
    void selectOutingDateListener(OutingDateInfo info);
}
