/*
 * A bottom-sheet panel that lets the user pick a track from four tabbed lists (history, local,
 * cloud, track bank), previews the chosen track as a line on the main map, and starts route
 * navigation along it. A pick in any list goes to onTrackInfoSelected, which stores trackInfo,
 * updates the other lists, and calls loadTrack. loadTrack reads the points from the local
 * database, or from the server when there is no local copy, and posts map events to draw or remove
 * the line. The start button goes through onStartNavClicked, which navigates a local track
 * directly, downloads a server-only track first, or asks before replacing a running navigation.
 * The lists and the navigation steps share trackInfo, segmentedPoints, kmlTrackInfo,
 * mapTrackLineId and reverseNav.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.MainMapLoadTrackInfo
import com.pelbevik.evrorel.domain.events.EventMainMapAddTrackLine
import com.pelbevik.evrorel.domain.events.EventMainMapRemoveTrackLine
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Destination
import com.pelbevik.evrorel.tools.business.models.HistoryRecord
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackNavigation
import com.pelbevik.evrorel.tools.databinding.ViewMapNavTrackSetBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.HistoryRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.ui.views.MapNavCloudTrackListView
import com.pelbevik.evrorel.tools.ui.views.MapNavHistoryListView
import com.pelbevik.evrorel.tools.ui.views.MapNavLocalTrackListView
import com.pelbevik.evrorel.tools.ui.views.MapNavTrackBankListView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.RecordAndNavSetUpBottomSheet
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.TrackNavigationUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TrackSetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout is attached at once; it and the fields
     * below are set before the init block, which relies on selectedTab and tabTitles already
     * holding their starting values.
     */
    private val binding: ViewMapNavTrackSetBinding = ViewMapNavTrackSetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The four list views are created in initListViews and stay null until then; only the
     * track-bank list is exposed, read-only.
     */
    private var historyListView: MapNavHistoryListView? = null
    private var localListView: MapNavLocalTrackListView? = null
    private var cloudListView: MapNavCloudTrackListView? = null
    var trackBankListView: MapNavTrackBankListView? = null
        private set

    private var trackInfo: TrackSimpleInfo? = null
    /**
     * false means forward; startNavigation passes !reverseNav as the direction, which decides
     * whether the track's end or start point becomes the destination.
     */
    private var reverseNav: Boolean = false // 反向导航状态
    /**
     * Filled only when loadTrack finishes for the current selection; startNavigation does nothing
     * without it.
     */
    private var segmentedPoints: SegmentedTrackPoints? = null // 轨迹点
    /**
     * Set only when the track has no local copy and the server returns a KmlTrackInfo;
     * onStartNavClicked then downloads the track from it.
     */
    private var kmlTrackInfo: KmlTrackInfo? = null // 轨迹信息
    /**
     * Null whenever no preview line is on the map, so removeMapTrackLine knows whether there is
     * anything to remove.
     */
    private var mapTrackLineId: Int? = null // 地图上的轨迹线id
    /**
     * Tab index into tabTitles; starting at 1 opens the local list first.
     */
    private var selectedTab: Int = 1 // 选中项
    /**
     * The order must match the positions used by showListForTab and refreshListData: 0 history, 1
     * local, 2 cloud, 3 track bank.
     */
    private var tabTitles: ArrayList<String> = ArrayList() // 标签数据

    /**
     * 轨迹加载与筛选回调
     */
    var onCallback: ((Boolean, Boolean) -> Unit)? = null

    init {
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // Titles must exist before initTabs iterates them, and the list views before initTabs
        // calls showListForTab, which toggles their visibility.
        initTabTitles() // 初始化标签数据
        initListViews() // 初始化列表视图
        initTabs() // 初始化选项卡

        // 反向导航按钮点击事件
        binding.llReverseNav.setOnClickListener {
            // Only flips the flag and the icon; the direction is read when navigation starts.
            if (reverseNav) {
                reverseNav = false
                binding.ivReverseNav.setImageResource(R.mipmap.ic_map_forward_navigation)
            } else {
                reverseNav = true
                binding.ivReverseNav.setImageResource(R.mipmap.ic_map_reverse_navigation)
            }
        }

        // 设置按钮点击事件
        binding.llSetting.setOnClickListener {
            // Nothing is shown when there is no top BaseActivity.
            ActivityLifecycleListener.getTopBaseActivity()?.showBottomSheet(
                RecordAndNavSetUpBottomSheet(it.context, 1)
            )
        }

        // 开始导航按钮点击事件
        binding.btnStartNav.setOnClickListener { _ ->
            trackInfo?.let {
                // Runs only while a track is selected; with no selection the click does nothing.
                TrackingUtil.trackClick("main_map_nav_start", null, mapOf("type" to "2"))
                onStartNavClicked()
                // The history key is the local id when it is positive, otherwise the server id;
                // the record is added even when onStartNavClicked stops early or shows its confirm
                // dialog.
                val id = if (it.localTrackId.toInt() > 0) it.localTrackId else it.trackid
                HistoryRecordDB.getInstace().addNameNotRepeat(
                    HistoryRecord(5L, id.toString(), it)
                )
            }
        }

        // trackInfo starts null, so the detail area stays hidden until a track is picked.
        updateContentVisibility() // 更新内容可见性
    }

    /**
     * 初始化列表视图
     */
    private fun initListViews() {
        // 历史列表视图
        historyListView = MapNavHistoryListView(context, null, { item ->
            onTrackInfoSelected(item, false)
            // Each list passes its own index so that refreshListData updates only the other three;
            // this also runs on the clearEmergency path, where trackInfo is unchanged.
            refreshListData(0)
        }).apply {
            // All four lists fill flContent on top of each other, and showListForTab keeps exactly
            // one visible.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            binding.flContent.addView(this)
        }

        // 本地列表视图
        localListView = MapNavLocalTrackListView(context, null, { item, clearEmergency ->
            onTrackInfoSelected(item, clearEmergency)
            refreshListData(1)
        }).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            binding.flContent.addView(this)
        }

        // 云端列表视图
        cloudListView = MapNavCloudTrackListView(context, null, { item, clearEmergency ->
            onTrackInfoSelected(item, clearEmergency)
            refreshListData(2)
        }).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            binding.flContent.addView(this)
        }

        // 轨迹库列表视图
        trackBankListView = MapNavTrackBankListView(context, null, { item, clearEmergency ->
            onTrackInfoSelected(item, clearEmergency)
            refreshListData(3)
        }).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            binding.flContent.addView(this)
        }
    }

    /**
     * 标签数据
     */
    private fun initTabTitles() {
        tabTitles = arrayListOf(
            ResourceUtil.getString(R.string.map_nav_1), // 历史
            ResourceUtil.getString(R.string.local), // 本地
            ResourceUtil.getString(R.string.claud), // 云端
            ResourceUtil.getString(R.string.tracksearchandselectactivity_1701866223640_3) // 轨迹库
        )
    }

    /**
     * 初始化选项卡
     */
    private fun initTabs() {
        // Clears the tabs so that the rebuild below never doubles them.
        binding.tabLayout.removeAllTabs()

        tabTitles.forEachIndexed { index, title ->
            val isSelected = index == selectedTab
            val tab = binding.tabLayout.newTab()
            val customView = LayoutInflater.from(context).inflate(
                R.layout.view_track_nav_tab_item,
                binding.tabLayout,
                false
            )

            val tvTitle: TextView = customView.findViewById(R.id.tvTabTitle)
            tvTitle.text = title
            setTabStyle(tvTitle, isSelected)

            tab.customView = customView
            // Selecting before the listener is attached styles the tab without running
            // showListForTab.
            if (isSelected) tab.select()

            binding.tabLayout.addTab(tab)
        }

        // Attached after the tabs are added, so adding tabs does not trigger the list switching.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The cloud tab (position 2) needs a login; when checkLogin fails, the previous
                // tab is reselected and selectedTab is left unchanged. For example, a logged-out
                // user on tab 1 who taps cloud is put back on tab 1, and selecting that tab again
                // restores its style.
                if (tab?.position.orZero() == 2 && !AuthManager.getInstance().checkLogin(context)) {
                    binding.tabLayout.getTabAt(selectedTab)?.select()
                    return
                }
                val tvTitle = tab?.customView?.findViewById<TextView>(R.id.tvTabTitle)
                setTabStyle(tvTitle, true)
                // A null tab counts as position 0.
                selectedTab = tab?.position.orZero()
                showListForTab(selectedTab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTitle = tab?.customView?.findViewById<TextView>(R.id.tvTabTitle)
                setTabStyle(tvTitle, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Reselecting an already selected tab does not call onTabSelected, so the list for the
        // first tab is shown directly on the next line.
        binding.tabLayout.getTabAt(selectedTab)?.select()
        showListForTab(selectedTab)
    }

    /**
     * 加载轨迹
     */
    private fun loadTrack() {
        // The selection is captured so that a result arriving after the user picked another track
        // can be told apart and discarded.
        val selected = trackInfo
        doAsync {
            showLoading(context)

            var points: SegmentedTrackPoints? = null
            var kmlInfo: KmlTrackInfo? = null
            if (selected != null) {
                // A positive local id is looked up by local id; otherwise the track is looked up
                // by server id.
                val track = selected.let { info ->
                    if (info.localTrackId > 0) {
                        TrackDB.getInstace().getTrack(info.localTrackId.toInt())
                    } else {
                        TrackDB.getInstace().getTrackByServerId(info.trackid)
                    }
                }

                if (track != null) {
                    // Writes the found local id back into the shared trackInfo object, so
                    // onStartNavClicked later takes the local-track path.
                    selected.localTrackId = track.id
                    points = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(
                        track.id, track.linePointsFilePath
                    )
                } else {
                    // The server is asked only when the track has a positive server id, and the
                    // result is kept only if it is a KmlTrackInfo; otherwise both points and
                    // kmlInfo stay null.
                    if (selected.trackid.orZero() > 0) {
                        val result = UserAPI.reqTrackInfoSync(null, selected.trackid.orZero(), null)
                        if (result is KmlTrackInfo) {
                            kmlInfo = result
                            points = result.segPoints
                        }
                    }
                }
            } else {
                kmlInfo = null
                points = null
            }

            uiThread {
                dismissLoading(context)
                // The identity check drops stale results: if the selection changed while loading,
                // nothing is stored or drawn, although the loading indicator is still dismissed.
                if (trackInfo !== selected) return@uiThread
                kmlTrackInfo = kmlInfo
                segmentedPoints = points
                // With points, the callback gets (true, false) and the line is drawn; without
                // them, any earlier preview line is removed.
                if (segmentedPoints != null) {
                    onCallback?.invoke(true, false)
                    addMapTrackLine(segmentedPoints!!.getAllLinePoints())
                } else {
                    removeMapTrackLine()
                }
            }
        }
    }

    // 在地图上显示轨迹线
    internal fun addMapTrackLine(allLinePoints: List<List<LineLatlng>>?) {
        // Removing first keeps at most one preview line on the map; a null or empty list leaves no
        // line and mapTrackLineId stays null.
        removeMapTrackLine()
        if (!allLinePoints.isNullOrEmpty()) {
            val trackInfo1 = MainMapLoadTrackInfo(allLinePoints)
            // The id is kept so that the same line can be removed later through
            // EventMainMapRemoveTrackLine.
            this.mapTrackLineId = trackInfo1.id
            EventUtil.post(EventMainMapAddTrackLine(trackInfo1))
        }
    }

    internal fun onStartNavClicked() {
        // Is 0 when nothing is selected or there is no local id, which sends control to the
        // server-download or error branch.
        var localTrackId = trackInfo?.localTrackId.orZero().toInt()
        if (localTrackId > 0) {
            // The same local track is already being navigated, so the method only shows a toast.
            if (localTrackId == SpUtils.getTrackNavigation().trackId) { // 已经是当前路线导航，无需切换
                ToastUtil.showToastInfo(context.getString(R.string.track_navigation_ok), false)
                return
            } else if (SpUtils.getTrackNavigation().trackId <= 0 && SpUtils.getDestination() == null) {
                // 不是目的地导航，也不是路线导航，直接开始路线导航
                startNavigation(trackInfo?.localTrackId.orZero())
            } else {
                // 如果有路线导航或者目的地导航 (可切换为路线导航或者目的地导航)
                ConfirmDialog2(
                    context,
                    context.getString(R.string.prompt),
                    context.getString(R.string.navigation_cancel_text_1),
                    object : ConfirmDialog.ConfirmListener {
                        // Confirming clears any saved destination before starting the new route
                        // navigation.
                        override fun ok() {
                            SpUtils.cancelDestination()
                            startNavigation(trackInfo?.localTrackId.orZero())
                        }

                        override fun cancel() {}
                    }
                ).setOkButtonWarnColor().show()
            }
        } else if (kmlTrackInfo != null) {
            // Downloading needs a BaseActivity; if the context does not resolve to one, nothing
            // happens.
            val context = BaseActivity.fromContext(context)
            context?.let {
                TrackNavigationUtil.startDownAndShowProgress(it, kmlTrackInfo!!) {
                    // Inside the lambda, this is the TrackSetView and it is the downloaded Track.
                    onNavTrackReady(this, it)
                }
            }

        } else {
            // Neither a local copy nor server data is available, so an error toast is shown.
            ToastUtil.showToastInfo(context.getString(R.string.setpublishdataactivity_1701866223460_9), true)
        }
    }

    private fun onTrackInfoSelected(
        item: TrackSimpleInfo?,
        clearEmergency: Boolean
    ) {
        // A clearEmergency pick only sends (false, true) to onCallback; the selection, map line
        // and detail area stay as they were.
        if (clearEmergency) {
            this.onCallback?.invoke(false, true)
        } else {
            // Picking null hides the detail area, and loadTrack then removes any preview line.
            this.trackInfo = item
            loadTrack()
            updateContentVisibility()
        }
    }

    private fun onNavTrackReady(
        it: TrackSetView,
        track: Track
    ) {
        // Storing the downloaded track's local id means the next start press uses the local path
        // instead of downloading again.
        it.trackInfo?.localTrackId = track.id
        val trackServerId = it.trackInfo?.trackid.orZero()
        if (trackServerId > 0) {
            it.doAsync {
                // The history entry is deleted and added again under the server id so that it
                // holds the updated info; this runs in the background, and startNavigation below
                // does not wait for it.
                HistoryRecordDB.getInstace().deleteByTypeAndName(5L, trackServerId.toString())
                it.trackInfo?.let { info ->
                    HistoryRecordDB.getInstace().addNameNotRepeat(
                        HistoryRecord(5L, trackServerId.toString(), info)
                    )
                }
            }
        }
        it.startNavigation(track.id)
    }

    /**
     * 开始导航轨迹
     *
     * @param trackId 本地轨迹ID
     */
    private fun startNavigation(trackId: Long) {
        // The direction flag is the inverse of reverseNav; the track type is 0 when trackInfo or
        // its type id is missing.
        val navigation = TrackNavigation(trackId.toInt(), !reverseNav)
        navigation.trackType = trackInfo?.trackTypeId.orZero().toInt()

        // Nothing is saved or started unless loadTrack has produced points with statistics for the
        // track.
        segmentedPoints?.let {
            if (it.trackStatisticInfo != null) {
                // The preview line is cleared before navigation begins.
                removeMapTrackLine()

                // 导航终点
                val coords = if (navigation.isDirectPositive) {
                    LatLng(
                        it.trackStatisticInfo.endPointLat.orZero(),
                        it.trackStatisticInfo.endPointLon.orZero(),
                        false
                    )
                } else {
                    LatLng(
                        it.trackStatisticInfo.startPointLat.orZero(),
                        it.trackStatisticInfo.startPointLon.orZero(),
                        false
                    )
                }

                val destination = Destination(
                    coords.latitude, coords.longitude, System.currentTimeMillis()
                )
                // The destination, time-stamped with the current moment, is saved together with
                // the navigation settings.
                SpUtils.saveDestination(destination, navigation, null)


                val sportType = SportType.from2tkTypeName(
                    trackInfo?.labels?.getOrNull(0)
                )
                // Opens the tracking screen with record state 3 once the navigation is saved.
                TabTrackActivity.startWithRecordState(context, 3)
            }
        }
    }

    /** mapTrackLineId：显示在地图上的轨迹线ID */
    fun removeMapTrackLine() {
        // Does nothing when no line is shown; clearing the id afterwards stops the same line from
        // being removed twice.
        mapTrackLineId?.let {
            EventUtil.post(EventMainMapRemoveTrackLine(it))
            mapTrackLineId = null
        }
    }

    /**
     * Exactly one list is made visible for positions 0 to 3; any other position changes nothing.
     */
    private fun showListForTab(position: Int) {
        when (position) {
            0 -> {
                historyListView?.isVisible = true
                localListView?.isVisible = false
                cloudListView?.isVisible = false
                trackBankListView?.isVisible = false
            }
            1 -> {
                historyListView?.isVisible = false
                localListView?.isVisible = true
                cloudListView?.isVisible = false
                trackBankListView?.isVisible = false
            }
            2 -> {
                historyListView?.isVisible = false
                localListView?.isVisible = false
                cloudListView?.isVisible = true
                trackBankListView?.isVisible = false
                // The cloud list is asked to load only when its tab is shown.
                cloudListView?.loadDataIfNeeded()
            }
            3 -> {
                historyListView?.isVisible = false
                localListView?.isVisible = false
                cloudListView?.isVisible = false
                trackBankListView?.isVisible = true
            }
        }
    }

    /**
     * index is the list where the pick was made; that list is skipped and the other three receive
     * the current trackInfo, so every list reflects the same selection.
     */
    private fun refreshListData(index: Int) {
        when (index) {
            0 -> {
                localListView?.updateData(trackInfo)
                cloudListView?.updateData(trackInfo)
                trackBankListView?.updateData(trackInfo)
            }
            1 -> {
                historyListView?.updateData(trackInfo)
                cloudListView?.updateData(trackInfo)
                trackBankListView?.updateData(trackInfo)
            }
            2 -> {
                historyListView?.updateData(trackInfo)
                localListView?.updateData(trackInfo)
                trackBankListView?.updateData(trackInfo)
            }
            3 -> {
                historyListView?.updateData(trackInfo)
                localListView?.updateData(trackInfo)
                cloudListView?.updateData(trackInfo)
            }
        }
    }

    private fun updateContentVisibility() {
        // The detail area, including the start button, is shown only while a track is selected.
        binding.rlContent.isVisible = trackInfo != null
    }

    /**
     * These accessors return null until initListViews has created the lists.
     */
    fun getHistoryRecyclerView(): RecyclerView? = historyListView?.recyclerView
    fun localListRecyclerView(): RecyclerView? = localListView?.recyclerView
    fun cloudListRecyclerView(): RecyclerView? = cloudListView?.recyclerView
    fun trackBankListRecyclerView(): RecyclerView? = trackBankListView?.recyclerView

    /**
     * A selected tab gets a light background tint and black text; an unselected tab gets a
     * transparent tint and the settings text colour. A null TextView is ignored.
     */
    private fun setTabStyle(tvTitle: TextView?, isSelected: Boolean) {
        tvTitle?.backgroundTintList = ColorUtil.getColorStateList(
            context, if (isSelected) R.color.w_f8f8f8 else R.color.transparent
        )
        tvTitle?.setTextColor(
            ContextCompat.getColor(context,
                if (isSelected) R.color.text_color_black else R.color.setting_tx_color
            )
        )
    }
}
