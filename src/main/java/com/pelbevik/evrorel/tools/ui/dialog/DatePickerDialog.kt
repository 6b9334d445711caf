/*
 * Wraps the platform date picker with 1-based months. The constructor subtracts one before passing
 * the month on, so month 3 opens March. confirm receives a Calendar set to the chosen date, and
 * cancel is forwarded; a null listener ignores both.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import java.util.Calendar

/**
 * 日期选择对话框，month 从 1 开始；确定时回调所选日期，取消时回调 cancel。
 */
class DatePickerDialog(context: Context, year: Int, month: Int, day: Int, listener: ClickListener?) :
        android.app.DatePickerDialog(context, null, year, month - 1, day) {

    init {
        // The picker reports a 0-based month, which matches Calendar.set. Fields that are not set
        // keep the current time of day.
        setOnDateSetListener { _, y, m, d ->
            listener?.confirm(Calendar.getInstance().apply { set(y, m, d) })
        }
        setOnCancelListener { listener?.cancel() }
    }

    interface ClickListener {
        fun cancel()

        fun confirm(calendar: Calendar?)
    }
}
