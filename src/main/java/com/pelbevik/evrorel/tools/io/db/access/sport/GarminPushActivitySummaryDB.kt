/*
 * Stores pushed activity summaries in the sport database and updates them, using a lazily fetched
 * ORMLite DAO held by a singleton object. Both insert paths, single and batch, log the stored data
 * as JSON through GarminManager and then start a push sync, but only after at least one row was
 * written. Each method catches any exception, prints it and returns 0 or an empty list, so a
 * caller cannot tell a failure from a call that matched nothing.
 */
package com.pelbevik.evrorel.tools.io.db.access.sport

import com.j256.ormlite.dao.Dao
import com.pelbevik.evrorel.tools.business.managers.GarminManager
import com.pelbevik.evrorel.tools.business.models.GarminPushActivitySummary
import com.pelbevik.evrorel.tools.io.db.SportDBHelper
import com.pelbevik.evrorel.tools.utils.JsonUtil
import java.util.LinkedList

/**
 * @describe 佳明推送运动记录操作
 */
object GarminPushActivitySummaryDB {

    /**
     * Resolved on first use, so SportDBHelper must be ready before any method here runs; later
     * calls reuse the same DAO instance.
     */
    private val dao: Dao<GarminPushActivitySummary, Long> by lazy {
        SportDBHelper.getInstace().garminPushActivitySummaryDao
    }

    /**
     * 记录推送到的运动记录
     * @param pushActivitySummary GarminPushActivitySummary
     * @return Int
     */
    fun create(pushActivitySummary: GarminPushActivitySummary): Int {
        try {
            val count = dao.create(pushActivitySummary)
            // Logging and the sync start only when the DAO reports a created row; an exception
            // jumps to the catch and returns 0 without starting a sync.
            if (count > 0) {
                GarminManager.recordLog("获得佳明推送：${JsonUtil.getJsonString(pushActivitySummary)}")
                GarminManager.startPushSync()
            }
            return count
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 记录推送到的运动记录合集
     * @param pushActivitySummarys List<GarminPushActivitySummary>
     * @return Int
     */
    fun createSome(pushActivitySummarys: List<GarminPushActivitySummary>): Int {
        try {
            // Batch insert whose count is the number of rows the DAO reports as created; an empty
            // list gives 0, so no log entry is written and no sync starts.
            val count = dao.create(pushActivitySummarys)
            if (count > 0) {
                GarminManager.recordLog("获得佳明推送：${JsonUtil.getJsonString(pushActivitySummarys)}")
                GarminManager.startPushSync()
            }
            return count
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 删除主键id指定的数据
     * @param id Long
     * @return Int
     */
    fun delete(id: Long): Int {
        val dstb = dao.deleteBuilder()
        try {
            // Matches the id column by name; the result is the number of deleted rows, 0 when
            // nothing matches or the delete throws.
            dstb.where().eq("id", id)
            return dstb.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 查询userId用户的所有运动记录
     * @param userId Long
     * @return List<GarminPushActivitySummary>
     */
    fun queryByUserId(userId: Long): List<GarminPushActivitySummary> {
        val qb = dao.queryBuilder()
        try {
            qb.where()
                .eq("userId", userId)
            val list = qb.query()
            // A null result or an error falls through to a new empty LinkedList, so callers always
            // receive a non-null list.
            if (list != null){
                return list
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  LinkedList()
    }


    /**
     * 更新
     * @param pushActivitySummary GarminPushActivitySummary
     * @return Int
     */
    fun update(pushActivitySummary: GarminPushActivitySummary): Int {
        try {
            // Updates the row matching the object's id and returns the changed row count, or 0 on
            // error.
            return dao.update(pushActivitySummary)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

}
