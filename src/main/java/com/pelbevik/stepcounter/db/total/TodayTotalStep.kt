/*
 * Holds one day's step total and maps it two ways. ORMLite annotations cover the table, and the
 * code converts by hand to ContentValues and from a Cursor for the content provider. The companion
 * object supplies the column names shared by both paths. userId tells whether the row belongs to a
 * signed-in user or to no user (0).
 */
package com.pelbevik.stepcounter.db.total

import android.content.ContentValues
import android.database.Cursor
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = TodayTotalStep.TABLE_NAME)
class TodayTotalStep() {
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    var id: Int = 0
    @DatabaseField(columnName = FIELD_DATE)
    var date: Int = 0
    @DatabaseField(columnName = FIELD_TOTAL_STEP)
    var totalStep: Int = 0
    @DatabaseField(columnName = FIELD_SERVER_ID)
    var serverId: Long = 0//服务器返回的id，根据是否大于0来判断是否有上传成功
    @DatabaseField(columnName = FIELD_USER_ID)
    var userId: Long = 0

    /**
     * Sets id, serverId and userId to 0, so the row is neither uploaded nor tied to a user.
     */
    constructor(date: Int, totalStep: Int) : this(date, totalStep, 0, 0) {
    }

    constructor(date: Int, totalStep: Int, serverId: Long, userId: Long) : this(0, date, totalStep, serverId, userId) {
    }

    /**
     * Every shorter constructor ends here; id 0 lets the database generate the key on insert.
     */
    constructor(id: Int, date: Int, totalStep: Int, serverId: Long, userId: Long) : this() {
        this.id = id
        this.date = date
        this.totalStep = totalStep
        this.serverId = serverId
        this.userId = userId
    }

    /**
     * The id is left out, so an insert gets a generated key and an update never rewrites the key.
     */
    fun getAllContentValues(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(FIELD_DATE, date)
        contentValues.put(FIELD_TOTAL_STEP, totalStep)
        contentValues.put(FIELD_SERVER_ID, serverId)
        contentValues.put(FIELD_USER_ID, userId)
        return contentValues
    }


    companion object {
        const val TABLE_NAME = "TodayTotalStep"

        const val FIELD_ID = "id"
        const val FIELD_DATE = "date"
        const val FIELD_TOTAL_STEP = "totalStep"
        const val FIELD_SERVER_ID = "serverId"
        const val FIELD_USER_ID = "userId"

        private val AllColumns = arrayOf(FIELD_ID, FIELD_DATE, FIELD_TOTAL_STEP, FIELD_SERVER_ID, FIELD_USER_ID)

        /**
         * The cursor must already be on a row and must hold all five columns, for example one
         * queried with getAllColumns().
         */
        fun readEntity(cursor: Cursor): TodayTotalStep {
            return TodayTotalStep(
                cursor.getInt(cursor.getColumnIndex(FIELD_ID)),
                cursor.getInt(cursor.getColumnIndex(FIELD_DATE)),
                cursor.getInt(cursor.getColumnIndex(FIELD_TOTAL_STEP)),
                cursor.getLong(cursor.getColumnIndex(FIELD_SERVER_ID)),
                cursor.getLong(cursor.getColumnIndex(FIELD_USER_ID))
            )
        }

        /**
         * Returns the same shared array on every call, so changing it changes the projection for
         * all callers.
         */
        fun getAllColumns(): Array<String> {
            return AllColumns
        }
    }
}
