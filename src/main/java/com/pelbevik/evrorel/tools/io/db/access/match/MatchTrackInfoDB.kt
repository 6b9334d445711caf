/*
 * Keeps one track record per event and group in a local table, matched on the eventId and groupId
 * columns. createOrUpdate writes both keys onto the record, then calls query to choose between
 * update and insert. delete removes one group's rows, and deleteAllMatch removes every row of an
 * event. Every method catches database errors, prints them, and returns 0 or null instead of
 * throwing.
 */
package com.pelbevik.evrorel.tools.io.db.access.match

import com.pelbevik.evrorel.tools.competition.model.MatchTrackDBInfo
import com.pelbevik.evrorel.tools.io.db.MatchDBHelper

/**
 * 每个赛事分组下保存映射的轨迹数据库
 *
 */
object MatchTrackInfoDB {

    /**
     * The DAO is fetched from the helper singleton on first use, so the helper is not touched
     * until a method runs.
     */
    private val dao by lazy {
         MatchDBHelper.getInstace().matchTrackDBInfoDao
    }

    fun createOrUpdate(eventId: String, groupId: String, signInPointInfo: MatchTrackDBInfo): Int {
        signInPointInfo.eventId = eventId
        signInPointInfo.groupId = groupId
        // A non-null result means a row for this event and group already exists, so the record is
        // updated; otherwise it is inserted. Either way the count of affected rows is returned.
        val tmp = query(eventId, groupId)
        return try {
            if(tmp != null){
                dao.update(signInPointInfo)
            }else{
                dao.create(signInPointInfo)
            }
        }catch (e: Exception){
            e.printStackTrace()
            0
        }
    }

    fun delete(eventId: String, groupId: String): Int {
        val builder = dao.deleteBuilder()
        return try {
            builder.where().eq("eventId", eventId).and().eq("groupId", groupId)
            builder.delete()
        }catch (e: Exception){
            e.printStackTrace()
            0
        }
    }

    fun deleteAllMatch(eventId: String): Int {
        val builder = dao.deleteBuilder()
        return try {
            builder.where().eq("eventId", eventId)
            builder.delete()
        }catch (e: Exception){
            e.printStackTrace()
            0
        }
    }

    fun query(eventId: String, groupId: String): MatchTrackDBInfo? {
        val builder = dao.queryBuilder()
        return try {
            builder.where().eq("eventId", eventId).and().eq("groupId", groupId)
            builder.queryForFirst()
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

}
