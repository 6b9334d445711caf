/*
 * Encodes calendar dates as integer keys of the form year*10000 + month*100 + day, and splits such
 * keys back into their parts. getMonth drops the year with % 10000 and then the day with / 100.
 */
@file:JvmName("StepDateUtils")

package com.pelbevik.stepcounter

import java.util.Calendar

/**
 * 将指定时间戳转为日期key
 */
fun getDateKey(time: Long): Int {
    val pickCalendar = Calendar.getInstance()
    pickCalendar.clear()
    pickCalendar.timeInMillis = time
    val year = pickCalendar.get(Calendar.YEAR)
    // Calendar months are zero-based, so 1 is added to store 1–12 in the key.
    val month = pickCalendar.get(Calendar.MONTH) + 1
    val day = pickCalendar.get(Calendar.DAY_OF_MONTH)
    return toDateKey(year, month, day)
}

/**
 * 获取日期的月份
 */
fun getMonth(date: Int): Int = date % 10000 / 100

/**
 * 获取日期的年份
 */
fun getYear(date: Int): Int = date / 10000

/**
 * 获取日期的天
 */
fun getDay(date: Int): Int = date % 100

/**
 * 将日期的年月日转换为date
 */
fun toDateKey(year: Int, monthOfYear: Int, dayOfMonth: Int): Int {
    return year * 10000 + monthOfYear * 100 + dayOfMonth
}
