/*
 * Maps one personal best into the activity_best_record table through ORMLite, tagged with its
 * user, sport type, record type and server environment. The companion creates or drops the table,
 * names the queried columns and assigns the integer codes stored in recordType. getRecordTypeValue
 * turns a code into its display label, and recordTypeBySportType lists the codes that apply to
 * this record's sportType.
 */
package com.pelbevik.evrorel.tools.io.db.entity

import android.database.sqlite.SQLiteDatabase

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import app.config.AppWebUrls

import java.io.Serializable
import java.sql.SQLException

/**
 * 个人最佳记录
 * 个人最佳记录：
 * （1）最长记录：单次最长距离、单次最长时间。
 * （2）最快记录：最快速度、最快配速。
 * （3）最长记录：单月最长距离。
 * （4）最快记录：跑(走、徒步)400米最快、跑(走、徒步)800米最快、跑(走、徒步)1000米最快、跑(走、徒步)1500米最快、跑(走、徒步)2000米最快。
 * （5）连续完成记录：完成5公里最快时间。完成10公里最快时间、完成20公里最快时间、完成50公里最快时间、完成100公里最快时间、完成200公里最快时间。
 * （6）最大爬升记录：最高海拔。
 * (7)半马最快记录:半马最快
 * (8)全马最快记录:全马最快
 */
@DatabaseTable(tableName = ActivityBestRecord.TABLE_NAME)
class ActivityBestRecord:Serializable {
    /**
     * Fields without a columnName use the property name as the column; the named ones use
     * constants so queries can refer to them.
     */
    @DatabaseField
    var sportRecordId: Int = 0 //最佳记录对应的轨迹id
    @DatabaseField(columnName = FIELD_SPORT_TYPE)
    var sportType: Int = 0 //运动类型
    /**
     * Holds one of the companion's numeric record codes, not a column name, despite the FIELD_
     * prefix on those codes.
     */
    @DatabaseField(columnName = FIELD_RECORD_TYPE)
    var recordType: Int = 0 //记录类型
    @DatabaseField
    var recordValue: Float = 0f //记录值
    @DatabaseField
    var recordTime: Long = 0//记录时间
    @DatabaseField(columnName = FIELD_USER_ID)
    var userId: Long = 0 //用户id
    /**
     * Evaluated when each instance is created: 0 while the app points at the utility server and 1
     * otherwise. queryByUserAndType filters on the same rule.
     */
    @DatabaseField(columnName = FIELD_ENVIR)
    var envir = if (AppWebUrls.isUtilityServer()) 0 else 1
    @DatabaseField
    var transcendValue: String = ""  //超越了xxx

