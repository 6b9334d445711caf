/*
 * Keeps a local database copy of the signed-in user's matches for today. updateTodayMatchs
 * requests the list; on success it runs on a background thread and either wipes MatchInfoDB, when
 * the page is null or empty, or passes the list to cacheMatches. cacheMatches uses buildCacheInfo
 * to build a bundle for each match and writes the match, groups, sign-in points, server points and
 * tracks to their tables. joinMatch sends a single joined match through MatchInfoCallback into the
 * same path. The shared enabled flag and lastUpdateTime throttle refreshes to one per ten minutes
 * after a success, and clear resets both.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.GroupVo
import com.pelbevik.evrorel.tools.competition.model.MatchGroupAndPoints
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchInfoAllCacheInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesInfo
import com.pelbevik.evrorel.tools.competition.model.MatchTrackDBInfo
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.io.db.access.match.GroupVoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchTrackInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.ServerPointInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.SignInPointInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.JsonUtil
import org.jetbrains.anko.doAsync

/**
 * 赛事临时缓存管理类
 */
object MatchCacheManager {

    // 为 true 时不受 10 分钟更新间隔的限制
    var enabled = true
    /**
     * Time in milliseconds of the last successful fetch; 0 means no fetch since start-up or since
     * clear.
     */
    private var lastUpdateTime = 0L

    /**
     * 清除赛事缓存（切换用户时）：下次更新不受间隔限制，deleteCached 为 true 时同时删除已缓存的赛事
     */
    fun clear(deleteCached: Boolean) {
        // Resetting both values lets the next updateTodayMatchs call bypass the throttle.
        enabled = true
        lastUpdateTime = 0L
        if (deleteCached) {
            // The deletion runs on a background thread, so it may finish after clear has returned.
            doAsync { MatchInfoDB.deleteAll() }
        }
    }

    /**
     * 登录后加载今日赛事
     */
    fun load() {
        updateTodayMatchs()
    }

    /**
     * 更新今日赛事
     */
    fun updateTodayMatchs() {
        // Skips only when enabled is false and less than 600000 ms have passed. For example, after
        // a success at time t, a call at t+5 min returns here and a call at t+11 min fetches
        // again.
        if (!enabled && System.currentTimeMillis() - lastUpdateTime < 10 * 60 * 1000L) return
        val userId = AuthManager.getInstance().userId
        // A non-positive id is treated as having no signed-in user.
        if (userId <= 0) return
        MatchRequestProxy.getTodayMatches(null, userId, object : HttpCallback<PageData<MatchInfo>?>() {
            override fun onAfterUIThread(t: PageData<MatchInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Only result code 0 counts as success; a failure leaves enabled and
                // lastUpdateTime unchanged, so the next call retries at once.
                if (resultCode == 0) {
                    // The throttle starts when the response arrives, not when the cache writes
                    // finish.
                    enabled = false
                    lastUpdateTime = System.currentTimeMillis()
                    doAsync {
                        if (t?.pageDatas.isNullOrEmpty()) {
                            MatchInfoDB.deleteAll()
                        }else {
                            cacheMatches(t!!.pageDatas!!)
                        }
                    }
                }
            }
        })
    }

    /**
     * 加入赛事请求
     * @param eventId 赛事id
     * @param entryType 参赛类型
     * @param inviteCode 加入邀请码
     */
    fun joinMatch(eventId: String?, inviteCode: String?, entryType: Byte) {
        val userId = AuthManager.getInstance().userId
        // The request is silently dropped when there is no user, the entry type is not positive or
        // the event id is missing.
        if (userId <= 0 || entryType <= 0 || eventId.isNullOrEmpty()) return
        MatchRequestProxy.joinMatch(eventId, inviteCode, entryType, MatchInfoCallback())
    }

    /**
     * Synchronized on the object so that batches from the today list and from joinMatch do not
     * interleave their writes.
     */
    @Synchronized
    fun cacheMatches(matches: List<MatchInfo>) {
        matches.forEach { match ->
            val cacheInfo = buildCacheInfo(match)
            // When buildCacheInfo returns null or isFull is false, no table is written for that
            // match, so any rows already stored for it stay as they were.
            if (cacheInfo != null && cacheInfo.isFull()) {
                MatchInfoDB.createOrUpdate(cacheInfo.matchInfo)
                if (cacheInfo.groupVos.isNotEmpty()) {
                    GroupVoDB.updateMatchGroups(cacheInfo.matchInfo.eventId, cacheInfo.groupVos)
                }
                if (cacheInfo.signInMapPoints.isNotEmpty()) {
                    // Each key is a group id and each value is that group's point list, written
                    // group by group.
                    cacheInfo.signInMapPoints.forEach { (t, u) -> SignInPointInfoDB.updateAllGroup(cacheInfo.matchInfo.eventId, t, u) }
                }
                if (cacheInfo.serverMapPoints.isNotEmpty()) {
                    cacheInfo.serverMapPoints.forEach { (t, u) -> ServerPointInfoDB.updateAllGroup(cacheInfo.matchInfo.eventId, t, u) }
                }
                if (cacheInfo.matchMapTracks.isNotEmpty()) {
                    cacheInfo.matchMapTracks.forEach { (t, u) -> MatchTrackInfoDB.createOrUpdate(cacheInfo.matchInfo.eventId, t, u) }
                }
            }
        }
        // The toasts are shown after every batch, even one that cached nothing, but only once the
        // main activity has launched and a top activity exists.
        if (ActivityLifecycleListener.isMainActivityLaunched()) {
            ActivityLifecycleListener.getTopActivity()?.let {
                MatchToastManager.toastWillStartMatchs(it)
                MatchToastManager.toastRunningMatchs(it)
            }
        }
    }

