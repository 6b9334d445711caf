/*
 * Shows a user's progress in one competition: a personal progress page, and for some team matches
 * a second team page, in a vertical pager inside a pull-to-refresh layout. onActivityCreated reads
 * the MatchInfo argument and builds the views; onLazyLoad, pull-to-refresh, upload-finished and
 * network-restored events all call loadEntryProgress. Its reply is stored in matchGrade, pushes
 * status into the views and then starts TotalDistanceTask in the background through
 * updateTotalDistance. The GameProgressView listeners read matchGrade to choose which result,
 * ranking and buttons to show. matchInfo must be set before any lazy property or view method runs,
 * because all of them read it.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.app.Activity
import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.util.DateUtil
import app.util.NetworkUtils
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.domain.events.EventSportDataUpEnd
import com.pelbevik.evrorel.domain.events.EventSportRecordDb
import com.pelbevik.evrorel.domain.events.EventSportRecordStatusChanged
import com.pelbevik.evrorel.domain.events.EventSportRecordTypeChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.competition.model.EntryProgress
import com.pelbevik.evrorel.tools.competition.model.MatchErrorCodes
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.ui.views.GameProgressView
import com.pelbevik.evrorel.tools.competition.ui.views.TeamScheduleView
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.isGpsEnabled
import com.pelbevik.evrorel.tools.extensions.nonNull
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.SportSummaryDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.ui.widget.verticalviewpager.VerticalViewPager
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.evrorel.common.TrackFragmentStatistics
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync

/**
 * 比赛进度界面
 */
class GameProgressFragment : LazyLoadFragment() {

    companion object {

        const val TYPE_PERSONAL = 0

        const val TYPE_TEAM = 1
    }

    /**
     * Set from the "MatchInfo" argument in onActivityCreated; every lazy property below reads it,
     * so touching them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var matchInfo: MatchInfo
    /** 未上传运动记录数 */
    internal var upSportRecordNum: Long = 0
    /**
     * Latest entry-progress reply. It is replaced on every reply, including failed ones, so it can
     * turn back to null; all readers go through orZero so null counts as 0.
     */
    internal var matchGrade: EntryProgress? = null
    /**
     * Compared with singleMileage.toLong() when choosing the type 4 button text; 0 also counts as
     * "no distance yet" for type 3.
     */
    internal var sportDistance: Long = 0
    /**
     * Used as a fallback completeTime when a result has no ranking or net result yet, and its
     * calendar day decides the "今天已打卡" text.
     */
    internal var startTime: Long = 0
    /** 进度适配器 */
    private var pagerAdapter: GameProgressPagerAdapter? = null
    internal lateinit var teamScheduleView: TeamScheduleView
    /**
     * Only read by getButtonText for type 3, together with sportDistance and the server miles, to
     * choose between start and continue.
     */
    internal var trackDuration: Long = 0
    private lateinit var ptrLayout: EvrorelPtrLayout
    private lateinit var ibLeaderboard: ImageButton
    internal lateinit var gameProgressView: GameProgressView
    private lateinit var vvpGradeInfoView: VerticalViewPager
    /**
     * Created only for a type 3 team match, and null otherwise, so each ?. call on it does nothing
     * in other matches.
     */
    private var teamProgressView: GameProgressView? = null
    private lateinit var tvMatchTime: TextView
    private lateinit var tvDetailRecord: TextView
    /**
     * Id-to-view cache for findViewCached, created on first use and emptied in onDestroyView so
     * views from an old hierarchy are not returned.
     */
    private var viewCache3: HashMap<Int, View?>? = null
    private lateinit var tvNoUploadTips: TextView
    /**
     * Page keys "personal" and "team" in display order; GameProgressPagerAdapter maps each
     * position to one of the two view instances through it.
     */
    private val datas = ArrayList<String>(2)
    /** 竞赛类型 */
    internal val type: Int by lazy {
        // Falls back to 2 when the rules or the finish standard are missing.
        matchInfo.signInRules?.finishGameStandard?.type ?: 2
    }
    /** 运动类型 */
    internal val sportRecordType: SportType by lazy {
        SportType.newType(matchInfo.sportType)
    }
    /** 是否允许重复挑战 */
    internal val allowRepeat: Int? by lazy {
        // canChallengeAgain treats only the value 1 as allowed; null counts as not allowed.
        matchInfo.signInRules?.finishGameStandard?.allowRepeat
    }
    /** 赛事目标（米） */
    internal val targetMileage: Float by lazy {
        (matchInfo.signInRules?.finishGameStandard?.value ?: 0f) * 1000F
    }
    /** 单次打卡公里数，打卡赛用 */
    internal val singleMileage: Float by lazy {
        // Unlike targetMileage it is not multiplied by 1000. Callers compare it with sportDistance
        // after toLong, which truncates, so 2.5 becomes 2.
        matchInfo.signInRules?.finishGameStandard?.worth ?: 0f
    }


