/*
 * Keeps one MatchInfo row per eventId and userId pair, and removes a match's groups, sign-in
 * points, server points and tracks whenever the match itself is deleted. createOrUpdate and update
 * merge incoming data with the stored row. An insert or delete of match rows posts
 * EventMatchInfoDBNumChanged and calls SignInPointReachManager.refreshMatchState. The time-window
 * queries use the logged-in user id from AuthManager and compare beginTime and endTime with the
 * current time. Most methods print errors and return 0, null or an empty list, but updateMatchInfo
 * lets SQLException reach its caller.
 */
package com.pelbevik.evrorel.tools.io.db.access.match

import app.util.DateUtil
import com.j256.ormlite.SqliteUtil
import com.j256.ormlite.dao.Dao
import com.pelbevik.evrorel.domain.events.EventMatchInfoDBNumChanged
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.SignInPointReachManager
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchJoinVo
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesInfo
import com.pelbevik.evrorel.tools.io.db.MatchDBHelper
import com.pelbevik.evrorel.tools.utils.JsonUtil
import org.greenrobot.eventbus.EventBus
import java.sql.SQLException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList

object MatchInfoDB {
    /**
     * The primary key is a Long id, but most lookups go by the eventId and userId columns instead.
     */
    private val dao: Dao<MatchInfo, Long> by lazy {
        MatchDBHelper.getInstace().getMatchInfoDao()
    }

    /** 是否有今天的赛事
     * */
    @JvmStatic
    fun isHaveMatch(): Boolean = queryTodayMatchs().isNotEmpty()

