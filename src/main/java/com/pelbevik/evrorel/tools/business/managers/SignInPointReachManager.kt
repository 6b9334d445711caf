/*
 * Turns location fixes into sign-in point handling for matches. Each fix given to update or
 * checkPointInScope goes through handleLocation, which, when MatchInfoDB reports a match and a
 * user is logged in, keeps the points from queryTimeValidPoints that lie within their own
 * allowError in nearbyPoints. It posts EventSignInPointReach when that set changes. It then calls
 * scheduleCheck, which at most once per 2000 ms runs a background pass over a copy of
 * nearbyPoints. Depending on the match's sign-in rules, that pass saves an automatic sign-in
 * record, opens MatchSignInPointStatusActivity, or vibrates and speaks. toastedNeedSignInPoints
 * marks handled points so that later passes skip them until clearToasted.
 */
package com.pelbevik.evrorel.tools.business.managers

import android.location.Location
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.DateUtil
import app.util.GeoUtils
import app.util.StringFormatUtil
import com.pelbevik.evrorel.baidutts.TtsManager
import com.pelbevik.evrorel.domain.events.EventSignInPointReach
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.competition.model.getSignInStatus
import com.pelbevik.evrorel.tools.competition.ui.MatchSignInPointStatusActivity
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.io.db.access.match.SignInPointInfoDB
import com.pelbevik.evrorel.tools.ui.activity.WelcomeActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.MyVibrator
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

/**
 * 签到点到达检测器
 */
object SignInPointReachManager {
    /** 标识，仅用于[toastedNeedSignInPoints] */
    private const val DEFAULT_FLAG: Byte = 1

    /** 是否有赛事，为空表示尚未查询 */
    @Volatile
    private var hasMatch: Boolean? = null
    /** 上次查询赛事状态时的日期标识，日期变化时重新查询 */
    @Volatile
    private var dateKey: Long = 0
    /** 上次调度时间 */
    private var lastScheduleTime: Long = 0
    /** 附近的的签到点 */
    private val nearbyPoints = HashMap<String, SignInPointInfo>()
    /** 记录已提醒的签到点，防止重复提醒 */
    private val toastedNeedSignInPoints = HashMap<String, Byte>()


    /**
     * Runs on the caller's thread. update wraps it in doAsync, while checkPointInScope calls it
     * directly. hasMatch and dateKey cache the match query, so MatchInfoDB is read only on the
     * first fix after start or stop, and again when the day key changes.
     */
    private fun handleLocation(curLoc: Location) {
        if (hasMatch == null) {
            refreshMatchState()
        }
        // After the refresh above, the two keys already match, so this second refresh fires only
        // when the day has changed since the last one.
        val dateKey = DateUtil.dayKey(System.currentTimeMillis())
        if (dateKey != this.dateKey) {
            refreshMatchState()
        }
        // When hasMatch is false, nothing below runs: nearbyPoints keeps its last contents and
        // scheduleCheck is not called.
        if (this.hasMatch != null && this.hasMatch != false) {
            val points = mutableListOf<SignInPointInfo>()
            val localUserId = AuthManager.getInstance().userId
            // With no logged-in user (id 0 or less), points stays empty, so the block below clears
            // nearbyPoints and posts an event if it held anything.
            if (localUserId > 0) {
                val pointList = SignInPointInfoDB.queryTimeValidPoints()
                if (pointList.isNotEmpty()) {
                    // 排除不在范围内的签到点
                    pointList.forEach {
                        // 是否到达签到点
                        val dist = GeoUtils.haversineDistance(curLoc.latitude, curLoc.longitude, it.latitude, it.longitude)
                        // 在误差范围内的签到点，添加到附近签到点列表
                        if (dist <= it.allowError) {
                            // A point is reached when the distance is at most its own allowError:
                            // with allowError 50, a distance of 50 is in and 50.1 is out.
                            points.add(it)
                        }
                    }
                }
            }
            // 下面加入锁判断，防止计算过程中，外部调度查看状态
            synchronized(nearbyPoints) {
                // An event is posted only when the reached set changes. With nearbyPoints {a, b}
                // and points {a, c}, the sizes match but c is new, so it posts. With {a} and an
                // empty list, the sizes differ, so it posts. With {a, b} and {b, a}, nothing is
                // posted.
                if (nearbyPoints.size == points.size) {
                    // 仅当推送已到达的签到点变化是，才抛出事件
                    var needPostEvent = false
                    points.forEach {
                        if (!nearbyPoints.containsKey(it.dbId)) {
                            needPostEvent = true
                            return@forEach
                        }
                    }
                    if (needPostEvent) {
                        EventBus.getDefault().post(EventSignInPointReach())
                    }
                } else {
                    EventBus.getDefault().post(EventSignInPointReach())
                }
                // The map is rebuilt under the same lock as the comparison, so isReached and
                // getReachedPoints never see a half-replaced set. Keys are dbId, while sign-in
                // records below are looked up by id.
                nearbyPoints.clear()
                points.forEach {
                    nearbyPoints[it.dbId] = it
                }
            }
            // 处理自动签到操作
            scheduleCheck(curLoc)
        }
    }