    /**
     * A record's status changed: recount the records not yet uploaded, then recompute the distance
     * with refreshType 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportRecordStatusChanged) {
        refreshUpSportRecordNum()
        updateTotalDistance()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the argument is missing. It must run before initViews, which reads
        // matchInfo through the lazy properties.
        matchInfo = arguments?.getSerializable("MatchInfo") as MatchInfo
        initViews()
    }

    /**
     * 本场比赛是否可以重复挑战
     */
    private fun canChallengeAgain(): Boolean {
        // Repeating is possible only while the event state is 1 and allowRepeat is exactly 1.
        return if (matchInfo.getEventState() == 1) {
            allowRepeat == 1
        } else {
            false
        }
    }

    /**
     * Null when nothing is recording. Callers apply orZero, so 0 counts as earlier than the match
     * begin time.
     */
    private fun getCurrentTrackBeginTime(): Long? {
        return TrackRecorder.getInstance().currentTrack?.beginTime
    }

    internal fun openGradeList() {
        // Does nothing when the fragment is detached. groupId and teamId go through nonNull before
        // being passed.
        context?.let {
            GradeListActivity.start(it, matchInfo.eventId, matchInfo.groupId.nonNull(), matchInfo.teamId.nonNull(), !isSingleMatch(), type, 0)
        }
    }

