/*
 * Shows a match's sign-in points as a pull-to-refresh list, one row per point, and lets the runner
 * sign in, navigate to a point, open its sign-in card, or upload or refresh a score.
 * MatchSignInStatusUtil holds the points and the local and server records; it is built in
 * onActivityCreated, before the lazy adapter first reads its point list. Each row's look comes
 * from getSignInStatus, which weighs the point, the point before it, both points' records and the
 * match's order rule. Rows are redrawn by util callbacks, by EventBus events and by a five-second
 * timer that runs only while the fragment is visible.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.util.ErrorCodeUtil
import com.pelbevik.evrorel.domain.events.EventMatchSignInRecordCreateOrUpdate
import com.pelbevik.evrorel.domain.events.EventMatchTabChanged
import com.pelbevik.evrorel.domain.events.EventSignInPointReach
import com.pelbevik.evrorel.domain.events.EventSignInPointUpdate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.comm.MatchSignInRecordUploadManager
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInStatus
import com.pelbevik.evrorel.tools.competition.model.getSignInStatus
import com.pelbevik.evrorel.tools.extensions.toStringOrDefault
import com.pelbevik.evrorel.tools.io.db.access.match.EventChallengeDtoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelListHeader
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import app.util.DateUtil
import app.util.GeoUtils
import app.util.NetworkUtils
import app.util.TimeUtils
import app.toast.ToastManager
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_match_sign_in.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description:赛事签到详情
 */
class MatchSignInFragment : BaseFragment() {

    /**
     * Read from the "MatchInfo" argument in onActivityCreated; that argument must be present,
     * because the non-null cast fails on a missing value.
     */
    private lateinit var mMatchInfo: MatchInfo
    /**
     * Exists only while the fragment is visible. A cancelled Timer cannot schedule again, so each
     * cancel also clears this field, and the next show builds a new one.
     */
    private var timer: Timer? = null
    /**
     * Owns the point list shown by mAdapter, plus the local and server sign-in records that
     * convert looks up by point id.
     */
    private lateinit var matchSignInStatusUtil: MatchSignInStatusUtil

    /**
     * 5 * 1000 gives 5000 ms. It is passed as the period in onVisibilityChanged, so rows whose
     * state depends on the clock (for example, a time window opening or closing) are redrawn even
     * when no data changes.
     */
    private val refreshIntervalMs = 5 * 1000L//每隔多久刷新一次UI，数据可能已有，但部分UI展示条件没有刷新

    /**
     * Every update from the util ends in a full list redraw. The lists passed in are not used
     * here, because the adapter always reads the util's own getSignInPoints(). Server point
     * updates cause no redraw.
     */
    private val statusListener = object : MatchSignInStatusUtil.StatusListener {
        override fun listNotifyDataSetChanged() {
            mAdapter.notifyDataSetChanged()
        }

        override fun newSignInPoints(points: java.util.ArrayList<SignInPointInfo>) {
            mAdapter.notifyDataSetChanged()
        }

        override fun newServerPoints(points: java.util.ArrayList<ServerPointInfo>) {
        }

    }

    /**
     * ARGB colour ints for row text and backgrounds. 0xff means fully opaque, so for example
     * 0xff444444 is an opaque dark grey.
     */
    private val color44 by lazy { 0xff444444.toInt() }

    private val colorCC by lazy { 0xffcccccc.toInt() }

    private val colorFF by lazy { 0xffffffff.toInt() }

    private val colorA5 by lazy { 0xffa5a5a5.toInt() }

    /**
     * Lazy, so the point list is taken from matchSignInStatusUtil at the first access, which
     * happens in setupViews.
     */
    private val mAdapter by lazy {
        SignInPointAdapter(context, R.layout.itemview_match_sign_in_info, matchSignInStatusUtil.getSignInPoints())
    }

