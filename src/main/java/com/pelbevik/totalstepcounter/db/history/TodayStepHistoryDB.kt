/*
 * Holds one ORMLite DAO for step-history rows and caches the row most recently stored. create
 * inserts a row and copies its date and total into the TodayTotalStep table. When the row's date
 * differs from the last date seen, create also deletes older history on a background thread.
 * queryLastData returns the cached row, loading the row with the highest id from the database
 * while the cache is empty.
 */
package com.pelbevik.totalstepcounter.db.history

import app.util.AppContext
import com.j256.ormlite.dao.Dao
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.stepcounter.db.StepOpenHelper
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB

object TodayStepHistoryDB {

    private val stepHistoryDao: Dao<TodayStepHistory, Int>
    /**
     * lastDate starts at 0, so the first create after the process starts never triggers cleanup;
     * cleanup begins only once a later row changes the date.
     */
    private var lastDate: Int = 0
    private var lastHistory: TodayStepHistory? = null

    init {
        val context = AppContext.getContext()
        val helper = StepOpenHelper.getHelper(context)
        stepHistoryDao = helper.getTodayStepDao()
    }

    /**
     * Returns the DAO's row count. Only a positive count updates the cache, the total table and
     * lastDate.
     */
    fun create(history: TodayStepHistory): Int {
        val result = stepHistoryDao.create(history)
        if (result > 0) {
            lastHistory = history
            TodayTotalStepDB.createOrUpdate(TodayTotalStep(history.date, history.todayTotalStep))
            if (lastDate != 0 && history.date != lastDate) {
                deleteBeforeTodayDataAsync()
            }
            lastDate = history.date
        }
        return result
    }

    fun deleteBeforeTodayDataAsync() {
        Thread(Runnable {
            val today = getDateKey(System.currentTimeMillis())
            // Deletes every row whose date key is below today's key, computed when the thread
            // runs. Exceptions are only printed.
            val builder = stepHistoryDao.deleteBuilder()
            builder.where().lt(TodayStepHistory.FIELD_DATE, today)
            try {
                builder.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }

    fun queryLastData(): TodayStepHistory? {
        // The database is read only while the cache is empty; after that, each successful create
        // replaces the cached row.
        if (lastHistory == null) {
            try {
                stepHistoryDao.queryBuilder().run {
                    // 查询最近的那一组数据
                    orderBy(TodayStepHistory.FIELD_ID, false)
                    lastHistory = queryForFirst() as TodayStepHistory?
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return lastHistory
    }
}
