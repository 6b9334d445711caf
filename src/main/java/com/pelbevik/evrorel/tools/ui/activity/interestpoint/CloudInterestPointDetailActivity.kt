/*
 * Shows the details of one cloud interest point. The point comes from a serialized extra or, when
 * only an id above 0 is given, from a download by that id. initView inflates the layout and wires
 * the controls, then refreshViews draws the marker and binds the texts. initView must run first,
 * since both methods read the lateinit point and the views that setContentView creates.
 * updateSyncButton works out the sync button's state from the local database and also sets
 * localPoint, which the load button depends on; the three event subscribers re-run that check. The
 * buttons navigate, toggle map loading, store the point locally and start the sync scheduler,
 * create an alarm, share, or delete the point on the server.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.GeoUtils
import app.toast.ToastManager
import app.config.AppWebUrls
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.shortToast
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.InterestPoint
import com.pelbevik.android.entity.input.InterestPoint_attch
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventInterestPointClaudChanged
import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.interfaces.FileSyncListener
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler as InterestPointSyncManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.Alarm
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.InterestType
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.extensions.BranchEmpty
import com.pelbevik.evrorel.tools.extensions.Success
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmAddOrEditActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout
import com.pelbevik.evrorel.tools.ui.views.InterestPointExtraInfoView
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.evrorel.map.model.interfaces.MarkerClickListener
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Boolean
import me.eugeniomarletti.extras.intent.base.Long
import me.eugeniomarletti.extras.intent.base.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import java.io.File
import java.sql.SQLException
import java.util.concurrent.Callable

/**
 * @description: 我的兴趣点点详情
 */
class CloudInterestPointDetailActivity : BaseMapActivity() {

    // 对应本地数据的兴趣点对象
    private var localPoint: com.pelbevik.evrorel.tools.business.models.InterestPoint? = null
    /**
     * Assigned only in initView, and only when the map view is a MapViewWithButton; onBackPressed
     * reads it to check and reset the top map status.
     */
    private lateinit var mapViewWithButton: MapViewWithButton

    /**
     * The id from the intent, or 0 when the extra is absent; onCreate downloads the point only
     * when this is above 0.
     */
    private val pointId: Long by lazy { intent.options { it.pointId }.orZero() }

    /**
     * Defaults to true when the extra is missing. It decides whether the delete button is shown,
     * and it is passed along when the point is written to the database or converted for an alarm.
     */
    private val isSelf: Boolean by lazy { intent.options { it.isSelf } ?: true }
    /**
     * Defaults to false. When true, the sync button matches a local point by coordinates instead
     * of by server id, and it only offers saving.
     */
    private val isSaveToLocal: Boolean by lazy { intent.options { it.isSaveToLocal }.orFalse() }

    /**
     * A copy of the attachments taken the first time the grid adapter reads it in initView, so
     * point must already be set; a null attachment array gives an empty list.
     */
    private val pointAttaches by lazy {
        ArrayList<InterestPoint_attch>(point.attchs?.asList() ?: emptyList())
    }
    /**
     * The marker drawn for the point. updateMapMarker builds one only while this is null, and
     * onDestroy removes it.
     */
    private var markerItem: AbstractMarkerItem? = null

    /**
     * Assigned either from the intent extra or in the download callback. Every binding and click
     * handler reads it, so none of them may run before onCreate assigns it.
     */
    private lateinit var point: InterestPoint

    /**
     * Looks the map view up by id in the layout that initView inflates.
     */
    override fun createMapView(): ArcgisMapView {
        return findViewById<com.pelbevik.evrorel.map.view.ArcgisMapView>(R.id.bmapView)
    }