    fun createOrUpdate(info: MatchInfo): Int {
        if (info.signInRuleJson.isNullOrEmpty()) {
            info.signInRuleJson = JsonUtil.getJsonString(info.signInRule)
        }
        var modifyCount = 0
        // The row is found by eventId and userId, not by id, so the stored id is copied onto info
        // and dao.update targets that row.
        val oldInfo = query(info.eventId,info.userId)
        if (oldInfo != null) {
            info.id = oldInfo.id
            // A blank matchJoinVoJson on the incoming object keeps the stored registration JSON,
            // so partial server data does not wipe it.
            if (info.matchJoinVoJson.isNullOrBlank())
                info.matchJoinVoJson = oldInfo.matchJoinVoJson
            // Once the stored row is finished, its joinStatus wins over the incoming one.
            if (oldInfo.isFinished){
                info.joinStatus = oldInfo.joinStatus
            }
            try {
                // The update path posts no event and does not refresh the manager; only the insert
                // path does.
                modifyCount = dao.update(info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                modifyCount = dao.create(info)
                // The four picture loads run only if create did not throw.
                info.loadPersonCertPic(null)
                info.loadPersonMedalPic(null)
                info.loadTeamCertPic(null)
                info.loadTeamMedalPic(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This sits outside the try, so the event and the refresh happen after any insert
            // attempt, even one that threw.
            EventBus.getDefault().post(EventMatchInfoDBNumChanged())
            SignInPointReachManager.refreshMatchState()
        }

        return modifyCount
    }

    /**
     * @param eventId 赛事id
     */
    fun delete(eventId: String): Int {
        // Matches on eventId alone, so the rows of every user for that event are removed.
        val deleteBuilder = dao.deleteBuilder()
        try {
            deleteBuilder.where().eq("eventId", eventId)
            val c= deleteBuilder.delete()
            // The child tables are cleared and listeners notified only when at least one match row
            // was deleted; with a count of 0 nothing else changes.
            if(c>0){
                GroupVoDB.deleteByMatch(eventId)
                SignInPointInfoDB.deleyeAllMatch(eventId)
                ServerPointInfoDB.deleyeAllMatch(eventId)
                MatchTrackInfoDB.deleteAllMatch(eventId)
                EventBus.getDefault().post(EventMatchInfoDBNumChanged())
                SignInPointReachManager.refreshMatchState()
            }
            return c
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 清空赛事
     */
    fun deleteAll(): Int {
        // All rows are loaded first because each row's eventId is needed to clear its child
        // tables.
        val queryBuilder = dao.queryBuilder()
        try {
            queryBuilder.query()?.apply {
                if (!isEmpty()) {
                    // An eventId shared by several users' rows simply repeats the child deletes
                    // for that id.
                    forEach {
                        val eventId = it.eventId
                        GroupVoDB.deleteByMatch(eventId)
                        SignInPointInfoDB.deleyeAllMatch(eventId)
                        ServerPointInfoDB.deleyeAllMatch(eventId)
                        MatchTrackInfoDB.deleteAllMatch(eventId)
                    }
                    // Deletes the loaded rows as objects, by their ids.
                    dao.delete(this)
                    EventBus.getDefault().post(EventMatchInfoDBNumChanged())
                    SignInPointReachManager.refreshMatchState()
                }
                // Returns the number of loaded rows, not the count reported by dao.delete; an
                // empty table returns 0 and sends no event.
                return size
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * @param eventId 赛事id
     * @param userId  用户id
     */
    fun query(eventId: String, userId: Long): MatchInfo? {
        // Returns the first row matching both columns, or null when there is none or the query
        // throws.
        val builder = dao.queryBuilder()
        return try {
            builder.where().eq("eventId", eventId).and().eq("userId", userId)
            builder.queryForFirst()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * @param entryType 报名类型
     */
    fun queryMatchByEntryTypes(userId: Long?, entryType: Int): List<MatchInfo> {
        // Rows come back only when userId equals the logged-in id and that id is above 0; for
        // example, userId null, or 5 while user 7 is logged in, gives an empty list.
        val currentUserId = AuthManager.getInstance().userId
        if (currentUserId > 0 && userId != null && currentUserId == userId) {
            val builder = dao.queryBuilder()
            try {
                builder.where().eq("userId", currentUserId).and().eq("entryType", entryType)
                return builder.query() ?: LinkedList<MatchInfo>()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return LinkedList<MatchInfo>()
    }

    /**
     * 查询赛事可携带物品信息
     */
    fun queryMatchSuppliesInfo(eventId: String): List<MatchSuppliesInfo>? {
        // Parses the current user's matchJoinVoJson as a list of MatchSuppliesInfo; the result
        // stays null if parsing throws.
        var matchSuppliesInfo: List<MatchSuppliesInfo>? = null
        try {
            val info = query(eventId, AuthManager.getInstance().userId)
            matchSuppliesInfo = JsonUtil.readList(info?.matchJoinVoJson, MatchSuppliesInfo::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return matchSuppliesInfo
    }

    /**
     * 查询满足时间条件的赛事集合
     */
    fun queryRunningMatchs(toastedMatchs: HashSet<String>): List<MatchInfo> {
        val currentUserId = AuthManager.getInstance().userId
        if (currentUserId > 0) {
            // Uses the current time as the bound; both comparisons are strict, so with now = 1000
            // a row with beginTime 900 and endTime 1100 matches, but one with beginTime 1000 does
            // not.
            val mills = System.currentTimeMillis()
            val builder = dao.queryBuilder()
            try {
                builder.where().eq("userId", currentUserId).and().gt("endTime", mills).and()
                        .lt("beginTime", mills).and().notIn("eventstate", listOf(2, 3))
                val infos = builder.query()
                if (infos != null) {
                    val matchInfos = ArrayList<MatchInfo>()
                    infos.forEach {
                        val succ = if (toastedMatchs.isEmpty()) false else toastedMatchs.contains(it.userId.toString() + it.eventId)
                        val tspData = it.signInRules?.finishGameStandard
                        if (succ || ((tspData == null || tspData.type != 3) && it.joinStatus == 1)) {
                            matchInfos.add(it)
                        }
                    }
                    return infos
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return LinkedList<MatchInfo>()
    }

    /**
     * 查询今天的赛事
     */
    fun queryTodayMatchs(): List<MatchInfo> {
        val currentUserId = AuthManager.getInstance().userId
        if (currentUserId > 0) {
            // The day bounds come from DateUtil for the current time, so the query finds matches
            // that overlap today.
            val currentMills = System.currentTimeMillis()
            val beginMills = DateUtil.getDayBeginMillis(currentMills)
            val endMills = DateUtil.getDayEndMillis(currentMills)
            val builder = dao.queryBuilder()
            try {
                // Overlap test: a match that began yesterday and ends today passes, because only
                // endTime > dayBegin and beginTime < dayEnd are required; eventstate 3 is excluded
                // but 2 is not.
                builder.where().eq("userId", currentUserId).and().gt("endTime", beginMills).and()
                        .lt("beginTime", endMills).and().notIn("eventstate", listOf(3))
                val list = builder.query()
                if (list != null) {
                    return list
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return LinkedList<MatchInfo>()
    }

    /**
     * 查询 即将开始地赛事信息
     */
    fun queryWillStartMatchs(toastedMatchs: HashSet<String>): List<MatchInfo> {
        val currentUserId = AuthManager.getInstance().userId
        if (currentUserId > 0) {
            // A will-start match begins strictly after now and before the end of today.
            val mills = System.currentTimeMillis()
            val endMills = DateUtil.getDayEndMillis(mills)
            val builder = dao.queryBuilder()
            try {
                // Rows with joinStatus 1 are excluded, which is the value updateFinishStatus
                // writes.
                builder.where().eq("userId", currentUserId).and().gt("beginTime", mills).and()
                        .lt("beginTime", endMills).and().notIn("eventstate", listOf(2, 3)).and()
                        .ne("joinStatus", 1)
                val infos = builder.query()
                if (infos != null) {
                    val matchInfos = ArrayList<MatchInfo>()
                    infos.forEach {
                        if (!toastedMatchs.isEmpty() && toastedMatchs.contains(it.userId.toString() + it.eventId)) {
                            matchInfos.add(it)
                        }
                    }
                    return infos
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return LinkedList<MatchInfo>()
    }


    /**
     * 更新信息
     * @param info 赛事信息
     */
    fun update(info: MatchInfo): Int {
        // Applies the same merge as createOrUpdate, but inserts nothing when no row exists, so it
        // returns 0 then and sends no event.
        if (info.signInRuleJson.isNullOrEmpty()) {
            info.signInRuleJson = JsonUtil.getJsonString(info.signInRule)
        }
        val oldInfo = query(info.eventId, info.userId)
        var modifyCount = 0
        if (oldInfo != null) {
            info.id = oldInfo.id
            if (info.matchJoinVoJson.isNullOrBlank())
                info.matchJoinVoJson = oldInfo.matchJoinVoJson
            if (oldInfo.isFinished){
                info.joinStatus = oldInfo.joinStatus
            }
            try {
                modifyCount = dao.update(info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return modifyCount
    }

    /**
     * 更新赛事的赛事状态joinStatus
     */
    fun updateFinishStatus(eventId: String, userId: Long): Int {
        // Writes joinStatus 1 for one user's row and returns the number of rows changed, or 0 on
        // error.
        val updateBuilder = dao.updateBuilder()
        return try {
            updateBuilder.where().eq("eventId", eventId).and().eq("userId", userId)
            updateBuilder.updateColumnValue("joinStatus", 1)
            updateBuilder.update()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }


    }

    /**
     * 赛事信息更新
     * @param columnValues 要更新的列名与值
     */
    @Throws(SQLException::class)
    fun updateMatchInfo(eventId: String, columnValues: HashMap<String, Any?>?): Int {
        // A null or empty map returns 0 without touching the database.
        columnValues?.apply {
            if (size >= 1) {
                val updateBuilder = dao.updateBuilder()
                // The row is chosen by the logged-in user id, not by a parameter, so only that
                // user's row for the event changes.
                updateBuilder.where().eq("eventId", eventId).and().eq("userId", AuthManager.getInstance().userId)
                // Map keys are used directly as column names, so each key must name a MatchInfo
                // column.
                for (entry in entries) {
                    val k = entry.key
                    val v = entry.value
                    // Only String values pass through SqliteUtil.filterSqliteValue; other values,
                    // including null, are written as given.
                    if (v is String) {
                        updateBuilder.updateColumnValue(k, SqliteUtil.filterSqliteValue(v))
                    } else {
                        updateBuilder.updateColumnValue(k, v)
                    }
                }
                return updateBuilder.update()
            }
        }
        return 0
    }

    /**
     * 更新报名信息
     * @param matchJoinVo 修改报名信息
     */
    fun updateMatchJoinVo(eventId: String, userId: Long, matchJoinVo: MatchJoinVo): Int {
        // Serializes matchJoinVo into matchJoinVoJson for one user's row, replacing what was
        // stored there.
        val updateBuilder = dao.updateBuilder()
        return try {
            updateBuilder.where().eq("eventId", eventId).and().eq("userId", userId)
            updateBuilder.updateColumnValue("matchJoinVoJson", JsonUtil.getJsonString(matchJoinVo))
            updateBuilder.update()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }


    /**
     * 更新赛事可携带物品信息
     * @param matchSuppliesInfo 携带物品集合
     */
    fun updateMatchSuppliesInfo(eventId: String, matchSuppliesInfo: List<MatchSuppliesInfo>): Int {
        val updateBuilder = dao.updateBuilder()
        return try {
            // Filters on eventId only, so every user's row for this event gets the same value.
            updateBuilder.where().eq("eventId", eventId)
            // Writes the supplies list into matchJoinVoJson, the same column that
            // queryMatchSuppliesInfo parses and updateMatchJoinVo overwrites.
            updateBuilder.updateColumnValue("matchJoinVoJson", JsonUtil.getJsonString(matchSuppliesInfo))
            updateBuilder.update()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * @param personCertRule 个人证书规则
     * @param personCertPic 个人证书图片Id
     * @param teamCertRule 团队证书规则
     * @param teamCertPic 团队证书图片Id
     * @param personMedalRule 个人集邮规则
     * @param personMedalPic 个人集邮图片Id
     * @param teamMedalRule 团队集邮规则
     * @param teamMedalPic 团队集邮图片Id
     */
    fun updateRoleAndPics(eventId: String, userId: Long, personCertRule: Int?
                          , personCertPic: Long?, teamCertRule: Int?, teamCertPic: Long?
                          , personMedalRule: Int?, personMedalPic: Long?, teamMedalRule: Int?, teamMedalPic: Long?): Int {
        val updateBuilder = dao.updateBuilder()
        val code: Int
        try {
            // Every column is set even when its argument is null, so a null argument writes null
            // into that column.
            updateBuilder.where().eq("eventId", eventId).and().eq("userId", userId)
            updateBuilder.updateColumnValue("personCertRule", personCertRule)
            updateBuilder.updateColumnValue("personCertPic", personCertPic)
            updateBuilder.updateColumnValue("teamCertRule", teamCertRule)
            updateBuilder.updateColumnValue("teamCertPic", teamCertPic)
            updateBuilder.updateColumnValue("personMedalRule", personMedalRule)
            updateBuilder.updateColumnValue("personMedalPic", personMedalPic)
            updateBuilder.updateColumnValue("teamMedalRule", teamMedalRule)
            updateBuilder.updateColumnValue("teamMedalPic", teamMedalPic)
            code = updateBuilder.update()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        } finally {
            MatchInfo.loadPic(personCertPic, null)
            MatchInfo.loadPic(teamCertPic, null)
            MatchInfo.loadPic(personMedalPic, null)
            MatchInfo.loadPic(teamMedalPic, null)
        }

        return code
    }

}
