/*
 * Shows one recorded sport activity and the actions on it. The record comes from the intent,
 * either as a serialized SportRecord or as a ttk file id. Its TtkTrackInfo is loaded
 * asynchronously, and the result fills the data panel, computes mileposts and draws the GPS track
 * on the map. Control starts at the first onResume and runs loadSportData, then setTtkTrackInfo,
 * then loadTrackData. UI mode lives in shared fields (panelState, bottomBarVisible, chartVisible,
 * fullScreen), and the update* helpers re-derive button visibility from them. EventBus subscribers
 * keep the cached sportRecord in step with database, upload and cloud-delete events.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete
import com.pelbevik.evrorel.domain.events.EventEnterChartView
import com.pelbevik.evrorel.domain.events.EventHideMapLongView
import com.pelbevik.evrorel.domain.events.EventMapClick
import com.pelbevik.evrorel.domain.events.EventMapMove
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged
import com.pelbevik.evrorel.domain.events.EventRefreshChartView
import com.pelbevik.evrorel.domain.events.EventSendChartData
import com.pelbevik.evrorel.domain.events.EventSportDataUpEnd
import com.pelbevik.evrorel.domain.events.EventSportRecordDb
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged
import com.pelbevik.evrorel.domain.events.EventTrackRenderChange
import com.pelbevik.evrorel.domain.events.EventTrackUpload
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress
import com.pelbevik.evrorel.map.view.ParentTouchableMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.SportBestRecordManager
import com.pelbevik.evrorel.tools.business.managers.SportRecordSyncManager
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.Milepost
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.extensions.nullToEmpty
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.DestinationApi
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity
import com.pelbevik.evrorel.tools.ui.activity.TrackSportShareActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.SaveOrEditTrackActivity
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.RecordChartDataView
import com.pelbevik.evrorel.tools.ui.views.SportRecordMoreDataView
import com.pelbevik.evrorel.tools.ui.widget.ScaleMapView
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewPreviewShell
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.evrorel.model.ResultCallback
import app.util.MainHandler
import app.util.NetworkUtils
import app.toast.ToastManager
import app.bitmap.PublishHelper
import app.map.location.overlay.BubbleMarker
import app.map.cluster.MilepostMarkerProvider
import app.map.track.layer.TrackRenderLayer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.sql.SQLException
import java.util.concurrent.Callable
import android.text.TextUtils
import bolts.Task
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.common.region.RegionManager
import com.evrorel.common.ttk.MarkPoint
import com.evrorel.common.ttk.MarkpointAttachement
import org.jetbrains.anko.AnkoAsyncContext

/**
 * 运动记录详情页
 */
class SportRecordDetailActivity : BaseMapActivity() {

    /**
     * Intent keys, entry points and the request code shared by the save-to-track flow.
     */
    companion object {

        /**
         * Carries a Long. loadSportData reads it only when no record extra is present.
         */
        const val EXTRA_TTK_FILE_ID_KEY = "EXTRA_TTK_FILE_ID"
        /**
         * Carries a Serializable SportRecord. loadSportData checks it first, so it wins when both
         * extras are set.
         */
        const val EXTRA_SPORT_RECORD_KEY = "extra_sport_record"

        /**
         * Generated once, when the companion object initializes, so every instance and every
         * caller of requestCode sees the same value.
         */
        private val requestCodeTrackSave = RequestCodeGenerator.generate()

        /**
         * Opens the page from a ttk file id alone. That path hides the bottom button row, because
         * loadSportData sets bottomButtonVisible to false.
         */
        @JvmStatic
        fun start(context: Context, ttkFileId: Long) {
            val i = Intent(context, SportRecordDetailActivity::class.java)
            i.putExtra(EXTRA_TTK_FILE_ID_KEY, ttkFileId)
            IntentUtil.startActivity(context, i)
        }

        /**
         * Opens the page from a record. If the record has a positive id, loadSportData replaces it
         * with the database copy.
         */
        @JvmStatic
        fun startWithRecord(context: Context, sportRecord: SportRecord) {
            val i = Intent(context, SportRecordDetailActivity::class.java)
            i.putExtra(EXTRA_SPORT_RECORD_KEY, sportRecord)
            IntentUtil.startActivity(context, i)
        }

        /**
         * Exposes the save request code so other screens can match results from the same flow.
         */
        @JvmStatic
        val requestCode: Int
            get() = requestCodeTrackSave
    }

    /**
     * Stays 0 when the page is opened with a record. It is still forwarded to the share and chart
     * screens.
     */
    private var ttkFileId = 0L
    /**
     * Reassigned whenever the database copy is reloaded, so lambdas read it at call time and don't
     * capture the instance.
     */
    private var sportRecord: SportRecord? = null
    /**
     * Null until the async load finishes. Every map, chart and save action checks it first.
     */
    private var ttkTrackInfo: TtkTrackInfo? = null
    /**
     * The title-bar icons below are created in initView. Their visibility is decided only by
     * updateTitleButtonVisibility and the backup/milepost helpers.
     */
    private var btnBack: ImageView? = null
    private var btnMoreClosed: ImageView? = null // 收起面板按钮
    private var btnMore: ImageView? = null
    private var btnDelete: ImageView? = null
    private var btnMoreClosedBottom: ImageView? = null
    private var btnSource: ImageView? = null
    private var btnMilepost: ImageView? = null
    private var btnRenderColor: ImageView? = null
    private var btnChart: ImageView? = null
    private var btnBackup: ImageView? = null
    private var btnShare: ImageView? = null
    private var btnConvert: ImageView? = null
    /**
     * Lives on the map view rather than the title bar, so panel state does not hide it.
     * updateBackupVisibility hides it once a server id exists.
     */
    private var btnBackupTop: ImageView? = null
    private var btnCentered: ImageView? = null
    /**
     * Created lazily when the chart is scrubbed. It is removed and nulled when the finger lifts,
     * the index is 0, or the chart closes.
     */
    private var chartBubble: BubbleMarker? = null
    private var scaleMapView: ScaleMapView? = null
    /**
     * Derived in updateBackupVisibility as serverId > 0. It gates the expanded-panel backup icon.
     */
    private var hasServerRecord = false
    /**
     * True while the extra row of map tool icons is shown. hideBottomRunnable resets it 5 seconds
     * after the last tool tap.
     */
    private var bottomBarVisible = false
    /**
     * Starts true and turns false only when a computed milepost list comes back empty. Nothing
     * sets it back to true.
     */
    private var hasMilepost = true
    /**
     * Filled in the background by loadMileposts. Pushed to milepostManager only while
     * milepostEnabled is true.
     */
    private var milepostList: List<Milepost> = ArrayList()
    private var milepostManager: MilepostMarkerProvider? = null
    /**
     * Read once from preferences when the activity is constructed. The milepost button flips it
     * and writes it back.
     */
    private var milepostEnabled = MapOverlayPrefs.isMilepostLoadEnabled()
    /**
     * Created on the first drawTrackOnMap and removed in onDestroy. Later draws reuse it.
     */
    private var trackLayer: TrackRenderLayer? = null
    // 1: 收起 2: 展开 3: 拖动中
    private var panelState = 1
    /**
     * Map-coordinate copy of the track points, rebuilt on every draw.
     */
    private var gpsLatLngs: MutableList<LatLng> = ArrayList()
    /**
     * Render mode: 0 off, 1 speed, 2 altitude. initView overwrites the default with the stored
     * preference.
     */
    private var colorRenderMode = 1
    /**
     * One-shot flag: once the delayed camera fit has run, later redraws leave the camera where the
     * user put it.
     */
    private var gpsChecked = false
    private var chartPreview: ChartViewPreviewShell? = null
    /**
     * Mirrors btnCentered visibility, so map-move events only show it once.
     */
    private var centeredBtnVisible = false
    /**
     * Set only through setFullScreen, from map status callbacks. It decides which map status
     * back/click restores.
     */
    private var fullScreen = false
    private var titleBar: TitleBar? = null
    /**
     * The base map view cast to MapViewWithButton. Title bar, buttons and chart views are mounted
     * into it.
     */
    private var mapView15: MapViewWithButton? = null
    /**
     * Set just before a backup starts from the create-line flow. When EventTrackUpload arrives for
     * this record, the flag is cleared and openTrackOrSave is re-entered.
     */
    private var pendingSaveAndUpload = false
    /**
     * False only on the ttk-file path. It stops panel animations and panel-state changes from
     * showing rlBottomBtn.
     */
    private var bottomButtonVisible = true
    private var chartDataView: RecordChartDataView? = null
    /**
     * Null at first, so the first setCenteredFlag call always animates. Afterwards it holds the
     * value returned by animateViewsSlide.
     */
    private var lastBottomFlag: Boolean? = null
    /**
     * Whether lyTop currently carries the extra status-bar top margin. This keeps repeated
     * adjustStatusBarMargins calls from stacking it.
     */
    private var statusBarOffsetApplied = false
    /**
     * Toggled by the chart button and cleared by back, map click or map status 2. hideChartPanel
     * applies it.
     */
    private var chartVisible = false
    /**
     * Whether lyMiddle currently carries the extra status-bar top margin, used only in full
     * screen.
     */
    private var statusBarPadded = false
    /**
     * Lazily created id-to-view map used by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Maps sliding-panel states onto panelState (1 collapsed, 2 expanded, 3 dragging) and restyles
     * the title bar, status bar and record list for each state.
     */
    private val panelListener: SlidingUpPanelLayout.PanelSlideListener = object : SlidingUpPanelLayout.PanelSlideListener {
        override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
            // Re-entering the same state does nothing, so the styling and animations do not rerun.
            if (newState == previousState) {
                return
            }
            // Collapsed, anchored and hidden are all treated as the collapsed look: transparent
            // bar, narrow 300dp list and the bottom buttons back.
            if (newState === SlidingUpPanelLayout.PanelState.COLLAPSED
                    || newState === SlidingUpPanelLayout.PanelState.ANCHORED
                    || newState === SlidingUpPanelLayout.PanelState.HIDDEN) {
                panelState = 1
                StatusBarUtil.setTransparentForWindow(this@SportRecordDetailActivity)
                titleBar?.setTransparentStyle()
                titleBar?.setLineVisible(false)
                (findCachedView(R.id.vRecordDatas) as SportRecordMoreDataView).setLineVisible(true)
                if (bottomButtonVisible) {
                    showViews(findCachedView(R.id.rlBottomBtn) as RelativeLayout)
                }
                setRecordListWidth(1)
                updateRecordListBackground()
                updateTitleButtonVisibility()
                return
            }
            // Expanded fills the screen. The status bar is coloured and set to light mode so its
            // icons stay visible, the title bar gets a solid background, and the list widens to
            // match parent.
            if (newState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                panelState = 2
                StatusBarUtil.setColor(this@SportRecordDetailActivity, 0xFFFFFF, 1)
                StatusBarUtil.setLightMode(this@SportRecordDetailActivity, true)
                titleBar?.setTitleBackgroundResource(R.color.titlebar_background_color)
                titleBar?.setLineVisible(true)
                (findCachedView(R.id.vRecordDatas) as SportRecordMoreDataView).setLineVisible(false)
                if (bottomButtonVisible) {
                    hideViews(findCachedView(R.id.rlBottomBtn) as RelativeLayout)
                }
                setRecordListWidth(2)
                updateRecordListBackground()
                updateTitleButtonVisibility()
                return
            }
            // Dragging refreshes the list background only on entry into state 3, not on every drag
            // callback.
            if (newState === SlidingUpPanelLayout.PanelState.DRAGGING) {
                (findCachedView(R.id.vRecordDatas) as SportRecordMoreDataView).setLineVisible(false)
                if (panelState != 3) {
                    panelState = 3
                    updateRecordListBackground()
                }
                return
            }
        }

