/*
 * Shows a slide-in panel of map overlay switches and keeps each checkbox in step with its stored
 * setting. The init block inflates the layout and loads the saved track and interest-point ID
 * sets. It then sets each checkbox from its stored flag and attaches a listener that reports
 * analytics, logs the click and writes the new flag back. Offline data counts are computed on a
 * background task and posted to the main thread. Event-bus delivery runs from onCreate until
 * dismiss, and the handlers refresh ID sets, counts and checkboxes when other screens change the
 * selection.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import app.analytics.keys.UmengReporter
import app.util.MainHandler
import app.util.NetworkUtils
import app.util.StringFormatUtil
import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView
import com.pelbevik.evrorel.domain.events.EventInterestPointSelectedNumChanged
import com.pelbevik.evrorel.domain.events.EventMapTifStatusChanged
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged
import com.pelbevik.evrorel.domain.events.EventTrackNetworkDataUpdated
import com.pelbevik.evrorel.map.util.CacheFileCleaner
import com.pelbevik.evrorel.map.util.ContourFileUtil
import com.pelbevik.evrorel.map.util.TrackNetManager as TrackNetInfoCache
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSelectListActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineNetListActivtiy
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineTifListActivtiy
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.LeftEnterExitDialog
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingScrollView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import java.sql.SQLException
import java.util.HashSet
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.dialog_map_superposition.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for its own rows, so every row and icon registered at the end of init
 * is routed through onClick.
 */
class MapToolsDialog(context: Context) : LeftEnterExitDialog(context), View.OnClickListener {

    /**
     * Set only by the secondary constructor, so it is still null while init runs. It stays null if
     * the one-argument constructor is used, and it is handed unchanged to LoadTrackDialog.
     */
    var mapView: ArcgisMapView? = null
    /**
     * Called once from dismiss. A null listener is skipped.
     */
    private var dismissCallback: ToolsDialogListener? = null
    /**
     * Used only for the "selected N" count. It is refilled from TrackLoadManager in init and in
     * the EventTrackLoadInMapChanged handler, and being a set, duplicate IDs count once.
     */
    private val trackIds = HashSet<Int>()
    /**
     * Current interest-point selection. It is persisted through MapOverlayPrefs and passed to the
     * selection list activity.
     */
    private val interestPointIds = HashSet<Long>()
    
    /**
     * The primary constructor and the init block finish before these assignments, so init cannot
     * use mapView or the listener.
     */
    constructor(context: Context,mapView: ArcgisMapView, listener: ToolsDialogListener?) : this(context) {
        this.mapView = mapView
        this.dismissCallback = listener
    }

