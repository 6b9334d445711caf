/*
 * Stores step-history rows through an ORMLite DAO. It caches the newest row and the day key of the
 * last insert made in this process. Each successful insert copies the row's running total into the
 * per-day total table through TodayTotalStepDB. When the day key changes between inserts, rows
 * from earlier days are purged on a background thread. queryLastData serves the cache, or loads
 * the row with the highest id.
 */
package com.pelbevik.stepcounter.db.history

import com.j256.ormlite.dao.Dao
import com.pelbevik.stepcounter.db.StepOpenHelper
import com.pelbevik.stepcounter.db.total.TodayTotalStep
import com.pelbevik.stepcounter.db.total.TodayTotalStepDB
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.totalstepcounter.db.history.TodayStepHistory
import com.pelbevik.evrorel.tools.utils.ContextHolder

object TodayStepHistoryDB {
    private val stepHistoryDao: Dao<TodayStepHistory, Int> =
        StepOpenHelper.getHelper(ContextHolder.getContext()).getTodayStepDao()
    /**
     * A value of 0 means nothing has been inserted since start-up, so the first insert never
     * triggers the purge.
     */
    private var lastDate: Int = 0
    private var lastHistory: TodayStepHistory? = null

    fun create(history: TodayStepHistory): Int {
        // ORMLite returns the number of rows created; the cache, total and purge are only touched
        // when that number is positive.
        val result = stepHistoryDao.create(history)
        if (result > 0) {
            lastHistory = history
            TodayTotalStepDB.createOrUpdate(TodayTotalStep(history.date, history.todayTotalStep))
            // Purges only when the day changes between two inserts seen by this object, not on the
            // first insert after start-up.
            if (lastDate != 0 && history.date != lastDate) {
                deleteBeforeTodayDataAsync()
            }
            lastDate = history.date
        }
        return result
    }

    fun deleteBeforeTodayDataAsync() {
        Thread(Runnable {
            val todayInt = getDateKey(System.currentTimeMillis())
            val builder = stepHistoryDao.deleteBuilder()
            // Removes every row whose day key is lower than today's, computed when the thread
            // runs. Failures are only printed and do not reach the caller.
            builder.where().lt(TodayStepHistory.FIELD_DATE, todayInt)
            try {
                builder.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }

    fun queryLastData(): TodayStepHistory? {
        if (lastHistory == null) {
            try {
                // The highest generated id is taken as the newest row. If the query fails, the
                // cache stays null and the next call tries again.
                lastHistory = stepHistoryDao.queryBuilder().orderBy(TodayStepHistory.FIELD_ID, false).queryForFirst()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return lastHistory
    }
}
