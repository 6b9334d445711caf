/*
 * Wraps a lambda as a DatePickerDialog date-set callback.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.app.DatePickerDialog
import android.widget.DatePicker

/**
 * 日期选择回调
 */
internal class DatePickerListener(private val action: (view: DatePicker, year: Int, month: Int, dayOfMonth: Int) -> Unit)
    : DatePickerDialog.OnDateSetListener {

    /**
     * Values pass through untouched, so month stays zero-based as the platform delivers it, e.g.
     * March arrives as 2.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        action(view, year, month, day)
    }
}