    fun refreshMatchState() {
        hasMatch = MatchInfoDB.isHaveMatch()
        dateKey = DateUtil.dayKey(System.currentTimeMillis())
    }

    fun clearToasted() {
        synchronized(toastedNeedSignInPoints) {
            toastedNeedSignInPoints.clear()
        }
    }

    /** 周期性检测签到点 */
    private fun scheduleCheck(curLoc: Location) {
        // 每2000毫秒调度一次，防止过于频繁
        val now = System.currentTimeMillis()
        // The throttle check and its update share one lock, so two fixes arriving together cannot
        // both pass. For example, after a run at 10000, a fix at 11500 returns and a fix at 12000
        // runs.
        synchronized(this) {
            if (now - lastScheduleTime < 2000) {
                return
            }
            lastScheduleTime = now
        }
        doAsync {
            // The whole pass holds toastedNeedSignInPoints, so passes run one at a time and
            // clearToasted waits for a running pass. nearbyPoints is taken only briefly inside it,
            // always in that order.
            synchronized(toastedNeedSignInPoints) {
            // Copying the map lets the database queries below run without holding nearbyPoints, so
            // handleLocation and the query methods are not blocked.
            val reachPoints = HashMap<String, SignInPointInfo>(4)
            synchronized(nearbyPoints) {
                if (nearbyPoints.isNotEmpty()) {
                    reachPoints.putAll(nearbyPoints)
                }
            }
            if (reachPoints.isEmpty()) {
                return@doAsync
            }
            val localUserId = AuthManager.getInstance().userId
            var canSignInPoint: SignInPointInfo? = null
            var curMatchInfo: MatchInfo? = null
            var curMatchSignInRecord: MatchSignInRecord? = null
            for (item in reachPoints.entries) {
                // A point missing from the map reads as 0. Once it holds 1, the point is skipped
                // on every later pass until clearToasted.
                var toast = this@SignInPointReachManager.toastedNeedSignInPoints[item.key] ?: 0
                if (toast < 1) {
                    // With no match row, no app sign-in, or event state 3, the point is skipped
                    // unmarked and checked again next pass.
                    val matchInfo = MatchInfoDB.query(item.value.eventId, localUserId) ?: continue
                    if (matchInfo.signInRules?.isUseApp != 1 || matchInfo.getEventState() == 3) {
                        continue
                    }
                    // A point outside the sign-in time, or in a different group from the user's
                    // match, is marked so that it is not checked again.
                    if (!matchInfo.isSignInTimeValid || !StringFormatUtil.isEqual(matchInfo.groupId, item.value.groupId)) {
                        this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = DEFAULT_FLAG
                        continue
                    }
                    if (matchInfo.signInRules?.isSupportAutoSignIn() == true) {
                        val matchSignInRecord = MatchSignInRecordDB.queryMatchSignInRecord(item.value.id, localUserId.toString())
                        if (matchSignInRecord == null) {
                            var canSignIn = true
                            // For ordered sign-in, only status 0 from getSignInStatus allows
                            // signing in. sortSignIn falls back to 1 when the rules are missing.
                            if (matchInfo.signInRules?.isNeedSortByOrder() == true) {
                                // 查找当前签到点的前一个签到点
                                var preSignInPoint: SignInPointInfo? = null
                                // The predecessor is the point just before this one in
                                // queryGroupPoints order. For A, B, C with current C it is B. For
                                // current A it stays null, and so does its record.
                                for (point in SignInPointInfoDB.queryGroupPoints(matchInfo.eventId, item.value.groupId)) {
                                    if (point.id == item.value.id) {
                                        break
                                    }
                                    preSignInPoint = point
                                }
                                val preSignInRecord = preSignInPoint?.let {
                                    MatchSignInRecordDB.queryMatchSignInRecord(it.id, localUserId.toString())
                                }
                                val pointStatus = getSignInStatus(item.value, 
                                    matchInfo, item.value, preSignInPoint, matchSignInRecord, null,
                                    preSignInRecord, null, matchInfo.signInRules?.sortSignIn ?: 1
                                )
                                canSignIn = pointStatus.status == 0
                            }
                            // 当前签到点可以签到
                            if (canSignIn) {
                                // Saves the record with the pass's timestamp and the fix
                                // coordinates; a missing group or point name is saved as an empty
                                // string.
                                val curSignInReqRecord = MatchSignInRecord(
                                    matchInfo.eventId, item.value.groupId, localUserId, item.value.id, 1, now, curLoc.latitude, curLoc.longitude, matchInfo.groupName ?: "", item.value.name ?: ""
                                )
                                MatchSignInRecordDB.createOrUpdate(curSignInReqRecord)
                                // 记录已执行过签到提醒
                                this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = DEFAULT_FLAG
                                // Each signed-in point gets its own record and mark, but only the
                                // last one in this pass drives the notice after the loop.
                                // matchSignInRecord is null in this branch.
                                canSignInPoint = item.value
                                curMatchSignInRecord = matchSignInRecord
                                curMatchInfo = matchInfo
                            }
                        } else {
                            // 记录已执行过签到提醒
                            this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = DEFAULT_FLAG
                        }
                    } else if (matchInfo.signInRules?.isSupportManualSignIn() == true) {
                        // Manual prompts need a foreground activity other than WelcomeActivity.
                        // Otherwise the point stays unmarked and is prompted on a later pass.
                        val curActivity = ActivityLifecycleListener.topActivity
                        if (curActivity == null || curActivity is WelcomeActivity || !ActivityLifecycleListener.isForeground) {
                            continue
                        }
                        // 已签到就不再处理提醒
                        val tempSignInRecord = MatchSignInRecordDB.queryMatchSignInRecord(item.value.id, localUserId.toString())
                        if (tempSignInRecord == null) {
                            if (matchInfo.signInRules?.isNeedSortByOrder() == true) {
                                val curSignInPoint = item.value
                                // 查找当前签到点的前一个签到点
                                var preSignInPoint: SignInPointInfo? = null
                                for (point in SignInPointInfoDB.queryGroupPoints(matchInfo.eventId, curSignInPoint.groupId)) {
                                    if (point.id == curSignInPoint.id) {
                                        break
                                    }
                                    preSignInPoint = point
                                }
                                val preSignInRecord = preSignInPoint?.let {
                                    MatchSignInRecordDB.queryMatchSignInRecord(it.id, localUserId.toString())
                                }
                                val pointStatus = getSignInStatus(curSignInPoint, 
                                    matchInfo, curSignInPoint, preSignInPoint, tempSignInRecord, null,
                                    preSignInRecord, null, matchInfo.signInRules?.sortSignIn ?: 1
                                )
                                // When the order check refuses, the point stays unmarked and is
                                // checked again next pass.
                                if (pointStatus.status == 0) {
                                    MatchSignInPointStatusActivity.launchWithoutAutoLaunch(
                                        curActivity, item.value, matchInfo, tempSignInRecord, curLoc.latitude, curLoc.longitude, true
                                    )
                                    // 记录已执行过签到提醒
                                    this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = ++toast
                                }
                            } else {
                                // Without ordered sign-in, any reached point that has no record
                                // opens the status screen once.
                                MatchSignInPointStatusActivity.launchWithoutAutoLaunch(
                                    curActivity, item.value, matchInfo, tempSignInRecord, curLoc.latitude, curLoc.longitude, true
                                )
                                // 记录已执行过签到提醒
                                this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = ++toast
                            }
                        } else {
                            // 记录已执行过签到提醒
                            this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = DEFAULT_FLAG
                        }
                    } else if (matchInfo.signInRules?.isSupportProxySignIn() == true) {
                        // 仅支持语音播报提醒用户到达，其它不处理
                        MyVibrator.getInstance().vibrate(3000)
                        // Proxy sign-in only announces arrival, with a 3000 ms vibration and
                        // speech; no record is saved.
                        TtsManager.speak("您已到达签到点附近：${item.value.name}")
                        // 记录已提醒，防止多次提醒
                        this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = ++toast
                    } else {
                        // 记录已提醒，防止多次提醒
                        this@SignInPointReachManager.toastedNeedSignInPoints[item.key] = DEFAULT_FLAG
                    }
                }
            }
            // 处理自动签到
            if (canSignInPoint != null) {
                // Launches from the held context rather than the top activity. curMatchInfo is set
                // together with canSignInPoint, so it is non-null here.
                MatchSignInPointStatusActivity.launchWithoutAutoLaunch(
                    ContextHolder.getContext(), canSignInPoint, curMatchInfo!!, curMatchSignInRecord, curLoc.latitude, curLoc.longitude, true
                )
                MyVibrator.getInstance().vibrate(3000)
                TtsManager.speak("您已成功签到：${canSignInPoint.name}")
            }
            }
        }
    }


