/*
 * Defines the TodayTotalStep table row: one day's total step count plus a server id and a user id.
 * ORMLite annotations map it for DAO use, and two helpers support raw Android SQLite access.
 * readEntity builds an instance from a Cursor row, and getAllContentValues turns one back into
 * ContentValues for an insert or update. The shorter constructors pass zeros down to the
 * five-argument one, which sets every field.
 */
package com.pelbevik.totalstepcounter.db.total

import android.content.ContentValues
import android.database.Cursor

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * 今日总步数
 */
@DatabaseTable(tableName = TodayTotalStep.TABLE_NAME)
class TodayTotalStep() {
    companion object {
        // 表名
        const val TABLE_NAME = "TodayTotalStep"
        // 主键
        const val FIELD_ID = "id"
        // 日期
        const val FIELD_DATE = "date"
        // 总步数
        const val FIELD_TOTAL_STEP = "totalStep"
        // 对应服务器的id
        const val FIELD_SERVER_ID = "serverId"
        // 对应的用户id
        const val FIELD_USER_ID = "userId"
        // 所有字段的数组
        val AllColumns: Array<String> = arrayOf(FIELD_ID, FIELD_DATE, FIELD_TOTAL_STEP, FIELD_SERVER_ID, FIELD_USER_ID)

        /**
         * Each column is looked up by name, so the cursor needs every column in AllColumns, for
         * example from a query that projects that array; getColumnIndex returns -1 for a missing
         * column.
         */
        fun readEntity(cursor: Cursor):TodayTotalStep{
            val id = cursor.getInt(cursor.getColumnIndex(FIELD_ID))
            val date = cursor.getInt(cursor.getColumnIndex(FIELD_DATE))
            val totalStep = cursor.getInt(cursor.getColumnIndex(FIELD_TOTAL_STEP))
            val serverId = cursor.getLong(cursor.getColumnIndex(FIELD_SERVER_ID))
            val userId = cursor.getLong(cursor.getColumnIndex(FIELD_USER_ID))
            return TodayTotalStep(id, date, totalStep, serverId, userId)
        }
    }

    /**
     * 本地主键
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    var id: Int = 0

    /**
     * 日期
     */
    @DatabaseField(columnName = FIELD_DATE)
    var date: Int = 0

    /**
     * 总步数
     */
    @DatabaseField(columnName = FIELD_TOTAL_STEP)
    var totalStep: Int = 0

    /**
     * 服务器id
     */
    @DatabaseField(columnName = FIELD_SERVER_ID)
    var serverId: Long = 0

    /**
     * 用户id
     */
    @DatabaseField(columnName = FIELD_USER_ID)
    var userId: Long = 0

    /**
     * id, serverId and userId stay 0; ORMLite treats a generated id of 0 as unset and lets the
     * database assign one on insert.
     */
    constructor(date: Int, totalStep: Int) : this(date, totalStep, 0, 0)

    constructor(date: Int, totalStep: Int, serverId: Long, userId: Long) : this(0, date, totalStep, serverId, userId)

    constructor(id: Int, date: Int, totalStep: Int, serverId: Long, userId: Long) : this() {
        this.id = id
        this.date = date
        this.totalStep = totalStep
        this.serverId = serverId
        this.userId = userId
    }

    /**
     * id is left out, so the database assigns the key on insert and keeps it on update; the result
     * holds the other four columns.
     */
    fun getAllContentValues(): ContentValues {
        val values = ContentValues()
        values.put(FIELD_DATE, date)
        values.put(FIELD_TOTAL_STEP, totalStep)
        values.put(FIELD_SERVER_ID, serverId)
        values.put(FIELD_USER_ID, userId)
        return values
    }
}
