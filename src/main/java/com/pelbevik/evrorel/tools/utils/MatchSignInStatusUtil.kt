/*
 * Tracks sign-in state for one match group by merging sign-in points, service points and sign-in
 * records from the local database with the copies the server returns, and drives a list UI through
 * StatusListener. The update methods read the database in the background, publish on the UI
 * thread, then start the matching server query. Each server query stops repeating once it has
 * succeeded. The point lists and the local and server record maps are shared state that
 * canSignPoints reads to decide which reached points may be signed now. That result feeds both the
 * batch signInAll and the state of the release button.
 */
package com.pelbevik.evrorel.tools.utils

import android.view.View
import app.util.StringFormatUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import bolts.Continuation
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.business.managers.SignInPointReachManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.competition.model.MatchGroupUserInfo
import com.pelbevik.evrorel.tools.competition.model.MatchGroupUserQRInfo
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchJoinVo
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.competition.model.QuerySignInInfoListReq
import com.pelbevik.evrorel.tools.competition.model.QuerySignInInfoListRsp
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointFullInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInServerPointListRsp
import com.pelbevik.evrorel.tools.competition.model.getSignInStatus
import com.pelbevik.evrorel.tools.competition.ui.MatchQrCodeDialog
import com.pelbevik.evrorel.tools.extensions.nullToEmpty
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.io.db.access.match.ServerPointInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.SignInPointInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.concurrent.Callable

/**
 * Holds the activity used for loading indicators and dialogs, the match whose rule and picture
 * fields the point query fills in, and an optional listener; all listener callbacks and map
 * changes happen on the UI thread.
 */
class MatchSignInStatusUtil(var activity: BaseActivity, var mMatchInfo: MatchInfo, var statusListener: StatusListener?) {

    //签到记录和签到点数据查询成功一次后，不再重复查询
    private var isMatchSignInDataQueryed: Boolean = false//是否已经查询过
    /**
     * Stays false after a failed or non-zero response, so a later call retries the point query.
     */
    private var isMatchSignInPointDataQueryed: Boolean = false

    /**
     * The same list instance is handed to the listener and returned by getSignInPoints, so later
     * clear and addAll calls change what those callers hold.
     */
    private val mSignInPointDatas by lazy {
        ArrayList<SignInPointInfo>()
    }
    private val mServerPointDatas by lazy {
        ArrayList<ServerPointInfo>()
    }
    //移动端记录的签到点签到情况
    private var localSignInInfos: HashMap<String, MatchSignInRecord> = HashMap()
    //服务器返回的签到点签到情况
    private var serverSignInInfos: HashMap<String, MatchSignInRecord> = HashMap()

    /**
     * Receives the refreshed point lists and a signal to redraw rows after a record map or the
     * button text changes.
     */
    interface StatusListener {
        fun newSignInPoints(points: ArrayList<SignInPointInfo>)
        fun newServerPoints(points: ArrayList<ServerPointInfo>)
        fun listNotifyDataSetChanged()
    }

    /**
     * Returns the point just before the first entry whose id matches, for ordered sign-in checks;
     * for example, with points [A, B, C] and id C it returns B. It returns null when the match is
     * at index 0 or when nothing matches.
     */
    private fun getLocalPreSignInPoint(signInPointId: String?): SignInPointInfo? {
        var matchIndexes = ArrayList<Int>()
        for (i in 0 until mSignInPointDatas.size) {
            if (mSignInPointDatas[i].id == signInPointId) {
                matchIndexes.add(i)
            }
        }

        for (index in matchIndexes) {
            if (index == 0) return null
            return mSignInPointDatas[index - 1]
        }
        return null
    }

