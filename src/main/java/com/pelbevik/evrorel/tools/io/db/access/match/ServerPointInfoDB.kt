/*
 * Stores server points per event and group. Each row's dbId joins the point id with the group id,
 * so one point can appear in several groups. Before writing, createOrUpdate and updateAllGroup
 * fill eventId, groupId and dbId, and serialise fileInfoVo and serverTypesVo into their JSON
 * columns when those columns are empty. updateAllGroup replaces a whole group inside one ORMLite
 * transaction, and queryGroupPoints reads the group back sorted by the stored index. Errors are
 * printed and become 0, an empty list or no effect.
 */
package com.pelbevik.evrorel.tools.io.db.access.match

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.misc.TransactionManager
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.io.db.MatchDBHelper
import com.pelbevik.evrorel.tools.utils.JsonUtil
import java.util.LinkedList

object ServerPointInfoDB {
    private val dao: Dao<ServerPointInfo, String> by lazy {
        MatchDBHelper.getInstace().serverPointInfoDao
    }

    /**
     * Removes every row of one event and group; within this object it is called only from
     * updateAllGroup, inside its transaction.
     */
    private fun deleyeAllGroup(eventId: String, groupId: String) {
        val builder = dao.deleteBuilder()
        try {
            builder.where().eq("eventId", eventId).and().eq("groupId", groupId)
            builder.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    fun createOrUpdate(eventId: String, groupId: String, signInPointInfo: ServerPointInfo): Int {
        signInPointInfo.eventId = eventId
        signInPointInfo.groupId = groupId
        // For example, id "p7" in group "g2" gives dbId "p7g2".
        signInPointInfo.dbId = signInPointInfo.id + groupId
        // The JSON columns are filled only when they are null or empty, so text a caller has
        // already set is kept.
        if (signInPointInfo.fileInfoJson.isNullOrEmpty()) {
            signInPointInfo.fileInfoJson = JsonUtil.getJsonString(signInPointInfo.fileInfoVo)
        }
        if (signInPointInfo.serverTypesJson.isNullOrEmpty()) {
            signInPointInfo.serverTypesJson = JsonUtil.getJsonString(signInPointInfo.serverTypesVo)
        }
        return try {
            val re = dao.createOrUpdate(signInPointInfo)
            // numLinesChanged is how many rows the insert or update touched.
            re.numLinesChanged
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun delete(serverPointId: String): Int {
        return try {
            dao.deleteById(serverPointId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun deleyeAllMatch(eventId: String) {
        val builder = dao.deleteBuilder()
        try {
            builder.where().eq("eventId", eventId)
            builder.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun queryGroupPoints(eventId: String, groupId: String): MutableList<ServerPointInfo> {
        val builder = dao.queryBuilder()
        return try {
            builder.where().eq("eventId", eventId).and().eq("groupId", groupId)
            // Sorting is ascending by index, which updateAllGroup sets from list position, so
            // points come back in the order they were saved.
            builder.orderBy("index", true)
            builder.query() ?: LinkedList()
        } catch (e: Exception) {
            e.printStackTrace()
            LinkedList()
        }
    }

    fun updateAllGroup(eventId: String, groupId: String, serverPointInfo: List<ServerPointInfo>) {
        try {
            TransactionManager.callInTransaction(dao.connectionSource) {
                deleyeAllGroup(eventId, groupId)
                if (serverPointInfo.isNotEmpty()) {
                    // Each item's index becomes its position in the given list; for example, the
                    // third item gets 2.
                    for ((index, item) in serverPointInfo.withIndex()) {
                        item.index = index
                        item.eventId = eventId
                        item.groupId = groupId
                        item.dbId = item.id + groupId
                        if (item.fileInfoJson.isNullOrEmpty()) {
                            item.fileInfoJson = JsonUtil.getJsonString(item.fileInfoVo)
                        }
                        if (item.serverTypesJson.isNullOrEmpty()) {
                            item.serverTypesJson = JsonUtil.getJsonString(item.serverTypesVo)
                        }
                    }
                    // The whole batch is inserted in one call, after the group's old rows were
                    // deleted in the same transaction.
                    dao.create(serverPointInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
