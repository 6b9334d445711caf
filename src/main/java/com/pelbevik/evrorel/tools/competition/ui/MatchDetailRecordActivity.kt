/*
 * Shows a match's score records in one list, merging this device's un-uploaded sport records that
 * meet the match's finish standard with the result options fetched from the server, sorted by
 * begin time. The two loaders run independently: each bumps its own generation counter so late
 * results from an older round are dropped, sets its loaded flag, and calls refreshList, which
 * renders nothing until both flags are set. Pull-to-refresh, a successful manual sync and the
 * network coming back all go through reloadAll, which clears the shared list and restarts both
 * loaders. The title bar's right text shows the pending count and starts a manual upload.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.domain.events.EventSportDataUpEnd
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportRecordSyncManager
import com.pelbevik.evrorel.tools.business.managers.TtkManager
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.competition.model.EntryProgress
import com.pelbevik.evrorel.tools.competition.model.MatchErrorCodes
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.OptionsBean
import com.pelbevik.evrorel.tools.competition.ui.views.MatchDetailRecordItemView
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.NetworkUtils
import app.toast.ToastManager
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_match_detail_record.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 赛事成绩记录
 */
class MatchDetailRecordActivity: TemplateActivity() {

    companion object {

        const val EXTRA_NO_UPLOAD_NUM = "noUploadNum"
        const val EXTRA_MATCH_INFO = "matchInfo"

        /**
         * matchInfo travels as a Serializable extra, because the activity reads it back with
         * getSerializableExtra.
         */
        fun start(context: Context, matchInfo: MatchInfo, noUploadNum: Long) {
            val intent = Intent(context, MatchDetailRecordActivity::class.java)
            intent.putExtra(EXTRA_NO_UPLOAD_NUM, noUploadNum)
            intent.putExtra(EXTRA_MATCH_INFO, matchInfo)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Starts from the extra, then is replaced by the number of local records that pass filtering;
     * zero or less hides the upload text.
     */
    private var noUploadNum = 0

    /**
     * Null when the extra is missing; the online loader then does nothing, and the local loader
     * treats the upload deadline as 0.
     */
    private val matchInfo: MatchInfo?
        by lazy { intent.getSerializableExtra(EXTRA_MATCH_INFO) as MatchInfo? }
    /**
     * onlineRecords keeps the last server options, localRecords the filtered local records, and
     * allRecords is the list the adapter is built on, so it must be changed in place, never
     * reassigned.
     */
    private val onlineRecords by lazy { ArrayList<OptionsBean>() }
    private val localRecords by lazy { ArrayList<SportRecord>() }
    private val allRecords by lazy { ArrayList<OptionsBean>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_detail_record)
        // The long extra is truncated to Int.
        setNoUploadNum(intent.getLongExtra(EXTRA_NO_UPLOAD_NUM, 0).toInt())
        setTitle(R.string.detail_record)
        titleBar.addBackButton(this)
        titleBar.addRightText(getString(R.string.upload_record, noUploadNum)) {
            // 手动上传
            if (NetworkUtils.isUseable()) {
                showLoading()
                // Completion comes back as EventSportDataUpEnd with isManualSync set, where the
                // loading indicator is dismissed.
                SportRecordSyncManager.getInstance().startUpload(false, true)
            } else {
                ToastManager.showResource(R.string.network_abnormal_text, false)
            }
        }
        rvRecordList.addItemDecoration(DividerItemDecoration(this))
        rvRecordList.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // findFirstCompletelyVisibleItemPosition returns -1 when nothing is fully visible,
                // so pulling stays enabled for an empty list as well as at the top.
                ptrLayout.isEnabled = manager.findFirstCompletelyVisibleItemPosition() <= 0
            }
        })
        ptrLayout.setLastUpdateTimeRelateObject(this)
        ptrLayout.setDurationToCloseHeader(1000)
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // The header is closed by refreshComplete in the online callback.
                reloadAll()
            }
        })
        // Reading mAdapter here creates it lazily over allRecords.
        rvRecordList.adapter = mAdapter
        showLoading()
        loadLocalRecords()
        loadOnlineRecords()
        // Starts the TTK file upload in the background, independently of the two loaders.
        TtkManager.uploadTtkFilesAsync()
    }

    private fun setNoUploadNum(num: Int) {
        noUploadNum = num
        if (num <= 0) {
            titleBar.hideRight()
        } else {
            titleBar.setRightText(getString(R.string.upload_record, num))
        }
    }

    private fun loadLocalRecords() {
        // Incremented before the early returns, so even a skipped load invalidates an async load
        // still running from an earlier call.
        val generation = ++localGeneration
        if (noUploadNum <= 0) {
            // 无待上传记录 则跳过加载本地数据
            titleBar.hideRight()
            // Marked loaded so refreshList can render once the online result arrives.
            localLoaded = true
            return
        }
        val currentTime = System.currentTimeMillis()
        // With no match or no rules the deadline is 0, so any current time counts as past it.
        if (currentTime > (matchInfo?.signInRules?.uploadScoreEndTime ?: 0L)) {
            // 超过上传截止时间 不再进行加载本地记录
            MessageDialog.showTextResDialog(this, R.string.upload_record_title,
                    R.string.upload_timeout_tips, null)
            localRecords.clear()
            localLoaded = true
            // A null result makes an empty list show the "no data" text (type 3) instead of the
            // reload prompt.
            refreshList(null)
            return
        }
        matchInfo?.let { match ->
            doAsync {
                // Built on the worker thread and only copied into the field on the UI thread.
                val localRecords = ArrayList<SportRecord>()
                // Only un-uploaded records of the match's sport type within the match's begin and
                // end times.
                val records = SportRecordDB.getInstace().getSportRecordUnUploadedByTypeTime(
                        SportType.newType(match.sportType), match.beginTime, match.endTime)
                val finishType = match.signInRules?.finishGameStandard?.type
                val conditionsValue = match.signInRules?.finishGameStandard?.value?:0f
                val conditionsWorth = match.signInRules?.finishGameStandard?.worth?:0f
                // A value of 2 keeps every queried record without checking the finish standard.
                if (match.signInRules?.finishGameStandard?.allowRepeat == 2){
                    // 允许重复成绩
                    localRecords.addAll(records)
                }else {
                    // 去掉重复的成绩
                    val mapFiles = HashMap<String, Boolean>()
                    // mapFiles maps each ttkFilePath to whether its first accepted record's
                    // distance was above conditionsValue; a later record with the same path is
                    // added without its own checks only if that entry is true and finishType is
                    // not 4.
                    records.forEach { record ->
                        if (mapFiles.keys.contains(record.ttkFilePath)) {
                            // 丢弃不满足条件的成绩文件
                            if (mapFiles[record.ttkFilePath] == true && finishType != 4) {
                                //在轨迹满足要求的情况下 不是时间才加入
                                localRecords.add(record)
                            }
                            return@forEach
                        }
                        // For type 4 the value is scaled by 1000, e.g. value 3 needs totalDistance
                        // 3000; rejecting here stores nothing in mapFiles, so a later record with
                        // the same path is checked afresh.
                        if (finishType == 4 && record.totalDistance < conditionsValue * 1000) {
                            return@forEach
                        }
                        val detailRecord = record.loadDetailInfo()
                        // Records with no detail, or whose track starts after the match end, are
                        // dropped without touching mapFiles.
                        if (detailRecord == null || detailRecord.trackinfo.starttime > match.endTime) {
                            // 详细记录为空或者开始时间大于最大时间 丢弃数据
                            return@forEach
                        }
                        // Any finishType other than 2, 3 or 4, including null, adds nothing here
                        // but still records the path below.
                        when (finishType) {
                            2 -> //完赛轨迹距离不低于 选项2
                                if (detailRecord.trackinfo.totaldistance >= conditionsValue) {
                                    localRecords.add(record)
                                }
                            3 -> { //与官方轨迹相似度要求不低于 选项3
                                //用距离判断相似度
                                if (conditionsWorth <= 0 ||
                                        detailRecord.trackinfo.totaldistance.toLong() >= conditionsWorth * 1000) {
                                    localRecords.add(record)
                                }
                            }
                            4 -> {
                                localRecords.add(record)
                            }
                        }
                        // Strictly greater, unlike the >= of type 2: with value 5 and distance
                        // exactly 5, this record is added but later records with the same path are
                        // not.
                        mapFiles[record.ttkFilePath] = detailRecord.trackinfo.totaldistance > conditionsValue
                    }
                }
                uiThread {
                    // A newer loadLocalRecords has started, so this result is discarded.
                    if (generation != localGeneration) return@uiThread
                    this@MatchDetailRecordActivity.localRecords.clear()
                    this@MatchDetailRecordActivity.localRecords.addAll(localRecords)
                    localLoaded = true
                    setNoUploadNum(localRecords.size)

                    // 加入本地记录
                    localRecords.forEach { record ->
                        allRecords.add(OptionsBean(record.endTime - record.startTime,
                                record.recordingDistance, record.startTime, record.endTime, record.id, 0))
                    }
                    refreshList(null)
                }
            }
        }
    }

    private fun loadOnlineRecords() {
        // Callbacks from earlier requests are ignored by comparing against this number.
        val generation = ++onlineGeneration
        showLoading()
        matchInfo?.let { matchInfo ->
            MatchRequestProxy.getMatchResult(matchInfo.eventId, matchInfo.groupId?:"", matchInfo.teamId,
                    object : HttpCallback<EntryProgress>() {
                        override fun onAfterUIThread(data: EntryProgress?, errorCode: Int, errorDesc: String?, e: Exception?) {
                            // A stale callback returns before anything else, including dismissing
                            // the loading indicator.
                            if (generation != onlineGeneration) return
                            dismissLoading()
                            ptrLayout?.refreshComplete()
                            // Set on error too, so the empty state can still be shown.
                            onlineLoaded = true
                            if (errorCode == 0) {
                                onlineRecords.clear()
                                data?.sigleArchiDetail?.options?.forEach { option ->
                                    onlineRecords.add(option)
                                }
                                // Appended, not replacing, so local entries already added in this
                                // round stay; reloadAll has cleared the list beforehand.
                                allRecords.addAll(onlineRecords)
                                refreshList(null)
                            } else {
                                // Falls back to the message for the error code when the server
                                // gives no description.
                                ToastManager.showText(errorDesc ?: MatchErrorCodes.getErrorInfo(errorCode), true)
                                // A non-null description selects the "pull down to reload" text; a
                                // null one gives the "no data" text.
                                refreshList(errorDesc)
                            }
                        }
                    })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportDataUpEnd) {
        // Syncs not started manually are ignored here.
        if (event.isManualSync) {
            if (!event.isAllUpSucceed) {
                ToastManager.showText("运动数据同步失败！", false)
            } else {
                reloadAll()
            }
            dismissLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNetworkUseableChanged) {
        updateNetworkState()
        // Reloads only on the transition from unusable to usable network.
        if (!event.lastNetworkUseable && event.currentNetworkUseable) {
            reloadAll()
        }
    }

    private fun updateNetworkState() {
        if (NetworkUtils.isUseable()) {
            ptrLayout.isEnabled = true
            rlNoNetworkNotify.visibility = View.GONE
        } else {
            // While offline, pulling is disabled and the no-network banner replaces the
            // empty-state text.
            ptrLayout.refreshComplete()
            ptrLayout.isEnabled = false
            rlNoNetworkNotify.visibility = View.VISIBLE
            tvNoData.visibility = View.GONE
        }
    }

    /**
     * Both flags must be true before refreshList renders; each loader sets its own.
     */
    private var localLoaded = false
    private var onlineLoaded = false
    private var localGeneration = 0
    private var onlineGeneration = 0

    /**
     * Clearing allRecords before both loaders run keeps entries from a previous round out of the
     * new list.
     */
    private fun reloadAll() {
        localLoaded = false
        onlineLoaded = false
        allRecords.clear()
        loadLocalRecords()
        loadOnlineRecords()
    }

    /**
     * emptyType 2 shows the error text with a reload hint, 3 shows "no data", and any other value
     * shows the list and hides the text.
     */
    private fun showEmptyState(emptyType: Int, result: String? = "") {
        tvNoData.visibility = View.VISIBLE
        rvRecordList.visibility = View.GONE
        tvNoData.text = when (emptyType) {
            2 -> "$result 下拉重新加载"
            3 -> "暂无此类数据"
            else -> {
                rvRecordList.visibility = View.VISIBLE
                tvNoData.visibility = View.GONE
                ""
            }
        }
    }

    private fun refreshList(result: String? = "") {
        // Does nothing until both loaders have finished, so whichever finishes second renders the
        // merged list.
        if (localLoaded && onlineLoaded) {
            if (!allRecords.isEmpty()) {
                showEmptyState(0, "")
                if (allRecords.size > 1) {
                    // Sorted in place by beginTime ascending so the adapter, which holds the same
                    // list, sees the new order.
                    allRecords.sortWith(BeginTimeComparator())
                }
                mAdapter.notifyDataSetChanged()
            } else {
                showEmptyState(if (result == null) 3 else 2, result)
            }
        }
    }

    class BeginTimeComparator: Comparator<OptionsBean> {
        override fun compare(o1: OptionsBean, o2: OptionsBean): Int {
            return compareValues(o1.beginTime, o2.beginTime)
        }
    }

    /**
     * Created lazily on first access in onCreate, bound to allRecords.
     */
    @Suppress("UNCHECKED_CAST")
    private val mAdapter by lazy {
        object: BaseListAdapter<OptionsBean>(this@MatchDetailRecordActivity, R.layout.item_match_detail_record,
                allRecords) {
            override fun convert(holder: ViewHolder?, item: OptionsBean?, position: Int) {
                (holder?.getView(R.id.recordItem) as MatchDetailRecordItemView?)?.let { recordItemView ->
                    item?.let { info ->
                        recordItemView.bindRecord(info, matchInfo?.sportType ?: 0)
                        recordItemView.setOnClickListener {
                            // Local entries (state 0) are found by record id; server entries are
                            // looked up by path using fileId, and if none exists locally the
                            // detail screen is opened with the fileId alone.
                            if (info.state == 0) {
                                val record = SportRecordDB.getInstace().getSportRecord(info.fileId)
                                SportRecordDetailActivity.startWithRecord(recordItemView.context, record)
                            } else {
                                val record = SportRecordDB.getInstace().getSportRecordByPath("", info.fileId)
                                if (record == null) {
                                    SportRecordDetailActivity.start(recordItemView.context, info.fileId)
                                } else {
                                    SportRecordDetailActivity.startWithRecord(recordItemView.context, record)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
