/*
 * Stores, queries and deletes sign-in records for matches through one lazily created ORMLite DAO.
 * createOrUpdate is the write path: it posts an event bus notification, may start the upload
 * manager, and for new records can run a background finish check. The finish check shows a
 * completion dialog and marks the match finished once the group's records meet the match's finish
 * rule. The in-memory finishedMatches set stops that dialog from being shown again for the same
 * event and user while this object lives. The remaining methods are filtered queries, counts and
 * deletes that return an empty list, null or 0 when the DAO throws.
 */
package com.pelbevik.evrorel.tools.io.db.access.match

import app.util.TimeUtils
import com.j256.ormlite.dao.Dao
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.events.EventMatchSignInRecordCreateOrUpdate
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.comm.MatchSignInRecordUploadManager
import com.pelbevik.evrorel.tools.competition.model.FinishGameStandard
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.competition.model.SignInPointFullInfo
import com.pelbevik.evrorel.tools.competition.ui.CompleteGameDialog
import com.pelbevik.evrorel.tools.io.db.MatchDBHelper
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.HashSet
import java.util.LinkedList

/**
 * 赛事签到记录数据表代理
 */
object MatchSignInRecordDB {

    /**
     * 数据库操作Dao
     */
    private val dao: Dao<MatchSignInRecord, Long> by lazy {
        // Resolved on the first call to any method that uses dao, so the helper singleton must be
        // usable by then.
        MatchDBHelper.getInstace().matchSignInRecordDao
    }

