/*
 * Shows a date picker dialog with an extra checkbox; while the box is ticked, a tinted mask over
 * the picker swallows taps so the date can't be changed. The mask and checkbox are built lazily
 * and added to the picker in onCreate. The positive button passes the picked date and the checkbox
 * state to DateConfirmListener. By default a starting year above 3000 pre-ticks the box and moves
 * the picker to today.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.FrameLayout
import com.pelbevik.evrorel.tools.R
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.wrapContent
import java.util.Calendar
import java.util.GregorianCalendar

/**
 *@描述: 带无限期选项的DatePickerDialog
 */
class DatePickerWithIndefiniteDurationDialog(context: Context, val listener: DateConfirmListener? = null,
                                             var year: Int,
                                             var month: Int,
                                             var dayOfMonth: Int,
                                             val useToday: Boolean = year > 3000) : DatePickerDialog(context, null, year, month, dayOfMonth) {

    /**
     * Lazy, and first touched in onCreate, so the view is built with the dialog's context.
     */
    private val checkBox: CheckBox by lazy {
        CheckBox(context).apply {
            text = "无限期"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_15).toFloat())
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            setButtonDrawable(0)
            context.dimen(R.dimen.dp_10).let {
                setPadding(it, it, it, it)
            }
            layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = context.dimen(R.dimen.dp_0_5)
            }
            setBackgroundColorResource(R.color.white_white88)
            // The listener is set before isChecked below, so a pre-ticked box runs the masked
            // branch; that branch also first creates maskView.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Mask swallows clicks so the date picker can't be changed
                    maskView.setOnClickListener {}
                    maskView.setBackgroundColorResource(R.color.mask)
                    setTextColorResource(R.color.base_green)
                } else {
                    // The empty click listener left on the mask made it clickable; clearing the
                    // flag lets taps reach the picker again.
                    maskView.isClickable = false
                    maskView.setBackgroundColorResource(R.color.transparent)
                    setTextColorResource(R.color.black_49)
                }
            }
            isChecked = useToday
        }
    }
    /**
     * The fixed height covers only the picker area above the bottom-aligned checkbox.
     */
    private val maskView: View by lazy {
        View(context).apply {
            layoutParams = FrameLayout.LayoutParams(matchParent, context.dimen(R.dimen.dp_410))
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            BUTTON_POSITIVE -> if (listener != null) {
                // Clearing focus commits any date typed into an edit field before it is read; the
                // month is zero-based, as in Calendar.
                datePicker.clearFocus()
                listener.onDateConfirmed(datePicker, datePicker.year, datePicker.month, datePicker.dayOfMonth, checkBox.isChecked)
            }
            BUTTON_NEGATIVE -> {
                cancel()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checkbox is added after the mask so it is drawn above it and can still be unticked.
        datePicker.addView(maskView)
        datePicker.addView(checkBox)
        if (useToday) {
            // The assignments go to the dialog's own year, month and dayOfMonth, since Calendar
            // has no such Kotlin properties.
            GregorianCalendar().apply {
                year = get(Calendar.YEAR)
                month = get(Calendar.MONTH)
                dayOfMonth = get(Calendar.DAY_OF_MONTH)

                updateDate(year, month, dayOfMonth)
            }
        }
    }


    interface DateConfirmListener {
        fun onDateConfirmed(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int, isChecked: Boolean)
    }
}
