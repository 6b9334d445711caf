/*
 * Stores one daily step total per date key in a content provider, using userId 0 for records made
 * while no one is logged in and a positive userId for a signed-in user. createOrUpdate decides
 * whether to update or insert, and the read methods build selection strings and turn each cursor
 * row into a TodayTotalStep with readEntity. After an upload, uploadSuccess stamps the server id,
 * so the row no longer matches queryNeedUploads, which looks for serverId <= 0. Every cursor is
 * closed in finally, and failed queries become null, zero or empty results instead of exceptions.
 */
package com.pelbevik.totalstepcounter.db.total

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.util.AppContextHolder
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.stepcounter.toDateKey
import java.util.LinkedList

object TodayTotalStepDB {

    val uri: Uri = TodayTotalStepProvider.CONTENT_URI

    /**
     * A positive userId matches both offline rows and that user's rows, for example 42 gives
     * "userId = 0 or userId = 42". Zero or a negative id matches offline rows only.
     */
    private fun getUserWhere(userId: Long) = if (userId > 0) "userId = 0 or userId = $userId" else "userId = 0"

    /**
     * The parentheses keep the "or" from binding to the date test. Without them, "date = d and
     * userId = 0 or userId = 42" would match user 42's rows on every date.
     */
    private fun getWhere(date: Int, userId: Long): String {
        return "date = $date and (${getUserWhere(userId)})"
    }

