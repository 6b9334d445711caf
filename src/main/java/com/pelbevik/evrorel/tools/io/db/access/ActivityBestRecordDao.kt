/*
 * Reads and writes personal best records through a lazily created ORMLite Dao from the database
 * helper singleton. SQL errors are caught, so callers get 0 or a blank record instead of an
 * exception.
 */
package com.pelbevik.evrorel.tools.io.db.access

import com.j256.ormlite.dao.Dao
import app.config.AppWebUrls
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper
import com.pelbevik.evrorel.tools.io.db.entity.ActivityBestRecord

import java.sql.SQLException

/**
 *  @description :个人最佳记录相关数据库操作
 *
 */
object ActivityBestRecordDao {
    /**
     * Fetched on first use, so the database helper must be ready before any method here is called.
     */
    private val dao: Dao<ActivityBestRecord, Int> by lazy {
        EvrorelToolsDBHelper.getInstace().activityBestRecordIntegerDao
    }

    fun createOrUpdate(map: ActivityBestRecord): Long {
        return try {
            // Returns the row count ORMLite reports for the insert or update; an SQLException
            // yields 0.
            dao.createOrUpdate(map).numLinesChanged.toLong()
        } catch (e: SQLException) {
            e.printStackTrace()
            0
        }
    }

    fun queryByUserAndType(userId: Long, type: Int): ActivityBestRecord {
        val builder = dao.queryBuilder()
        var bestRecord: ActivityBestRecord? = null
        try {
            builder.where().eq(ActivityBestRecord.FIELD_USER_ID, userId)
                .and().eq(ActivityBestRecord.FIELD_ENVIR, if (AppWebUrls.isUtilityServer()) 0 else 1)
            bestRecord = builder.queryForFirst()
        } catch (e: SQLException) {
        }
        // Never returns null: with no match or a failed query, an unsaved record holding only the
        // user id and default values is returned.
        if (bestRecord == null) {
            bestRecord = ActivityBestRecord()
            bestRecord.userId = userId
        }
        return bestRecord
    }
}
