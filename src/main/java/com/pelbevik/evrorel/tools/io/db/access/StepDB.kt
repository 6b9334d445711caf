/*
 * Answers step totals for the signed-in user over the day, week, month or year that contains a
 * given UTC timestamp. Range methods turn the timestamp into start and end bounds through DateUtil
 * and query the stored daily records. The total methods add up totalStep across those records.
 */
package com.pelbevik.evrorel.tools.io.db.access

import app.util.DateUtil
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB

/**
 *
 * 描述: 步数数据存取
 */
object StepDB {

    /**
     * 查询一天的步数
     */
    fun queryDaySteps(utcTime: Long): Int {
        // Splits the timestamp into year, month and day and asks for that single day's count under
        // the current user id.
        return DateUtil.getDateParts(utcTime).run {
            TodayTotalStepDB.queryOneDaySteps(
                year, month, day,
                AuthManager.getInstance().userId
            )
        }
    }

    /**
     * 查询月数据
     */
    fun queryMonthStepList(utcTime: Long): List<TodayTotalStep>? {
        val start = DateUtil.getMonthStart(utcTime)
        val end = DateUtil.getMonthEnd(utcTime)
        return TodayTotalStepDB.querySteps(start, end, AuthManager.getInstance().userId)
    }

    /**
     * 查询某月总步数
     */
    fun queryMonthSteps(utcTime: Long): Int {
        // A null list gives 0; otherwise daily totals are summed, so records of 3000 and 5000
        // steps give 8000.
        return queryMonthStepList(utcTime)?.run {
            this.sumBy { it.totalStep }
        } ?: 0
    }

    /**
     * 查询周数据
     */
    fun queryWeekStepList(utcTime: Long): List<TodayTotalStep>? {
        val start = DateUtil.getWeekStart(utcTime)
        val end = DateUtil.getWeekEnd(utcTime)
        return TodayTotalStepDB.querySteps(start, end, AuthManager.getInstance().userId)
    }

    /**
     * 查询某周总步数
     */
    fun queryWeekSteps(utcTime: Long): Int {
        return queryWeekStepList(utcTime)?.run {
            this.sumBy { it.totalStep }
        } ?: 0
    }

    /**
     * 查询年步数数据
     */
    fun queryYearStepList(utcTime: Long): List<TodayTotalStep>? {
        // The year range is built from the year number rather than directly from the timestamp.
        val year = DateUtil.getYear(utcTime)
        val start = DateUtil.getYearStart(year)
        val end = DateUtil.getYearEnd(year)
        return TodayTotalStepDB.querySteps(start, end, AuthManager.getInstance().userId)
    }

    /**
     * 查询某年总步数
     */
    fun queryYearSteps(utcTime: Long): Int {
        return queryYearStepList(utcTime)?.run {
            this.sumBy { it.totalStep }
        } ?: 0
    }

}
