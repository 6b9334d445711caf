/*
 * Wraps a four-argument lambda as the dialog's date-set listener and passes each value through
 * unchanged, so the month stays zero-based as DatePickerDialog reports it.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.DatePickerDialog
import android.widget.DatePicker

/** Lambda adapter for `android.app.DatePickerDialog.OnDateSetListener`. */
internal class DateSetAdapter(
    private val callback: (view: DatePicker, year: Int, month: Int, dayOfMonth: Int) -> Unit
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        callback(view, year, month, dayOfMonth)
    }
}
