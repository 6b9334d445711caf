/*
 * Shows the track summaries stored on a Bluetooth GPS locator page by page and lets the user tick
 * one track, download its points and save them as a local track. reloadTracks asks
 * BTGpsTrackerManager for the section info, and its EventGetTrackSectionInfo reply sets the page
 * count and requests the pages. Each EventGetTracksInfo reply appends rows to the list. The export
 * button requests the points of the ticked track, which arrive as EventGetTrackPoint pages and
 * collect in trackPoints. After the last page, buildTrackFromPoints saves them off the main
 * thread, and the user may then delete the track from the device.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatCheckBox
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.util.DateUtil
import app.util.GeoUtils
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.EventDeleteTrackById
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackPoint
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackPointsInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackSectionInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetTracksInfo
import com.pelbevik.evrorel.bluetooth.entity.PositionInfo
import com.pelbevik.evrorel.bluetooth.entity.TracksInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.LogInfo
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackSource
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.business.models.outing.BaseListAdapter
import com.pelbevik.evrorel.tools.io.db.access.LogInfoDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.LogUtil
import kotlinx.android.synthetic.main.activity_bttrack_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class BTTrackListActivity : TemplateActivity() {

    /**
     * Lazy, so the adapter is first built in onCreate after setContentView, when btnExportTrack
     * exists. The callback enables export only while a row is ticked.
     */
    private val adapter: TrackAdapter by lazy { TrackAdapter(this) { btnExportTrack.isEnabled = it } }
    private var pointsInfoEvent: EventGetTrackPointsInfo? = null

    /**
     * Set by the section-info event; the page buttons read the page capacity and total page count
     * from it.
     */
    private var pageInfo: EventGetTrackSectionInfo? = null
    //当前页，同时刷新页码显示
    private var curPage: Short = 0
        set(value) {
            field = value
            // The stored page is zero-based and the label is one-based: curPage 0 shows page 1.
            tvCurPage.text = "第${field + 1}页"
        }
    //总页数，同时刷新总页数显示
    private var totalPages: Short = 0
        set(value) {
            field = value
            tvTotalPage.text = "共${field}页"
        }
    /**
     * Captured when export starts, so the delete offered after saving targets the downloaded track
     * even if the ticked row changes meanwhile.
     */
    private var selectedTrackId = 0
    /**
     * Collects every point page of the track being exported; cleared at each export start so pages
     * from different tracks do not mix.
     */
    private var trackPoints = ArrayList<PositionInfo>()

    /**
     * Seeds with the first point's altitude so the result is the true minimum; returns 0 for no
     * points. Altitudes 120, 95, 130 give 95.
     */
    private fun minPointAltitude(): Float {
        var min = if (trackPoints.isNotEmpty()) trackPoints.first().alt.toFloat() else 0F
        if (trackPoints.isNotEmpty()) {
            trackPoints.forEach {
                if (min > it.alt) {
                    min = it.alt.toFloat()
                }
            }
        }
        return min
    }

    /**
     * Starts from 0 and keeps the largest altitude: 120, 95, 130 give 130.
     */
    private fun maxPointAltitude(): Float {
        var max = 0F
        if (trackPoints.isNotEmpty()) {
            trackPoints.forEach {
                if (max < it.alt) {
                    max = it.alt.toFloat()
                }
            }
        }
        return max
    }

    //计算点串长度
    private fun computeDistance(latLngList: ArrayList<LatLng>?): Double {
        var totalDis = 0.0
        if (latLngList == null || latLngList.isEmpty())
            return 0.0

        var currPointCount = 0
        val count = latLngList.size
        latLngList.forEach {
            // The last point has no successor, so it adds nothing.
            if (currPointCount < (count - 1)) {
                val nextLatLng = latLngList[currPointCount + 1]
                totalDis += GeoUtils.distanceBetween(it, nextLatLng)
            }
            currPointCount++
        }

        return totalDis
    }

    /**
     * Runs on a background thread via doAsync. Returns the saved track, or null when there are no
     * points, the save gives no valid id, or an exception is thrown before the save result is
     * taken.
     */
    private fun buildTrackFromPoints(): Track? {
        var track: Track? = null
        if (trackPoints.isNotEmpty()) {
            try {
                val latLngList = toLatLngList()
                val newTrack = Track().apply {
                    // Point dates are relative seconds that DateUtil converts. The first and last
                    // points give the time span, so the code takes points in time order.
                    val beginTime = DateUtil.fromRelativeSeconds(trackPoints.first().date)
                    val endTime = DateUtil.fromRelativeSeconds(trackPoints.last().date)
                    name = "定位器轨迹:${DateUtil.formatDateMinute(beginTime)}"
                    trackType = TrackType.OTHER
                    totalDistance = computeDistance(latLngList)
                    lastPointLatitude = trackPoints.last().lat
                    lastPointLongitude = trackPoints.last().lon
                    lastPointAltitude = trackPoints.last().alt.toFloat()
                    maxAltitude = maxPointAltitude()
                    minAltitude = minPointAltitude()
                    trackStatus = TrackStatus.FINISH
                    synchStatus = SynchStatus.UNSync
                    this.beginTime = beginTime
                    this.endTime = endTime
                    elapsedTime = endTime - beginTime
                    totolTrackPointNums = trackPoints.size
                }
                // Stored with source BTLocator; an id below 1 is treated as not saved.
                val savedTrack = TrackDB.getInstace().createOrUpdateTrack(newTrack, TrackSource.BTLocator)
                if (savedTrack != null && savedTrack.id >= 1) {
                    // Set before the points file is written, so a failure while writing the points
                    // still returns the saved track.
                    track = savedTrack
                    val linePoints = ArrayList<LineLatlng>()
                    trackPoints.forEach {
                        linePoints.add(LineLatlng(it.lat.toDouble(), it.lon.toDouble(), it.alt.toDouble(), it.speedKmh, DateUtil.fromRelativeSeconds(it.date)))
                    }
                    // Written only after the row exists, because the file path comes from the
                    // saved track.
                    LineLatlng.appendToFile(savedTrack.getLinePointsFilePath(), linePoints)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures are printed and stored in the log table rather than thrown to the
                // caller.
                LogInfoDB.getInstance().create(LogInfo(e))
            }

        }
        return track
    }

    /**
     * Returns null rather than an empty list when there are no points; computeDistance turns that
     * into 0.
     */
    private fun toLatLngList(): ArrayList<LatLng>? {
        var latLngList: ArrayList<LatLng>? = null
        if (trackPoints.isNotEmpty()) {
            latLngList = ArrayList()
            trackPoints.forEach {
                latLngList.add(LatLng(it.lat.toDouble(), it.lon.toDouble()))
            }
        }
        return latLngList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bttrack_list)
        title = "导出轨迹"
        titleBar.addBackButton(this)

        lvTracks.adapter = adapter
        // Clears the rows before requesting the neighbouring page, so the list shows only the page
        // that arrives.
        tvPrePage.setOnClickListener {
            if (curPage <= 0) {
                showToast("当前是第一页", false)
            } else {
                curPage = (curPage - 1).toShort()
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                BTGpsTrackerManager.requestTracksPage(pageInfo!!.pageCapacity, curPage, (curPage + 1).toShort())
            }
        }
        tvNextPage.setOnClickListener {
            // Page indexes run from 0 to totalPages-1: with 3 pages, next is refused at curPage 2.
            if (curPage >= pageInfo!!.totalPages - 1) {
                showToast("当前是最后一页", false)
            } else {
                curPage = (curPage + 1).toShort()
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                BTGpsTrackerManager.requestTracksPage(pageInfo!!.pageCapacity, curPage, (curPage + 1).toShort())
            }
        }
        tvRefresh.setOnClickListener {
            reloadTracks()
        }
        btnExportTrack.setOnClickListener {
            // selectedId is -1 when no row is ticked.
            if (adapter.selectedId == -1) {
                showToast("请先选中需要导出的轨迹", false)
            } else {
                trackPoints.clear()
                showLoading("正在获取轨迹点数据,请稍候...")
                selectedTrackId = adapter.selectedId
                BTGpsTrackerManager.requestTrackPointsInfo(selectedTrackId)
            }
        }
        reloadTracks()
    }

    /**
     * A null reply resets both counters to 0, disables paging and ends the loading shown by
     * reloadTracks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: EventGetTrackSectionInfo?) {
        pageInfo = info
        if (pageInfo == null) {
            dismissLoading()
            totalPages = (0).toShort()
            curPage = (0).toShort()
            tvPrePage.isEnabled = false
            tvNextPage.isEnabled = false
            showToast("无轨迹分段列表概括信息", false)
        } else {
            totalPages = info!!.totalPages
            // Every new section info restarts at the first page.
            curPage = (0).toShort()
            tvPrePage.isEnabled = curPage > 0
            // With totalPages 1, both paging buttons are disabled.
            tvNextPage.isEnabled = curPage < totalPages - 1
            if (totalPages > 0) {
                // Loading stays visible until the first page reply dismisses it.
                BTGpsTrackerManager.requestTracksPage(info.pageCapacity, 0, totalPages)
            } else {
                dismissLoading()
                btnExportTrack.isEnabled = false
                showToast("无轨迹记录", false)
            }
        }
    }

    /**
     * curPage follows the index the device reports, not the one requested. Rows are appended, so
     * each caller clears the adapter first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGetTracksInfo) {
        dismissLoading()
        curPage = event.index
        tvPrePage.isEnabled = curPage > 0
        tvNextPage.isEnabled = curPage < totalPages - 1
        adapter.data.addAll(event.tracksInfo)
        adapter.notifyDataSetChanged()
    }

    /**
     * Only keeps and logs the summary; the points themselves come as EventGetTrackPoint pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGetTrackPointsInfo) {
        LogUtil.e("EventGetTrackPointsInfo: ${event.trackId}--${event.totalPages}--${event.pageCapacity}")
        pointsInfoEvent = event
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGetTrackPoint) {
        trackPoints.addAll(event.positionInfos)

        // index is zero-based, so curIndex is the count of pages received. Page index 1 of 4 gives
        // curIndex 2 and 2*100/4 = 50%. Integer division makes 1 of 3 show 33%.
        val curIndex = event.index + 1
        val totalPagesNum = event.totalPages
        // When curIndex reaches totalPages (index 3 of 4), all points are in and saving starts.
        if (curIndex < event.totalPages) {
            val progress = (curIndex * 100 / totalPagesNum)
            updateLoading("$progress%", progress)
        } else {
            showToast("传输完成", false)
            updateLoading("正在保存轨迹", 0)
            // The database and file writes run off the main thread; uiThread returns to the main
            // thread to close loading and show the dialog.
            doAsync {
                val track = buildTrackFromPoints()
                uiThread {
                    dismissLoading()
                    if (track != null) {
                        MessageDialog(this@BTTrackListActivity, "提示", "轨迹已成功发送至App,是否删除?", object : ButtonDialog.ButtonListener {
                            override fun ok() {
                                BTGpsTrackerManager.deleteTrack(selectedTrackId)
                            }

                            override fun cancel() {
                            }
                        }).show()
                    } else {
                        showToast("轨迹保存失败", false)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: EventDeleteTrackById) {
        // On success, removes the matching row locally. If no row matches, it reloads the whole
        // list from the device instead.
        if (result.isDeleteSuccess) {
            var entity: TracksInfo? = null
            if (adapter.data != null) {
                for (tracksInfo in adapter.data) {
                    if (tracksInfo.trackId == result.trackId) {
                        entity = tracksInfo
                        break
                    }
                }
            }
            if (entity != null) {
                adapter.data.remove(entity)
                adapter.notifyDataSetChanged()
            } else {
                reloadTracks()
            }
        } else {
            showToast("轨迹删除失败", false)
        }
    }

    /**
     * Its reply arrives as EventGetTrackSectionInfo, which then requests the pages.
     */
    private fun reloadTracks() {
        adapter.data.clear()
        showLoading("")
        BTGpsTrackerManager.requestTracksInfo()
    }

    /**
     * Keeps a single ticked track across recycled rows; selectedId -1 means none. The callback
     * reports whether any track is ticked after each change.
     */
    internal inner class TrackAdapter(context: Context, val callback: (Boolean) -> Unit) : BaseListAdapter<TracksInfo>(context) {

        /**
         * The view currently drawn as ticked. Because rows are recycled, it may later show another
         * item.
         */
        var selectedCheckBox: CheckBox? = null
        var selectedId = -1

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: BTViewHolder
            if (convertView == null) {
                view = mInflater.inflate(R.layout.item_bt_track_list, null)
                holder = BTViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as BTViewHolder
            }
            val item = getItem(position) as TracksInfo
            holder.checkBox.text = DateUtil.formatDateTime(item.getDateStartMillis()) + " ~ " + DateUtil.formatDateTime(item.getDateEndMillis())
            // Removes the old listener before setting the ticked state, so binding a recycled row
            // does not run the selection logic of the item the view showed before.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = selectedId == item.trackId
            if (holder.checkBox.isChecked) {
                selectedCheckBox = holder.checkBox
            }
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedId = item.trackId
                    if (selectedCheckBox != holder.checkBox) {
                        // Unchecking the old box runs that box's listener. Its item no longer
                        // matches the new selectedId, so the new selection survives.
                        selectedCheckBox?.isChecked = false
                        selectedCheckBox = holder.checkBox
                    }
                } else {
                    if (item.trackId == selectedId) {
                        selectedId = -1
                    }
                }
                callback(selectedId != -1)
            }
            // A long press offers to delete this row's track on the device; the outcome comes back
            // as EventDeleteTrackById.
            holder.checkBox.setOnLongClickListener {
                MessageDialog(this@BTTrackListActivity, "提示", "是否删除轨迹${item.trackId}?", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        BTGpsTrackerManager.deleteTrack(item.trackId)
                    }

                    override fun cancel() {

                    }
                }).show()
                // Returning true marks the long press as handled.
                true
            }
            return view
        }

        /**
         * Clears the selection if the ticked track is no longer in the data, and tells the
         * callback before redrawing. Clearing rows for a page change or reload therefore disables
         * export.
         */
        override fun notifyDataSetChanged() {
            if (data == null || data.isEmpty()) {
                if (selectedId != -1) {
                    selectedId = -1
                    callback(selectedId != -1)
                }
            } else {
                if (selectedId != -1) {
                    var exists = false
                    data.forEach {
                        if (it.trackId == selectedId) {
                            exists = true
                        }
                    }
                    if (!exists) {
                        selectedId = -1
                        callback(selectedId != -1)
                    }
                }
            }
            super.notifyDataSetChanged()
        }
    }

    /**
     * Caches the checkbox in the row's tag, so recycled rows skip the view lookup.
     */
    internal inner class BTViewHolder(parentView: View) {
        val checkBox: AppCompatCheckBox

        init {
            checkBox = parentView.findViewById<View>(R.id.cbTrackItem) as AppCompatCheckBox
        }
    }
}
