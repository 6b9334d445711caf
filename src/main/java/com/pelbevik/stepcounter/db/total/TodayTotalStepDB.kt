/*
 * Reads and writes per-day step totals through a content provider URI, building where clauses as
 * SQL strings. A day's row may have userId 0, recorded with no user, or a user's id, and most
 * lookups match both. createOrUpdate decides between update, insert or nothing. queryNeedUploads,
 * uploadSuccess and queryNeedDownServerIds support syncing with a server by tracking serverId.
 * Every method uses the context held by ContextHolder.
 */
package com.pelbevik.stepcounter.db.total

import android.content.ContentValues
import android.database.Cursor
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.stepcounter.toDateKey
import com.pelbevik.evrorel.tools.utils.ContextHolder
import java.util.ArrayList
import java.util.LinkedList

object TodayTotalStepDB {
    /**
     * Read once, when this object is first used.
     */
    val uri = TodayTotalStepProvider.getCONTENT_URI()

    //userId =0,不用登录的一天 userId=userId，另一天另一个用户的步数记录
    private fun getUserWhere(userId: Long): String {
        // For example, userId 42 gives "userId = 0 or userId = 42". Zero or negative ids match
        // only rows with no user.
        if (userId > 0) {
            return "userId = 0 or userId = $userId"
        }
        return "userId = 0"
    }

    private fun getWhere(date: Int, userId: Long): String {
        // The user test is bracketed so its "or" stays tied to this date. Without the brackets, a
        // user's rows from any day would match.
        return "${TodayTotalStep.FIELD_DATE} = $date and (${getUserWhere(userId)})"
    }