    /**
     * Checks in order: a row for this date visible to this user is updated; otherwise a record
     * with a server id is inserted; otherwise an offline record is inserted only if no logged-in
     * row exists for the date. Returns true when a row was written.
     */
    fun createOrUpdate(totalStep: TodayTotalStep): Boolean {
        var old = queryByDate(totalStep.date, totalStep.userId)
        if (old != null) {
            // The same where clause drives the update, so with a positive userId both the offline
            // row and the user's row for that date are overwritten.
            return AppContextHolder.getContext().contentResolver.update(uri, totalStep.getAllContentValues(), getWhere(totalStep.date, totalStep.userId), null) > 0
        } else if (totalStep.serverId > 0) {
            // The provider returns null when SQLite's insert fails, which turns into false here.
            return AppContextHolder.getContext().contentResolver.insert(uri, totalStep.getAllContentValues()) != null
        } else {
            var c: Cursor? = null
            try {
                // Only insert an offline record when no logged-in record exists for that date
                c = AppContextHolder.getContext().contentResolver.query(uri, TodayTotalStep.AllColumns, "date = ${totalStep.date} and userId > 0", null, null)
                if (c != null && c.count < 1) {
                    return AppContextHolder.getContext().contentResolver.insert(uri, totalStep.getAllContentValues()) != null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c?.close()
            }
            // Reached when a logged-in row already exists for the date, the cursor is null, or the
            // query threw.
            return false
        }
    }

    /**
     * Returns the first matching row or null. No sort order is passed, so when both an offline row
     * and a user row match, the store's order decides which one comes back.
     */
    private fun queryByDate(date: Int, userId: Long): TodayTotalStep? {
        var totalStep: TodayTotalStep? = null
        var c: Cursor? = null
        try {
            c = AppContextHolder.getContext().contentResolver.query(uri, TodayTotalStep.AllColumns, getWhere(date, userId), null, null)
            if (c != null && c.count > 0) {
                c.moveToFirst()
                totalStep = TodayTotalStep.readEntity(c)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            c?.close()
        }
        return totalStep
    }

    /**
     * 某一特定时间段前的日历日期的步数和删除
     *
     * @param time 起始时间
     * @return 删除了多少行
     */
    fun deleteBeforeSteps(time: Long): Int {
        // The cutoff is the date key of time, and the comparison is strict, so rows for that day
        // itself are kept.
        return AppContextHolder.getContext().contentResolver.delete(uri, "date < ${getDateKey(time)}", null)
    }

    /**
     * 返回没有更新数据库的serverId
     */
    fun queryNeedDownServerIds(serverIds: List<Long>, startDay: Int, endDay: Int, userId: Long): LinkedList<Long> {
        // Starts from every given id and removes each serverId already stored for this user
        // between startDay and endDay inclusive. For example, ids [5,7,9] with 7 stored gives
        // [5,9]. A failed query clears the list, so nothing is reported.
        val needDownServerIds = LinkedList<Long>()
        if(serverIds.isEmpty()){
            return needDownServerIds
        }
        needDownServerIds.addAll(serverIds)
        val selStr = "date <= $endDay and date >= $startDay and userId = $userId"
        var cursor  :Cursor?=null
        try {
            cursor = AppContextHolder.getContext().contentResolver.query(uri, arrayOf("serverId"), selStr, null, null)
            if (cursor == null || cursor.count <= 0) {
                return needDownServerIds
            }
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                // Removes by value only the first equal entry, so a duplicated input id loses one
                // copy per stored row.
                needDownServerIds.remove(cursor.getLong(0))
                cursor.moveToNext()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            needDownServerIds.clear()
        }finally {
            cursor?.close()
        }
        return needDownServerIds
    }

    /**
     * 返回需要手动上传的数据
     * 即日期为昨天以前,且还未上传成功的数据
     *
     * @param limints 最多返回多少条
     */
    fun queryNeedUploads(limints: Int): List<TodayTotalStep> {
        // Picks rows dated before today's key whose serverId is zero or less, and reads at most
        // limints of them in cursor order. A limints of 0 or below yields an empty list.
        var totalSteps: ArrayList<TodayTotalStep>

        var cursor: Cursor? = null
        try {
            cursor = AppContextHolder.getContext().contentResolver.query(uri, TodayTotalStep.AllColumns, "date < ${getDateKey(System.currentTimeMillis())} and serverId <= 0", null, null)
            if (cursor == null || cursor.count <= 0) {
                totalSteps = ArrayList(0)
            } else {
                totalSteps = ArrayList(cursor.count)
                cursor.moveToFirst()

                var i = 0
                while (!cursor.isAfterLast && i < limints) {
                    totalSteps.add(TodayTotalStep.readEntity(cursor))
                    cursor.moveToNext()
                    i++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            totalSteps = ArrayList(0)
        }finally {
            cursor?.close()
        }
        return totalSteps
    }

    /**
     * Updates the passed object in memory as well as the database. The where clause uses the new
     * userId, so with a positive id both the offline row and that user's row for the date receive
     * serverId and userId.
     */
    fun uploadSuccess(totalStep: TodayTotalStep, serverId: Long, userId: Long): Boolean {
        totalStep.serverId = serverId
        totalStep.userId = userId

        val values = ContentValues()
        values.put("serverId", serverId)
        values.put("userId", userId)

        return AppContextHolder.getContext().contentResolver.update(uri, values, getWhere(totalStep.date, userId), null) > 0


    }

    /**
     * 查询某一天的步数
     * @param userId 传0的时候，查询的是离线未登录的数据
     */
    fun queryOneDaySteps(year: Int, month: Int, day: Int, userId: Long): Int {
        // Yields 0 when no row matches or the query fails. With a positive userId, the offline
        // row's total may be returned if it comes first.
        var onedaySteps = 0

        val totalStep = queryByDate(toDateKey(year, month, day), userId)

        if (totalStep != null) {
            onedaySteps = totalStep.totalStep
        }

        return onedaySteps
    }

    /**
     * 查询某段时间步数
     * 包含离线登录时未绑定userId的数据
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @param userId    用户id
     */
    fun querySteps(startTime: Long, endTime: Long, userId: Long): List<TodayTotalStep> {
        var steps: ArrayList<TodayTotalStep>
        var cursor: Cursor? = null
        try {
            // Both date keys are inclusive, so two times on the same day select only that day.
            // Because offline rows are included, one date can appear twice: once offline and once
            // for the user.
            cursor = AppContextHolder.getContext().contentResolver.query(uri, TodayTotalStep.AllColumns, "date >= ${getDateKey(startTime)} and date <= ${getDateKey(endTime)} and (${getUserWhere(userId)})", null, null)
            steps = if (cursor == null || cursor.count <= 0) {
                ArrayList<TodayTotalStep>(0)
            } else {
                val allMonthSteps = ArrayList<TodayTotalStep>(cursor.count)
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    allMonthSteps.add(TodayTotalStep.readEntity(cursor))
                    cursor.moveToNext()
                }
                allMonthSteps
            }
        } catch (e: Exception) {
            e.printStackTrace()
            steps = ArrayList<TodayTotalStep>(0)
        }finally {
            cursor?.close()
        }
        return steps
    }

    fun queryTodaySteps(): Int {
        // Passes userId 0, so only today's offline row is read and logged-in rows are never
        // counted here.
        val totalStep = queryByDate(getDateKey(System.currentTimeMillis()), 0)
        var total = 0
        if (totalStep != null) {
            total = totalStep.totalStep
        }
        return total
    }
}
