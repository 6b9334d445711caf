package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist

import java.util.Calendar

/**
 * 日历日期比较
 */
object CalendarHelper {

    /**
     * Two calendars fall on the same day when their year and day of year are equal.
     */
    @JvmStatic
    fun isSameDay(c1: Calendar, c2: Calendar): Boolean {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }
}

/**
 * 是否与另一日历为同一天
 */
fun Calendar.isSameDay(other: Calendar): Boolean = CalendarHelper.isSameDay(this, other)