        // Intentionally empty: only discrete state changes matter here.
        override fun onPanelSlide(panel: View?, slideOffset: Float) {

        }
    }

    /**
     * Posted by scheduleHideBottom. It collapses the tool-icon row back to the single "more" icon.
     */
    private val hideBottomRunnable = Runnable {
        bottomBarVisible = false
        updateTitleButtonVisibility()
    }

    /**
     * The bottom button reads as "view track" when the record is linked to a local or a cloud
     * track (either id > 0), and as the save label otherwise.
     */
    private fun refreshSaveToTrackButton() {
        if (sportRecord?.trackId.orZero() > 0 || sportRecord?.serverTrackId.orZero() > 0L) {
            (findCachedView(R.id.sbSaveToTrack) as Button).text = "查看轨迹"
        } else {
            (findCachedView(R.id.sbSaveToTrack) as Button).text = getString(R.string.track_save_text_1)
        }
    }

    /**
     * Clears the cloud track id in memory and refreshes the button right away. The database update
     * runs on a background thread, and a SQLException there is only printed.
     */
    private fun clearServerTrackIdAsync() {
        // 清空云端轨迹id
        sportRecord?.serverTrackId = 0L
        refreshSaveToTrackButton()
        doAsync {
            try {
                SportRecordDB.getInstace().updateServerTrackIds(sportRecord?.id.orZero(), 0L)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Draws or redraws the track. It returns early when the info or its point list is null, and it
     * turns off the initial jump to the user's location so the track stays framed.
     */
    private fun drawTrackOnMap() {
        var info = ttkTrackInfo ?: return
        val allGpsLocs = info.allGpsLocations ?: return
        mapView15?.setMoveToMyLocationWhenInit(false)
        if (trackLayer == null) {
            trackLayer = TrackRenderLayer()
            trackLayer?.attachToMapView(mapView15)
            // Camera fitting applies only to tracks of at most 3000 points that have not been
            // fitted yet. For example, a 5000-point track keeps its default camera in both this
            // branch and the delayed fit below.
            if (!gpsChecked && allGpsLocs.size <= 3000) {
                trackLayer?.fitCamera(false)
            }
        }
        // Called on every draw with the stored render type, so a render-mode change redraws the
        // existing layer.
        trackLayer?.setTrack(allGpsLocs, SpUtils.getTrackRenderType(), fullScreen)
        gpsLatLngs = ListUtil.toGpsLatLngs(allGpsLocs)
        if (!gpsChecked && allGpsLocs.size <= 3000) {
            // Second fit, one second later. It reads trackLayer when the delay ends and skips the
            // fit if the layer is gone.
            getMapView().postDelayed({
                val layer = trackLayer
                if (layer != null) {
                    fitCameraHelper(layer)
                }
            }, 1000L)
        }
        // The chart preview gets the same points and render type so its colouring matches the map.
        chartPreview?.setTrackLines(allGpsLocs, SpUtils.getTrackRenderType())
    }

    /**
     * Runs only once per page because it sets gpsChecked. It fits with animation unless
     * fitCameraNeeded reports true while the layer is visible.
     */
    private fun fitCameraHelper(layer: TrackRenderLayer) {
        if (!gpsChecked) {
            gpsChecked = true
            if (!layer.fitCameraNeeded(null)) {
                layer.fitCamera(true)
            } else if (!layer.isVisible()) {
                layer.fitCamera(true)
            }
        }
    }

    /**
     * Queues the linked local track for cloud backup after checking, in order, that it is not
     * already queued, that it exists, that the user is logged in and that the network is up. Any
     * failed check stops it.
     */
    private fun backupTrackLocally() {
        // Already queued for this record's track id: a toast says a backup is in progress and
        // nothing is queued again.
        if (TrackTransferManager.getInstance().isUploadQueued(sportRecord?.trackId.orZero())) {
            ToastManager.showText("此轨迹正在备份", false)
            return
        }
        // A missing local track, or one already queued under its own id, returns silently with no
        // toast.
        val track = TrackDB.getInstace().getTrack(sportRecord?.trackId.orZero())
        if (track == null || TrackTransferManager.getInstance().isUploadQueued(track.id)) {
            return
        }
        if (!AuthManager.getInstance().checkLogin(mActivity)) {
            return
        }
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(getString(R.string.network_abnormal_text), false)
            return
        }
        // Tracks with attachments upload everything, video included, on Wi-Fi. On other networks a
        // confirm dialog lets the user decide whether video goes too, and cancel queues nothing.
        if (track.isHaveAttachFiles) {
            if (NetworkUtils.isWifi()) {
                TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true)
                showLoading("轨迹备份中。。。")
            } else {
                UploadTrackConfirmDialog.showUploadConfirm(mActivity, track, object : UploadTrackConfirmDialog.UploadConfirmListener {
                    override fun ok(needUploadVideo: Boolean) {
                        TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, needUploadVideo)
                        showLoading("轨迹备份中。。。")
                    }

                    override fun cancel() {

                    }
                })
            }
        } else {
            // Without attachments the upload is queued at once, with the video flag set to true.
            TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true)
            showLoading("轨迹备份中。。。")
        }
    }

    /**
     * Builds the title-bar icons and bottom buttons. It relies on initMapView having created
     * titleBar first, since every titleBar call is null-safe and would silently add nothing.
     */
    private fun initView() {
        titleBar?.setLineVisible(false)
        titleBar?.setTransparentStyle()
        addMapPaddingView()
        adjustStatusBarMargins()
        // Back arrow, shown only while the panel is not expanded.
        btnBack = titleBar?.addLeftIcon(R.mipmap.title_back, R.color.white, View.OnClickListener { view -> finish() })
        // Collapse arrow, shown only in the expanded state. It scrolls the list to the top and
        // collapses the panel.
        btnMoreClosed = titleBar?.addLeftIcon(R.mipmap.title_more_closed, R.color.gray_444444, View.OnClickListener { view -> collapsePanel() })
        // "More" reveals the tool-icon row and starts the 5-second auto-hide.
        btnMore = titleBar?.addRightIcon(R.mipmap.title_more, R.color.white, View.OnClickListener { view ->
            bottomBarVisible = true
            updateTitleButtonVisibility()
            scheduleHideBottom()
        })
        // Delete restarts the auto-hide timer and asks for confirmation. The message is prefixed
        // with the record's related-match tip (empty when null).
        btnDelete = titleBar?.addRightIconWithMargin(R.mipmap.title_record_delete, R.color.red_fb6666,
                resources.getDimensionPixelSize(R.dimen.dp_7), View.OnClickListener { view ->
            scheduleHideBottom()
            MessageDialog.showTextDialog(mActivity, "删除运动记录", sportRecord?.matchRelatedTip().nullToEmpty() + App.app.getString(R.string.sport_delete_text), object : ButtonDialog.ButtonListener {
                override fun ok() {
                    deleteRecord()
                }

                override fun cancel() {

                }
            })
        })
        // Opens the layer dialog. The zoom argument falls back to 15 when the map or its zoom is
        // null.
        btnSource = titleBar?.addRightIconWithMargin(R.mipmap.title_source, R.color.white,
                resources.getDimensionPixelSize(R.dimen.dp_7), View.OnClickListener { view ->
            scheduleHideBottom()
            val o = MapLayerSetDialog(mActivity, mapView15?.staticTileSource == null, true, 0, mapView15?.zoomLevel?.toInt() ?: 15)
            o.show()
        })

        // Flips milepost display, persists it and re-applies markers through
        // updateMilepostButtonIcon.
        btnMilepost = titleBar?.addRightIconWithMargin(R.mipmap.title_load_milepost, R.color.white, resources.getDimensionPixelSize(R.dimen.dp_7), View.OnClickListener { view ->
            scheduleHideBottom()
            milepostEnabled = !milepostEnabled
            MapOverlayPrefs.setMilepostLoadEnabled(milepostEnabled)
            updateMilepostButtonIcon()
        })

        // Toggles the chart. If the map is in status 2, it first returns the map to status 0 so
        // the chart views can be mounted.
        btnChart = titleBar?.addRightIconWithMargin(R.mipmap.title_line_analysis_chart_no, R.color.white,
                resources.getDimensionPixelSize(R.dimen.dp_7), View.OnClickListener { view ->
            scheduleHideBottom()
            chartVisible = !chartVisible
            if (mapView15?.getmTopMapStatus() == 2) {
                (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(0)
            }
            hideChartPanel()
            updateChartButtonIcon()
        })
        // Sets the chart icon from chartVisible before any click.
        updateChartButtonIcon()
        // Cycles the render mode 0 → 1 → 2 → 0. For example, a current value of 2 wraps to 0 and
        // shows the "rendering off" toast. The event is handled by this activity's own subscriber,
        // which persists the mode and redraws.
        btnRenderColor = titleBar?.addRightIconWithMargin(R.mipmap.title_line_rendering_altitude, R.color.white, resources.getDimensionPixelSize(R.dimen.dp_7), View.OnClickListener { v ->
            scheduleHideBottom()
            if (colorRenderMode >= 2) {
                colorRenderMode = 0
            } else {
                colorRenderMode++
            }
            when (colorRenderMode) {
                1 -> {
                    ToastManager.showText("按速度快慢渲染颜色", true)
                }
                2 -> {
                    ToastManager.showText("按海拔高低渲染颜色", true)
                }
                else -> {
                    ToastManager.showText("颜色渲染已关闭", true)
                }
            }
            EventUtil.post(EventTrackRenderChange(colorRenderMode))
        })
        // Seeds the cycle from the stored preference, so the first tap advances from the last mode
        // the user chose.
        colorRenderMode = SpUtils.getTrackRenderType()
        updateRenderColorIcon(colorRenderMode)
        // Collapse arrow for the tool-icon row, shown while the row is open.
        btnMoreClosedBottom = titleBar?.addRightIconWithMargin(R.mipmap.title_more_closed, R.color.white,
                resources.getDimensionPixelSize(R.dimen.dp_7), View.OnClickListener { view ->
            bottomBarVisible = false
            updateTitleButtonVisibility()
        })
        // The expanded-panel backup icon triggers a sport-record backup, not a track backup.
        btnBackup = titleBar?.addRightIcon(R.mipmap.title_record_backup, R.color.gray_444444, View.OnClickListener { view -> loadSportRecord() })

        // The convert and share icons reuse the same handlers as the bottom buttons.
        btnConvert = titleBar?.addRightIcon(R.mipmap.title_conversion, R.color.gray_444444, View.OnClickListener { openTrackDetailMap() })
        btnShare = titleBar?.addRightIcon(R.mipmap.title_new_share, R.color.gray_444444, View.OnClickListener { shareTrack() })
        (findCachedView(R.id.sbSaveToTrack) as ShapeButton).setOnClickListener { openTrackDetailMap() }
        (findCachedView(R.id.sbGeneratingLine) as ShapeButton).setOnClickListener { openTrackOrSave() }
        // Sizes the share drawable to 15dp square so it fits beside the button text.
        var img = ContextCompat.getDrawable(this, R.mipmap.ic_share_white_48);
        img?.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.dp_15), resources.getDimensionPixelSize(R.dimen.dp_15));
        (findCachedView(R.id.sbShareRecord) as ShapeButton).setCompoundDrawables(img, null, null, null);
        (findCachedView(R.id.sbShareRecord) as ShapeButton).setOnClickListener { shareTrack() }
        // Applies the initial, collapsed visibility rules once every icon exists.
        updateTitleButtonVisibility()
    }

    /**
     * Handles only the save-to-track result with RESULT_OK and data. The returned "result_track"
     * links the record in memory first, and the database write follows on a background thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeTrackSave && resultCode == Activity.RESULT_OK && data != null) {
            val record = sportRecord ?: return
            val track = data.getSerializableExtra("result_track") as? Track ?: return
            record.trackId = track.id
            refreshSaveToTrackButton()
            // The "{a}" placeholder in the string resource is replaced with the saved track's
            // name.
            ToastManager.showText(getString(R.string.track_save_text_2).replace("{a}", track.name), false)
            doAsync {
                try {
                    SportRecordDB.getInstace().updateTrackId(record.id, track.id)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Back unwinds one layer at a time, in this order: expanded panel, map status 2, open chart,
     * full screen. Only when none applies does the activity close.
     */
    override fun onBackPressed() {
        if (panelState == 2) {
            collapsePanel()
            return
        }
        // Map status 2 returns to 1 when in full screen, otherwise to 0.
        if (mapView15?.getmTopMapStatus() == 2) {
            if (fullScreen) {
                (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(1)
            } else {
                (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(0)
            }
            return
        }
        if (chartVisible) {
            chartVisible = !chartVisible
            hideChartPanel()
            updateChartButtonIcon()
            return
        }
        // Leaving full screen switches the map to status 0 and slides the top groups down and the
        // bottom groups up into place.
        if (fullScreen) {
            (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(0)
            slideInDown(findCachedView(R.id.lyMiddle) as RelativeLayout, findCachedView(R.id.lyTop) as FrameLayout)
            slideOutUp(findCachedView(R.id.lyBottom) as FrameLayout, findCachedView(R.id.lyBottomScale) as FrameLayout, findCachedView(R.id.vLine) as View)
            return
        }
        super.onBackPressed()
    }

    /**
     * Each view starts 400px above its position and animates back to 0 in 200ms.
     */
    private fun slideInDown(vararg views: View) {
        for (view in views) {
            ObjectAnimator.ofFloat(view, "translationY", -400f, 0f).setDuration(200).start()
        }
    }

    /**
     * Each view starts 400px below its position and animates back to 0 in 200ms.
     */
    private fun slideOutUp(vararg views: View) {
        for (view in views) {
            ObjectAnimator.ofFloat(view, "translationY", 400f, 0f).setDuration(200).start()
        }
    }

    /**
     * Each view goes 400px up and back to its start in 400ms, so it ends where it began.
     */
    private fun bounceUp(vararg views: View) {
        for (view in views) {
            ObjectAnimator.ofFloat(view, "translationY", 0f, -400f, 0f).setDuration(400).start()
        }
    }

    /**
     * Each view goes 400px down and back to its start in 400ms.
     */
    private fun bounceDown(vararg views: View) {
        for (view in views) {
            ObjectAnimator.ofFloat(view, "translationY", 0f, 400f, 0f).setDuration(400).start()
        }
    }

    /**
     * Order matters: initMapView creates titleBar before initView fills it, and the content stays
     * hidden until the data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_record_detail)
        adjustRecordDatasMargin()
        (findCachedView(R.id.spSlidePanel) as SlidingUpPanelLayout).addPanelSlideListener(panelListener)
        (findCachedView(R.id.spSlidePanel) as SlidingUpPanelLayout).setCoveredFadeColor(0)
        initMapView()
        initView()
        // setTtkTrackInfo shows the content again after the load finishes, whether it succeeds or
        // fails.
        hideContentView()
    }

    /**
     * Detaches the panel listener, removes the track layer and destroys the ad view, so none of
     * them outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        (findCachedView(R.id.spSlidePanel) as SlidingUpPanelLayout).removePanelSlideListener(panelListener)
        trackLayer?.remove()
        (findCachedView(R.id.vRecordDatas) as SportRecordMoreDataView).mAdDataView.destroyAd()
    }

    /**
     * On zoom changes the milepost list is re-assigned, presumably so the marker provider rebuilds
     * for the new zoom, but only while mileposts exist and are enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapZoomChanged) {
        if (hasMilepost && milepostEnabled) {
            milepostManager?.items = milepostList
        }
    }

    /**
     * Reports a monitoring event on every resume. The data load runs only on the first resume.
     */
    override fun onResume() {
        super.onResume()
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(7, "Sport.DetailsOfSport.DetailsOfSportInterface", "Sport.DetailsOfSport"))
        if (isFirstResume()) {
            loadSportData()
        }
    }

    /**
     * Makes the window transparent behind the status bar, so the map draws beneath it.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    /**
     * The base class uses this view as its map.
     */
    override fun createMapView(): ArcgisMapView {
        return findViewById<View>(R.id.bmapView) as ArcgisMapView
    }

    /**
     * 1 means a 300dp-wide list (collapsed); any other value makes it match the parent.
     */
    fun setRecordListWidth(width: Int) {
        var lp = (findCachedView(R.id.nsvRecordDatas) as NestedScrollView).layoutParams
        lp.width = if (width == 1) resources.getDimensionPixelSize(R.dimen.dp_300) else ViewGroup.LayoutParams.MATCH_PARENT
        (findCachedView(R.id.nsvRecordDatas) as NestedScrollView).layoutParams = lp
    }

    /**
     * Transparent while collapsed or dragging, so the map shows through; white only when expanded.
     */
    fun updateRecordListBackground() {
        if (panelState == 1 || panelState == 3) {
            (findCachedView(R.id.nsvRecordDatas) as NestedScrollView).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent))
        } else {
            (findCachedView(R.id.nsvRecordDatas) as NestedScrollView).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
        }
    }

    /**
     * A move of type 2 on this page's map reveals the re-centre button once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapMove) {
        if (event.mapView === getMapView() && event.type == 2 && !centeredBtnVisible) {
            setCenteredButtonVisible(true)
        }
    }

    /**
     * On Marshmallow and later, moves the status-bar top offset between lyTop and lyMiddle. For
     * example, with dy = 72px: normal mode adds 72 to lyTop; full screen adds 72 to lyMiddle and
     * removes it from lyTop. The flags stop repeat calls from adding it twice.
     */
    private fun adjustStatusBarMargins() {
        if (!PermissionUtil.isOverMarshmallow()) {
            return
        }
        val lyMiddleLp = ((findCachedView(R.id.lyMiddle) as RelativeLayout).layoutParams) as ViewGroup.MarginLayoutParams
        val lyTopLp = ((findCachedView(R.id.lyTop) as FrameLayout).layoutParams) as ViewGroup.MarginLayoutParams
        val dy = StatusBarUtil.getStatusBarHeight(this)
        if (fullScreen) {
            if (!statusBarPadded) {
                statusBarPadded = true
                lyMiddleLp.setMargins(lyMiddleLp.leftMargin, lyMiddleLp.topMargin + dy,
                        lyMiddleLp.rightMargin, lyMiddleLp.bottomMargin)
            }
            if (statusBarOffsetApplied) {
                statusBarOffsetApplied = false
                lyTopLp.setMargins(lyTopLp.leftMargin, lyTopLp.topMargin - dy,
                        lyTopLp.rightMargin, lyTopLp.bottomMargin)
            }
            return
        }
        if (statusBarPadded) {
            statusBarPadded = false
            lyMiddleLp.setMargins(lyMiddleLp.leftMargin, lyMiddleLp.topMargin - dy,
                    lyMiddleLp.rightMargin, lyMiddleLp.bottomMargin)
        }
        if (!statusBarOffsetApplied) {
            statusBarOffsetApplied = true
            lyTopLp.setMargins(lyTopLp.leftMargin, lyTopLp.topMargin + dy,
                    lyTopLp.rightMargin, lyTopLp.bottomMargin)
        }
    }

    /**
     * Removing any pending runnable before posting makes every tool tap restart the full 5000ms
     * countdown.
     */
    private fun scheduleHideBottom() {
        MainHandler.removeCallbacks(hideBottomRunnable)
        MainHandler.postDelayed2(hideBottomRunnable, 5000)
    }

    /**
     * Scrolls the list to the top before collapsing, so it reopens at the start.
     */
    private fun collapsePanel() {
        (findCachedView(R.id.nsvRecordDatas) as NestedScrollView).smoothScrollTo(0, 0)
        (findCachedView(R.id.spSlidePanel) as SlidingUpPanelLayout).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED, true)
    }

    /**
     * A linked local track that still exists opens its local detail map. A missing track or a zero
     * id falls through to the cloud-view or save flow.
     */
    private fun openTrackDetailMap() {
        if (sportRecord == null) {
            return
        }
        if (sportRecord?.trackId.orZero() > 0) {
            val track = TrackDB.getInstace().getTrack(sportRecord?.trackId.orZero())
            if (track != null) {
                TrackLocalDetailMapActivity.start(mActivity, track.id)
            } else {
                openTrackViewOrEdit()
            }
        } else {
            openTrackViewOrEdit()
        }
    }

    /**
     * On Marshmallow and later, the data panel's top margin is 60dp so it clears the transparent
     * status bar; otherwise it uses the plain title-bar height.
     */
    private fun adjustRecordDatasMargin() {
        val lp = (findCachedView(R.id.rlRecordDatas) as RelativeLayout).layoutParams as SlidingUpPanelLayout.LayoutParams
        val topMargin = if (PermissionUtil.isOverMarshmallow())
            resources.getDimensionPixelOffset(R.dimen.dp_60)
        else
            resources.getDimensionPixelOffset(R.dimen.titlebar_height)
        lp.setMargins(0, topMargin, 0, 0)
        (findCachedView(R.id.rlRecordDatas) as RelativeLayout).layoutParams = lp
    }

    /**
     * Expanded panel: only collapse, convert, share and (conditionally) backup are visible.
     * Otherwise the back arrow is visible and bottomBarVisible swaps the tool row with the single
     * "more" icon.
     */
    private fun updateTitleButtonVisibility() {
        if (panelState == 2) {
            btnBack?.visibility = View.GONE
            btnMoreClosed?.visibility = View.VISIBLE
            btnDelete?.visibility = View.GONE
            btnSource?.visibility = View.GONE
            btnMilepost?.visibility = View.GONE
            btnRenderColor?.visibility = View.GONE
            btnChart?.visibility = View.GONE
            btnMore?.visibility = View.GONE
            btnMoreClosedBottom?.visibility = View.GONE
            // Backup is offered only for records without a server id, and only to VIP users.
            if (!hasServerRecord && AuthManager.getInstance().isVip()) {
                btnBackup?.visibility = View.VISIBLE
            } else {
                btnBackup?.visibility = View.GONE
            }
            btnConvert?.visibility = View.VISIBLE
            btnShare?.visibility = View.VISIBLE
        } else {
            btnBack?.visibility = View.VISIBLE
            btnMoreClosed?.visibility = View.GONE
            if (bottomBarVisible) {
                btnDelete?.visibility = View.VISIBLE
                btnSource?.visibility = View.VISIBLE
                // The milepost icon appears only once mileposts have not been found empty.
                if (hasMilepost) {
                    btnMilepost?.visibility = View.VISIBLE
                } else {
                    btnMilepost?.visibility = View.GONE
                }
                btnRenderColor?.visibility = View.VISIBLE
                btnChart?.visibility = View.VISIBLE
                btnMore?.visibility = View.GONE
                btnMoreClosedBottom?.visibility = View.VISIBLE
            } else {
                btnDelete?.visibility = View.GONE
                btnSource?.visibility = View.GONE
                btnMilepost?.visibility = View.GONE
                btnRenderColor?.visibility = View.GONE
                btnChart?.visibility = View.GONE
                btnMore?.visibility = View.VISIBLE
                btnMoreClosedBottom?.visibility = View.GONE
            }
            btnBackup?.visibility = View.GONE
            btnConvert?.visibility = View.GONE
            btnShare?.visibility = View.GONE
        }
    }

    private fun updateChartButtonIcon() {
        if (chartVisible) {
            btnChart?.setImageResource(R.mipmap.title_line_analysis_chart)
        } else {
            btnChart?.setImageResource(R.mipmap.title_line_analysis_chart_no)
        }
    }

    /**
     * Recomputes hasServerRecord from the current record. Once backed up, both backup icons
     * disappear. Otherwise the top icon is left as it was, and the panel icon follows the expanded
     * + VIP rule.
     */
    private fun updateBackupVisibility() {
        hasServerRecord = sportRecord?.serverId.orZero() > 0L
        if (hasServerRecord) {
            btnBackup?.visibility = View.GONE
            btnBackupTop?.visibility = View.GONE
        } else if (panelState == 2 && AuthManager.getInstance().isVip()) {
            btnBackup?.visibility = View.VISIBLE
        } else {
            btnBackup?.visibility = View.GONE
        }
    }

    /**
     * An empty list hides the button for good by clearing hasMilepost. Otherwise the icon,
     * visibility and marker items follow bottomBarVisible and milepostEnabled, and null items
     * remove the markers.
     */
    private fun updateMilepostButtonIcon() {
        if (milepostList.isEmpty()) {
            hasMilepost = false
            btnMilepost?.visibility = View.GONE
        } else {
            if (bottomBarVisible) {
                btnMilepost?.visibility = View.VISIBLE
            } else {
                btnMilepost?.visibility = View.GONE
            }
            if (milepostEnabled) {
                btnMilepost?.setImageResource(R.mipmap.title_load_milepost)
                milepostManager?.items = milepostList
            } else {
                btnMilepost?.setImageResource(R.mipmap.title_load_milepost_no)
                milepostManager?.items = null
            }
        }
    }

    /**
     * Applies chartVisible to the map. When false, it drops the chart views and bubble. When true,
     * it mounts the data view on top and a 145dp preview at the bottom, and slides the record
     * panels away.
     */
    private fun hideChartPanel() {
        if (!chartVisible) {
            // Padding and panel restore are skipped while the map is in status 2, since that mode
            // manages its own layout.
            if (mapView15?.getmTopMapStatus() != 2) {
                addMapPaddingView()
                setCenteredFlag(true)
            }
            chartDataView?.visibility = View.GONE
            if (chartBubble != null) {
                chartBubble?.remove()
                chartBubble = null
            }
        } else {
            mapView15?.setTopBottomView(chartDataView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp_145))
            chartPreview?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
            mapView15?.setBottomView(chartPreview, params)
            setCenteredFlag(false)
        }
    }

    /**
     * Confirming saves the record as a track and then backs it up, which eventually re-enters
     * openTrackOrSave through EventTrackUpload.
     */
    private fun promptSaveTrackBeforeLine() {
        MessageDialog.showTextDialog(mActivity, "轨迹保存备份", "生成线路前，需先保存轨迹并备份到云端，点击确认将帮您保存轨迹并备份到云端。", object : ButtonDialog.ButtonListener {
            override fun ok() {
                savePendingAndUpload(true)
            }

            override fun cancel() {

            }
        })
    }

    /**
     * Used when a local track exists but its cloud copy is missing or unusable. Confirming backs
     * it up with the pending flag set.
     */
    private fun promptBackupTrackBeforeLine() {
        MessageDialog.showTextDialog(mActivity, "轨迹备份", "生成线路前，需将轨迹备份到云端，点击确认将自动帮您把轨迹备份到云端。", object : ButtonDialog.ButtonListener {
            override fun ok() {
                pendingSaveAndUpload = true
                backupTrackLocally()
            }

            override fun cancel() {

            }
        })
    }

    /**
     * 2 shows the altitude icon, 1 the speed icon, and any other value the "off" icon.
     */
    private fun updateRenderColorIcon(colorType: Int) {
        when (colorType) {
            2 -> btnRenderColor?.setImageResource(R.mipmap.title_line_rendering_altitude)
            1 -> btnRenderColor?.setImageResource(R.mipmap.title_line_rendering_speed)
            else -> btnRenderColor?.setImageResource(R.mipmap.title_line_rendering_no)
        }
    }

    /**
     * Keeps the flag and the view in step, so EventMapMove can skip redundant shows.
     */
    private fun setCenteredButtonVisible(visible: Boolean) {
        centeredBtnVisible = visible
        if (centeredBtnVisible) {
            btnCentered?.visibility = View.VISIBLE
        } else {
            btnCentered?.visibility = View.GONE
        }
    }

    /**
     * Looks each id up once and caches it. A lookup that returns null is not remembered, so it is
     * retried on the next call. Callers cast the result, so an id missing from the layout fails at
     * the cast.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var value = viewCache!![resId]
        if (value == null) {
            value = findViewById<View>(resId)
            viewCache!![resId] = value
        }
        return value
    }

    /**
     * Drops every cached view, so later lookups go back to findViewById.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Mounts the title bar as the map's top view, adds the map buttons, creates the milepost
     * provider and the detached chart views, and installs the listener that reacts to map status
     * 0, 1 and 2.
     */
    private fun initMapView() {
        mapView15 = getMapView() as MapViewWithButton
        mapView15?.setTileSourceVisible(false)
        mapView15?.setShowLongPressIcon(false)
        addMapPaddingView()
        titleBar = TitleBar(mActivity)
        val titleBarHeight = resources.getDimensionPixelSize(R.dimen.titlebar_height)
        mapView15?.setTopView(titleBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleBarHeight))
        // Button slot 0 on the map holds the record-backup icon, which shares its handler with the
        // panel backup icon.
        btnBackupTop = mapView15?.addIconButton(0, R.mipmap.title_record_backup,
                View.OnClickListener { v -> loadSportRecord() }, "运动备份")
        mapView15?.addZoomButtons(true)
        scaleMapView = mapView15?.addScaleView() as ScaleMapView?
        btnCentered = mapView15?.addIconButton(6, R.mipmap.ic_line_centered,
                View.OnClickListener {
                    // Tapping re-centre hides the button and fits the camera, using the current
                    // full-screen flag.
                    setCenteredButtonVisible(false)
                    trackLayer?.fitCamera(fullScreen)
                }, "轨迹线路居中")
        // Starts hidden; the first qualifying map move reveals it.
        setCenteredButtonVisible(false)
        // The marker provider is attached now but gets items only after the mileposts are
        // computed.
        milepostManager = MilepostMarkerProvider()
        milepostManager?.attachToMapView(mapView15)
        // Created here but mounted only when the chart opens in hideChartPanel.
        chartPreview = ChartViewPreviewShell(mActivity)
        chartDataView = RecordChartDataView(mActivity)
        chartDataView?.visibility = View.GONE
        // Status 0 is normal, 1 is full screen and 2 is a top-map mode. Each branch clears the
        // long-press view's markers and restores the matching layout.
        val listener = object : ArcgisMapView.MapStatusListener {
            override fun onMapStatusChanged(status: Int) {
                when (status) {
                    0 -> {
                        (findCachedView(R.id.vMapViewWithBottonAndLongPress) as MapViewWithButtonAndLongPress).clearLocationMarker()
                        (findCachedView(R.id.vMapViewWithBottonAndLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        // While the chart is open, returning to status 0 keeps the chart layout.
                        // Otherwise it leaves full screen and fits the track with fullScreen
                        // false.
                        if (!chartVisible) {
                            setFullScreen(false)
                            adjustStatusBarMargins()
                            setCenteredFlag(true)
                            addMapPaddingView()
                            trackLayer?.fitCamera(fullScreen)
                            trackLayer?.setVisible(fullScreen)
                        }
                        return
                    }
                    1 -> {
                        (findCachedView(R.id.vMapViewWithBottonAndLongPress) as MapViewWithButtonAndLongPress).clearLocationMarker()
                        (findCachedView(R.id.vMapViewWithBottonAndLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        // Full screen hides the top and bottom groups, and the track is fitted and
                        // shown with fullScreen true.
                        setFullScreen(true)
                        adjustStatusBarMargins()
                        trackLayer?.fitCamera(fullScreen)
                        trackLayer?.setVisible(fullScreen)
                        return
                    }
                    // Entering status 2 slides the panels away (outside full screen), shows the
                    // map's own bottom container and closes an open chart.
                    2 -> {
                        if (!fullScreen) {
                            setCenteredFlag(false)
                        }
                        (findCachedView(R.id.vMapViewWithBottonAndLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        mapView15?.findViewById<FrameLayout>(R.id.lyBottom)?.visibility = View.VISIBLE
                        if (chartVisible) {
                            chartVisible = !chartVisible
                            hideChartPanel()
                            updateChartButtonIcon()
                        }
                        return
                    }
                    else -> return
                }
            }
        }
        mapView15?.addMapStatusListener(listener)
    }

    /**
     * Backs up the sport record itself. It reloads the record and stops if it is already on the
     * server. Otherwise, after the network and login checks, it marks both icons as in progress
     * and starts the sync manager; completion arrives through EventSportDataUpEnd.
     */
    private fun loadSportRecord() {
        val record = sportRecord ?: return
        sportRecord = SportRecordDB.getInstace().getSportRecord(record.id)
        if (sportRecord?.serverId.orZero() > 0L) {
            updateBackupVisibility()
            ToastManager.showText("记录备份成功", false)
            return
        }
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(getString(R.string.network_abnormal_text), false)
            return
        }
        if (!AuthManager.getInstance().checkLogin(mActivity)) {
            return
        }
        btnBackupTop?.setImageResource(R.mipmap.title_record_in_backup)
        btnBackup?.setImageResource(R.mipmap.title_record_in_backup)
        SportRecordSyncManager.getInstance().startUpload(false, false)
        ToastManager.showText("记录备份中", false)
    }

    /**
     * Resolves the record: a record extra wins, and one with a positive id is replaced by the
     * database copy. The detail info loads asynchronously into setTtkTrackInfo. Without a record,
     * the ttk file id path is used.
     */
    private fun loadSportData() {
        sportRecord = getIntent().getSerializableExtra(EXTRA_SPORT_RECORD_KEY) as? SportRecord
        showLoading(getString(R.string.data_down_text))
        if (sportRecord != null) {
            sportRecord = if (sportRecord?.id.orZero() > 0L) {
                SportRecordDB.getInstace().getSportRecord(sportRecord?.id.orZero())
            } else {
                sportRecord
            }
            sportRecord?.loadDetailInfo(ResultCallback<TtkTrackInfo> { result -> setTtkTrackInfo(result) })
            return
        }
        // The file-id path has no local record, so the bottom buttons are hidden before the info
        // is requested.
        ttkFileId = getIntentLong(EXTRA_TTK_FILE_ID_KEY, 0L)
        if (ttkFileId > 0L) {
            bottomButtonVisible = false
            hideViews(findCachedView(R.id.rlBottomBtn) as RelativeLayout)
            SportRecord.getTtkTrackInfoByTtkFileId(ttkFileId, ResultCallback<TtkTrackInfo> { result -> setTtkTrackInfo(result) })
        } else {
            showToastInfo("没有运动记录信息！", true)
            finish()
        }
    }

    /**
     * Receives the async load result. It dismisses the loading state and shows the content before
     * checking the result, and a null result closes the page with a failure toast.
     */
    private fun setTtkTrackInfo(info: TtkTrackInfo) {
        dismissLoading()
        showContentView()
        ttkTrackInfo = info
        if (ttkTrackInfo == null) {
            showToastInfo("数据加载失败", false)
            finish()
        } else {
            (findCachedView(R.id.vRecordDatas) as SportRecordMoreDataView).setTrackInfo(info, true)
            refreshSaveToTrackButton()
            val record = sportRecord
            if (record != null) {
                updateBackupVisibility()
                scaleMapView?.setShowMark(record.isGarmin())
            }
            loadTrackData()
        }
    }

    /**
     * Starts the background milepost computation first, then draws the track, which runs on the
     * calling thread.
     */
    private fun loadTrackData() {
        loadMileposts(ttkTrackInfo?.allGpsLocations)
        drawTrackOnMap()
    }

    /**
     * Computes mileposts off the main thread and applies them in the continuation. A null point
     * list does nothing, so hasMilepost stays true.
     */
    private fun loadMileposts(points: List<LineLatlng>?) {
        if (points != null) {
            // 后台计算里程碑，完成后刷新按钮与图层
            BoltsUtil.excuteInBackground(Callable<List<Milepost>> { MilepostUtils.getInstance().getMileposts(points, true) },
                    Continuation<List<Milepost>, Void> { task ->
                        milepostList = task.result
                        updateMilepostButtonIcon()
                        null
                    })
        }
    }

    /**
     * Ad type 1. Only a successful call (code 0) with a non-empty list populates the data panel's
     * ad area.
     */
    private fun loadAds() {
        UserAPI.operateAd(this, 1.toByte(), object : HttpCallback<List<AdvertisementInfo>>() {
            override fun onAfterUIThread(list: List<AdvertisementInfo>?, code: Int, msg: String?, e: Exception?) {
                if (code == 0 && list != null && !list.isEmpty()) {
                    (findCachedView(R.id.vRecordDatas) as SportRecordMoreDataView).setAdDatas(list)
                }
            }
        })
    }

    /**
     * Passes both the record and the ttk file id to the share screen, marked as local with share
     * type 1.
     */
    private fun shareTrack() {
        val intent = Intent(mActivity, TrackSportShareActivity::class.java)
        with(TrackSportShareActivity.IntentOptions) {
            intent.sportRecord = this@SportRecordDetailActivity.sportRecord
            intent.ttkFileId = this@SportRecordDetailActivity.ttkFileId
            intent.isLocals = true
            intent.shareType = 1
        }
        mActivity.startActivity(intent)
    }

    /**
     * A record with a cloud track id opens that track after confirming it still exists online.
     * Otherwise it builds a Track from the loaded info (sport type OTHER when unknown) and opens
     * the save screen with the first and last points; the result comes back in onActivityResult.
     */
    private fun openTrackViewOrEdit() {
        if (sportRecord?.serverTrackId.orZero() > 0L) {
            if (NetworkUtils.isUseable()) {
                queryTrackStatus(0)
            } else {
                MessageDialog.showTextDialog(this, "查看轨迹", "网络异常，无法查看所对应轨迹", null)
            }
            return
        }
        val info = ttkTrackInfo ?: return
        val track = Track(info, sportRecord?.getSportType() ?: SportType.OTHER)
        val loc = ttkTrackInfo?.allGpsLocations
        SaveOrEditTrackActivity.launchWithLocations(mActivity, track, loc?.firstOrNull()?.gpsLatlng,
                loc?.lastOrNull()?.gpsLatlng, requestCodeTrackSave)
    }

    /**
     * Records with a server id are deleted remotely first, and the local row is removed only after
     * a success code. Local-only records are deleted and the page closes at once, with any
     * SQLException only printed.
     */
    private fun deleteRecord() {
        if (sportRecord == null) {
            return
        }
        showLoading("正在删除运行记录")
        if (sportRecord!!.serverId > 0L) {
            val idList = ArrayList<Long>()
            idList.add(sportRecord!!.serverId)
            if (idList.size > 0) {
                UserAPI.deleteSportRecord(null, idList, object : HttpCallback<List<Long>>() {
                    override fun onAfterUIThread(ids: List<Long>?, code: Int, desc: String?, e: Exception?) {
                        dismissLoading()
                        if (code == 0) {
                            ToastManager.showText("删除成功", false)
                            // Refreshes the best-record data for this sport type after the server
                            // deletion.
                            SportBestRecordManager.downloadRecords(sportRecord!!.sportType)
                            try {
                                SportRecordDB.getInstace().deleteSportRecord(sportRecord!!.id, false)
                            } catch (ex: SQLException) {
                                ex.printStackTrace()
                            }

                            finish()
                        } else {
                            // Uses the server's description when present, else a default failure
                            // message, and keeps the page open.
                            ToastManager.showText(desc.nullToEmpty("删除失败"), false)
                        }
                    }
                })
            } else {
                ToastManager.showText("删除失败", false)
                dismissLoading()
            }
        } else {
            try {
                SportRecordDB.getInstace().deleteSportRecord(sportRecord!!.id, false)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            finish()
        }
    }

    /**
     * Decides how to reach the create-line screen. A synced local track uploaded by the current
     * user is re-checked online. Any other local track prompts for backup. With no local track, an
     * existing cloud id is checked, and otherwise the user is asked to save first.
     */
    private fun openTrackOrSave() {
        val record = sportRecord
        if (record == null) {
            ToastManager.showText(getString(R.string.data_abnormal), false)
            return
        }
        if (ttkTrackInfo == null) {
            return
        }
        val track = if (record.trackId.orZero() > 0) TrackDB.getInstace().getTrack(sportRecord?.trackId.orZero()) else null
        if (track != null) {
            if (track.serverTrackid > 0 && track.uploaderId == AuthManager.getInstance().userId && track.synchStatus == SynchStatus.SyncFinish) {
                showLoading("")
                DestinationApi.queryTrackStatus(this, track.serverTrackid.orZero().toLong(), object : HttpCallback<Int?>() {
                    override fun onAfterUIThread(resultId: Int?, errorno: Int, errorInfo: String?, e: Exception?) {
                        dismissLoading()
                        if (errorno != 0) {
                            ToastManager.showText(errorInfo ?: getString(R.string.network_error), false)
                            return
                        }
                        // A resultId of 0 is taken to mean the cloud track is usable, so its id is
                        // copied onto the record before the create-line check runs.
                        if (resultId == 0) {
                            record.serverTrackId = track.serverTrackid.toLong()
                            refreshSaveToTrackButton()
                            queryTrackStatus(1)
                        } else {
                            promptBackupTrackBeforeLine()
                        }
                    }
                })
                return
            }
            promptBackupTrackBeforeLine()
            return
        }
        if (sportRecord?.serverTrackId.orZero() > 0L) {
            queryTrackStatus(1)
            return
        }
        promptSaveTrackBeforeLine()
    }

    /**
     * Checks the record's cloud track: type 0 views it, type 1 creates a line. A null or non-zero
     * resultId clears the stored cloud id, and type 1 then re-prompts to save.
     */
    private fun queryTrackStatus(type: Int? = 0) {
        showLoading("")
        DestinationApi.queryTrackStatus(this@SportRecordDetailActivity, sportRecord?.serverTrackId.orZero(), object : HttpCallback<Int?>() {
            override fun onAfterUIThread(resultId: Int?, errorno: Int, errorInfo: String?, e: Exception?) {
                if (errorno == 0) {
                    if (resultId == null || resultId != 0) {
                        // 云端轨迹已不存在
                        dismissLoading()
                        if (type == 1) {
                            promptSaveTrackBeforeLine()
                        } else if (type == 0) {
                            ToastManager.showText("示例应用：轨迹已删除，请重新存为轨迹", true)
                        }
                        clearServerTrackIdAsync()
                    } else if (type == 1) {
                        // The track summary is fetched synchronously on a background thread. Its
                        // name and start district feed CreateLineActivity, which falls back to
                        // empty or 0 when the summary is null.
                        doAsync {
                            val info = UserAPI.reqTrackSimpleInfoSync(this@SportRecordDetailActivity, sportRecord?.serverTrackId.orZero())
                            uiThread {
                                dismissLoading()
                                CreateLineActivity.start(
                                        mActivity, sportRecord?.serverTrackId.orZero(), info?.name.nullToEmpty(),
                                        info?.startDistrictId.orZero())
                            }
                        }
                    } else if (type == 0) {
                        dismissLoading()
                        TrackDownDetailMapActivity.start(this@SportRecordDetailActivity, sportRecord?.serverTrackId.orZero(), true)
                    } else {
                        dismissLoading()
                    }
                    return
                }
                // Request errors clear the loading state and show the server message or a
                // fallback; other type values get no toast.
                dismissLoading()
                if (type == 1) {
                    ToastManager.showText(errorInfo ?: getString(R.string.network_error), false)
                    return
                }
                if (type == 0) {
                    ToastManager.showText(errorInfo ?: "网络异常，无法查看所对应轨迹", true)
                    return
                }
            }
        })
    }

    /**
     * Full screen also forces the map's panel state to 1 and hides the top and bottom groups;
     * leaving it shows them again.
     */
    private fun setFullScreen(flag: Boolean) {
        fullScreen = flag
        if (fullScreen) {
            mapView15?.setPanelState(1)
        }
        if (fullScreen) {
            hideViews(findCachedView(R.id.lyTop) as FrameLayout, findCachedView(R.id.lyBottom) as FrameLayout)
        } else {
            showViews(findCachedView(R.id.lyTop) as FrameLayout, findCachedView(R.id.lyBottom) as FrameLayout)
        }
    }

    /**
     * Repeating the last value is ignored. A true flag slides the record panel (and the bottom
     * buttons when enabled) into view, and false slides them out.
     */
    private fun setCenteredFlag(flag: Boolean) {
        if (flag == lastBottomFlag) {
            return
        }
        lastBottomFlag = PublishHelper.animateViewsSlide(!flag, findCachedView(R.id.rlRecordDatas) as RelativeLayout, null)
        if (this.bottomButtonVisible) {
            PublishHelper.animateViewsSlide(!flag, findCachedView(R.id.rlBottomBtn) as RelativeLayout, null)
        }
    }

    /**
     * Puts a 250dp blank view at the map's bottom, which also displaces the chart preview when the
     * chart closes.
     */
    private fun addMapPaddingView() {
        val spaceView = View(mActivity)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp_250))
        mapView15?.setBottomView(spaceView, params)
    }

    /**
     * Saves the record as a track on a background thread. On success it links the track id, and
     * with pending set it continues straight into the cloud backup; a null result shows a
     * save-failure toast.
     */
    private fun savePendingAndUpload(pending: Boolean) {
        val record = sportRecord
        if (record == null) {
            ToastManager.showText(getString(R.string.data_abnormal), false)
            return
        }
        showLoading(getString(R.string.location_alarm_clock_save))
        // 后台保存为轨迹，需要时再备份到云端
        BoltsUtil.excuteInBackground(Callable<Track?> { record.saveToTrack() },
                Continuation<Track?, Void> { task ->
                    dismissLoading()
                    val saved = task.result
                    if (saved != null) {
                        record.trackId = saved.id
                        refreshSaveToTrackButton()
                        if (pending) {
                            pendingSaveAndUpload = true
                            backupTrackLocally()
                        }
                    } else {
                        ToastManager.showText(getString(R.string.save_failure) + "！", false)
                    }
                    null
                })
    }

    /**
     * Clicks on another map are ignored. The same back-style order as onBackPressed applies:
     * status 2 first, then an open chart, then a full-screen toggle for full-screen clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapClick) {
        if (event.mapView !== getMapView()) {
            return
        }
        if (mapView15?.getmTopMapStatus() == 2) {
            if (fullScreen) {
                (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(1)
            } else {
                (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(0)
            }
            return
        }
        if (chartVisible) {
            chartVisible = !chartVisible
            hideChartPanel()
            updateChartButtonIcon()
            return
        }
        // Clicks that are not full-screen clicks change nothing beyond the checks above.
        if (!event.isFullScreen) {
            return
        }
        // Entering full screen bounces the groups out and switches the map to status 1 after
        // 200ms, matching the animation time. Leaving it switches to status 0 and slides the
        // groups back.
        if (!fullScreen) {
            bounceUp(findCachedView(R.id.lyMiddle) as RelativeLayout, findCachedView(R.id.lyTop) as FrameLayout)
            bounceDown(findCachedView(R.id.lyBottom) as FrameLayout, findCachedView(R.id.lyBottomScale) as FrameLayout)
            MainHandler.postDelayed2({ (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(1) }, 200L)
            setCenteredFlag(false)
        } else {
            (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(0)
            slideInDown(findCachedView(R.id.lyMiddle) as RelativeLayout, findCachedView(R.id.lyTop) as FrameLayout)
            slideOutUp(findCachedView(R.id.lyBottom) as FrameLayout, findCachedView(R.id.lyBottomScale) as FrameLayout)
        }
        if (centeredBtnVisible) {
            setCenteredButtonVisible(false)
        }
    }

    /**
     * The long-press view is closed by returning this page's map to status 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHideMapLongView) {
        if (event.mapView !== getMapView()) {
            return
        }
        (findCachedView(R.id.bmapView) as ParentTouchableMapView).changeMapStatus(0)
    }

    /**
     * Persists the new render mode before redrawing, because drawTrackOnMap and the chart read it
     * from preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: EventTrackRenderChange?) {
        if (response != null) {
            SpUtils.setTrackRenderType(response.colorType)
            drawTrackOnMap()
            updateRenderColorIcon(response.colorType)
        }
    }

    /**
     * Applies the chart's line toggles, then redraws the preview only when track points are
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRefreshChartView?) {
        if (event != null) {
            val shell = chartPreview ?: return
            shell.applyDisplayState(event.isAltitudeLineShow, event.isSpeedLineShow, event.isDrawRender)
            val allGpsLocations = ttkTrackInfo?.allGpsLocations ?: return
            chartPreview?.setTrackLines(allGpsLocations, SpUtils.getTrackRenderType())
        }
    }

    /**
     * Mirrors chart scrubbing on the map. A null event or a lifted finger hides the data view, and
     * index 0 removes the bubble. Any other index is used directly in allGpsLocations, and the
     * bubble shows the distance at that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSendChartData?) {
        if (event == null) {
            chartDataView?.visibility = View.GONE
            return
        }
        if (event.isFingerRemoval) {
            chartDataView?.visibility = View.GONE
            if (chartBubble != null) {
                chartBubble?.remove()
                chartBubble = null
            }
            return
        }
        chartDataView?.visibility = View.VISIBLE
        chartDataView?.setChartData(event.mLeftYData, event.mRightYData, event.mMileXData)
        if (event.currentLocal == 0) {
            if (chartBubble != null) {
                chartBubble?.remove()
                chartBubble = null
            }
            return
        }
        val allGpsLocations = ttkTrackInfo?.allGpsLocations ?: return
        val loc = allGpsLocations.get(event.currentLocal)
        if (chartBubble == null) {
            chartBubble = BubbleMarker()
            chartBubble?.attachToMapView(mapView15)
        }
        // The mileage value is truncated to an int before formatting.
        chartBubble?.showText(StringUtils.getFormatDistance(event.mMileXData.toInt()))
        chartBubble?.setPosition(loc.gpsLatlng)
        chartBubble?.keepVisible(mapView15)
        chartDataView?.setTimeData(loc.time)
    }

    /**
     * Opens the full chart only after track points are loaded, passing 0 for a missing record id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventEnterChartView) {
        if (ttkTrackInfo != null && ttkTrackInfo!!.allGpsLocations != null) {
            val id = sportRecord?.id.orZero()
            SportChartActivity.start(mActivity, id, ttkFileId)
        }
    }

    /**
     * When the finished upload ids include this record, it shows the backup-success toast, reloads
     * the record from the database and refreshes the backup icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(SQLException::class)
    fun onEventMainThread(event: EventSportDataUpEnd) {
        val cacheSportRecord = sportRecord ?: return
        if (!event.upIds.isEmpty()) {
            for (id in event.upIds) {
                if (id != cacheSportRecord.id) {
                    continue
                }
                ToastManager.showText("记录备份成功", false)
                sportRecord = SportRecordDB.getInstace().getSportRecord(cacheSportRecord.id)
                updateBackupVisibility()
            }
        }
    }

    /**
     * Loading is dismissed for every upload event. The rest applies only when the upload produced
     * a cloud id and belongs to this record's track, and then any pending create-line flow
     * resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackUpload) {
        dismissLoading()
        val record = sportRecord ?: return
        if (event.serverTrackId <= 0 || record.trackId != event.trackId)
            return
        record.serverTrackId = event.serverTrackId
        refreshSaveToTrackButton()
        if (pendingSaveAndUpload) {
            pendingSaveAndUpload = false
            openTrackOrSave()
        }
    }

    /**
     * When the linked local track no longer exists in the database, the link is cleared in memory
     * so the button offers saving again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackNumChanged) {
        val record = sportRecord ?: return
        if (record.trackId > 0 && TrackDB.getInstace().getTrack(record.trackId) == null) {
            record.trackId = 0
            refreshSaveToTrackButton()
        }
    }

    /**
     * When the record's cloud track is among the deleted ids, the record first links to the
     * matching local track if it had none, and then drops its cloud id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(SQLException::class)
    fun onEventMainThread(event: EventClaudTrackDelete) {
        val record = sportRecord ?: return
        val serverTrackids = event.serverTrackids
        if (serverTrackids != null && !serverTrackids.isEmpty() && event.serverTrackids.contains(record.serverTrackId)) {
            if (record.trackId <= 0) {
                val track = TrackDB.getInstace().getTrackByServerId(record.serverTrackId)
                if (track != null) {
                    record.trackId = track.id
                }
            }
            record.serverTrackId = 0L
            refreshSaveToTrackButton()
        }
    }

    /**
     * Reloads the record whenever its database id appears among the changed ids, and re-derives
     * the backup state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(SQLException::class)
    fun onEventMainThread(event: EventSportRecordDb) {
        val cacheSportRecord = sportRecord ?: return
        if (event.changedDbIds.isEmpty())
            return
        for (id in event.changedDbIds) {
            if (id != cacheSportRecord.id) {
                continue
            }
            sportRecord = SportRecordDB.getInstace().getSportRecord(cacheSportRecord.id)
            updateBackupVisibility()
        }
    }

    // ---- moved from SportRecordDetailActivity.kt ----

    /**
     * 请求结果回调：成功后按城市Id进入新建线路页面
     */
    private class TrackUploadCallback(private val track: Track, private val info: TtkTrackInfo,
                                      private val activity: SportRecordDetailActivity) : HttpCallback<Int?>() {

        /**
         * Handles a track-status reply. A null or non-zero result clears the cloud id. For 0, it
         * uses the track's start district when positive; otherwise it reverse-geocodes the first
         * point to find a region id before opening CreateLineActivity.
         */
        override fun onAfterUIThread(result: Int?, errorCode: Int, msg: String?, e: Exception?) {
            if (errorCode == 0) {
                if (result == null || result != 0) {
                    activity.dismissLoading()
                    activity.clearServerTrackIdAsync()

                    activity.refreshSaveToTrackButton()
                } else {
                    //第一步：获取城市id
                    if (track.startDistrictId <= 0) {
                        if (NetworkUtils.isConnected()) {
                            val locationPoints = info.allGpsLocations
                            // Only the first track point is geocoded, so an empty point list would
                            // fail at this index.
                            val queryLoc = locationPoints[0].gpsLatlng
                            // 不校验坐标范围
                            ReverseGeocodeManager.requestAddress(LatLng(queryLoc.latitude, queryLoc.longitude, false), object : GeocodeCallback {
                                override fun onError() {
                                    activity.dismissLoading()
                                    ToastManager.showText("城市信息获取失败！", false)
                                }
                                override fun onSuccess(addressInfo: QuaryLocationDetail.AddressInfo) {
                                    activity.dismissLoading()
                                    if (!TextUtils.isEmpty(addressInfo.addressDetail)) {
                                        //查询所在城市/地区Id
                                        val region = RegionManager.getInstance().queryRegion(addressInfo.province, addressInfo.city, addressInfo.area)
                                        // A region lookup that returns null falls back to city id
                                        // 0.
                                        val cityId = region?.id ?: 0L
                                        //新建线路
                                        CreateLineActivity.start(activity.mActivity, track.serverTrackid.toLong(), info.trackinfo.title, cityId.toInt())
                                    } else {
                                        ToastManager.showText("城市信息获取失败！", false)
                                    }
                                }
                            })
                        } else {
                            activity.dismissLoading()
                            ToastManager.showText(activity.getString(R.string.network_error), false)
                        }
                    } else {
                        activity.dismissLoading()
                        CreateLineActivity.start(activity.mActivity, track.serverTrackid.toLong(), info.trackinfo.title, track.startDistrictId)
                    }
                }
            } else {
                activity.dismissLoading()
                ToastManager.showText(activity.getString(R.string.network_error), false)
            }
        }
    }

    /**
     * Feeds every line point into the statistics in order, then asks MilepostUtils for mileposts
     * over the given list using those totals.
     */
    private class MilepostCallable(private val lineLatlngs: List<LineLatlng>,
                                   private val activity: SportRecordDetailActivity,
                                   private val mileposts: List<LineLatlng>?) : Callable<List<Milepost>> {

        override fun call(): List<Milepost> {
            //计算距离
            val statistics = TrackFragmentStatistics()
            for (pt in lineLatlngs) {
                statistics.nextPoint(pt.gpsLatlng.latitude, pt.gpsLatlng.longitude, pt.altitude, pt.speed, pt.time)
            }
            //计算里程点
            return MilepostUtils.getInstance().getMileposts(mileposts, statistics, true)
        }
    }

    /**
     * After the login check, a record that already has a local or cloud track goes to backup;
     * otherwise it is saved without an automatic backup.
     */
    private class SaveClickListener(private val anchor: View, private val activity: SportRecordDetailActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            if (AuthManager.getInstance().checkLogin(anchor.context)) {
                if ((activity.sportRecord?.trackId.orZero() > 0) || (activity.sportRecord?.serverTrackId.orZero() > 0)) {
                    activity.backupTrackLocally()
                } else {
                    activity.savePendingAndUpload(false)
                }
            }
        }

    }

    /**
     * Delegates straight to the share flow; the anchor view is not used.
     */
    private class ShareClickListener(private val anchor: View, private val activity: SportRecordDetailActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.shareTrack()
        }

    }

    /**
     * Delegates straight to the view-or-save flow.
     */
    private class EditClickListener(private val anchor: View, private val activity: SportRecordDetailActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.openTrackViewOrEdit()
        }

    }

    /**
     * Continuation after a background save. It links the new track and shows its name in a toast,
     * and when autoSave is set and the id is positive it continues into a pending backup.
     */
    private class SaveTrackContinuation(private val record: SportRecord, private val activity: SportRecordDetailActivity, private val autoSave: Boolean) : Continuation<Any, Void?> {
        override fun then(task: Task<Any>): Void? {
            activity.dismissLoading()
            // The task result is cast to Track, so a result of another type fails here.
            val track = task.result as Track?
            if (track != null) {
                ToastManager.showText(activity.getString(R.string.track_save_text_2).replace("{a}", track.name, false), false)
                record.trackId = track.id
                activity.refreshSaveToTrackButton()
                if (autoSave && record.trackId > 0) {
                    activity.pendingSaveAndUpload = true
                    activity.backupTrackLocally()
                }
            } else {
                ToastManager.showText(activity.getString(R.string.save_failure) + "！", false)
            }
            return null
        }

    }

    /**
     * Background body for saving the record as a track.
     */
    private class SaveToTrackCallable(private val record: SportRecord) : Callable<Track?> {

        override fun call(): Track? {
            return record.saveToTrack()
        }

    }

    /**
     * Runs in an Anko async block. It writes the loaded points into newTrack's line-point file,
     * converts each mark point into a history TrackPoint stored against track, then links the
     * record to newTrack. Each database step only prints its SQLException.
     */
    private class ImportTrackLambda(val track: Track, val record: SportRecord, val newTrack: Track, val activity: SportRecordDetailActivity, val intent: Intent) : (AnkoAsyncContext<SportRecordDetailActivity>) -> Unit {
        override fun invoke(p1: AnkoAsyncContext<SportRecordDetailActivity>) {
            val ttkTrackInfo = activity.ttkTrackInfo
            if (ttkTrackInfo != null) {
                LineLatlng.replaceFileDatas(newTrack.linePointsFilePath, ttkTrackInfo.allGpsLocations)
                if (!ttkTrackInfo.markpoints.isEmpty()) {
                    val arrayList = arrayListOf<TrackPoint>()
                    for (markPoint: MarkPoint in ttkTrackInfo.markpoints) {
                        var attachement: MarkpointAttachement? = null
                        val attachemntList = markPoint.attachements
                        if (attachemntList != null && !attachemntList.isEmpty()) {
                            // Only the first attachment of each mark point is copied.
                            attachement = attachemntList[0]
                        }
                        val trackPoint = TrackPoint()
                        //轨迹点名称
                        trackPoint.name = markPoint.title
                        //轨迹点创建采集时间
                        trackPoint.time = markPoint.time
                        //轨迹点经纬度坐标
                        trackPoint.latitude = markPoint.latitude
                        trackPoint.longitude = markPoint.longitude

                        // Altitude is widened to Double for the TrackPoint field.
                        trackPoint.altitude = markPoint.altitude.toDouble()
                        if (attachement != null) {
                            //attachment类型
                            trackPoint.attachType = PointAttachType.getAttachTypeFromTtkName(attachement!!.metatype)
                            //attachment服务器文件ID
                            trackPoint.serverFileId = attachement!!.fileid.toInt()
                            //attachment文件大小
                            trackPoint.serverFileSize = attachement!!.filesize
                        }
                        // Every imported point is flagged as history before it is saved in one
                        // batch.
                        trackPoint.isHistory = true
                        arrayList.add(trackPoint)
                    }
                    try {
                        TrackPointDB.getInstace().recordSomeHisPoints(arrayList, track)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }
                }
            }

            try {
                SportRecordDB.getInstace().updateTrackId(record.id, newTrack.id)
            } catch (e2: SQLException) {
                e2.printStackTrace()
            }
        }
    }
}
