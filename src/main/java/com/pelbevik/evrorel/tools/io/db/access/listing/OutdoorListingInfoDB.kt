/*
 * Stores and reads OutdoorListingInfo rows through an ORMLite dao, scoped to the logged-in user.
 * createOrUpdate turns classifyList into JSON, stamps the current user id and reuses the local
 * dbId of any row with the same server id. Each write that changes rows posts
 * EventListingDataUpdate, and when the row is still unuploaded it also starts DataSyncManager. The
 * queries filter by user id and return an empty list or null on failure. getSelectedList and
 * updateInfo differ: they let SQLException reach the caller.
 */
package com.pelbevik.evrorel.tools.io.db.access.listing

import com.j256.ormlite.SqliteUtil
import com.j256.ormlite.dao.Dao
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.OutdoorListingInfo
import com.pelbevik.evrorel.domain.events.EventListingDataUpdate
import com.pelbevik.evrorel.tools.business.managers.DataSyncManager
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import java.sql.SQLException

object OutdoorListingInfoDB {
    /**
     * Resolved from the DB helper on first use, not when the object loads.
     */
    private val dao: Dao<OutdoorListingInfo, Long> by lazy { EvrorelToolsDBHelper.getInstace().outdoorListingInfoDao }

    fun createOrUpdate(outdoorListingInfo: OutdoorListingInfo?): Int {
        var result = 0
        if (outdoorListingInfo != null) {
            // classifyList is saved only through classifyListJson, so it is refreshed before every
            // write.
            outdoorListingInfo.classifyListJson = JsonUtil.getJsonString(outdoorListingInfo.classifyList)
            outdoorListingInfo.userId = BusinessConst.getUserId()
            // A positive id is the server id; copying the dbId of the user's existing row with
            // that id makes the write update that row instead of inserting a second copy.
            if (outdoorListingInfo.id > 0) {
                val dbc = query(outdoorListingInfo.id)
                if (dbc != null) {
                    outdoorListingInfo.dbId = dbc.dbId
                }
            }
            try {
                val numLinesChanged = dao.createOrUpdate(outdoorListingInfo).numLinesChanged
                // Listeners are told only when a row really changed; a zero count posts nothing
                // and starts no sync.
                if (numLinesChanged > 0) {
                    EventUtil.post(EventListingDataUpdate(outdoorListingInfo.dbId))
                    // uploadStatus 0 is the same "not yet uploaded" filter that
                    // queryUnsavedListing and getSelectedList use.
                    if (outdoorListingInfo.uploadStatus == 0)
                        DataSyncManager.startSync()
                }
                result = numLinesChanged
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun queryListing(): ArrayList<OutdoorListingInfo> {
        // With no logged-in user (id 0 or below), no query is run and an empty list is returned.
        return if (BusinessConst.getUserId() > 0) {
            val queryBuilder = dao.queryBuilder()
            val where = queryBuilder.where()
            try {
                where.eq("userId", BusinessConst.getUserId())
                queryBuilder.query() as ArrayList<OutdoorListingInfo>
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
    }

    /**
     * Rows of the current user that still have uploadStatus 0.
     */
    fun queryUnsavedListing(): ArrayList<OutdoorListingInfo> {
        return if (BusinessConst.getUserId() > 0) {
            val queryBuilder = dao.queryBuilder()
            val where = queryBuilder.where()
            try {
                where.eq("userId", BusinessConst.getUserId())
                where.and()
                where.eq("uploadStatus", 0)
                queryBuilder.query() as ArrayList<OutdoorListingInfo>
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
    }


    /**
     * Only the listed dbIds that are still unuploaded are returned; there is no user filter, and
     * SQL errors are thrown to the caller.
     */
    @Throws(SQLException::class)
    fun getSelectedList( idList: ArrayList<Long>?): MutableList<OutdoorListingInfo>? {
        val queryBuilder = dao.queryBuilder()
        val where = queryBuilder.where()
        where.`in`("dbId", idList)
        where.and()
        where.eq("uploadStatus", 0)
        return queryBuilder.query()
    }

    fun deleteListing(dbId: Long): Int {

        var result = 0

        try {

            // Returns the number of rows deleted; if the delete throws, 0 is returned with nothing
            // logged.
            result = dao.deleteById(dbId)

        } catch (e: Exception) {

        }
        return result

    }

    /**
     * 更新信息
     *
     * @param columnMap 要更新的字段和新值
     */
    @Throws(SQLException::class)
    fun updateInfo( dbId: Long, columnMap: HashMap<String, Any>?): Int {
        // A null or empty map updates nothing and returns 0 without touching the database.
        if (columnMap == null || columnMap.size < 1) {
            return 0
        }
        val updateBuilder = dao.updateBuilder()
        // Only the row with this dbId that belongs to AuthManager's current user can change.
        updateBuilder.where().eq("dbId", dbId).and().eq("userId", AuthManager.getInstance().userId)
        for ((key, value) in columnMap) {
            // String values go through SqliteUtil.filterSqliteValue; all other values are set
            // unchanged.
            if (value is String) {
                updateBuilder.updateColumnValue(key, SqliteUtil.filterSqliteValue(value))
            } else {
                updateBuilder.updateColumnValue(key, value)
            }
        }
        return updateBuilder.update()
    }

    fun query(dbId: String): OutdoorListingInfo? {
        val queryBuilder = dao.queryBuilder()
        return try {
            queryBuilder.where().eq("dbId", dbId).and().eq("userId", AuthManager.getInstance().userId)
            // Gives null when no row matches or the query throws.
            queryBuilder.queryForFirst()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    fun query(id: Long): OutdoorListingInfo? {
        val queryBuilder = dao.queryBuilder()
        return try {
            // Used by createOrUpdate to find an existing row by server id.
            queryBuilder.where().eq("id", id).and().eq("userId", AuthManager.getInstance().userId)
            queryBuilder.queryForFirst()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

}