    /**
     * Wires the list, the pull-to-refresh layout and the release button. It needs
     * matchSignInStatusUtil to be set first.
     */
    private fun setupViews() {
        val mLayoutManager2 = LinearLayoutManager(context)
        mLayoutManager2.orientation = LinearLayoutManager.VERTICAL
        rvMatchInfos.layoutManager = mLayoutManager2
        rvMatchInfos.addItemDecoration(DividerItemDecoration(context))
        rvMatchInfos.adapter = mAdapter

        swipeLayout.setKeepHeaderWhenRefresh(false)
        swipeLayout.setDurationToClose(200)
        swipeLayout.setDurationToCloseHeader(1000)
        swipeLayout.setRatioOfHeaderHeightToRefresh(1.1f)
        swipeLayout.resistance = 2.8f
        // Asks PtrFrameLayout to refresh on its own (animated, not at once), so onRefreshBegin
        // below also runs when the screen opens.
        swipeLayout.autoRefresh(false)

        val header = EvrorelListHeader(context)
        swipeLayout.headerView = header
        swipeLayout.addPtrUIHandler(header)
        swipeLayout.setPtrHandler(object : PtrDefaultHandler() {
            // refreshComplete is called straight away, so the header closes without waiting for
            // the query. New records come back through statusListener. Queued uploads are
            // restarted even when there is no network.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {//开始刷新
                LogUtil.d("uerySignPointParticipantInfo")
                if (NetworkUtils.isUseable()) {//有网络则尝试下请求数据，没网络则不尝试
                    matchSignInStatusUtil.reQuerySignInRecords()
                } else {
                    ToastManager.showText(resources.getString(R.string.network_text_1), false)
                }
                MatchSignInRecordUploadManager.startUpload()
                swipeLayout.refreshComplete()
            }
        })
        // The button starts disabled, and updateReleaseButton then sets its real state. The same
        // update is repeated by the timer and by every record event.
        sbRelease.setMActiveEnable(false)
        matchSignInStatusUtil.updateReleaseButton(sbRelease)
        sbRelease.setOnClickListener {
            // Guards against repeated taps before signInAll runs.
            ButtonUtils.avoidClickRepeatly(sbRelease)
            matchSignInStatusUtil.signInAll()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMatchInfo = arguments?.getSerializable("MatchInfo") as MatchInfo
        // This must be set before setupViews(). The lazy mAdapter reads
        // matchSignInStatusUtil.getSignInPoints() on first use, and the lateinit would throw if it were
        // still unset.
        matchSignInStatusUtil = MatchSignInStatusUtil(BaseActivity.fromContext(context), mMatchInfo, statusListener)
        setupViews()
        // the repeat-challenge bar shows the runner's current run and opens the match's challenge records
        val challengeNo = SpUtils.getMatchChallengeNum(mMatchInfo.joinId)
        vRepeatChallenge.setData(mMatchInfo, EventChallengeDtoDB.queryEventChallengeRecord(mMatchInfo.joinId.orEmpty(), challengeNo), challengeNo, challengeNo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match_sign_in, container, false)
    }

    /**
     * Stops the refresh timer so that no TimerTask runs requireActivity() after the fragment is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * Sticky: the last posted record event is also delivered when this subscriber registers. The
     * local record list is updated first, so the button state is computed from the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventMatchSignInRecordCreateOrUpdate) {
        matchSignInStatusUtil.updateLocalSignInRecord(event.updatedData)
        matchSignInStatusUtil.updateReleaseButton(sbRelease)
    }

    /**
     * Reloads the points and then the records from the util's sources.
     */
    override fun loadLastStatus() {
        super.loadLastStatus()
        matchSignInStatusUtil.updateSignInPoints()
        matchSignInStatusUtil.updateSignInRecords()
    }

    /**
     * Redraws every row, since reaching a point can change the status of more than one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventSignInPointReach) {
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatchSignInRecordUploadManager.EventMatchSignInRecordUploadingChanged) {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Scheduling with delay 0 and period refreshIntervalMs gives one run at once, then one run
     * every 5 s. Hiding cancels the timer, so no redraws happen off screen.
     */
    override fun onVisibilityChanged(visibilityToUser: Boolean) {
        super.onVisibilityChanged(visibilityToUser)
        if (visibilityToUser) {
            if (timer == null) {
                timer = Timer()
            }
            timer!!.schedule(RefreshTimerTask(), 0, refreshIntervalMs)
        } else {
            if (timer != null) {
                //界面不可见，直接取消任务
                timer!!.cancel()
                timer = null
            }
        }
    }