    /**
     * Looks up the views, sets up the pager and pull-to-refresh, configures the views for the
     * match type and installs the listeners. It ends by filling in the static match text and
     * status.
     */
    private fun initViews() {
        teamScheduleView = findViewById(R.id.teamScheduleView) as TeamScheduleView
        ibLeaderboard = findViewById(R.id.ibLeaderboard) as ImageButton
        vvpGradeInfoView = findViewById(R.id.vvpGradeInfoView) as VerticalViewPager
        tvMatchTime = findViewById(R.id.tvMatchTime) as TextView
        tvNoUploadTips = findViewById(R.id.tvNoUploadTips) as TextView
        tvDetailRecord = findViewById(R.id.tvDetailRecord) as TextView
        // Built in code rather than inflated, because the pager adapter adds this single instance
        // directly. context!! throws if the fragment is detached.
        gameProgressView = GameProgressView(context!!)

        // Starts with one personal page; the type 3 team branch below may replace this list.
        datas.add("personal")
        pagerAdapter = GameProgressPagerAdapter()
        vvpGradeInfoView.adapter = pagerAdapter
        vvpGradeInfoView.overScrollMode = View.OVER_SCROLL_NEVER
        vvpGradeInfoView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Passes true for every page except the first, so touch handling in the refresh
                // layout changes depending on which pager page is shown.
                ptrLayout.setInterceptTouchEvent(position != 0)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        vvpGradeInfoView.currentItem = 0


        // Shadows the field so the handler setup below can use a non-lateinit local. The field is
        // assigned first because other methods use it later.
        val ptrLayout = findViewById(R.id.ptrLayout) as EvrorelPtrLayout
        this.ptrLayout = ptrLayout
        ptrLayout.disableWhenHorizontalMove(true)
        ptrLayout.setLastUpdateTimeRelateObject(this)
        // The refresh header closes over 1000 ms.
        ptrLayout.setDurationToCloseHeader(1000)
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {//刷新
                // The refresh ends in the loadEntryProgress callback, which calls refreshComplete
                // on success and on failure alike.
                loadEntryProgress()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, contentView: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, contentView, header)
            }
        })

        // A local copy read by the click lambdas below.
        val matchInfo = this.matchInfo
        // Visible only for a team match of type 2, or of type 3 with a positive target. A single
        // match is always hidden, and so is a team match of type 3 with target 0.
        teamScheduleView.visibility = (
                if (isSingleMatch() || type != 2 && (type != 3 || targetMileage <= 0)) {
                    View.GONE
                } else {
                    teamScheduleView.type = type
                    View.VISIBLE
                }
                )
        gameProgressView.setGradeInfoView(false)
        gameProgressView.setPersonalSchedule(true)
        // Sets titles, totals and page layout per type. Type 4 uses the single check-in distance
        // as its total; all other types use targetMileage in meters.
        when (type) {
            3 -> {
                if (isSingleMatch()) {
                    gameProgressView.gradeTitleType = 0
                    gameProgressView.setPersonalSchedule(targetMileage > 0)
                } else {
                    // 团体赛根据目标是否大于0决定个人与队伍页面的顺序及滑动提示
                    gameProgressView.gradeTitleType = 5
                    // Passes 2 here, though the ordering code below sets the personal page's value
                    // again.
                    gameProgressView.setSlideSee(2)
                    gameProgressView.setPersonalSchedule(false)

                    // The team page exists only on this path, so teamProgressView stays null for
                    // every other type or for single matches.
                    teamProgressView = GameProgressView(context!!).apply {
                        this.setPersonalSchedule(false)
                    }
                    teamProgressView?.gradeTitleType = 2

                    teamProgressView?.isSingleMatch = false
                    teamProgressView?.type = type
                    teamProgressView?.ruleDesc = matchInfo.signInRules?.getCompletionRule(matchInfo.groupType, matchInfo.sportType).nonNull()
                    teamProgressView?.totalMileage = targetMileage.toDouble()

                    teamScheduleView.totalMilage = targetMileage.toInt()
                    // Before the first progress reply matchGrade is null, so the completed mileage
                    // starts at 0.
                    teamScheduleView.completedMilage = matchGrade?.teamArchiDetail?.miles.orZero()

                    if (teamProgressView != null) {
                        datas.clear()

                        // A positive target puts the personal page first; otherwise the team page
                        // comes first. The setSlideSee values are paired with each order.
                        if (targetMileage > 0) {
                            datas.add("personal")
                            datas.add("team")
                            gameProgressView.setSlideSee(2)
                            teamProgressView?.setSlideSee(3)
                        } else {
                            datas.add("team")
                            datas.add("personal")
                            gameProgressView.setSlideSee(1)
                            teamProgressView?.setSlideSee(0)
                        }

                        // Makes the pager pick up the new page count and order. getItemPosition
                        // returns POSITION_NONE so both pages are rebuilt.
                        pagerAdapter?.notifyDataSetChanged()
                    }
                }
                gameProgressView.totalMileage = targetMileage.toDouble()
            }
            4 -> {
                gameProgressView.gradeTitleType = 4
                // Total for a check-in match is the single check-in distance, not targetMileage.
                gameProgressView.totalMileage = singleMileage.toDouble()
            }
            else -> {
                // Count-based team schedule; these values are 0 before the first reply and
                // loadEntryProgress sets them again for type 2.
                teamScheduleView.totalCount = matchGrade?.teamNum.orZero()
                teamScheduleView.completedCount = matchGrade?.teamArchiDetail?.completedNum.orZero()
                gameProgressView.totalMileage = targetMileage.toDouble()
            }
        }
        gameProgressView.type = type
        gameProgressView.isSingleMatch = isSingleMatch()
        // An empty string when the rules are missing, because of nonNull.
        gameProgressView.ruleDesc = matchInfo.signInRules?.getCompletionRule(matchInfo.groupType, matchInfo.sportType).nonNull()
        // Team page listener. Its start and medal actions are the same as the personal page's, but
        // ranking and completeTime come from teamArchiDetail.
        teamProgressView?.onProgressListener = object : GameProgressView.ProgressListener2 {
            override fun onStartClick() {
                onChallengeClick()
            }

            override fun onMedalClick() {
                openGradeList()
            }

            // Shows the team rank block only when the team ranking is positive; completeTime is
            // filled from the team miles after toLong.
            override fun onProgress(progress: Int) {
                if (matchGrade?.teamArchiDetail?.ranking.orZero() > 0) {
                    teamProgressView?.setGradeInfoView(true)
                    teamProgressView?.rankType = 0
                    teamProgressView?.ranking = matchGrade?.teamArchiDetail?.ranking.orZero()
                    teamProgressView?.completeTime = matchGrade?.teamArchiDetail?.miles.orZero().toLong()
                    teamProgressView?.gradeTitleType = 2
                } else {
                    teamProgressView?.setGradeInfoView(false)
                }
            }

            override fun onCompleted() {
                if (!isSingleMatch()) {
                    if (matchGrade?.teamArchiDetail?.ranking.orZero() > 0) {
                        teamProgressView?.setGradeInfoView(true)
                        teamProgressView?.rankType = 0
                        teamProgressView?.ranking = matchGrade?.teamArchiDetail?.ranking.orZero()
                        teamProgressView?.completeTime = matchGrade?.teamArchiDetail?.miles.orZero().toLong()
                        teamProgressView?.gradeTitleType = 2
                    } else {
                        teamProgressView?.setGradeInfoView(false)
                    }
                    if (teamProgressView != null) {
                        // Jumps to pager index 1. That index is the team page only when the target
                        // is positive; with target 0 or below, index 1 holds the personal page.
                        vvpGradeInfoView.currentItem = 1
                    }
                }
            }
        }


        // Personal page listener. onCompleted picks the layout from the type first, then from
        // single or team match and the completion state.
        gameProgressView.onProgressListener = object : GameProgressView.ProgressListener2 {
            override fun onStartClick() {
                onChallengeClick()

            }

            override fun onMedalClick() {
                openGradeList()
            }

            override fun onProgress(progress: Int) {
                // Only type 3 shows a ranking while progress changes; other types wait for
                // onCompleted.
                if (type == 3) {
                    if (matchGrade?.sigleArchiDetail?.ranking.orZero() > 0) {
                        gameProgressView.setGradeInfoView(true)
                        gameProgressView.rankType = 0
                        gameProgressView.ranking = matchGrade?.sigleArchiDetail?.ranking.orZero()
                    } else {
                        gameProgressView.setGradeInfoView(false)
                    }
                }
            }

            override fun onCompleted() {
                // Branch order matters: type 4, then type 3, then single match, then personal not
                // finished, then team not finished, then team finished. Only the first match
                // applies.
                when {
                    type == 4 ->//打卡赛
                    {
                        gameProgressView.setGradeInfoView(true)
                        gameProgressView.setPersonalSchedule(false)
                        gameProgressView.rankType = 2
                        gameProgressView.gradeTitleType = 3
                        // With a positive ranking the recorded time is shown with the medal.
                        // Otherwise startTime is shown as the completion time and the medal is
                        // hidden.
                        val ranking = matchGrade?.sigleArchiDetail?.ranking.orZero()
                        if (ranking > 0) {
                            gameProgressView.completeTime = matchGrade?.sigleArchiDetail?.recordTime.orZero()
                            gameProgressView.ranking = ranking
                            gameProgressView.setCompleteScoreAndMedalVisibility(true, true)
                        } else {
                            gameProgressView.completeTime = startTime
                            gameProgressView.setCompleteScoreAndMedalVisibility(true, false)
                        }
                    }
                    type == 3 ->
                    {
                        gameProgressView.setGradeInfoView(true)
                        gameProgressView.setPersonalSchedule(false)
                        gameProgressView.rankType = 0
                        val ranking = matchGrade?.sigleArchiDetail?.ranking.orZero()
                        if (ranking > 0) {
                            // For type 3 the completeTime slot carries the personal miles after
                            // toLong.
                            gameProgressView.completeTime = matchGrade?.sigleArchiDetail?.miles.orZero().toLong()
                            gameProgressView.ranking = ranking
                        } else {
                            gameProgressView.setGradeInfoView(false)
                        }
                    }
                    // Single match. With no ranking the schedule stays visible, distance is
                    // recomputed if the target is not reached, and the result block is kept only
                    // when another try is allowed.
                    isSingleMatch() -> {
                        gameProgressView.setGradeInfoView(true)
                        gameProgressView.rankType = 0
                        gameProgressView.gradeTitleType = 0
                        gameProgressView.completeTime = matchGrade?.sigleArchiDetail?.netResult.orZero()
                        val ranking = matchGrade?.sigleArchiDetail?.ranking.orZero()
                        if (ranking <= 0) {
                            gameProgressView.setPersonalSchedule(true)
                            if (!gameProgressView.isTargetReached()) {
                                // refreshType 0, so updateTotalDistance skips the work when the
                                // event state is 2.
                                updateTotalDistance(0)
                            }
                            if (canChallengeAgain()) {
                                gameProgressView.setCompleteScoreAndMedalVisibility(false, false)
                            } else {
                                gameProgressView.setGradeInfoView(false)
                            }
                        } else {
                            gameProgressView.ranking = ranking
                            gameProgressView.setPersonalSchedule(false)
                            gameProgressView.setCompleteScoreAndMedalVisibility(true, true)
                        }
                    }
                    // The personal part is not marked done (status other than 1), so the progress
                    // bar stays and no result is shown.
                    matchGrade?.sigleArchiDetail?.status != 1 ->//未完成不显示成绩
                    {
                        gameProgressView.setPersonalSchedule(true)
                        gameProgressView.setGradeInfoView(false)
                    }
                    // Personal part done but the team schedule not complete. The personal net
                    // result is shown if present, else startTime, else the progress bar again.
                    !teamScheduleView.isCompleted() -> {// 个人已完成，队伍未完成
                        gameProgressView.setGradeInfoView(true)
                        gameProgressView.setPersonalSchedule(false)
                        gameProgressView.gradeTitleType = 1
                        val netResult = matchGrade?.sigleArchiDetail?.netResult.orZero()
                        val ranking = matchGrade?.sigleArchiDetail?.ranking.orZero()
                        if (netResult > 0) {
                            gameProgressView.completeTime = matchGrade?.sigleArchiDetail?.netResult.orZero()
                            gameProgressView.ranking = ranking
                            gameProgressView.setCompleteScoreAndMedalVisibility(true, ranking > 0)
                        } else {
                            if (startTime > 0) {
                                gameProgressView.completeTime = startTime
                                gameProgressView.setCompleteScoreAndMedalVisibility(true, false)
                            } else {
                                gameProgressView.setPersonalSchedule(true)
                                gameProgressView.setCompleteScoreAndMedalVisibility(false, false)
                            }
                        }
                    }
                    else -> {
                        // Personal and team both done: shows the team ranking and the team net
                        // result, or falls back to startTime in the same way as above.
                        gameProgressView.setGradeInfoView(true)
                        gameProgressView.setPersonalSchedule(false)
                        gameProgressView.rankType = 1
                        gameProgressView.gradeTitleType = 2
                        val ranking = matchGrade?.teamArchiDetail?.ranking.orZero()
                        if (ranking > 0) {
                            gameProgressView.setCompleteScoreAndMedalVisibility(true, true)
                            gameProgressView.completeTime = matchGrade?.teamArchiDetail?.netResult.orZero()
                            gameProgressView.ranking = ranking
                        } else {
                            if (startTime > 0) {
                                gameProgressView.completeTime = startTime
                                gameProgressView.setCompleteScoreAndMedalVisibility(true, false)
                            } else {
                                gameProgressView.setPersonalSchedule(true)
                                gameProgressView.setCompleteScoreAndMedalVisibility(false, false)
                            }
                        }
                    }
                }
            }
        }


        ibLeaderboard.setOnClickListener {
            // Opens the same leaderboard as openGradeList, but uses context!!, which throws when
            // detached.
            GradeListActivity.start(context!!, matchInfo.eventId, matchInfo.groupId.nonNull(), matchInfo.teamId.nonNull(), !isSingleMatch(), type, 0)
        }
        teamScheduleView.setOnClickListener {
            // Passes targetMileage, which is already in meters.
            MatchTeamDegreeActivity.start(context!!, matchInfo.eventId, matchInfo.groupId.nonNull(), matchInfo.teamId.nonNull(), targetMileage)
        }
        tvDetailRecord.setOnClickListener {
            // Passes the pending-upload count set by refreshUpSportRecordNum just below.
            MatchDetailRecordActivity.start(context!!, matchInfo, upSportRecordNum.toLong())
        }
        // Counts pending uploads first; that call also sets the no-upload tip.
        refreshUpSportRecordNum()
        tvMatchTime.text = getString(R.string.match_time2, DateUtil.formatDateRangeStyled(matchInfo.beginTime, matchInfo.endTime, 2))
        // matchGrade is usually still null here, so the unfinished flag is computed from the event
        // state and the current views.
        updateProgressUnfinished()
        gameProgressView.updateMatchStatus(matchInfo.beginTime, matchInfo.endTime, matchInfo.getEventState())
        teamProgressView?.updateMatchStatus(matchInfo.beginTime, matchInfo.endTime, matchInfo.getEventState())
        // 无网络时不会请求进度，直接更新距离
        if (!NetworkUtils.isUseable()) {
            updateTotalDistance(0)
        }
    }

    /**
     * Requests progress for this event, group and team; a null groupId is sent as an empty string.
     */
    private fun loadEntryProgress() {
        MatchRequestProxy.requestEntryProgress(matchInfo.eventId, matchInfo.groupId ?: "", matchInfo.teamId, object : HttpCallback<EntryProgress>() {

            override fun onAfterUIThread(entryProgress: EntryProgress?, errorCode: Int, msg: String?, e: Exception?) {
                // Loading and the refresh header are closed on every reply before the error code
                // is checked.
                context?.let { dismissLoading(it) }
                ptrLayout.refreshComplete() // 刷新完成
                // Stored before the error check, so a failed request can replace an earlier good
                // reply with null or partial data.
                matchGrade = entryProgress
                if (errorCode == 0) {

                    // Count-based team schedule, only for team matches of type 2.
                    if (isSingleMatch() == false && type == 2) {
                        teamScheduleView.totalCount = entryProgress?.teamNum.orZero()
                        teamScheduleView.completedCount = entryProgress?.teamArchiDetail?.completedNum.orZero()
                    }
                    val status = entryProgress?.sigleArchiDetail?.status
                    // Status 1 on the personal detail is what the rest of the class treats as
                    // "done"; a missing status becomes 0.
                    gameProgressView.status = status.orZero()
                    teamProgressView?.status = entryProgress?.teamArchiDetail?.status.orZero()

                    // Distance is recomputed before the unfinished flag, which reads
                    // isTargetReached on the personal view.
                    updateTotalDistance()
                    updateProgressUnfinished()
                } else {
                    // On failure, distance is still recomputed locally, except when the event
                    // state is 2.
                    updateTotalDistance(0)

                    // The server message is shown when present; otherwise the text comes from
                    // MatchErrorCodes for the code.
                    ToastManager.showText(msg ?: MatchErrorCodes.getErrorInfo(errorCode), true)
                }
            }
        })
    }

    /**
     * 是否是个人赛
     */
    internal fun isSingleMatch(): Boolean {
        // A null groupType counts as 0, that is, a single match.
        return matchInfo.groupType.orZero() == 0
    }

    /**
     * 更新未上传运动记录数
     */
    private fun refreshUpSportRecordNum() {
        // Counts records of this sport that are not uploaded yet and fall between the match begin
        // and end time, then updates the tip text.
        upSportRecordNum = SportRecordDB.getInstace()
                .getUpSportRecordNumByTypeTime(sportRecordType,
                        matchInfo.beginTime, matchInfo.endTime)
        updateNoUploadTips(upSportRecordNum)
    }

    /**
     * 更新个人/队内未完成比赛提示
     */
    internal fun updateProgressUnfinished() {
        // Only types 2 and 4 get the flag; for other types it is left unchanged.
        if (type == 2 || type == 4) {
            // True while the event state is 1, or when the target is reached but no ranking exists
            // yet: the team ranking for a team match, the personal ranking for a single match.
            gameProgressView.isUnfinished = (
                    matchInfo.getEventState() == 1
                            || (!isSingleMatch() && matchGrade?.teamArchiDetail?.ranking.orZero() == 0
                            && gameProgressView.isTargetReached())
                            || (isSingleMatch() && gameProgressView.isTargetReached()
                            && matchGrade?.sigleArchiDetail?.ranking.orZero() == 0))
        }
    }

    /**
     * 更新挑战按钮文案
     */
    internal fun updateButtonText() {
        // Stays empty when the event state is 2 or 3, which clears the button text on both pages.
        var s = ""
        if (matchInfo.getEventState() != 3 && matchInfo.getEventState() != 2) {
            val curStatus = TrackRecorder.getInstance().trackStatus
            val isToday = DateUtil.formatDate(startTime) == DateUtil.formatDate(System.currentTimeMillis())
            // If nothing is recording, the recording is another sport, or it began before the
            // match, the idle text is used. Otherwise the current recording counts toward this
            // match.
            if (curStatus == TrackStatus.FINISH
                    || SportRecordManager.getInstance().sportType != sportRecordType
                    || getCurrentTrackBeginTime().orZero() < matchInfo.beginTime) {
                s = getButtonText(isToday)
            } else {
                // For type 2 that is already done, text appears only when a repeat is allowed; if
                // not, s stays empty.
                if (matchGrade?.sigleArchiDetail?.status == 1 && type == 2) {
                    if (canChallengeAgain()) {
                        s = "再次挑战中…"
                    }
                } else if (type == 4) {
                    if (sportDistance < singleMileage.toLong()
                            && matchGrade?.sigleArchiDetail?.status != 1) {
                        // For type 4 below the check-in distance and not done, the text depends on
                        // whether startTime falls on today.
                        s = if (isToday) "今天已打卡" else "挑战中…"
                    }
                } else {
                    s = "挑战中…"
                }
                // During an active recording that counts for this match, both start buttons are
                // disabled whatever text was chosen.
                gameProgressView.setStartButtonEnabled(false)
                teamProgressView?.setStartButtonEnabled(false)
            }

        }
        gameProgressView.btnText = s
        teamProgressView?.btnText = s
    }

    /**
     * 挑战点击
     */
    private fun onChallengeClick() {
        // First requires GPS. If nothing is recording it starts one; if another sport or an
        // earlier recording is running, it asks the user to stop it first. With a matching
        // recording it does nothing.
        if (!isGpsEnabled()) {
            MessageDialog.showGpsTipDialog(BaseActivity.fromContext(context))
        } else if (TrackRecorder.getInstance().trackStatus == TrackStatus.FINISH) {
            if (sportRecordType.isSportHealth) {
                // Health sports show a summary dialog first, and its callback only saves the
                // preferences and opens the track tab. The other branch also calls startRecord
                // directly.
                SportSummaryDialog(context!!, sportRecordType, object : SportSummaryDialog.OnStartRecordListener { override fun onStartRecord() {
                    // Saves record type 0 with this match's sport type and posts a sticky
                    // type-changed event before opening the track tab in record state 1.
                    MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE", 0)
                    MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE_VALUE", matchInfo.sportType)
                    EventUtil.postSticky(EventSportRecordTypeChanged())
                    TabTrackActivity.startWithRecordState(context!!, 1)
                } }).show()
            } else {
                MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE", 0)
                MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE_VALUE", matchInfo.sportType)
                EventUtil.postSticky(EventSportRecordTypeChanged())
                TabTrackActivity.startWithRecordState(context!!, 1)
                SportRecordManager.getInstance().startRecord(sportRecordType)
            }
        } else if (SportRecordManager.getInstance().sportType != sportRecordType || getCurrentTrackBeginTime().orZero() < matchInfo.beginTime) {
            // Stopping casts context to Activity, so this assumes the fragment is hosted directly
            // by an Activity.
            MessageDialog.showTwoButtonDialog(context, getString(R.string.prompt), "轨迹记录进行中，您需要先结束才能正式参赛。", "结束轨迹记录", getString(R.string.cancel), object : ButtonDialog.ButtonListener {
                override fun ok() {
                    TrackRecorder.getInstance().stopTrackAndFinish(context as Activity, false) //结束轨迹记录
                }

                override fun cancel() {

                }
            })
        }
    }

    override fun onLazyLoad() {
        // The loading shown here is dismissed in the loadEntryProgress callback.
        context?.let { showLoading(it) }
        loadEntryProgress()
        // Runs right after the request is sent, so the text reflects the previous matchGrade,
        // which is null on first load.
        updateButtonText()
    }

    /**
     * 根据比赛类型获取开始按钮的文本
     * @param isToday 是否是今天
     */
    private fun getButtonText(isToday: Boolean): String {
        // Chooses the idle button text per type; for type 4 it can also disable the personal
        // button as a side effect.
        return when (type) {
            3 -> {
                // "开始挑战" only when server miles, local distance and duration are all 0 or below;
                // any progress gives "继续挑战".
                if (matchGrade?.sigleArchiDetail?.miles.orZero() <= 0
                        && sportDistance <= 0 && trackDuration <= 0) {
                    "开始挑战"
                } else {
                    "继续挑战"
                }
            }
            4 -> //打卡赛
            {
                // Below the check-in distance and not done: on the same day as startTime the
                // button is disabled with "今天已打卡"; otherwise it shows "开始打卡". In all other cases
                // the text is empty.
                if (sportDistance < singleMileage.toLong()
                        && matchGrade?.sigleArchiDetail?.status != 1) {
                    if (isToday) {
                        gameProgressView.setStartButtonEnabled(false)
                        "今天已打卡"
                    } else {
                        "开始打卡"
                    }
                } else {
                    ""
                }
            }
            else -> {
                // Not done shows the start text with the sport name. Done shows the repeat text
                // only when canChallengeAgain allows it; otherwise the text is empty.
                if (matchGrade?.sigleArchiDetail?.status != 1) {
                    getString(R.string.start_game, sportRecordType.typeName) //开始“运动类型”
                } else if (canChallengeAgain()) {
                    getString(R.string.challenge_again)
                } else {
                    ""
                }
            }
        }

    }

    /**
     * 后台更新总距离
     * @param refreshType 为0且比赛状态为2时不更新
     */
    private fun updateTotalDistance(refreshType: Int = 1) {
        // Type 2 runs only if joinStatus is 1 or the event state is 1; types 3 and 4 never run
        // while the state is 0.
        if (type == 2 && matchInfo.joinStatus != 1 && matchInfo.getEventState() != 1) {
            return
        }
        if (type == 3 || type == 4) {
            if (matchInfo.getEventState() == 0) {
                return
            }
        }
        // Example: type 3, state 2. With refreshType 0 it returns here; with the default 1 it goes
        // on to the task.
        if (refreshType == 0 && matchInfo.getEventState() == 2) {
            return
        }
        // Runs TotalDistanceTask on anko's background executor, handing it this fragment and
        // refreshType.
        doAsync(task = TotalDistanceTask(this, refreshType))
    }

    /**
     * 运动记录上传完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportDataUpEnd) {
        // Acts only when every upload succeeded; then the pending count and the server progress
        // are both refreshed.
        if (event.isAllUpSucceed) {
            //运动记录上传完成后更新
            refreshUpSportRecordNum()
            loadEntryProgress()
        }
    }

    /**
     * 设置队内当前公里数
     * @param curMileage 当前公里数
     */
    internal fun setTeamCurMileage(curMileage: Double) {
        // Does nothing when there is no team page.
        teamProgressView?.curMileage = curMileage
    }

    /**
     * 网络发生变化，刷新成绩
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNetworkUseableChanged) {
        // Offline, pull-to-refresh is disabled and any refresh in progress is closed, since no
        // reply will arrive.
        if (event.currentNetworkUseable) {
            ptrLayout.isEnabled = true
        } else {
            ptrLayout.refreshComplete()
            ptrLayout.isEnabled = false
        }
        // Reloads only on the change from offline to online, not on every online event.
        if (!event.lastNetworkUseable && event.currentNetworkUseable) {
            loadEntryProgress()
        }
    }

    /**
     * 设置个人当前的公里数
     * @param curMileage 当前公里数
     */
    internal fun setPersonalCurMileage(curMileage: Double) {
        gameProgressView.curMileage = curMileage
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportRecordDb) {
        // Any record database change recomputes the distance with the default refreshType.
        updateTotalDistance()
    }

    /**
     * 更新未上传运动记录数提示
     */
    internal fun updateNoUploadTips(noUploadNum: Long) {
        this.upSportRecordNum = noUploadNum
        // The tip is shown only during event state 1 and with at least one pending record.
        if (noUploadNum > 0 && matchInfo.getEventState() == 1) {
            tvNoUploadTips.visibility = View.VISIBLE
            val str = getString(R.string.no_upload_tips, noUploadNum.toInt())
            tvNoUploadTips.text = str
        } else {
            tvNoUploadTips.visibility = View.GONE
        }
    }

    /**
     * 计算分段时间
     */
    internal fun calculateSplitTime(mileageTarget: Long, ttkTrackInfo: TtkTrackInfo): Long {
        // Returns the time from track start until the cumulative distance reached the match
        // target, interpolated within the last segment, or 0 if it is never reached or there are
        // no points.
        val totalDistance = ttkTrackInfo.trackinfo.totaldistance
        // Distance into this track at which the target is crossed. Example: totaldistance 5000,
        // mileageTarget 12000, targetMileage 10000 gives 5000 - 2000 = 3000.
        val beforeSubTotal = totalDistance - (mileageTarget - targetMileage)
        val gpsLatlngs = ttkTrackInfo.allGpsLocations
        val trackFragmentStatistics = TrackFragmentStatistics()
        if (gpsLatlngs.isNotEmpty()) {
            // Uses the first GPS point's time when the track has no positive start time.
            val startTTime = if (ttkTrackInfo.trackinfo.starttime <= 0) gpsLatlngs[0].time else ttkTrackInfo.trackinfo.starttime
            var beforeLatlng: LineLatlng? = null
            var beforeSumDistance = 0.0
            for (latLng in gpsLatlngs) {
                trackFragmentStatistics.nextPoint(latLng.gpsLatlng.latitude,
                        latLng.gpsLatlng.longitude, latLng.altitude.toDouble(), latLng.speed, latLng.time)
                // The first point only starts the sums; a crossing is checked from the second
                // point on.
                if (beforeLatlng != null) {
                    val curTime = latLng.time - startTTime

                    if (trackFragmentStatistics.totalDistance >= beforeSubTotal) {
                        // 按最后一段距离线性插值，扣除超出部分所用时间
                        val x = (trackFragmentStatistics.totalDistance - beforeSubTotal) / (trackFragmentStatistics.totalDistance - beforeSumDistance) * (latLng.time - beforeLatlng.time)
                        return curTime - x.toLong()
                    }
                }
                // Saved after the check so the next point interpolates against this point's sum
                // and time.
                beforeSumDistance = trackFragmentStatistics.totalDistance
                beforeLatlng = latLng
            }
        }
        return 0L
    }

    /**
     * Overrides the base lookup with a lazily built cache; ids that resolve to null are looked up
     * again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache3 == null)
            viewCache3 = HashMap()
        var v = viewCache3?.get(id)
        if (v == null) {
            // Returns null before the view exists or after it is destroyed, without caching
            // anything.
            val root = view ?: return null
            v = root.findViewById<View>(id)
            viewCache3?.put(id, v)
        }
        return v
    }


    override fun clearViewCache() {
        // Cached views belong to the old hierarchy, so they must be dropped once the view is
        // destroyed.
        viewCache3?.clear()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_game_progress
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 进度适配器
     */
    private inner class GameProgressPagerAdapter : PagerAdapter() {

        /**
         * The page object is the view itself, so removing it is enough; the instance is kept in
         * its field for reuse.
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        private fun getPageKey(position: Int): String {
            // With a single key any position maps to it.
            return if (datas.size == 1) datas[0] else datas[position]
        }

        override fun getCount(): Int {
            return datas.size
        }


        /**
         * Adds one of the two long-lived view instances rather than inflating a new page; a "team"
         * key with a null teamProgressView ends at view!!.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageKey = getPageKey(position)
            if ("personal" == pageKey) {
                container.addView(gameProgressView)
                return gameProgressView
            } else {
                val view = teamProgressView
                container.addView(view)
                return view!!
            }
        }

        /**
         * Needed because the type 3 branch can reorder datas after the adapter is set, which can
         * move the personal view from index 0 to index 1.
         */
        override fun getItemPosition(any: Any): Int {
            // 让ViewPager认为已有的Item全部过期，全部重新创建
            return PagerAdapter.POSITION_NONE
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            // True only for the same instance, since instantiateItem returns the added view
            // itself.
            return arg0 === arg1
        }


    }

}
