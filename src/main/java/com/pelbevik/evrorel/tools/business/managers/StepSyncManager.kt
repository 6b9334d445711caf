/*
 * Syncs daily step totals between TodayTotalStepDB and the server. syncStepRecords is the
 * throttled entry point: it needs the preference flag, a gap of at least three minutes since the
 * last scheduled sync, a logged-in user, a usable network and an hour of 22 or earlier. It then
 * runs StepSyncTask on the network executor. The task uploads pending rows in batches of 60, then
 * downloads missing server records for a date range ending yesterday, in batches of up to 100 ids.
 * The syncing flag lets only one task body run at a time, while lastSyncTime throttles scheduling
 * and reset clears it.
 */
package com.pelbevik.evrorel.tools.business.managers

import app.util.DateUtil
import app.util.NetworkUtils
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.StepInfo
import com.pelbevik.evrorel.tools.extensions.stepInfo
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.StepNetUtil
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

object StepSyncManager {
    /**
     * Set only when a sync is actually scheduled, so calls rejected for login, network or hour do
     * not start the three-minute wait.
     */
    @Volatile
    private var lastSyncTime: Long = 0
    /**
     * Set by the task itself, so an overlapping task returns at once instead of syncing twice.
     */
    private val syncing = AtomicBoolean(false)


    /**
     * 切换用户后重置：下一次同步不受上个用户同步时间的限制
     */
    fun reset() {
        lastSyncTime = 0
    }

    /**
     * 同步记步数据
     */
    fun syncStepRecords() {
        if (!MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)) {
            return
        }
        val now = System.currentTimeMillis()
        // For example, with the last sync at 10:00:00, a call at 10:02:59 returns; at 10:03:00 the
        // gap is 180000 ms, which is not less than the limit, so it proceeds.
        if (syncing.get() || now - lastSyncTime < 3 * 60 * 1000) {
            return
        }
        AuthManager.getInstance().run {
            if (!isLoggedIn()) {
                // return@run leaves only the run block, which is also the end of the function.
                return@run
            }
            if (!NetworkUtils.isUseable()) {
                return@run
            }
            val hour = DateUtil.getHour(System.currentTimeMillis())
            if (hour > 22) {//本地时间23点及以后不同步
                return@run
            }
            lastSyncTime = now
            BoltsUtil.excuteInBackgroundWithExecutor(StepSyncTask, BoltsUtil.ExecutorBackgroundNet)
        }
    }

    private object StepSyncTask : Callable<Any> {
        override fun call(): Any? {
            // Another task body is running, so this one quits rather than waiting.
            if (!syncing.compareAndSet(false, true)) {
                return null
            }
            try {
                // Upload runs before download. An exception in upload skips download for this run,
                // and finally clears the flag even then.
                uploadStepRecords()
                downloadStepRecords()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                syncing.set(false)
            }
            return null
        }
    }

    /**
     * 从服务器中下载数据并合并到本地
     */
    private fun downloadStepRecords() {
        // 约51天前
        val start = getDateKey(System.currentTimeMillis() - 4413686784L)
        // 昨天
        val end = getDateKey(System.currentTimeMillis() - 24 * 60 * 60 * 1000)
        // 从服务器获取记步ID
        val ids = StepNetUtil.reqStepIds(start, end)
        val userId = AuthManager.getInstance().userId
        if (userId < 1) {
            return
        }
        if (ids == null || ids.isEmpty()) {
            return
        }
        // 过滤出需要下载的ID
        val needDownIds = TodayTotalStepDB.queryNeedDownServerIds(ids, start, end, userId)
        // Each pass moves up to 100 ids from the end of the list into a request. For example, 250
        // ids give batches of 100, 100 and 50, then the loop breaks on the empty list.
        while (true) {
            val reqIds = ArrayList<Long>(100)
            if ((needDownIds?.size ?: 0) > 0) {
                while (reqIds.size < 100 && needDownIds!!.isNotEmpty()) {
                    reqIds.add(needDownIds.removeLast())
                }
            } else {
                break
            }
            // 从服务器新增的记步
            if (reqIds.isNotEmpty()) {
                val newSteps = StepNetUtil.reqStepInfos(reqIds)
                newSteps?.run {
                    forEach {
                        // Only records with a positive server id are stored, under the current
                        // user id.
                        if (it.serverId > 0) {
                            TodayTotalStepDB.createOrUpdate(TodayTotalStep(it.date, it.totalStep, it.serverId, userId))
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传记步信息到服务器
     *
     * */
    private fun uploadStepRecords() {
        // failked counts batches that returned no ids or a mismatched count; three of them end the loop.
        var failked = 0
        // 待上传记录
        var todoRecords = TodayTotalStepDB.queryNeedUploads(60)
        while (todoRecords.isNotEmpty() && failked < 3) {
            // 当前用户ID
            val userId = AuthManager.getInstance().userId
            if (userId < 1) {
                return
            }
            val steps = ArrayList<StepInfo>(todoRecords.size)
            todoRecords.forEach {
                steps.add(it.stepInfo)
            }
            // A blocking call, made on the background thread.
            val serverIds = StepNetUtil.uploadStepRecordsSync(steps)
            // 是否上传成功
            if (serverIds != null && serverIds.isNotEmpty()) {
                // Ids are matched to records by position. A size mismatch does not mark success
                // and counts as a failure.
                if (serverIds.size == todoRecords.size) {
                    // The record at position i gets serverIds[i].
                    todoRecords.forEachIndexed { index, totalStep ->
                        TodayTotalStepDB.uploadSuccess(totalStep, serverIds[index], userId)
                    }
                } else {
                    failked++
                }
            } else {
                failked++
            }
            // Re-querying picks up rows still pending. failked is never reset, so three failed
            // batches in total end the upload.
            todoRecords = TodayTotalStepDB.queryNeedUploads(60)
        }
    }
}