    /**
     * 创建或者更新一条签到记录
     */
    fun createOrUpdate(matchSignInRecord: MatchSignInRecord, checkFinish: Boolean = true ): Int {
        // Existing rows are identified by sign-in point plus userFlag, not by id; a second record
        // for the same pair becomes an update of the first.
        val oldRecord = queryMatchSignInRecord(matchSignInRecord.signInPointId, matchSignInRecord.userFlag)
        if (oldRecord != null) {
            // Copying the stored id makes update target the existing row, and copying signType
            // keeps the stored value rather than the caller's.
            matchSignInRecord.id = oldRecord.id
            matchSignInRecord.signType = oldRecord.signType
            try {
                val resultCode = dao.update(matchSignInRecord)
                if (resultCode > 0) {
                    EventBus.getDefault().post(EventMatchSignInRecordCreateOrUpdate(matchSignInRecord))
                    // Only records with scoreRank below 1 trigger an upload. Records imported from
                    // the server in updateGroupRecords carry a positive rank, so they never start
                    // one.
                    if (matchSignInRecord.scoreRank < 1) {
                        MatchSignInRecordUploadManager.startUpload()
                    }
                }
                // The update branch never runs checkFinishMatch; only newly created records can
                // complete a match.
                return resultCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val resultCode = dao.create(matchSignInRecord)
                if (resultCode > 0) {//更新id
                    // extractId reads the generated id back so listeners of the event and later
                    // updates see the database id.
                    matchSignInRecord.id = dao.extractId(matchSignInRecord)
                    EventBus.getDefault().post(EventMatchSignInRecordCreateOrUpdate(matchSignInRecord))
                    if (matchSignInRecord.scoreRank < 1) {
                        MatchSignInRecordUploadManager.startUpload()
                    }
                    if(checkFinish) {
                        checkFinishMatch(matchSignInRecord)
                    }
                }
                return resultCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached only after an exception in either branch, so callers see 0 both for failure and
        // for no rows changed.
        return 0
    }

    /**
     *  检查游戏结束
     */
    private fun checkFinishMatch(matchSignInRecord: MatchSignInRecord) {
        // Records without a user id, or signed on the user's behalf by another account, are
        // skipped; so are keys already in finishedMatches.
        val userId = matchSignInRecord.userId.orZero()
        val finishedKey = getFinishedMatchKey(matchSignInRecord.eventId, userId)
        if (userId > 0 && matchSignInRecord.signedByUserId.orZero() < 1 && !finishedMatches.contains(finishedKey)) {
            doAsync {
                // Without a foreground activity there is nowhere to show the dialog, so the check
                // is abandoned and can run again on the next created record.
                val act = ActivityLifecycleListener.topActivity ?: return@doAsync

                val matchInfo = MatchInfoDB.query(matchSignInRecord.eventId, userId) ?: return@doAsync
                // A match already marked finished in storage is cached in finishedMatches so later
                // records skip the database lookups.
                if (matchInfo.isFinished) {
                    finishedMatches.add(finishedKey)
                    return@doAsync
                }
                val finishRule = matchInfo.signInRules?.finishGameStandard ?: return@doAsync

                when (finishRule.type) {
                    // Type 0 needs one record per sign-in point of the group: with 5 points,
                    // exactly 5 records finish the match, and 4 or 6 do not.
                    0 -> {
                        val groupPoints = SignInPointInfoDB.queryGroupPoints(matchSignInRecord.eventId, matchSignInRecord.groupId)
                        if (groupPoints.isEmpty()) {
                            return@doAsync
                        }

                        val allRecords = queryGroupSignInRecords(matchSignInRecord.eventId, matchSignInRecord.groupId, userId)
                        if (allRecords.size != groupPoints.size) {
                            return@doAsync
                        }
                        // The score is the span from the earliest to the latest signTime. For
                        // example, times 1000 and 61000 pass 60000 to getFormatedTimeHMS.
                        var min = allRecords[0].signTime
                        var max = allRecords[0].signTime
                        allRecords.forEach {
                            if (it.signTime < min) {
                                min = it.signTime
                            }
                            if (it.signTime > max) {
                                max = it.signTime
                            }
                        }
                        val achievement = TimeUtils.getFormatedTimeHMS(max - min)

                        // The dialog must be built on the UI thread. Status persistence and the
                        // cache update continue on the background thread.
                        uiThread {
                            CompleteGameDialog(act as BaseActivity, matchInfo, matchSignInRecord.groupName, achievement).show()
                        }
                        MatchInfoDB.updateFinishStatus(matchInfo.eventId, userId)
                        finishedMatches.add(finishedKey)
                    }
                    1 -> {
                        // Type 1 reads value as a minimum record count; a missing value or one
                        // that is zero or less never finishes the match.
                        val count = (finishRule.value?.toInt()).orZero()
                        if (count <= 0) {
                            return@doAsync
                        }

                        val allRecords = queryGroupSignInRecords(matchSignInRecord.eventId, matchSignInRecord.groupId, userId)
                        if (allRecords.size < count) {
                            return@doAsync
                        }
                        var min = allRecords[0].signTime
                        var max = allRecords[0].signTime
                        allRecords.forEach {
                            if (it.signTime < min) {
                                min = it.signTime
                            }
                            if (it.signTime > max) {
                                max = it.signTime
                            }
                        }
                        val achievement = TimeUtils.getFormatedTimeHMS(max - min)

                        uiThread {
                            CompleteGameDialog(act as BaseActivity, matchInfo, matchSignInRecord.groupName, achievement).show()
                        }
                        MatchInfoDB.updateFinishStatus(matchInfo.eventId, userId)
                        finishedMatches.add(finishedKey)
                        return@doAsync
                    }
                }
            }
        }
    }

    /**
     * 得到完成的赛事唯一标识
     */
    private fun getFinishedMatchKey(eventId: String, userId: Long): String {
        // Plain concatenation, e.g. eventId "E1" and userId 42 give "E142".
        return eventId + userId
    }

    /**
     * Lives as long as this object, so finished matches are remembered only in memory.
     */
    private val finishedMatches: HashSet<String> = HashSet()

    /**
     * 删除一条签到记录
     */
    fun deleteById(id: Long): Int {
        try {
            // Returns the number of rows removed, or 0 when the delete throws.
            return dao.deleteById(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
    /**
     * 删除分组的签到记录
     */
    fun deleteGroupRecords(eventId: String, groupId: String, userId: Long): Int {
        val deleteBuilder = dao.deleteBuilder()
        try {
            // Column names are given as strings and must match the column names of
            // MatchSignInRecord.
            deleteBuilder.where().eq("eventId", eventId).and().eq("groupId", groupId).and().eq("userId", userId)
            return deleteBuilder.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 依据表Id查询一条签到记录
     *
     * @param dbId          表id
     * @return
     */
    fun queryByDbId(dbId: Long): MatchSignInRecord? {
        try {
            // Looks up the DAO's Long id and returns null when it throws.
            return dao.queryForId(dbId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 依据分组Id查询赛事签到记录
     */
    fun queryGroupSignInRecords(eventId: String, groupId: String, userId: Long): List<MatchSignInRecord> {
        val queryBuilder = dao.queryBuilder()
        try {
            // Returns every record of the user in the group across all challenges; the overload
            // below narrows the result to one challengeNo.
            queryBuilder.where().eq("eventId", eventId).and().eq("groupId", groupId).and().eq("userId", userId)
            return queryBuilder.query() ?: LinkedList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return LinkedList()
    }

    /**
     * 依据分组Id查询某一次挑战的签到记录
     */
    fun queryGroupSignInRecords(eventId: String, groupId: String, userId: Long, challengeNo: Int): List<MatchSignInRecord> {
        val queryBuilder = dao.queryBuilder()
        try {
            queryBuilder.where().eq("eventId", eventId).and().eq("groupId", groupId).and().eq("userId", userId).and().eq("challengeNo", challengeNo)
            return queryBuilder.query() ?: LinkedList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return LinkedList()
    }

    /**
     * 当前这次挑战是否已完成：与 checkFinishMatch 的判断相同（类型 0 签满分组所有签到点，类型 1 签到数不少于 value）；
     * challengeNo 为 null 时按分组全部记录判断
     */
    fun curChallengeFinish(finishGameStandard: FinishGameStandard?, eventId: String, groupId: String, userId: Long, challengeNo: Int?): Boolean {
        // Reads only: unlike checkFinishMatch, this neither looks at signedByUserId nor shows a
        // dialog or updates the finish status and cache. Rule types other than 0 and 1 return
        // false.
        val finishRule = finishGameStandard ?: return false
        val allRecords = if (challengeNo == null) queryGroupSignInRecords(eventId, groupId, userId)
        else queryGroupSignInRecords(eventId, groupId, userId, challengeNo)
        return when (finishRule.type) {
            0 -> {
                val groupPoints = SignInPointInfoDB.queryGroupPoints(eventId, groupId)
                groupPoints.isNotEmpty() && allRecords.size == groupPoints.size
            }
            1 -> {
                val count = (finishRule.value?.toInt()).orZero()
                count > 0 && allRecords.size >= count
            }
            else -> false
        }
    }

    /**
     * 这次挑战的成绩（最早到最晚签到时间的间隔，毫秒）；未完成为 0
     */
    fun finishMatchScore(finishGameStandard: FinishGameStandard?, eventId: String, groupId: String, userId: Long, challengeNo: Int): Long {
        // Passing the finish check guarantees at least one record, so minOf and maxOf below have
        // values. For example, signTimes 100, 400 and 250 give 300.
        if (!curChallengeFinish(finishGameStandard, eventId, groupId, userId, challengeNo)) {
            return 0
        }
        val allRecords = queryGroupSignInRecords(eventId, groupId, userId, challengeNo)
        val min = allRecords.minOf { it.signTime }
        val max = allRecords.maxOf { it.signTime }
        return max - min
    }

    /**
     * 查询赛事所有未上传的赛事代理登记成绩
     */
    fun queryMatchAllNotUploadedProxyRecords(eventId: String, proxyUserId: Long): Long {
        val queryBuilder = dao.queryBuilder()
        try {
            queryBuilder.where().eq("eventId", eventId).and().eq("signedByUserId", proxyUserId).and().eq("serverId", "")
            // countOf returns the row count without loading the records.
            return queryBuilder.countOf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 查询赛事的代理登记成绩
     */
    fun queryMatchAllProxyRecords(eventId: String, proxyUserId: Long): List<MatchSignInRecord> {
        val queryBuilder = dao.queryBuilder()
        try {
            queryBuilder.where().eq("eventId", eventId).and().eq("signedByUserId", proxyUserId)
            // Sorted by descending id, so the highest id comes first.
            queryBuilder.orderBy("id", false)
            return queryBuilder.query() ?: LinkedList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return LinkedList()
    }

    /**
     * 依据签到点id和用户标识找到本地签到记录
     *
     *
     * @param signInPointId 签到点Id
     * @param userFlag      用户标识
     * @return 查询到的签到记录
     */
    fun queryMatchSignInRecord(signInPointId: String, userFlag: String): MatchSignInRecord? {
        val queryBuilder = dao.queryBuilder()
        try {
            queryBuilder.where().eq("signInPointId", signInPointId).and().eq("userFlag", userFlag)
            // Returns the first match or null; createOrUpdate relies on this to decide between
            // update and create.
            return queryBuilder.queryForFirst()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 查询所有需要上传的记录
     */
    fun queryNeedUploadRecords(limits: Long): List<MatchSignInRecord> {
        // Without a logged-in user id the query is skipped and an empty list is returned.
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val queryBuilder = dao.queryBuilder()
            try {
                // Groups the conditions as signStatus 0 AND (userId or signedByUserId is the
                // current user), so records the user signed for others are also picked up.
                val where = queryBuilder.where()
                where.and(where.eq("signStatus", 0),
                        where.eq("userId", userId).or().eq("signedByUserId", userId)
                )
                // limits caps how many rows one call returns.
                queryBuilder.limit(limits)
                return queryBuilder.query() ?: LinkedList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return LinkedList()
    }

    /**
     * 更新分组签到记录列表
     */
    fun updateGroupRecords(eventId: String, groupId: String, userId: Long, signInInfos: List<SignInPointFullInfo>) {
        if (signInInfos.isEmpty()) {
            return
        }
        // Without stored match info there is no group name for the new records, so nothing is
        // written.
        val matchInfo = MatchInfoDB.query(eventId, userId) ?: return
        var lastRecord: MatchSignInRecord? = null
        signInInfos.forEach {
            if (it.signPointParticipant != null && it.signInPointParticipant != null) {
                val signPointParticipant = it.signPointParticipant
                if (signPointParticipant != null && signPointParticipant.signStatus == 2) {
                    // Only server entries with signStatus 2 and a positive scoreRank are copied
                    // locally. Because of the positive rank, createOrUpdate starts no upload for
                    // them.
                    val createOnly = signPointParticipant.scoreRank > 0
                    if (createOnly) {
                        val signInRecord = MatchSignInRecord(eventId,
                                groupId,
                                userId,
                                it.signInPointParticipant!!.id,
                                1,
                                signPointParticipant.signTime,
                                signPointParticipant.latitude,
                                signPointParticipant.longitude,
                                matchInfo.groupName.orEmpty(),
                                it.signInPointParticipant?.name.orEmpty())
                        signInRecord.serverId = signPointParticipant.serverId
                        signInRecord.signStatus = signPointParticipant.signStatus
                        signInRecord.scoreRank = signPointParticipant.scoreRank
                        // checkFinish is false so that a batch does not start one finish check per
                        // record; a single check runs after the loop.
                        createOrUpdate(signInRecord, false)
                        lastRecord = signInRecord
                    }
                }
            }
        }
        // Copied to a local val because lastRecord is a captured var assigned inside the lambda,
        // which blocks a smart cast.
        val lastRecordTmp = lastRecord
        if (lastRecordTmp != null) {
            checkFinishMatch(lastRecordTmp)
        }
    }

    /**
     * 删除分组其它签到记录
     */
    fun deleteGroupRecords(eventId: String, groupId: String, userId: Long, notDeleteSignInPointIds: List<String>): Int {
        val deleteBuilder = dao.deleteBuilder()
        try {
            // Removes the user's group records whose sign-in point is not in
            // notDeleteSignInPointIds and keeps those that are.
            deleteBuilder.where().eq("eventId", eventId).and().eq("groupId", groupId).and().eq("userId", userId).and().notIn("signInPointId", notDeleteSignInPointIds)
            return deleteBuilder.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