    /**
     * Returns the first matching row; with no sort order and both a userId 0 row and a user row
     * present, which one comes first is not fixed here. Returns null when nothing matches or the
     * query throws.
     */
    private fun queryByDate(date: Int, userId: Long): TodayTotalStep? {
        var cursor: Cursor? = null
        try {
            cursor = ContextHolder.getContext().getContentResolver()
                .query(uri, TodayTotalStep.getAllColumns(), getWhere(date, userId), null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                return TodayTotalStep.readEntity(cursor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return null
    }

    fun createOrUpdate(totalStep: TodayTotalStep): Boolean {
        val oldTotalStep = queryByDate(
            totalStep.date, totalStep.userId
        )
        // The update applies to every row matching this date and user clause, and it also writes
        // this object's serverId and userId into them.
        if (oldTotalStep != null) {
            return ContextHolder.getContext().getContentResolver()
                .update(
                    uri,
                    totalStep.getAllContentValues(),
                    getWhere(totalStep.date, totalStep.userId),
                    null
                ) > 0
        }
        // A row that already has a server id is inserted directly, without checking for user rows.
        if (totalStep.serverId > 0) {
            return ContextHolder.getContext().getContentResolver()
                .insert(uri, totalStep.getAllContentValues()) != null
        }
        var cursor: Cursor? = null
        try {
            cursor = ContextHolder.getContext().getContentResolver()
                .query(
                    uri,
                    TodayTotalStep.getAllColumns(),
                    "${TodayTotalStep.FIELD_DATE} = " + totalStep.date + " and ${TodayTotalStep.FIELD_USER_ID} > 0",
                    null,
                    null
                )
            // Otherwise it inserts only when no row for that date has a user id above 0. It
            // returns false when such a row exists, when the cursor is null or when the query
            // fails.
            if (cursor != null && cursor.count < 1) {
                return ContextHolder.getContext().getContentResolver()
                    .insert(uri, totalStep.getAllContentValues()) != null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return false
    }

    /**
     * 删除time前的步数记录
     */
    fun deleteBeforeSteps(time: Long): Int {
        // The cutoff is the day key of time, so rows for that day are kept. Returns the count the
        // provider reports as deleted.
        return ContextHolder.getContext().getContentResolver()
            .delete(uri, "${TodayTotalStep.FIELD_DATE} < " + getDateKey(time), null)
    }

    /**
     * 查询本地没有、需要从服务器下载的数据id
     */
    fun queryNeedDownServerIds(
        serverIds: List<Long>,
        startDay: Int,
        endDay: Int,
        userId: Long
    ): LinkedList<Long> {
        // Returns serverIds minus those already stored for this user between startDay and endDay,
        // both inclusive. For example, ids 5, 6 and 7 with 6 stored locally gives 5 and 7. Each
        // local row removes only one occurrence of its id.
        val needDownIds = LinkedList<Long>()
        if (serverIds.isEmpty()) {
            return needDownIds
        }
        needDownIds.addAll(serverIds)
        val where = "${TodayTotalStep.FIELD_DATE} <= $endDay and ${TodayTotalStep.FIELD_DATE} >= $startDay and ${TodayTotalStep.FIELD_USER_ID} = $userId"
        var cursor: Cursor? = null
        try {
            cursor = ContextHolder.getContext().getContentResolver()
                .query(uri, arrayOf(TodayTotalStep.FIELD_SERVER_ID), where, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    needDownIds.remove(cursor.getLong(0))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On error the result is emptied, so nothing is marked for download.
            needDownIds.clear()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return needDownIds
    }

    /**
     * 查询需要同步的今天前的步数记录
     */
    fun queryNeedUploads(limints: Int): List<TodayTotalStep> {
        // Selects days before today that are not yet uploaded (serverId of 0 or less), for any
        // user. The query sets no order.
        val where = "${TodayTotalStep.FIELD_DATE} < " + getDateKey(
            System.currentTimeMillis()
        ) + " and ${TodayTotalStep.FIELD_SERVER_ID} <= 0"
        var cursor: Cursor? = null
        val historyList = ArrayList<TodayTotalStep>(0)
        try {
            cursor = ContextHolder.getContext().getContentResolver()
                .query(uri, TodayTotalStep.getAllColumns(), where, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                var i = 0
                // Stops after limints rows; 0 or a negative limit gives an empty list.
                while (!cursor.isAfterLast && i < limints) {
                    historyList.add(TodayTotalStep.readEntity(cursor))
                    cursor.moveToNext()
                    i++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList(0)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return historyList
    }


    fun queryOneDaySteps(year: Int, month: Int, day: Int, userId: Long): Int {
        val oneDay = toDateKey(year, month, day)
        val todayTotalStep = queryByDate(oneDay, userId)
        return if (todayTotalStep != null) {
            todayTotalStep.totalStep
        } else {
            0
        }
    }

    /**
     * 查询开始时间与结束时间之间的所有步数
     */
    fun querySteps(startTime: Long, endTime: Long, userId: Long): List<TodayTotalStep> {
        var cursor: Cursor? = null
        val historyList = ArrayList<TodayTotalStep>(0)
        try {
            // Both ends become day keys and both are inclusive, so the time of day is ignored.
            val startDay = getDateKey(startTime)
            val endDay = getDateKey(endTime)
            cursor = ContextHolder.getContext().getContentResolver()
                .query(
                    uri,
                    TodayTotalStep.getAllColumns(),
                    "${TodayTotalStep.FIELD_DATE} >= " + startDay + " and ${TodayTotalStep.FIELD_DATE} <= " + endDay + " " + "and (" + getUserWhere(
                        userId
                    ) + ")",
                    null,
                    null
                )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    historyList.add(TodayTotalStep.readEntity(cursor))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure returns an empty list rather than the rows read so far.
            return ArrayList(0)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return historyList
    }

    /**
     * 查询当天步数
     */
    fun queryTodaySteps(): Int {
        val todayStepDateInt =
            getDateKey(System.currentTimeMillis())
        // User id 0 restricts the lookup to rows recorded with no user.
        val todayTotalStep = queryByDate(todayStepDateInt, 0)
        return if (todayTotalStep != null) {
            todayTotalStep.totalStep
        } else {
            0
        }
    }

    fun uploadSuccess(totalStep: TodayTotalStep, serverId: Long, userId: Long): Boolean {
        // Also changes the passed object in memory, even when the database update matches no row.
        totalStep.serverId = serverId
        totalStep.userId = userId
        val contentValues = ContentValues()
        contentValues.put(TodayTotalStep.FIELD_SERVER_ID, serverId)
        contentValues.put(TodayTotalStep.FIELD_USER_ID, userId)
        return ContextHolder.getContext().getContentResolver()
            .update(uri, contentValues, getWhere(totalStep.date, userId), null) > 0
    }
}