    //兴趣点信息更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointUpdated) {
        // Re-queries the local copy, so the button label and enabled state follow changes made
        // elsewhere.
        updateSyncButton()
    }

    //兴趣点数量改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointNumChanged) {
        // Handled the same way, because a point being added to or removed from the local database
        // changes which branch updateSyncButton takes.
        updateSyncButton()
    }

    //兴趣点同步信息发生变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointSyncChanged) {
        updateSyncButton()
    }

    /**
     * Called after initView in both onCreate paths; the marker is drawn before the texts are
     * bound.
     */
    fun refreshViews() {
        updateMapMarker()
        bindPointInfo()
    }

    /**
     * Fills in the name, title bar, type tag, description and extra info from point. It then
     * refreshes the sync button, which updates localPoint before the load button label is read
     * from it; that order matters for the label.
     */
    private fun bindPointInfo() {
        findViewById<AutoLinkTextView>(R.id.tv_interest_name).text = point.name
        findViewById<TitleBar>(R.id.titleBar).setTitle(point.name)
        findViewById<InterestTypeTagView>(R.id.iv_interest_type).setType(point)
        // 无数据的字段不用显示
        val desc = point.desc
        // A null or empty description hides its title, its text and the gap. Otherwise all three
        // are shown again, which matters because this method also runs again after attachment
        // downloads.
        if (desc.isNullOrEmpty()) {
            hideViews(findViewById<TextView>(R.id.tvTitleDesc), findViewById<TextView>(R.id.tvDesc), findViewById<View>(R.id.gap1))
        } else {
            findViewById<TextView>(R.id.tvDesc).text = point.desc
            TextViewUtil.handleLinkMySelf(findViewById<TextView>(R.id.tvDesc))
            showViews(findViewById<TextView>(R.id.tvTitleDesc), findViewById<TextView>(R.id.tvDesc), findViewById<View>(R.id.gap1))
        }
        findViewById<InterestPointExtraInfoView>(R.id.ipeivInfo).setData(point)
        // 更新同步按钮
        updateSyncButton()
        localPoint?.let {
            // The label shows whether the local id is in the stored set of points loaded on the
            // map. Without a local copy the label is left as it is.
            findViewById<ShapeButton>(R.id.btnLoad).text = if (MapOverlayPrefs.containsInterestPointId(it.id.toLong()))
                "取消加载" else "加载"
        }
    }

    /**
     * Builds a marker only while markerItem is null, and always centres the map on the point.
     */
    private fun updateMapMarker() {
        markerItem?.remove()
        val mapPoint = LatLng(point.latitude, point.longitude, false)
        if (markerItem == null) {
            val pointName = point.name
            // Label rule: an empty name gives an empty label, and a name longer than 9 characters
            // keeps its first 9 plus "...". For example, the 12-character "ABCDEFGHIJKL" becomes
            // "ABCDEFGHI..."; shorter names stay unchanged.
            val pointShortName = when {
                TextUtils.isEmpty(pointName) -> ""
                pointName.length > 9 -> pointName.substring(0, 9) + "..."
                else -> pointName
            }
            // The icon comes from the point's type, and EmptyMarkerListener makes taps on the
            // marker do nothing.
            markerItem = object : AbstractMarkerItem(mapPoint, InterestType.newType(point.getType().toInt()).generateMarkIconInfo(), "", pointShortName) {
                override fun createInfoAdapter(): MarkerClickListener {
                    return EmptyMarkerListener
                }
            }.apply { attachToMapView(this@CloudInterestPointDetailActivity.mapView) }
        }
        mapView.setCenter(mapPoint)// 地图移动到兴趣点位置
    }

    /**
     * 更新同步按钮状态
     */
    private fun updateSyncButton() {
        // needShow becomes the button's enabled state and syncText its label. If neither save mode
        // is on nor the server id is above 0, the button ends up disabled with an empty label.
        var needShow = false
        var syncText = ""
        // In save mode a local point with exactly the same latitude and longitude counts as saved,
        // and the button is then disabled.
        if (isSaveToLocal) {
            localPoint = InterestPointDB.getInstace().getSameLatlngPoint(point.latitude, point.longitude)
            syncText = if (localPoint != null) "已保存" else "保存"
            needShow = localPoint == null
        } else if (point.id > 0) {// 同步
            // In sync mode the local copy is found by server id. With no copy the button is
            // enabled to sync. With an unfinished copy it is disabled and shows the first text if
            // the scheduler is syncing that local id, otherwise the second. A finished copy shows
            // the done text, also disabled.
            localPoint = InterestPointDB.getInstace().queryByServerId(point.id)
            if (localPoint == null) {
                syncText = getString(R.string.sync)
                needShow = true
            } else if (localPoint!!.synchStatus != SynchStatus.SyncFinish) {
                syncText = when {
                    InterestPointSyncManager.getInstance().isPointSyncing(localPoint!!.id) -> getString(R.string.sync_text1)
                    else -> getString(R.string.sync_text2)
                }
                needShow = false
            } else {
                syncText = getString(R.string.sync_text4)
                needShow = false
            }
        }
        findViewById<ShapeButton>(R.id.btnAsync).setEnabledWithText(needShow, syncText)
    }

    /**
     * Chooses between the serialized point and a download by id. If there is neither a point nor
     * an id above 0, neither branch runs and no layout is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val point = intent.options { it.point }
        if (point == null) {
            if (pointId > 0) {
                showLoading(getString(R.string.data_down_text))
                val pointIds = ArrayList<Long>()
                pointIds.add(pointId)
                // Requests a single id. The callback runs on the UI thread and uses the first
                // result; a null or empty result shows a toast and closes the screen.
                UserAPI.reqDownloadInterestPointInfos(mActivity, pointIds, object : HttpCallback<List<InterestPoint>>() {
                    override fun onAfterUIThread(result: List<InterestPoint>?, errorCode: Int, msg: String?, exception: Exception?) {
                        dismissLoading()
                        val point = result?.firstOrNull()
                        if (point != null) {
                            // Assigns the field, not the local val that shadows it, so the view
                            // methods called next can read it.
                            this@CloudInterestPointDetailActivity.point = point
                            initView()
                            refreshViews()
                        } else {
                            shortToast("没有获取到兴趣点数据")
                            finish()
                        }
                    }
                })
            }
        } else {
            this.point = point
            initView()
            refreshViews()//更新界面UI
        }
    }


    /**
     * Inflates the layout and attaches every listener. It reads point and pointAttaches, so it
     * must only run after point has been assigned.
     */
    fun initView() {
        setContentView(R.layout.act_cloud_interest_point_detail)
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(getString(R.string.interest))
            addBackButton(this@CloudInterestPointDetailActivity)
            // Fast repeated taps are ignored. Each accepted tap flips the icon's selected state
            // and switches the details scroll view between visible and invisible.
            addRightIcon(R.drawable.selector_view_in_map) {
                if (!AppUtil.isFastClick()) {
                    it.isSelected = !it.isSelected
                    val svContent = this@CloudInterestPointDetailActivity.findViewById<ScrollView>(R.id.svContent)
                    if (svContent.visibility == View.VISIBLE)
                        svContent.visibility = View.INVISIBLE
                    else
                        svContent.visibility = View.VISIBLE
                }
            }
            addRightIcon(R.mipmap.ic_share) { shareInterestPoint(point) }
        }
        findViewById<RecyclerView>(R.id.rvAttaches).apply {
            // Three columns; combined with the cap of six cells below, the grid shows at most two
            // rows.
            layoutManager = GridLayoutManager(mActivity, 3)
            adapter = object : BaseListAdapter<InterestPoint_attch>(mActivity, R.layout.item_interest_point_attache, pointAttaches) {
                override fun getItemCount(): Int {
                    // Caps the grid at 6 cells however many attachments exist; for example, 8
                    // attachments still give 6 cells.
                    return 6.coerceAtMost(super.getItemCount())
                }

                override fun convert(holder: ViewHolder?, point_attch: InterestPoint_attch?, index: Int) {
                    if (holder == null) return
                    // Off the main thread, a tap logs the click and hands every attachment of the
                    // point to the preview screen, not only the six shown. It then opens the
                    // preview on the UI thread at the tapped index.
                    holder.convertView.setOnClickListener {
                        holder.doAsync {
                            BehaviorLogManager.getInstance().trackActivityClick(mActivity, holder.convertView)
                            AbstractFileListPreviewActivity.setAttachFiles(point.attchs
                                    .map { AttachFile.from(it) })
                            runOnUiThread {
                                AbstractFileListPreviewActivity.start(mActivity) { it.curIndex = index }
                            }
                        }
                    }
                    val imageView = holder.getView<AutoLoadImageView>(R.id.ivAttache)
                    val rlVideoTag = holder.getView<View>(R.id.rlVideoTag)
                    val ivVideoTag = holder.getView<ImageView>(R.id.ivVideoTag)
                    val tvDuration = holder.getView<TextView>(R.id.tvDuration)
                    val tvCount = holder.getView<TextView>(R.id.tvCount)
                    // The last visible cell shows the total when there are more than six
                    // attachments; for example, 9 attachments put the count 9 on the cell at index
                    // 5.
                    if (index == 5 && pointAttaches.size > 6) {
                        tvCount.visibility = View.VISIBLE
                        tvCount.text = "共" + pointAttaches.size + "个"
                    } else {
                        tvCount.visibility = View.GONE
                    }
                    // The video tag views are hidden first because a recycled holder may still
                    // show them from a different file type.
                    hideViews(rlVideoTag, ivVideoTag, tvDuration)
                    if (point_attch == null) return
                    // Builds the local path from the file id and type. If that file is missing, a
                    // download starts unless one is already running, and fileSyncListener rebinds
                    // the grid when the download ends.
                    val path = FilePaths.getFileSyncFilePath(point_attch.fileid, PointAttachType.getAttachType(point_attch.filetype))
                    val attachFile = AttachFile(PointAttachType.getAttachType(point_attch.filetype), FilePaths.getFileSyncFilePath(point_attch.fileid, PointAttachType.getAttachType(point_attch.filetype)), point_attch.fileid, 0)
                    if (TextUtils.isEmpty(path) || !File(path).exists()) {
                        if (attachFile.isNeedDownload && !attachFile.isDowning) {
                            attachFile.downloadFile(fileSyncListener)
                        }
                    }
                    tvDuration.text = point_attch.durationStr
                    // Checked after any download has started, so a file that is still downloading
                    // falls back to loading by file id.
                    val isFileExist = !TextUtils.isEmpty(path) && File(path).exists()

                    // Per the inline notes, type 0 is an image, 1 a recording and 2 a video; any
                    // other value is shown the same way as an image.
                    when (point_attch.filetype) {
                        0 -> { //图片
                            if (isFileExist) {
                                imageView.loadImage(path)
                            } else {
                                imageView.loadFileImage(point_attch.fileid)
                            }
                        }

                        // A recording never shows its content, only a fixed sound picture with a
                        // mic tag and its duration.
                        1 -> { //录音
                            showViews(rlVideoTag, ivVideoTag, tvDuration)
                            ivVideoTag.setImageResource(R.mipmap.ic_white_mic_phone)
                            imageView.setImageResource(R.drawable.his_point_index_sound)
                        }

                        // A thumbnail is built only from a local video file, in the background.
                        // The continuation sets it only when a bitmap was produced; otherwise the
                        // cell keeps its current image.
                        2 -> { //视频
                            showViews(rlVideoTag, ivVideoTag, tvDuration)
                            ivVideoTag.setImageResource(R.mipmap.ic_white_play_with_circle)
                            if (isFileExist) {
                                BoltsUtil.excuteInBackground(Callable {
                                    VideoThumbnailUtil.getVideoThumbnail(path)
                                }, Continuation<VideoThumbnailUtil.VideoThumbnail, Void> { task ->
                                    val videoThumbnail = task.result
                                    if (videoThumbnail?.thumbnail != null) {
                                        imageView.setImageBitmap(videoThumbnail.thumbnail)
                                    }
                                    null
                                })
                            }
                        }
                        else -> {
                            if (isFileExist) {
                                imageView.loadImage(path)
                            } else {
                                imageView.loadFileImage(point_attch.fileid)
                            }
                        }
                    }
                }
            }
        }
        // Opens the list of points for this point's type and closes this screen.
        findViewById<ShapeLinearLayout>(R.id.llPointType).setOnClickListener {// 返回到对应兴趣点类型的兴趣点列表
            MyInterestPointActivity.start(mActivity, InterestType.newType(point.getType().toInt()))
            finish()
        }
        // If the latest known position is within 50 metres of the point, only a toast is shown.
        // Otherwise, including when no position is known, route guidance opens with the point as
        // destination.
        findViewById<ShapeButton>(R.id.btnNavi).setOnClickListener {//路径规划
            val endPoint = LatLng(point.latitude, point.longitude, false)
            val currentPosition = LocationManager2.getInstance().getLatestBetterLatLng()
            //判断起点和终点是否相距50米以内
            if (currentPosition != null && GeoUtils.distanceBetween(currentPosition, endPoint) < 50) {
                ToastManager.showText(getString(R.string.navigation_text_0), false)
            } else {
                DestRouteGuideSetActivity.launch(mActivity, endPoint.latitude, endPoint.longitude)
            }
        }
        // Loading requires the local copy that updateSyncButton found. Adding the local id also
        // shows the load dialog for that single id; removing it only drops the id from the stored
        // set.
        findViewById<ShapeButton>(R.id.btnLoad).setOnClickListener {
            if (localPoint != null) {// 是否已同步到本地
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, it)
                // 切换该兴趣点在地图上的加载状态
                val pointId = localPoint!!.id.toLong()
                findViewById<ShapeButton>(R.id.btnLoad).text = if (!MapOverlayPrefs.containsInterestPointId(pointId)) {
                    MapOverlayPrefs.addInterestPointId(pointId)
                    MessageDialog.showLoadInterestPointsDialog(mActivity, hashSetOf(pointId))
                    "取消加载"
                } else {
                    MapOverlayPrefs.removeInterestPointId(pointId)
                    "加载"
                }
            } else shortToast("加载到地图需要先同步到本地!")
        }
        // The button disables itself at once, then writes the point to the local database with
        // isSelf. A SQLException is only printed, and the scheduler is started either way.
        findViewById<ShapeButton>(R.id.btnAsync).setOnClickListener {
            findViewById<ShapeButton>(R.id.btnAsync).setEnabledState(false)
            try {
                InterestPointDB.getInstace().add(point, isSelf, true)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            //调度开始同步
            InterestPointSyncManager.getInstance().start()
        }
        // Converts the server point into a local model carrying isSelf, then into an alarm that
        // the editor opens with.
        findViewById<ShapeButton>(R.id.btnClock).setOnClickListener { AlarmAddOrEditActivity.startWithAlarm(this, Alarm.fromInterestPoint(com.pelbevik.evrorel.tools.business.models.InterestPoint.fromServerPoint(point, isSelf))) }
        // Only the owner's view gets a visible delete button with a handler; otherwise it is
        // removed from the layout.
        if (isSelf) {
            findViewById<View>(R.id.btnDelete).visibility = View.VISIBLE
            findViewById<View>(R.id.btnDelete).setOnClickListener {
                // 有照片或视频先单独处理
                val atts = point.attchs
                // Any image (type 0) or video (type 2) attachment makes the dialog offer deleting
                // the cloud media as well. Without one, a plain confirmation deletes the point
                // while keeping media.
                var hasPicVideo = false
                if (atts != null && atts.isNotEmpty()) {
                    for (att in atts) {
                        if (att.filetype == 0 || att.filetype == 2) {
                            hasPicVideo = true
                            break
                        }
                    }
                }
                if (hasPicVideo) {
                    CheckBoxDialog(mActivity, "删除", "同时删除我的云端照片/视频",
                            "确定删除该兴趣点？", true, object : CheckBoxDialog.CheckBoxDialogListener {
                        override fun ok(isCheck: Boolean) {
                            deletePoint(isCheck)
                        }

                        override fun cancel() {

                        }
                    }
                    ).show()
                } else {
                    MessageDialog(mActivity, R.string.interest_point_tip3, R.string.interest_delete_text,
                            object : ButtonDialog.ButtonListener {
                                override fun ok() {
                                    deletePoint(false)
                                }

                                override fun cancel() {

                                }
                            }).show()
                }
            }
        } else {
            findViewById<View>(R.id.btnDelete).visibility = View.GONE
        }
        // The extra map controls are added, and mapViewWithButton assigned, only when the map view
        // is a MapViewWithButton.
        val mapView = mapView
        if (mapView is com.pelbevik.evrorel.map.view.MapViewWithButton) {
            mapView.addCompassView()
            mapView.addScaleView()
            mapView.addMyLocationButton(6)
            mapView.addHisPointButton(6)
            mapView.addZoomButtons(true)
            mapView.createButtonGroup(1)
            mapView.addTopDataView(false)
            mapView.addTopTipView(false)
            mapViewWithButton = mapView
        }
    }

    /**
     * Shared by every attachment download started from the grid. On success it rebinds the point
     * info and redraws the grid on the UI thread; on failure it only rebinds the info. Progress is
     * ignored.
     */
    private val fileSyncListener by lazy {
        object : FileSyncListener {
            override fun syncSuccess() {
                // 附件下载完成后刷新界面
                runOnUiThread {
                    bindPointInfo()
                    findViewById<RecyclerView>(R.id.rvAttaches).adapter?.notifyDataSetChanged()
                }
            }

            override fun progressChanged(progress: Int) {
            }

            override fun syncFail() {
                runOnUiThread { bindPointInfo() }
            }
        }
    }

    /**
     * 分享兴趣点
     */
    private fun shareInterestPoint(interestPoint: InterestPoint) {
        // The share link is built from the point's id and type. The preview image is a static map
        // of the point after converting GPS coordinates to Baidu coordinates, and the point itself
        // is also carried in ShareData.
        val url = AppWebUrls.shareInterestUrl(interestPoint.id, interestPoint.type)
        val imgUrl = GeoUtils.staticMapUrl(GeoUtils.gpsToBaidu(LatLng(interestPoint.latitude, interestPoint.longitude, false)))
        InviterFriendActivity.startShare(this, ShareData(url, interestPoint.name, resources.getString(R.string.ip_share_content), imgUrl, -1, 1004, interestPoint))
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the map's point icon only when the long-press map view exists and is visible.
        // The Success and BranchEmpty values are built but not used.
        if (findViewById<MapViewWithButtonAndLongPress>(R.id.vMapViewWithBottonAndLongPress)?.visibility == View.VISIBLE) {
            (mapView as MapViewWithButton).refreshHisPointIcon()
            Success(Unit)
        } else {
            BranchEmpty
        }
        // Reports a monitoring event for this screen on every resume.
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(7, "Me.NativePOIDetails.NativePOIDetailsInterface", "Me.NativePOIDetails"))
    }

    override fun onBackPressed() {
        val vMapViewWithBottonAndLongPress = findViewById<MapViewWithButtonAndLongPress>(R.id.vMapViewWithBottonAndLongPress)
        // While the long-press map is visible and the top map status is 2 or 8, Back clears the
        // map, hides the point info and sets status 0 instead of leaving. Every other case closes
        // the screen.
        if (vMapViewWithBottonAndLongPress != null && vMapViewWithBottonAndLongPress.visibility == View.VISIBLE) {
            // 地图不在状态2或8时直接退出，否则先恢复地图默认状态
            if (mapViewWithButton.getmTopMapStatus() != 2 && mapViewWithButton.getmTopMapStatus() != 8) {
                finish()
            } else {
                findViewById<MapViewWithButtonAndLongPress>(R.id.vMapViewWithBottonAndLongPress)?.clearAll()
                findViewById<MapViewWithButtonAndLongPress>(R.id.vMapViewWithBottonAndLongPress)?.hidePointInfo()
                mapViewWithButton.dispatchMapStatus(0)
            }
        } else {
            finish()
        }
    }

    /**
     * Takes the marker off the map and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        markerItem?.remove()
        markerItem = null
    }


    /**
     * 删除兴趣点
     * @param deletePointMedia 是否同时删除云端照片/视频
     */
    private fun deletePoint(deletePointMedia: Boolean) {
        // The id is captured before the request, and the success branch uses this same value for
        // its database cleanup.
        val pointId = this.point.id
        showLoading(getString(R.string.delete_ing))
        val ids = ArrayList<Long>()
        ids.add(pointId)
        // Passes the media choice as 1 or 0, together with a one-element id list.
        UserAPI.reqDeleteInterestPointInfos(mActivity, if (deletePointMedia) 1 else 0, ids, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, msg: String?, exception: Exception?) {
                // On errorCode 0, this clears unfinished downloads and the local sync status for
                // the id, posts the cloud-changed event and closes; database errors are only
                // printed and do not stop this. Any other code keeps the screen open and shows a
                // failure toast.
                if (errorCode == 0) {
                    dismissLoading()
                    ToastManager.showText(getString(R.string.delete_succeed), false)
                    try {
                        val pointIds = HashSet<Long>(1)
                        pointIds.add(pointId)
                        InterestPointDB.getInstace().deleteDownloadUnFinishs(pointIds)
                        InterestPointDB.getInstace().clearLocalSyncStatus(pointIds)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }

                    EventUtil.post(EventInterestPointClaudChanged())
                    finish()
                } else {
                    dismissLoading()
                    ToastManager.showText(getString(R.string.delete_failure), false)
                }
            }
        })
    }

    /**
     * Typed intent extras. Missing Long and Boolean values read as null, which is why pointId,
     * isSelf and isSaveToLocal fall back to 0, true and false.
     */
    object IntentOptions {
        var Intent.pointId by IntentExtra.Long()
        var Intent.point by IntentExtra.Serializable<InterestPoint>()
        var Intent.isSelf by IntentExtra.Boolean()
        var Intent.isSaveToLocal by IntentExtra.Boolean()
        var Intent.isFromChat by IntentExtra.Boolean()
    }

    /**
     * Lets the activity read IntentOptions through intent.options.
     */
    companion object : ActivityCompanion<IntentOptions>(IntentOptions, CloudInterestPointDetailActivity::class)
}
