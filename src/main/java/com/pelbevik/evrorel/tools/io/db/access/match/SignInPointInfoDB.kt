/*
 * Stores sign-in points per event and group. dbId is the point id joined with the group id, and
 * fileInfoVo is serialised into fileInfoJson when that column is empty. Every statement executes
 * under a shared lock, while the query and delete builders are prepared outside it. updateAllGroup
 * replaces a group's points: it clears the group and related sign-in records, inserts the new
 * list, and posts EventSignInPointUpdate once rows are created. queryTimeValidPoints filters first
 * by date columns in the query, then by each point's own isTimeValid check.
 */
package com.pelbevik.evrorel.tools.io.db.access.match

import com.pelbevik.evrorel.domain.events.EventSignInPointUpdate
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.io.db.MatchDBHelper
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import java.util.LinkedList

object SignInPointInfoDB {
    private val dao by lazy {
        MatchDBHelper.getInstace().signInPointInfoDao
    }


    /**
     * The lock serialises the statements this object runs across threads; only execution is
     * guarded, not builder setup.
     */
    private val lock = Object()

    private fun deleyeAllGroup(eventId: String, groupId: String): Int {
        val builder = dao.deleteBuilder()
        return try {
            builder.where().eq("eventId", eventId).and().eq("groupId", groupId)
            synchronized(lock) {
                builder.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }


    fun createOrUpdate(eventId: String, groupId: String, signInPointInfo: SignInPointInfo): Int {
        if (signInPointInfo.fileInfoJson.isNullOrEmpty()) {
            signInPointInfo.fileInfoJson = JsonUtil.getJsonString(signInPointInfo.fileInfoVo)
        }
        signInPointInfo.eventId = eventId
        signInPointInfo.groupId = groupId
        // For example, id "a1" in group "g3" becomes dbId "a1g3", so the same point can have one
        // row per group.
        signInPointInfo.dbId = signInPointInfo.id + groupId
        return try {
            synchronized(lock) {
                val re = dao.createOrUpdate(signInPointInfo)
                re.numLinesChanged
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun delete(signInPointId: String): Int {
        return try {
            synchronized(lock) {
                dao.deleteById(signInPointId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun deleyeAllMatch(eventId: String):Int {
        val builder = dao.deleteBuilder()
        return try {
            builder.where().eq("eventId", eventId)
            synchronized(lock) {
                builder.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun queryGroupPoints(eventId: String, groupId: String): MutableList<SignInPointInfo> {
        val builder = dao.queryBuilder()
        return try {
            builder.where().eq("eventId", eventId).and().eq("groupId", groupId)
            builder.orderBy("index", true)
            synchronized(lock) {
                builder.query() ?: LinkedList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LinkedList()
        }
    }

    fun queryTimeValidPoints(): MutableList<SignInPointInfo> {
        val date = System.currentTimeMillis()
        val builder = dao.queryBuilder()
        var re: MutableList<SignInPointInfo>? = null
        try {
            // Keeps rows that started before now and end after one day ago; 1000*60*60*24 is
            // 86,400,000 ms, so a point that ended 23 hours ago still passes this step.
            builder.where().lt("startDateLong", date).and().gt("endDateLong", date - 1000 * 60 * 60 * 24)
            builder.orderBy("index", true)
            re = builder.query()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val data = re ?: LinkedList()
        if(data.isNotEmpty()){
            // Walks backwards so that removeAt never shifts an element that has not been checked
            // yet.
            for(i in data.size-1 downTo 0){
                if(!data[i].isTimeValid(date)){
                    data.removeAt(i)
                }
            }
        }
        return data
    }

    fun updateAllGroup(eventId: String, groupId: String, signInPointInfos: List<SignInPointInfo>) {
        // An empty group id leaves the table untouched and posts no event.
        if (groupId.isEmpty()) {
            return
        }
        // The group's old rows are cleared before the new list is inserted, so points missing from
        // the new list disappear from the group.
        deleyeAllGroup(eventId, groupId)
        if (signInPointInfos.isNotEmpty()) {
            val allDbIds = mutableListOf<String>()
            signInPointInfos.forEach {
                allDbIds.add(it.id)
            }
            // Passes the bare point ids, since dbId is only set in the loop below, together with
            // the signed-in user's id.
            MatchSignInRecordDB.deleteGroupRecords(eventId, groupId, AuthManager.getInstance().userId, allDbIds)
            for ((index, item) in signInPointInfos.withIndex()) {
                item.index = index
                item.eventId = eventId
                item.groupId = groupId
                item.dbId = item.id + groupId
                if (item.fileInfoJson.isNullOrEmpty()) {
                    item.fileInfoJson = JsonUtil.getJsonString(item.fileInfoVo)
                }
            }
            var re = 0
            try {
                synchronized(lock){
                    // create returns the number of inserted rows; re stays 0 if the insert throws.
                    re = dao.create(signInPointInfos)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (re > 0) {
                // The event is posted only when at least one row was inserted, so a failed insert
                // sends nothing.
                EventUtil.post(EventSignInPointUpdate())
            }
        }
    }
}