    companion object {

        @JvmStatic
        fun createTable(source: ConnectionSource) {
            try {
                // IfNotExists makes repeated calls harmless; an SQLException is printed and
                // swallowed, so callers cannot tell that creation failed.
                TableUtils.createTableIfNotExists(source, ActivityBestRecord::class.java)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun dropTable(database: SQLiteDatabase) {
            // Runs raw SQL; IF EXISTS avoids an error when the table is missing, and every stored
            // record is lost.
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        }

        const val TABLE_NAME = "activity_best_record"
        /**
         * FIELD_USER_ID and FIELD_ENVIR are the columns the Dao filters on, so they must match the
         * columnName values above.
         */
        const val FIELD_USER_ID = "user_id"
        const val FIELD_ENVIR = "envir"
        const val FIELD_SPORT_TYPE = "sportType"
        const val FIELD_RECORD_TYPE = "recordType"
        /**
         * These codes are persisted in the recordType column, so their numbers must not change.
         * They are not in declaration order: 13 and 14 are the marathon codes, and 15 to 19 follow
         * them.
         */
        const val FIELD_SINGLE_LONGEST_DISTANCE = 0//单次最长距离
        const val FIELD_SINGLE_LONGEST_DURATION = 1//单次最长时间
        const val FIELD_FASTEST_SPEED = 2//最快速度
        const val FIELD_FASTEST_PACE = 3//最快配速
        const val FIELD_MONTHLY_LONGEST_DISTANCE = 4//单月最长距离
        const val FIELD_METERS_400_FASTEST = 5//400米最快
        const val FIELD_METERS_800_FASTEST = 6//800米最快
        const val FIELD_METERS_1000_FASTEST = 7//1000米最快
        const val FIELD_METERS_1500_FASTEST = 8//1500米最快
        const val FIELD_METERS_2000_FASTEST = 9//2000米最快
        const val FIELD_METERS_5000_FASTEST = 10//5000米最快
        const val FIELD_METERS_10000_FASTEST = 11//10000米最快
        const val FIELD_METERS_20000_FASTEST = 12//20000米最快
        const val FIELD_METERS_30000_FASTEST = 15//30000米最快
        const val FIELD_METERS_50000_FASTEST = 16//50000米最快
        const val FIELD_METERS_100000_FASTEST = 17//100000米最快
        const val FIELD_METERS_200000_FASTEST = 18//200000米最快
        const val FIELD_HIGHEST_ALTITUDE = 19//最高海拔
        const val FIELD_HALF_OF_MARATHON_FASTEST = 13//半马最快
        const val FIELD_MARATHON_FASTEST = 14//全马最快

        /**
         * Maps a code to its Chinese label; for example, 13 gives the half-marathon label and 4
         * the one-month distance label. Every code from 0 to 19 has a label, and any other value
         * gives an empty string.
         */
        fun getRecordTypeValue(recordType: Int): String {
            return when (recordType) {
                FIELD_SINGLE_LONGEST_DISTANCE -> "单次最长距离"
                FIELD_SINGLE_LONGEST_DURATION -> "单次最长时间"
                FIELD_FASTEST_SPEED -> "最快速度"
                FIELD_FASTEST_PACE -> "最快配速（1公里）"
                FIELD_MONTHLY_LONGEST_DISTANCE -> "一月最长距离"
                FIELD_METERS_400_FASTEST -> "400米最快"
                FIELD_METERS_800_FASTEST -> "800米最快"
                FIELD_METERS_1000_FASTEST -> "1000米最快"
                FIELD_METERS_1500_FASTEST -> "1500米最快"
                FIELD_METERS_2000_FASTEST -> "2公里最快"
                FIELD_METERS_5000_FASTEST -> "5公里最快时间"
                FIELD_METERS_10000_FASTEST -> "10公里最快时间"
                FIELD_METERS_20000_FASTEST -> "20公里最快时间"
                FIELD_HALF_OF_MARATHON_FASTEST -> "半马最快时间"
                FIELD_MARATHON_FASTEST -> "全马最快时间"
                FIELD_METERS_30000_FASTEST -> "30公里最快时间"
                FIELD_METERS_50000_FASTEST -> "50公里最快时间"
                FIELD_METERS_100000_FASTEST -> "百公里最快时间"
                FIELD_METERS_200000_FASTEST -> "200公里最快时间"
                FIELD_HIGHEST_ALTITUDE -> "最高海拔"
                else -> ""
            }
        }
    }

    /**
     * 根据运动类型返回对应的记录类型
     */
    fun recordTypeBySportType():List<Int>{
        // Builds a fresh list on each call, in a fixed display order; every list begins with codes
        // 0 and 1, single longest distance and duration.
        val data= mutableListOf<Int>()
        // Only sport types 0 to 5, 7 and 18 have their own lists; any other value, such as 6, gets
        // the default set.
        when(sportType){
            0->{
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,FIELD_FASTEST_PACE))
            }
            1->{
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,
                        FIELD_FASTEST_SPEED,FIELD_FASTEST_PACE,FIELD_METERS_5000_FASTEST,
                        FIELD_METERS_10000_FASTEST,FIELD_HALF_OF_MARATHON_FASTEST,FIELD_MARATHON_FASTEST))
            }
            2->{
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,
                        FIELD_FASTEST_SPEED,FIELD_FASTEST_PACE,FIELD_METERS_5000_FASTEST,FIELD_METERS_10000_FASTEST,FIELD_METERS_20000_FASTEST,
                        FIELD_METERS_30000_FASTEST,FIELD_METERS_50000_FASTEST,FIELD_METERS_100000_FASTEST,FIELD_METERS_200000_FASTEST,FIELD_HIGHEST_ALTITUDE))
            }
            3->{
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,FIELD_FASTEST_PACE,FIELD_HIGHEST_ALTITUDE))
            }
            4->{
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,FIELD_FASTEST_SPEED,
                        FIELD_METERS_1000_FASTEST,FIELD_METERS_5000_FASTEST,FIELD_METERS_10000_FASTEST,
                        FIELD_HALF_OF_MARATHON_FASTEST,FIELD_MARATHON_FASTEST))
            }
            5->{
                // For example, sportType 5 yields [0, 1, 2, 7, 9]: distance, duration, fastest
                // speed, 1000 m and 2000 m.
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,FIELD_FASTEST_SPEED,FIELD_METERS_1000_FASTEST,FIELD_METERS_2000_FASTEST))
            }
            7->{
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,FIELD_FASTEST_SPEED,FIELD_METERS_400_FASTEST,FIELD_METERS_800_FASTEST,FIELD_METERS_1500_FASTEST))
            }
            18 ->{
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,FIELD_FASTEST_PACE,FIELD_METERS_5000_FASTEST,FIELD_METERS_10000_FASTEST,FIELD_METERS_20000_FASTEST,FIELD_METERS_30000_FASTEST,FIELD_METERS_50000_FASTEST,FIELD_METERS_100000_FASTEST,FIELD_HIGHEST_ALTITUDE))
            }
            else->{
                // Default set: distance, duration, fastest speed and highest altitude, codes 0, 1,
                // 2 and 19.
                data.addAll(mutableListOf(FIELD_SINGLE_LONGEST_DISTANCE,FIELD_SINGLE_LONGEST_DURATION,FIELD_FASTEST_SPEED,FIELD_HIGHEST_ALTITUDE))
            }
        }
        return data
    }

}