    init {
        // Must run before any synthetic view reference below, since those views are found inside
        // this inflated content.
        inflateContent(R.layout.dialog_map_superposition)
        //加载轨迹
        val saveTrackIds = TrackLoadManager.getTrackIds()
        // A null result leaves the set empty, and the count then shows zero.
        if (saveTrackIds != null) {
            trackIds.addAll(saveTrackIds)
        }
        val savePointIds = MapOverlayPrefs.getInterestPointIds()
        interestPointIds.addAll(savePointIds)
        //判断兴趣点总数量和储存的兴趣点
        if (interestPointIds.size > 0) {
            try {
                val interestPointDB = InterestPointDB.getInstace()
                // Only counts are compared. For example, 5 stored IDs against 3 points in the
                // database clears the whole selection and saves the empty set, while a set of the
                // same size with stale IDs is kept.
                if (interestPointDB.allInterestPointNum < interestPointIds.size) {
                    interestPointIds.clear()
                    MapOverlayPrefs.saveInterestPointIds(interestPointIds)
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
        // The state is set before the listener is attached, so this initial assignment triggers no
        // analytics event or preference write.
        cb_load_tracks.isChecked = MapOverlayPrefs.isTrackLoadEnabled()

        cb_load_tracks.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionTrack")
                BehaviorLogManager.getInstance().trackDialogClick(this@MapToolsDialog,buttonView)
                var loadTracksSwitch = MapOverlayPrefs.isTrackLoadEnabled()
                // The flag is written only when it differs from the stored value. A programmatic
                // check that matches the stored state writes nothing.
                if (loadTracksSwitch != isChecked) {
                    MapOverlayPrefs.setTrackLoadEnabled(isChecked)
                }
            }
        })

        // Shows the size of the set loaded above.
        refreshTrackNum()

        //兴趣点的多选框
        cb_load_interest_points.isChecked = MapOverlayPrefs.isInterestPointLoadEnabled()
        cb_load_interest_points.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionInterestPoint")
                BehaviorLogManager.getInstance().trackDialogClick(this@MapToolsDialog,buttonView)
                val interestPointsSwitch = MapOverlayPrefs.isInterestPointLoadEnabled()
                //如果默认设置不同  就存入值中  并改变默认设置
                if (interestPointsSwitch != isChecked) {
                    MapOverlayPrefs.setInterestPointLoad(isChecked)
                }
            }
        })
        //refreshIp
        refreshInterestPointNum()

        //轨迹路网
        cb_track_net_tips.isChecked = MapOverlayPrefs.isTrackNetworkLoadEnabled()
        cb_track_net_tips.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionTrackNet")
                BehaviorLogManager.getInstance().trackDialogClick(this@MapToolsDialog,buttonView)
                // The description appears once, on the first switch-on only. The flag is cleared
                // right after, so later toggles skip it.
                if(SpUtils.isFirstTimeClickTrackNetwork() && isChecked){
                    showTrackNetDescription()
                    SpUtils.clearFirstTimeClickTrackNetwork()
                }
                val tracksNetSwitch = MapOverlayPrefs.isTrackNetworkLoadEnabled()
                //如果默认设置不同  就存入值中  并改变默认设置
                if (tracksNetSwitch != isChecked) {
                    // Inside this callback the checkbox state equals isChecked, so this stores the
                    // new state.
                    MapOverlayPrefs.setTrackNetworkLoadEnabled(cb_track_net_tips.isChecked)
                }
            }
        })
        refreshTrackNetNum()

        cb_load_contour.isChecked = MapOverlayPrefs.isContourLoadEnabled()
        cb_load_contour.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionOfflineTif")
                BehaviorLogManager.getInstance().trackDialogClick(this@MapToolsDialog,buttonView)
                // Uses the same first-time pattern as the track network. The hint is shown only on
                // the first switch-on, and then its flag is cleared.
                if(SpUtils.isFirstTimeClickContourFlag() && isChecked){
                    MessageDialog.showTextDialogWithoutNeutral(
                        this@MapToolsDialog.context,StringFormatUtil.getString(R.string.title_contour_data),
                        "若无法查看叠加的等高线，请尝试放大地图到11及以上层级。", ContourWarningCallback()
                    )
                    SpUtils.clearFirstTimeClickContour()
                }
                //如果默认设置不同  就存入值中  并改变默认设置
                val contourSwitch = MapOverlayPrefs.isContourLoadEnabled()
                if (contourSwitch != isChecked) {
                    MapOverlayPrefs.setContourLoadEnabled(cb_load_contour.isChecked)
                }
            }
        })
        refreshContourNum()

        cb_load_location_pic.isChecked = MapOverlayPrefs.isLocationPicLoadEnabled()
        cb_load_location_pic.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionLocationPic")
                BehaviorLogManager.getInstance().trackDialogClick(this@MapToolsDialog,buttonView)
                // This flag is written on every change without comparing. When turning it on with
                // no usable network, a network settings dialog is shown, but only if
                // MainActivity.currentInstance is non-null.
                MapOverlayPrefs.setLocationPicLoadEnabled(isChecked)
                if (isChecked && !NetworkUtils.isUseable()) {
                    MainActivity.currentInstance?.run {
                        MessageDialog.showNetworkSettingsDialog(this@run)
                    }
                }
            }
        })

        //指南针
        cb_compass.isChecked = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.compassIndex) == 0
        cb_compass.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionCompass")
                BehaviorLogManager.getInstance().trackDialogClick(this@MapToolsDialog,buttonView)
                val index = if (isChecked) 0 else 1
                SpUtils.setInt("KEY_COMPASS_OVERLAY_STATE", index)
                // The same index is posted so the map view can react without reading the
                // preference.
                EventUtil.post(EventCompassOverlayToMapView(index))
            }
        })

        //测程雷达
        cb_range_radar.isChecked = MapOverlayPrefs.isRangeRadarEnabled()
        cb_range_radar.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionRangeRadar")
                BehaviorLogManager.getInstance().trackDialogClick(this@MapToolsDialog,buttonView)
                val isRangeRadar = MapOverlayPrefs.isRangeRadarEnabled()
                if (isRangeRadar != isChecked) {
                    MapOverlayPrefs.setRangeRadarEnabled(isChecked)
                }
            }
        })

        //设置滑动关闭
        layer_scrollview.setReturnListener(object : LeftAndRightSlidingScrollView.OnReturnListener {
            override fun onReturn() {
                dismiss()
            }
        })
        layer_scrollview.setParent(llSuperpositionData)
        // Both iv_track_net and iv_track_net_tips lead to the same description dialog in onClick.
        rl_track.setOnClickListener(this)
        iv_track_net.setOnClickListener(this)
        iv_track_net_tips.setOnClickListener(this)
        rl_interest_point.setOnClickListener(this)
        rl_track_net.setOnClickListener(this)
        rl_load_contour.setOnClickListener(this)
    }

    /**
     * 对话框关闭回调接口
     */
    interface ToolsDialogListener {
        fun onClose()
    }

    /**
     * Both buttons take no action. The dialog is purely informational.
     */
    class ContourWarningCallback : ButtonDialog.ButtonListener {
        override fun cancel() {
        }

        override fun ok() {
        }
    }

    /**
     * Counting runs through BoltsUtil off the main thread, and only the label update is posted
     * back via MainHandler. The Callable returns null to satisfy its Void? type. This runs from
     * init and again on EventMapTifStatusChanged.
     */
    private fun refreshContourNum() {
        val task = Callable<Void?> {
            val num = ContourFileUtil.countAllTifFiles()
            MainHandler.post {
                tv_load_contour_num.text = "$num 块离线可用"
            }
            null
        }
        BoltsUtil.excuteInBackground(task)
    }

    /**
     * Counts cached entries for the latest track-net version reported by TrackNetInfoCache. The
     * count is built in the background and shown on the main thread. It runs again on
     * EventTrackNetworkDataUpdated.
     */
    private fun refreshTrackNetNum() {
        val task = Callable<Void?> {
            val trackNet = TrackNetInfoCache.getInstance()
            val num = CacheFileCleaner.countCacheEntries(trackNet.latestVersion)
            MainHandler.post {
                tv_track_net_num.text = "$num 块离线可用"
            }
            null
        }
        BoltsUtil.excuteInBackground(task)
    }

    /**
     * Runs synchronously and reflects the current set size, so it must be called after
     * interestPointIds changes.
     */
    private fun refreshInterestPointNum(){
        tv_load_interest_points.text="已选" + interestPointIds.size+"个"
    }

    private fun refreshTrackNum(){
        tv_load_tracks.text="已选"+ trackIds.size+"个"
    }

    class TrackNetDescriptionCallback : ButtonDialog.ButtonListener {
        override fun cancel() {
        }

        override fun ok() {
        }
    }

    /**
     * Builds the text from fixed lines plus EntranceConfigManager.qqGroup. It is shown on the
     * first switch-on of the track network and from either info icon.
     */
    private fun showTrackNetDescription() {
        var desc = "轨迹路网是远足乐云端数百万的公开轨迹经过整理和过滤后制作成的一个透明图层，可叠加在任何地图上，帮助用户在野外无地图数据时做为参考，使用注意事项：\n" +
                "1、需将地图放大到11级以上才能显示轨迹路网；\n" +
                "2、路网数据下载后需运算处理，部分手机加载显示可能需较长时间，请耐心等待；\n" +
                "3、路网在城市中使用参考性不大，建议关闭，在野外需要时再打开；\n" +
                "4、路网显示较粗的地方表示走的人多，反之较细的表示走的人少；\n" +
                "5、不能保证路网数据完全可用和安全，仅做参考，用户需结合实际情况判断，勿尝试危险线路，安全户外；\n" +
                "6、轨迹路网会持续丰富和更新，是依赖于广大用户的共同采集和上传，取之于用户，用之于用户；\n" +
                "7、路网数据的错误反馈，以及任何其它意见和建议，可通过软件的意见反馈或加入用户QQ群：" + EntranceConfigManager.qqGroup
        var descDialog = MessageDialog(context, "轨迹路网说明", desc, TrackNetDescriptionCallback())
        // The message is set again here, and then the message view's text
        // size is changed. The size is one pixel under com_textsize_medium_small, for example 14px
        // becomes 13px.
        descDialog.setMessage(desc)
        val messageView = descDialog.getMessageView()
        val textSize = context.resources.getDimensionPixelSize(R.dimen.com_textsize_medium_small)
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize - 1).toFloat())
        descDialog.show()
    }

    /**
     * The order matters. Unregistering first means this dialog does not receive the
     * EventTrackLoadInMapChanged it posts two lines later, and the listener is told before the
     * window is dismissed.
     */
    override fun dismiss() {
        EventUtil.unregister(this)
        dismissCallback?.onClose()
        EventUtil.post(EventTrackLoadInMapChanged())
        super.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_track -> {
                // Receives mapView as is, which is null when the one-argument constructor was
                // used.
                LoadTrackDialog(mapView).show()
            }
            R.id.iv_track_net, R.id.iv_track_net_tips-> {
                // 显示轨迹路网说明提示
                showTrackNetDescription()
            }
            R.id.rl_interest_point -> {
                // The current set is passed to the activity. A new selection is taken in by the
                // EventInterestPointSelectedNumChanged handler below.
                InterestPointSelectListActivity.start(context,interestPointIds)
            }
            R.id.rl_load_contour -> {
                OfflineTifListActivtiy.start(context)
            }
            R.id.rl_track_net -> {
                OfflineNetListActivtiy.start(context)
            }
        }
    }

    /**
     * Registration happens here and is undone in dismiss. Events posted before onCreate, including
     * during init, are not delivered to this dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventUtil.register(this)
    }

    /**
     * When the event carries IDs, the set is replaced, persisted and recounted. The checkbox is
     * then set from the stored IDs either way, so an empty selection unchecks it. Changing
     * isChecked fires its listener, which logs analytics and writes the load flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointSelectedNumChanged) {
        //接收到兴趣点多选切换事件  更新兴趣点勾选框
        val selectData = event.multipleSelectedIds
        if(selectData!=null){
            interestPointIds.clear()
            interestPointIds.addAll(selectData)
            MapOverlayPrefs.saveInterestPointIds(interestPointIds)
            refreshInterestPointNum()
        }
        val saveIpIds = MapOverlayPrefs.getInterestPointIds()
        cb_load_interest_points.isChecked = !saveIpIds.isEmpty()
    }


    /**
     * Recounts the offline track-net entries after a data update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackNetworkDataUpdated) {
        refreshTrackNetNum()
    }

    /**
     * Recounts the offline contour tiles after a tile status change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapTifStatusChanged) {
        refreshContourNum()
    }

    /**
     * A null track list clears the set and unchecks the box. Otherwise the checkbox follows
     * hasVisibleTrackLoadInfo rather than the list size, so a non-empty list can still leave it
     * unchecked. Any resulting checkbox change runs its listener and writes the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackLoadInMapChanged) {
        //接收到勾选或者轨迹选择切换事件  更新勾选框
        val selectData = TrackLoadManager.getTrackIds()
        if (selectData != null) {
            cb_load_tracks.isChecked = TrackLoadManager.hasVisibleTrackLoadInfo()
            trackIds.clear()
            trackIds.addAll(selectData)
        } else {
            cb_load_tracks.isChecked = false
            trackIds.clear()
        }
        refreshTrackNum()
    }
}