    /**
     * Returns null when a match cannot be cached: an entry type other than 1 or 2, type 1 without
     * a group id, or type 1 missing point lists that the match says it has. It calls the request
     * proxy and uses the results directly; in this file it is only reached from doAsync blocks.
     */
    private fun buildCacheInfo(matchInfo: MatchInfo): MatchInfoAllCacheInfo? {
        var groupVos: MutableList<GroupVo>? = null
        var signInfo: List<MatchGroupAndPoints>? = null
        var suppliesInfo: List<MatchSuppliesInfo>? = null
        var signInsMap: MutableMap<String, List<SignInPointInfo>>? = null
        var serversMap: MutableMap<String, List<ServerPointInfo>>? = null
        var tracksMap: MutableMap<String, MatchTrackDBInfo>? = null
        // Entry type 1 covers the user's single group, and its point lists are keyed by the
        // groupId of the response.
        if (matchInfo.entryType == 1) {
            if (matchInfo.groupId.isNullOrEmpty()) return null
            val response = MatchRequestProxy.getSignInPointList(matchInfo.eventId, matchInfo.groupId!!)
            if (response != null) {
                // The certificate and medal rules are copied onto matchInfo so that they are
                // stored with the match row.
                matchInfo.personCertRule = response.personCertRule
                matchInfo.personCertPic = response.personCertPic
                matchInfo.teamCertRule = response.teamCertRule
                matchInfo.teamCertPic = response.teamCertPic
                matchInfo.personMedalRule = response.personMedalRule
                matchInfo.personMedalPic = response.personMedalPic
                matchInfo.teamMedalRule = response.teamMedalRule
                matchInfo.teamMedalPic = response.teamMedalPic
            }
            val hasSignInPointInfo = response != null && !response.signInPoint.isNullOrEmpty()
            // For example, if the match declares sign-in points but the response is null or has an
            // empty list, the whole match is skipped.
            if (matchInfo.hasSignInPointInfo() && !hasSignInPointInfo) return null
            signInsMap = hashMapOf()
            if (hasSignInPointInfo) signInsMap[response!!.groupId!!] = response.signInPoint!!
            val hasServerPointInfo = response != null && !response.serverPoint.isNullOrEmpty()
            if (matchInfo.hasServerPointInfo() && !hasServerPointInfo) return null
            serversMap = hashMapOf()
            if (hasServerPointInfo) serversMap[response!!.groupId!!] = response.serverPoint!!
            tracksMap = hashMapOf()
            if (matchInfo.hasTrackInfo()) {
                val matchTrack = MatchRequestProxy.getMatchTrack(matchInfo.eventId, matchInfo.eventName, matchInfo.groupId!!)
                if (matchTrack != null) {
                    val dbInfo = MatchTrackInfoDB.query(matchInfo.eventId, matchInfo.groupId!!)
                    // A stored track with a different trackId is deleted first, so the later
                    // createOrUpdate writes the new track.
                    if (dbInfo != null && matchTrack.trackId != dbInfo.trackId) {
                        MatchTrackInfoDB.delete(matchInfo.eventId, matchInfo.groupId!!)
                    }
                    tracksMap[matchInfo.groupId!!] = MatchTrackDBInfo(matchTrack, matchInfo.groupId!!)
                }
            }

            val matchJoinVo = MatchRequestProxy.getMatchJoinVo(matchInfo.eventId)
            if (matchJoinVo != null) {
                matchInfo.matchJoinVoJson = JsonUtil.getJsonString(matchJoinVo)
            }

            // The list stays empty for type 1, so cacheMatches skips GroupVoDB for these matches.
            groupVos = arrayListOf()

        } else if (matchInfo.entryType == 2) {
            // Entry type 2 takes its groups and sign-in points from the work info.
            val matchWorkInfo = MatchRequestProxy.getMatchWorkInfo(matchInfo.eventId)
            signInfo = matchWorkInfo?.signInfo
            suppliesInfo = matchWorkInfo?.suppliesInfo
            if (suppliesInfo != null) {
                // For this type, matchJoinVoJson holds the supplies list as JSON.
                matchInfo.matchJoinVoJson = JsonUtil.getJsonString(suppliesInfo)
            }

            // With no sign-in info, every collection is empty, but the match is still returned for
            // caching.
            if (signInfo.isNullOrEmpty()) {
                groupVos = arrayListOf()
                signInsMap = hashMapOf()
                serversMap = hashMapOf()
                tracksMap = hashMapOf()
            } else {
                groupVos = arrayListOf<GroupVo>().apply {
                    ensureCapacity(signInfo.size)
                }
                signInsMap = HashMap(signInfo.size)
                serversMap = hashMapOf()
                tracksMap = hashMapOf()
                signInfo.forEach {
                    // Entries with no group or no points are dropped, and the rest are keyed by
                    // group id. For example, three entries where one has an empty signInPoint give
                    // two stored groups.
                    if (it.groupVo != null && !it.signInPoint.isNullOrEmpty()) {
                        it.groupVo?.signInRuleJson = JsonUtil.getJsonString(it.signInRule)
                        groupVos.add(it.groupVo!!)
                        signInsMap[it.groupVo!!.id] = it.signInPoint!!
                    }
                }
            }
        } else {
            return null
        }
        return MatchInfoAllCacheInfo(matchInfo, groupVos, signInsMap, serversMap, tracksMap)
    }

    /**
     * Called for a join response: a successful match is wrapped in a list and cached on a
     * background thread, while failures are ignored.
     */
    class MatchInfoCallback : HttpCallback<MatchInfo>() {
        override fun onAfterUIThread(match: MatchInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
            if (resultCode == 0 && match != null) {
                doAsync { cacheMatches(arrayListOf(match)) }
            }
        }
    }
}
