/*
 * Builds per-day or per-month sport statistics for a week, month or year. Each period method picks
 * a range and a grouping key. groupRecords reads the finished records of the sport type from
 * SportRecordDB, and statistics sums each group. Server totals are only stored and read per sport
 * type, under a lock on their map.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.evrorel.domain.SportStatisticsInfo
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.utils.DateUtils

/**
 * 运动统计：按周、月、年统计本地运动记录，总统计为服务器返回的数据（按运动类型缓存）
 */
class SportStatisticsManager private constructor() {

    /**
     * 服务器的总统计数据，key 为运动类型
     */
    private val totalLists = HashMap<Int, List<SportStatisticsInfo>?>()

    /**
     * time 所在周每天的统计（只有有记录的天）
     */
    fun getWeekList(time: Long, sportType: Int): List<SportStatisticsInfo>? {
        // The week runs from Monday's start for seven day lengths.
        val begin = DateUtils.getMondayBeginTime(time)
        return groupRecords(begin, begin + 7 * DateUtils.getOneDayTime(), sportType) { DateUtils.getDayBeginTime(it) }
    }

    /**
     * time 所在月每天的统计（只有有记录的天）
     */
    fun getMonthList(time: Long, sportType: Int): List<SportStatisticsInfo>? {
        val begin = DateUtils.getMonthBeginTime(time)
        // The range is the month's day count times one day, so a 30-day month spans 30 day
        // lengths.
        return groupRecords(begin, begin + DateUtils.getMonthDays(time) * DateUtils.getOneDayTime(), sportType) { DateUtils.getDayBeginTime(it) }
    }

    /**
     * time 所在年每月的统计（只有有记录的月）
     */
    fun getYearList(time: Long, sportType: Int): List<SportStatisticsInfo>? {
        val begin = DateUtils.getYearBeginTime(time)
        // Jumping 366 days from the year's start always lands on the first or second day of the
        // next year, and taking that year's start gives the exact end for 365- and 366-day years
        // alike.
        val end = DateUtils.getYearBeginTime(begin + 366 * DateUtils.getOneDayTime())
        return groupRecords(begin, end, sportType) { DateUtils.getMonthBeginTime(it) }
    }

    /**
     * Null when the type was never set or was set to null.
     */
    fun getTotalList(sportType: Int): List<SportStatisticsInfo>? = synchronized(totalLists) { totalLists[sportType] }

    fun setTotalList(sportType: Int, list: List<SportStatisticsInfo>?) {
        synchronized(totalLists) { totalLists[sportType] = list }
    }

    /**
     * 最早一条运动记录的开始时间，没有记录时为 null
     */
    fun getHaveDataBeginTime(sportType: Int): Long? {
        // The query is ordered by start time, newest first.
        return SportRecordDB.getInstace().getFinishedRecordByYear(0, System.currentTimeMillis(), SportType.newType(sportType))
                .lastOrNull()?.startTime
    }

    /**
     * [begin, end) 内的记录按 periodOf(开始时间) 分组统计，按时间先后
     */
    private fun groupRecords(begin: Long, end: Long, sportType: Int, periodOf: (Long) -> Long): List<SportStatisticsInfo> {
        // end - 1 is the upper bound so a record starting exactly at end, the next period's first
        // instant, is not read.
        val records = SportRecordDB.getInstace().getFinishedRecordByYear(begin, end - 1, SportType.newType(sportType))
        // toSortedMap orders the period keys ascending, and periods with no record get no entry,
        // so no records give an empty list.
        return records.groupBy { periodOf(it.startTime) }.toSortedMap().map { (time, list) -> statistics(time, sportType, list) }
    }

    private fun statistics(time: Long, sportType: Int, records: List<SportRecord>): SportStatisticsInfo {
        return SportStatisticsInfo(time, sportType).apply {
            for (record in records) {
                val distance = record.totalDistance
                // Distance and calories are truncated per record, so two 1500.7 m records add up
                // to 3000, not 3001.
                totalMileage += distance.toLong()
                totalWholeTime += record.totalTime
                totalRecordTime += record.recordingTime
                totalConsume += record.kcal.toLong()
                cumulativeNum++
                cumulativeClimb += record.totalUp.toLong()
                // The thresholds are checked independently, not as bands: one 50000 m record adds
                // to halfHorse, fullHorse, thirtyFiveKm and fiftyKm.
                if (distance >= 21097.5) halfHorse++
                if (distance >= 42195.0) fullHorse++
                if (distance >= 35000.0) thirtyFiveKm++
                if (distance >= 50000.0) fiftyKm++
                if (distance >= 100000.0) oneHundredKm++
            }
        }
    }

    /**
     * instance and getInstance expose the same eagerly built object to Java callers.
     */
    companion object {
        @JvmField
        val instance = SportStatisticsManager()

        @JvmStatic
        fun getInstance(): SportStatisticsManager = instance
    }
}