    /**
     * 应用转到后台：清空附近的签到点，赛事状态在下一次定位时重新查询
     */
    fun stop() {
        // toastedNeedSignInPoints is kept, so handled points stay skipped after stop unless
        // clearToasted is called. Resetting lastScheduleTime lets the first fix afterwards run
        // without throttling.
        synchronized(nearbyPoints) {
            nearbyPoints.clear()
        }
        hasMatch = null
        synchronized(this) {
            lastScheduleTime = 0
        }
    }

    /**
     * Checks the sign-in points against the current location at once; the caller runs it off the
     * main thread. Nothing happens while there is no location yet.
     */
    fun checkPointInScope() {
        LocationManager.getInstance().currentLocation?.let { handleLocation(it) }
    }

    /**
     * Moves handleLocation and its database queries off the caller's thread.
     */
    fun update(curLoc: Location) {
        doAsync {
            handleLocation(curLoc)
        }
    }

    /**
     * Answers from the last set built by handleLocation, keyed by dbId. After stop, it returns
     * false for every id until a new fix arrives.
     */
    fun isReached(signInPointDBId: String): Boolean {
        synchronized(nearbyPoints) {
            return nearbyPoints.containsKey(signInPointDBId)
        }
    }

    /**
     * Returns a new list, so the caller may change it without touching nearbyPoints. Its order
     * follows the HashMap and is not fixed.
     */
    fun getReachedPoints(eventId: String, groupId: String): MutableList<SignInPointInfo> {
        val points = ArrayList<SignInPointInfo>()
        synchronized(nearbyPoints) {
            nearbyPoints.entries.forEach {
                if (it.value.eventId == eventId && it.value.groupId == groupId) {
                    points.add(it.value)
                }
            }
        }
        return points
    }
}