    /**
     * 查询签到点列表
     */
    internal fun queryMatchSignInPointData() {
        // The early returns skip the request when a query already succeeded or when the group id
        // is null or empty.
        if (isMatchSignInPointDataQueryed) return//成功查询后，不再重复查询
        mMatchInfo.groupId?.let {
            if (it.isEmpty()) return@let
            val matchInfo = mMatchInfo
            MatchRequestProxy.queryPoints(mMatchInfo.eventId, mMatchInfo.groupId.nullToEmpty(), object : HttpCallback<SignInServerPointListRsp>() {
                override fun onAfterUIThread(rsp: SignInServerPointListRsp?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                    // Only a zero result code with a body counts as success; any other result
                    // leaves the cached lists and the flag unchanged.
                    if (resultCode == 0) {
                        rsp?.let {
                            isMatchSignInPointDataQueryed = true
                            mMatchInfo.personCertRule = it.personCertRule
                            mMatchInfo.personCertPic = it.personCertPic
                            mMatchInfo.teamCertRule = it.teamCertRule
                            mMatchInfo.teamCertPic = it.teamCertPic

                            mMatchInfo.personMedalRule = it.personMedalRule
                            mMatchInfo.personMedalPic = it.personMedalPic
                            mMatchInfo.teamMedalRule = it.teamMedalRule
                            mMatchInfo.teamMedalPic = it.teamMedalPic
                            // A positive id is treated as a match cached locally: lists are
                            // replaced in memory without notifying the listener, and the points
                            // and rules are written to the database off the UI thread.
                            if (mMatchInfo.id > 0) {
                                //说明是本地要缓存的
                                it.signInPoint?.let {
                                    mSignInPointDatas.clear()
                                    mSignInPointDatas.addAll(it)
                                }
                                it.serverPoint?.let {
                                    mServerPointDatas.clear()
                                    mServerPointDatas.addAll(it)
                                }

                                doAsync {
                                    it.signInPoint?.let {
                                        SignInPointInfoDB.updateAllGroup(matchInfo.eventId, matchInfo.groupId.nullToEmpty(), it.toMutableList())
                                    }
                                    it.serverPoint?.let {
                                        ServerPointInfoDB.updateAllGroup(matchInfo.eventId, matchInfo.groupId.nullToEmpty(), it.toMutableList())
                                    }
                                    // Uses the captured matchInfo, which is the same object as
                                    // mMatchInfo, so the rule and picture values copied above are
                                    // the ones persisted.
                                    MatchInfoDB.updateRoleAndPics(matchInfo.eventId,mMatchInfo.userId, matchInfo.personCertRule, matchInfo.personCertPic, matchInfo.teamCertRule, matchInfo.teamCertPic,
                                            matchInfo.personMedalRule, matchInfo.personMedalPic, matchInfo.teamMedalRule, matchInfo.teamMedalPic)
                                }
                            } else {
                                //查完签到点后直接刷新列表
                                it.signInPoint?.let {
                                    mSignInPointDatas.clear()
                                    mSignInPointDatas.addAll(it)
                                    statusListener?.newSignInPoints(mSignInPointDatas)
                                }
                                it.serverPoint?.let {
                                    mServerPointDatas.clear()
                                    mServerPointDatas.addAll(it)
                                    statusListener?.newServerPoints(mServerPointDatas)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 查询签到记录表
     */
    internal fun querySignInRecords() {
        // After one success this returns at once; reQuerySignInRecords clears the flag to force a
        // new request.
        if (isMatchSignInDataQueryed) return//成功查询后，不再重复查询
        val matchInfo = mMatchInfo
        var req = QuerySignInInfoListReq(matchInfo.eventId, matchInfo.groupId, matchInfo.groupType, matchInfo.teamId, matchInfo.userId, matchInfo.userId, BusinessConst.getAuthCode())
        MatchRequestProxy.queryRecords(req, object : HttpCallback<QuerySignInInfoListRsp>() {
            override fun onAfterUIThread(rsp: QuerySignInInfoListRsp?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                if (resultCode == 0) {
                    rsp?.let {
                        isMatchSignInDataQueryed = true
                        it.signInPointInfoList?.let {
                            doAsync {
                                // The whole list is persisted, including entries without a
                                // participant record, while only the filtered records below go
                                // into the in-memory map.
                                MatchSignInRecordDB.updateGroupRecords(matchInfo.eventId, matchInfo.groupId.nullToEmpty(), matchInfo.userId, it)
                            }
                            // Clearing first means server records missing from this response
                            // disappear from the map; when two entries share a signInPointId, the
                            // later one wins.
                            serverSignInInfos.clear()
                            //过滤出含签到记录的项
                            var res = ArrayList<SignInPointFullInfo>()

                            for (item in it) {
                                if (item.signPointParticipant != null) {
                                    res.add(item)
                                }
                            }
                            for (item in res) {
                                val signInPointInfo = item.signPointParticipant!!
                                serverSignInInfos.put(signInPointInfo.signInPointId, signInPointInfo)
                            }

                            statusListener?.listNotifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    fun getLocalSignInById(signInPointId: String?): MatchSignInRecord? {
        // A null id yields null, so callers can pass the id of a previous point that may not
        // exist.
        return if (signInPointId == null) null else localSignInInfos[signInPointId]
    }

    fun getServerSignInById(signInPointId: String?): MatchSignInRecord? {
        return signInPointId?.let {
            serverSignInInfos[it]
        }
    }

    /**
     * 从数据库读取签到点和服务点列表
     */
    fun updateSignInPoints() {
        // Database reads run on a background thread; the lists are replaced and published on the
        // UI thread before the server query is started, so cached data appears first and server
        // data may overwrite it.
        doAsync {
            val list = SignInPointInfoDB.queryGroupPoints(mMatchInfo.eventId, mMatchInfo.groupId.nullToEmpty())
            val serverPointInfos = ServerPointInfoDB.queryGroupPoints(mMatchInfo.eventId, mMatchInfo.groupId.nullToEmpty())
            uiThread {
                mSignInPointDatas.clear()
                mSignInPointDatas.addAll(list)
                statusListener?.newSignInPoints(mSignInPointDatas)
                mServerPointDatas.clear()
                mServerPointDatas.addAll(serverPointInfos)
                statusListener?.newServerPoints(mServerPointDatas)
                queryMatchSignInPointData()
            }
        }
    }

    /**
     * 从数据库读取签到点列表
     */
    fun updateDBSignInPoints() {
        // Unlike updateSignInPoints, this reloads only sign-in points from the database and never
        // contacts the server.
        doAsync {
            val list = SignInPointInfoDB.queryGroupPoints(mMatchInfo.eventId, mMatchInfo.groupId.nullToEmpty())
            uiThread {
                mSignInPointDatas.clear()
                mSignInPointDatas.addAll(list)
                statusListener?.newSignInPoints(mSignInPointDatas)
            }
        }
    }

    //获取签到点列表
    fun getSignInPoints(): ArrayList<SignInPointInfo> {
        return mSignInPointDatas
    }

    fun getServerPoints(): ArrayList<ServerPointInfo> {
        return mServerPointDatas
    }

    //修改签到点信息，同时修改列表中的item的显示
    fun updateLocalSignInRecord(updatedData: MatchSignInRecord) {
        // A new record for the same point replaces the old one; rows are redrawn at once so the
        // item reflects the change.
        localSignInInfos.put(updatedData.signInPointId, updatedData)
        statusListener?.listNotifyDataSetChanged()
    }

    fun updateSignInRecords() {
        doAsync {
            // Loads this user's stored records for the group in the background, rebuilds the local
            // map on the UI thread, redraws, then asks the server for its records.
            var records = MatchSignInRecordDB.queryGroupSignInRecords(mMatchInfo.eventId, mMatchInfo.groupId.nullToEmpty(), mMatchInfo.userId)
            uiThread {
                localSignInInfos.clear()
                for (item in records) {
                    localSignInInfos.put(item.signInPointId, item)
                }
                statusListener?.listNotifyDataSetChanged()
                querySignInRecords()
            }
        }
    }

    fun reQuerySignInRecords() {
        isMatchSignInDataQueryed = false
        querySignInRecords()
    }

    fun signInAll() {
        // Computed once; the getter rebuilds the list on every access.
        val canSignInPoints = canSignPoints
        var count = 0
        var needShowQrCode = true
        // When no point can be signed the loop never runs, so even with QR sign-in the "no
        // signable points" toast is shown.
        for (pointInfo in canSignInPoints) {
            // This check does not depend on the point. With signInType 4, no record is written and
            // showQrCodeInfo runs once, then the loop stops. The summary toast is also suppressed.
            if (mMatchInfo.signInRules != null && mMatchInfo.signInRules!!.signInType == 4) {
                showQrCodeInfo(mMatchInfo.eventId)
                needShowQrCode = false
                break//二维码签到不能批量签到
            }
            // Without a location fix, orZero stores 0 for time, latitude and longitude.
            val position = LocationManager2.getInstance().latestBetterLocation
            val match = MatchSignInRecord(
                    mMatchInfo.eventId, mMatchInfo.groupId.nullToEmpty(), mMatchInfo.userId,
                    pointInfo.id, 2, position?.time.orZero(), position?.latitude.orZero(), position?.longitude.orZero(),
                    mMatchInfo.groupName ?: "", pointInfo.name ?: "")
            // The count adds up what each database write returns; for example, three writes
            // returning 1 each produce the toast for 3 points.
            count += MatchSignInRecordDB.createOrUpdate(match)
        }
        // Only the QR break clears needShowQrCode, which is the only way the summary toast is
        // skipped.
        if (needShowQrCode)
            if (count > 0) {
                ToastUtil.showToastInfo("成功签到" + count + "个签到点", false)
            } else {
                ToastUtil.showToastInfo("没有可签到的签到点", false)
            }

    }
    val canSignPoints: List<SignInPointInfo>
        get() {
            //可签到的签到点
            var canSignInPoints = ArrayList<SignInPointInfo>(4)
            // With no points loaded, nothing is signable, and the reach manager is not consulted.
            if (mSignInPointDatas.isEmpty()) return canSignInPoints
            //通过地理定位获取到的签到点
            val locationSignInPoints = SignInPointReachManager.getReachedPoints(mMatchInfo.eventId, mMatchInfo.groupId.nullToEmpty())

            for (signInPoint in locationSignInPoints) {
                // Reached points from another event or group are ignored even though the query is
                // already scoped to this event and group.
                if (signInPoint.eventId == mMatchInfo.eventId && signInPoint.groupId == mMatchInfo.groupId) {
                    val prePoint = getLocalPreSignInPoint(signInPoint.id)
                    val localSignInInfo = getLocalSignInById(signInPoint.id)
                    val serverSignInInfo = getServerSignInById(signInPoint.id)
                    val preLocalSignInInfo = getLocalSignInById(prePoint?.id)
                    val preServerSignInInfo = getServerSignInById(prePoint?.id)
                    // The point is judged against its own local and server records and those of
                    // the previous point; ordering defaults to 1 when no rules exist, and only
                    // status 0 makes it signable.
                    val signInStatus = getSignInStatus(signInPoint, mMatchInfo, signInPoint, prePoint, localSignInInfo, serverSignInInfo, preLocalSignInInfo, preServerSignInInfo, mMatchInfo.signInRules?.sortSignIn ?: 1)
                    if (signInStatus.status == 0) {
                        canSignInPoints.add(signInPoint)
                    }
                }
            }
            return canSignInPoints
        }

    fun updateReleaseButton(sbRelease: ShapeButton) {
        // The text is captured before the update so a change can be detected afterward.
        val bottomText = TextViewUtil.getContent(sbRelease)
        // If the match does not use app sign-in, or the group has no points, the button is hidden.
        if (mMatchInfo.signInRules?.isUseApp == 1 && getSignInPoints().isNotEmpty()) {//处于使用APP签到且赛事有签到点的情况下才显示按钮
            sbRelease.visibility = View.VISIBLE
            val currentTime = System.currentTimeMillis()
            // The order of checks gives a closed sign-in priority over the time window, and the
            // time window priority over signable points; for example, a closed match reads closed
            // even while inside its window.
            if (mMatchInfo.signState == 2) {
                sbRelease.mFillColor = GRAY
                sbRelease.text = "签到\n已关闭"
                sbRelease.isEnabled = false
            } else if (currentTime < mMatchInfo.signBeginTime) {
                sbRelease.mFillColor = GRAY
                sbRelease.text = "签到\n未开始"
                sbRelease.isEnabled = false
            } else if (currentTime > mMatchInfo.signEndTime) {
                sbRelease.mFillColor = GRAY
                sbRelease.text = "签到\n已结束"
                sbRelease.isEnabled = false
            } else if (canSignPoints.isEmpty()) {
                sbRelease.mFillColor = GRAY
                sbRelease.text = "无可签到的点"
                sbRelease.isEnabled = false
            } else {
                sbRelease.mFillColor = 0xFF19BA1D.toInt()
                sbRelease.text = "立即\n签到"
                sbRelease.isEnabled = true
            }
        } else {
            sbRelease.visibility = View.GONE
        }
        sbRelease.refreshShape()
        // The listener is notified only when the visible text changed, which avoids redrawing the
        // list on every call.
        if (!StringFormatUtil.isEqual(bottomText, TextViewUtil.getContent(sbRelease))) {
            statusListener?.listNotifyDataSetChanged()
            return
        }
    }
    /**
     * ARGB with a half-transparent alpha over black, used for every disabled state.
     */
    private val GRAY by lazy {
        0x7F000000
    }

    //先读取本地的报名信息，没有时再从服务器获取，然后显示二维码
    private fun showQrCodeInfo(eventId: String) {
        // The loading indicator is shown before the background work; each path below dismisses it.
        activity.showLoading()
        BoltsUtil.excuteInBackground(Callable {
            var info = MatchInfo()
            // Builds the join data from a newly constructed MatchInfo on a background thread; a
            // null result sends the flow to the server query.
            return@Callable info.getMatchJoinVo()
        }, Continuation {
            activity.dismissLoading()
            val vo = it.result
            if (vo != null) {
                // A result missing user or join data shows no dialog and no message.
                vo.user?.let {
                    vo.eventJoin?.let { eventJoin ->
                        val matchGroupUserInfo = MatchGroupUserInfo(it.id, eventJoin.eventId ?: "", eventJoin.groupId
                                ?: "", it.name ?: "", eventJoin.applyCode
                                ?: "", 0, "")
                        val matchGroupUserQRInfo = MatchGroupUserQRInfo(matchGroupUserInfo)
                        val dialog = MatchQrCodeDialog(activity, it.picId, matchGroupUserQRInfo)
                        dialog.show()
                    }
                }
            } else {
                // The server fallback runs only when no join data was found locally; this path
                // shows a dialog only when both user and join data are present.
                MatchRequestProxy.queryJoinInfo(eventId, object : HttpCallback<MatchJoinVo>() {
                    override fun onAfterUIThread(t: MatchJoinVo?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                        activity.dismissLoading()
                        if (resultCode == 0 && t != null) {
                            val user = t.user
                            val eventJoin = t.eventJoin
                            if (user != null && eventJoin != null) {
                                val matchGroupUserInfo = MatchGroupUserInfo(user.id, eventJoin.eventId ?: "", eventJoin.groupId
                                        ?: "", user.name ?: "", eventJoin.applyCode
                                        ?: "", 0, "")
                                val matchGroupUserQRInfo = MatchGroupUserQRInfo(matchGroupUserInfo)
                                val dialog = MatchQrCodeDialog(activity, user.picId, matchGroupUserQRInfo)
                                dialog.show()
                            }
                        } else {
                            // A failed request or an empty body shows the server error text, or a
                            // parsing-error message when none is given.
                            ToastUtil.showToastInfo(errorInfo ?: "返回数据解析异常", true)
                        }
                    }
                })
            }
        })


    }


}