    /**
     * Sticky, so a point change posted before registration is still applied once registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventSignInPointUpdate) {
        //比赛修改签到点，同步数据库签到点数据到UI
        matchSignInStatusUtil.updateDBSignInPoints()
    }

    /**
     * Runs on the Timer's own thread, so both view updates are posted to the UI thread.
     * requireActivity() throws if the fragment is detached, which is one reason the timer is
     * cancelled on hide and on destroy.
     */
    inner class RefreshTimerTask : TimerTask() {

        override fun run() {
            requireActivity().runOnUiThread {
                matchSignInStatusUtil.updateReleaseButton(sbRelease)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * @description:签到点列表
     */
    inner class SignInPointAdapter(context: Context?, layoutId: Int, list: MutableList<SignInPointInfo>) :
            BaseListAdapter<SignInPointInfo>(context, layoutId, list) {

        /**
         * Builds one row. It finds this point's records and the previous point's records (local
         * and server) by point id, asks getSignInStatus for a status code, and then styles the row
         * for that code. Each branch sets every view it uses, so a recycled holder does not keep
         * another row's look. A code outside 0 to 8 matches no branch, and such a row keeps its
         * recycled state.
         */
        override fun convert(holder: ViewHolder?, info: SignInPointInfo?, position: Int) {
            info ?: return
            holder ?: return

            val rlSignDatas = holder.getView(R.id.rlSignDatas) as RelativeLayout
            val ivSigninSucceed = holder.getView(R.id.ivSigninSucceed) as ImageView
            val tvSignName = holder.getView(R.id.tvSignAddress) as TextView
            val tvSignState = holder.getView(R.id.tvSignStateTips) as TextView
            val btnSignState = holder.getView(R.id.btnSignState) as ShapeButton
            val tvSignDistance = holder.getView(R.id.tvSignDistance) as TextView
            val tvSignTime = holder.getView(R.id.tvSignTips) as TextView
            val ivLocate = holder.getView(R.id.ivLocate) as ImageView

            //我的签到记录
            var signInRecord = matchSignInStatusUtil.getLocalSignInById(info.id)
            val serverSignInRecord = matchSignInStatusUtil.getServerSignInById(info.id)
            // The previous point is taken by list position, so the list order must be the sign-in
            // order. Row 0 has no previous point, and its two previous-record lookups get a null
            // id.
            val lastSignInPoint: SignInPointInfo? = if (position == 0) null else matchSignInStatusUtil.getSignInPoints()[position - 1]
            val signInRules = mMatchInfo.signInRules
            // When the match has no signInRules, the value defaults to 1, which leaves sameOrder
            // false. sameOrder is true only when sortSignIn is exactly 0.
            val isSortSign = signInRules?.sortSignIn ?: 1
            val sameOrder = isSortSign == 0//规则：是否顺序一致
            val lastRecord = matchSignInStatusUtil.getLocalSignInById(lastSignInPoint?.id)
            val serverLastSignInRecord = matchSignInStatusUtil.getServerSignInById(lastSignInPoint?.id)
            //当前签到点可签到状态
            val status = getSignInStatus(info, mMatchInfo, info, lastSignInPoint, signInRecord, serverSignInRecord, lastRecord, serverLastSignInRecord, isSortSign)

            tvSignTime.setTextColor(colorA5)
            setStatusIcon(status.status, ivLocate)
            when (status.status) {
                // Code 0 is the only case that enables the button. The hint shows the point's end
                // date and time.
                0 -> {//可以签到/补签
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(color44)
                    tvSignState.visibility = View.GONE
                    btnSignState.visibility = View.VISIBLE
                    btnSignState.setEnabled(true)
                    btnSignState.text = getString(R.string.singn_in)
                    btnSignState.setMFillColor(0xff19ba1d.toInt())
                    tvSignDistance.setTextColor(color44)
                    val signTimeStr = DateUtil.formatDate(info.endDateLong) + " " + TimeUtils.getFormatedTimeHMS(info.endTimeLong)
                    tvSignTime.text = getString(R.string.match_tip_2, signTimeStr)
                }
                1 -> {//时间不到
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(color44)
                    tvSignState.visibility = View.GONE
                    btnSignState.visibility = View.VISIBLE
                    btnSignState.text = getString(R.string.singn_in)
                    btnSignState.setEnabled(false)
                    btnSignState.setMFillColor(0xffe5e5e5.toInt())
                    tvSignDistance.setTextColor(color44)
                    val leaveStartTimeStr = DateUtil.formatDate(info.endDateLong) + " " + TimeUtils.getFormatedTimeHMS(info.endTimeLong)
                    // Without the order rule or a named previous point, the hint shows the end
                    // time. Otherwise it checks whether the previous point was already handled:
                    // either a local record exists whose signStatus is not 1, or the server
                    // record's signStatus is 2. If neither holds, the hint names the previous
                    // point.
                    if (!sameOrder || lastSignInPoint == null || lastSignInPoint.name.isNullOrEmpty()) {
                        tvSignTime.text = getString(R.string.match_tip_2, leaveStartTimeStr)
                    } else {
                        var i = (lastRecord != null && lastRecord.signStatus != 1)
                        var ii = (serverLastSignInRecord?.signStatus == 2)
                        if (i || ii) {
                            tvSignTime.text = getString(R.string.match_tip_2, leaveStartTimeStr)
                        } else {
                            // The name is cut by StringUtils.limitedCharLength to 10 here (8 in
                            // case 2). If the result is shorter than the full name, "..." is
                            // appended. For example, a 14-character name cut to 10 shows 10
                            // characters plus "...".
                            val lastPointName: String = StringUtils.limitedCharLength(lastSignInPoint.name, 10)
                            val isOmit = (lastSignInPoint.name!!.length > lastPointName.length)
                            tvSignTime.text = "需先签到: " + lastPointName + if (isOmit) "..." else ""
                        }
                    }
                }
                2 -> {//顺序不对
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(color44)
                    tvSignState.visibility = View.GONE
                    btnSignState.visibility = View.VISIBLE
                    btnSignState.text = getString(R.string.singn_in)
                    btnSignState.setEnabled(false)
                    btnSignState.setMFillColor(0xffe5e5e5.toInt())
                    tvSignDistance.setTextColor(color44)
                    if (sameOrder && lastSignInPoint != null && !lastSignInPoint.name.isNullOrEmpty()) {
                        val lastPointName: String = StringUtils.limitedCharLength(lastSignInPoint.name, 8)
                        val isOmit = (lastSignInPoint.name!!.length > lastPointName.length)
                        tvSignTime.text = "需先签到: " + lastPointName + if (isOmit) "..." else ""
                    } else {
                        tvSignTime.text = "需要按照顺序签到"
                    }
                }
                // The label tells a record that MatchSignInRecordUploadManager is uploading now
                // apart from one still waiting. EventMatchSignInRecordUploadingChanged redraws the
                // list when that changes.
                3 -> {//已获得成绩，（成绩等待上传）
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(color44)
                    tvSignState.visibility = View.VISIBLE
                    tvSignState.setTextColor(0xfffb6666.toInt())
                    val record = signInRecord
                    if (record != null && MatchSignInRecordUploadManager.isUploading(record.id)) {
                        tvSignState.text = "正在上传成绩"
                    } else {
                        tvSignState.text = "成绩等待上传"
                    }
                    btnSignState.visibility = View.GONE
                    tvSignDistance.setTextColor(color44)
                    tvSignTime.text = DateUtil.formatDateTime(status.signTime)
                }
                4 -> {//有排名
                    rlSignDatas.setBackgroundColor(0xffe8f8e8.toInt())
                    ivSigninSucceed.visibility = View.VISIBLE
                    tvSignName.setTextColor(color44)
                    tvSignState.visibility = View.VISIBLE
                    tvSignState.setTextColor(color44)
                    // scoreRank is put between the 第 and 名 characters. For example, rank 3 gives
                    // 第3名.
                    tvSignState.text = "第" + status.scoreRank + "名"
                    btnSignState.visibility = View.GONE
                    tvSignDistance.setTextColor(color44)
                    tvSignTime.text = DateUtil.formatDateTime(status.signTime)
                }
                5 -> { //排名失败；
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(colorCC)
                    tvSignState.visibility = View.VISIBLE
                    tvSignState.setTextColor(colorCC)
                    // When errorInfo is empty, the status code is appended to the fallback, giving
                    // 签到失败5. The time line shows errorInfo too, and stays blank when it is empty.
                    tvSignState.text = if (status.errorInfo.isNullOrEmpty()) "签到失败" + status.status else status.errorInfo
                    btnSignState.visibility = View.GONE
                    tvSignDistance.setTextColor(colorCC)
                    tvSignTime.text = status.errorInfo
                }
                6 -> {//比赛还没开始，不能签到
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(colorCC)
                    tvSignState.visibility = View.GONE
                    btnSignState.visibility = View.VISIBLE
                    btnSignState.text = getString(R.string.singn_in)
                    btnSignState.setEnabled(false)
                    btnSignState.setMFillColor(0xffe5e5e5.toInt())
                    tvSignDistance.setTextColor(colorCC)
                    // Only case 6 formats the point's start date and time; cases 0 and 1 use its
                    // end date and time.
                    val leaveEndTimeStr = DateUtil.formatDate(info.startDateLong) + " " + TimeUtils.getFormatedTimeHMS(info.startTimeLong)
                    tvSignTime.text = "签到开始时间：" + leaveEndTimeStr
                }
                7 -> {//时间已结束，不能签到
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(colorCC)
                    tvSignState.visibility = View.GONE
                    btnSignState.visibility = View.VISIBLE
                    btnSignState.text = getString(R.string.singn_in)
                    btnSignState.setEnabled(false)
                    btnSignState.setMFillColor(0xffe5e5e5.toInt())
                    tvSignDistance.setTextColor(colorCC)
                    tvSignTime.text = getString(R.string.sign_in_finished)
                }
                8 -> {//比赛已经结束，不能签到
                    rlSignDatas.setBackgroundColor(colorFF)
                    ivSigninSucceed.visibility = View.GONE
                    tvSignName.setTextColor(colorCC)
                    tvSignState.visibility = View.GONE
                    btnSignState.visibility = View.VISIBLE
                    btnSignState.text = getString(R.string.singn_in)
                    btnSignState.setEnabled(false)
                    btnSignState.setMFillColor(0xffe5e5e5.toInt())
                    tvSignDistance.setTextColor(colorCC)
                    tvSignTime.text = getString(R.string.sign_in_closed)
                }
            }

            // Applied after the fill colour is set, so the new colour takes effect on the button.
            btnSignState.refreshShape()

            // Acts only when this row has no local record and its status is 0. It builds a record
            // from the newest location (missing fields become 0 through orZero), saves it, and
            // opens the point status screen only if the save returns a count above 0.
            btnSignState.setOnClickListener {
                val match = mMatchInfo
                if (signInRecord == null && status.status == 0) {//未签过到，触发签到
                    var locaiton = LocationManager2.getInstance().getLatestBetterLocation()
                    signInRecord = MatchSignInRecord(match.eventId, match.groupId.toStringOrDefault(), match.userId, info.id, 2,
                            locaiton?.time.orZero(), locaiton?.latitude.orZero(), locaiton?.longitude.orZero(),
                            mMatchInfo.groupName ?: "", info.name ?: "")
                    val i = MatchSignInRecordDB.createOrUpdate(signInRecord!!)
                    if (i > 0) {
                        MatchSignInPointStatusActivity.launch(BaseActivity.fromContext(this@MatchSignInFragment.context), info, match, signInRecord ?: serverSignInRecord, locaiton?.latitude.orZero(), locaiton?.longitude.orZero())
                    }
                }
            }

            tvSignName.text = info.name
            tvSignDistance.text = StringUtils.getFormatDistance(info.distanceStartPoint)//与起点距离
            // The action sheet is built on each tap. Its last item depends on the row's status at
            // bind time: upload for status 3, refresh otherwise.
            rlSignDatas.setOnClickListener {
                val dialog = ActionSheetDialog(rlSignDatas.context)
                        .buildView()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                dialog.addSheetItem(getString(R.string.navigation), ActionSheetDialog.SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onItemClick(which: Int) {
                        val latestLatLng = LocationManager2.getInstance().getLatestBetterLatLng()
                        if (latestLatLng != null) {
                            // If the runner is closer than 50 to the point (as measured by
                            // GeoUtils.distanceBetween), a toast is shown instead of navigation.
                            // With no known location, navigation opens without the check.
                            val distance = GeoUtils.distanceBetween(latestLatLng, LatLng(info.latitude.orZero(), info.longitude.orZero(), false))
                            if (distance < 50) {
                                ToastManager.showText(rlSignDatas.resources.getString(R.string.navigation_text_0), false)
                                return
                            }
                        }
                        DestRouteGuideSetActivity.launch(BaseActivity.fromContext(rlSignDatas.context), info.latitude.orZero(), info.longitude.orZero())
                    }
                })
                dialog.addSheetItem("地图查看", ActionSheetDialog.SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onItemClick(which: Int) {
                        //地图查看
                        EventUtil.post(EventMatchTabChanged(0, info.id))
                    }
                })
                dialog.addSheetItem("签到卡查看", ActionSheetDialog.SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onItemClick(which: Int) {
                        //签到卡查看
                        if (status.status == 0 || status.status == 4) {
                            var locaiton = LocationManager2.getInstance().getLatestBetterLocation()
                            val activity = BaseActivity.fromContext(rlSignDatas.context)
                            MatchSignInPointStatusActivity.launch(activity, info, mMatchInfo, signInRecord ?: serverSignInRecord, locaiton?.latitude.orZero(), locaiton?.longitude.orZero())
                        } else {
                            val activity = BaseActivity.fromContext(rlSignDatas.context)
                            MatchSignInPointStatusActivity.launchNotSignIn(activity, info, mMatchInfo, true)
                        }
                    }
                })
                if (status.status == 3) {//签到成功，成绩待上传
                    dialog.addSheetItem("上传成绩", ActionSheetDialog.SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                        override fun onItemClick(which: Int) {
                            if (NetworkUtils.isUseable()) {
                                //上传成绩
                                signInRecord?.let {
                                    // A missing rule or deadline becomes 0, so any current time is
                                    // past it. For example, a deadline of 0 with now at
                                    // 1,700,000,000,000 marks the record with signStatus 1 and
                                    // saves it instead of uploading.
                                    if (System.currentTimeMillis() > mMatchInfo.signInRules?.uploadScoreEndTime.orZero()) {
                                        //已过上传截止时间，不允许上传
                                        it.signStatus = 1
                                        MatchSignInRecordDB.createOrUpdate(it, false)
                                        MessageDialog.showTextDialogWithoutNeutral(rlSignDatas.context, "上传记录", "签到记录的上传时间超出允许上传的时间", null)
                                    } else {
                                        MatchSignInRecordUploadManager.uploadRecord(it.id)
                                    }
                                }
                            } else {
                                // The message text comes from ErrorCodeUtil for the given code and
                                // is shown as a toast.
                                ToastManager.showText(ErrorCodeUtil.getErrorMessage("", 2147483546), true)
                            }

                        }
                    })
                } else {
                    dialog.addSheetItem("刷新成绩", ActionSheetDialog.SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                        override fun onItemClick(which: Int) {
                            //刷新成绩
                            matchSignInStatusUtil.reQuerySignInRecords()
                        }
                    })
                }
                dialog.show()
            }
        }

    }

    /**
     * mutate() gives this icon its own drawable state, so tinting one row does not change the
     * shared drawable used by other rows. Only statuses 0 and 5 are tinted; every other status
     * shows the untinted icon, and a null drawable clears the image.
     */
    private fun setStatusIcon(@SignInStatus status: Int, ivStatus: ImageView) {
        val drawable = ContextCompat.getDrawable(attachedActivity, R.drawable.ic_dynamic_location)
        var d = drawable?.mutate()
        when (status) {
            0 -> {
                d = TintDrawableUtil.tintDrawable(d, R.color.green_19ba1d)
            }
            5 -> {
                d = TintDrawableUtil.tintDrawable(d, R.color.btn_light_grey_pressed)
            }
        }
        ivStatus.setImageDrawable(d)
    }
}
