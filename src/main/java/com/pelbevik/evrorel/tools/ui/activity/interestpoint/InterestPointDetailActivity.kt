/*
 * Shows one stored interest point, passed in through the launching Intent. The screen has its
 * name, type, description, up to six attachment thumbnails, a map with the point drawn on it, and
 * actions for navigation, map loading, editing, backup, alarm, sharing and deletion. The point
 * object is read lazily from the Intent and kept current in place. An EventInterestPointUpdated
 * reloads it from InterestPointDB, then bindPointInfo redraws text, grid and buttons, and
 * showPointOnMap redraws the marker. pointAttaches is the one list behind the grid adapter and the
 * preview screen, so it is refilled rather than replaced. Missing attachment files are downloaded,
 * and their callbacks reach the main thread before touching a cell.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.entity.input.InterestPoint_attch
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.MarkerPicDownloadManager
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.Alarm
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.InterestPointFile
import com.pelbevik.evrorel.tools.business.models.InterestType
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmAddOrEditActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MediaUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import app.util.GeoUtils
import app.util.MainHandler
import app.util.TimeUtils
import app.toast.ToastManager
import app.config.AppWebUrls
import app.map.cluster.marker.InterestPointLayer
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import kotlinx.android.synthetic.main.act_interest_point_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.Serializable
import java.sql.SQLException

/**
 * 我的兴趣点详情界面
 */
class InterestPointDetailActivity : BaseMapActivity() {

    /**
     * Assigned only inside the map setup at the end of onCreate, when mapView really is a
     * MapViewWithButton; onBackPressed reads its top map status.
     */
    private lateinit var mapViewWithButton: MapViewWithButton
    //兴趣点地图覆盖物
    private var pointOverlay: InterestPointLayer? = null

    /**
     * Exposes IntentOptions through intentOptions, which the lazy point property below uses to
     * read the extra back out of this activity's Intent.
     */
    companion object : me.eugeniomarletti.extras.ActivityCompanion<IntentOptions>(IntentOptions, InterestPointDetailActivity::class)

    object IntentOptions {
        // 附加数据的键名：所属类名 + "::" + 属性名
        private val pointName: String = IntentOptions::class.java.canonicalName?.let { "$it::point" } ?: "point"

        /**
         * The getter casts the Serializable extra and yields null when the key is absent; callers
         * that need a point must handle that.
         */
        var Intent.point: InterestPoint?
            get() = getSerializableExtra(pointName) as InterestPoint?
            set(value) {
                // Assigning null does nothing, so any point already stored in the Intent stays in
                // place.
                if (value != null) {
                    putExtra(pointName, value as Serializable)
                }
            }
    }

    /**
     * Resolved on first use, which happens while onCreate builds the attachment adapter; a missing
     * extra makes the !! throw there. Update events later mutate this same instance through
     * copyFrom, so every reader sees fresh data without reassignment.
     */
    private val point by lazy { with(InterestPointDetailActivity.intentOptions) { intent.point!! } }
    /**
     * Starts as a copy of point.attachFiles, but bindPointInfo later refills it from
     * attachFilesList; the adapter and the preview screen both hold this exact list, so it must
     * only be changed in place.
     */
    private val pointAttaches by lazy { ArrayList(point.attachFiles) }
    /**
     * One download manager per screen, created only when the first missing attachment needs
     * fetching.
     */
    private val downManager: MarkerPicDownloadManager by lazy { MarkerPicDownloadManager() }

    override fun createMapView(): ArcgisMapView =findViewById(R.id.bmapView) as ArcgisMapView
    /**
     * When the map container is showing and the top map status is 2 or 8, Back clears the map's
     * marks, hides the point info and resets the status to 0 instead of closing; any other case
     * finishes the activity.
     */
    override fun onBackPressed() {
        if (vMapViewWithBottonAndLongPress.visibility == View.VISIBLE) {
            if (mapViewWithButton.getmTopMapStatus() == 2 || mapViewWithButton.getmTopMapStatus() == 8) {
                vMapViewWithBottonAndLongPress.clearAll()
                vMapViewWithBottonAndLongPress.hidePointInfo()
                mapViewWithButton.dispatchMapStatus(0)
                return
            }
            finish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_interest_point_detail)

        titleBar.setTitle(getString(R.string.interest))
        titleBar.addBackButton(this)

        // Toggles the content panel between VISIBLE and INVISIBLE so the map behind it shows
        // through; INVISIBLE keeps the layout space, and isFastClick drops rapid repeat taps
        // before the icon's selected state flips.
        titleBar.addRightIcon(R.drawable.selector_view_in_map,View.OnClickListener {
            if(AppUtil.isFastClick())
                return@OnClickListener
            it.isSelected=!it.isSelected
            if (svContent.visibility==View.VISIBLE)
                svContent.visibility = View.INVISIBLE
            else
                svContent.visibility = View.VISIBLE
        })
        // Sharing needs a server id above zero, which the point only has after a backup; otherwise
        // a toast asks the user to back it up first.
        titleBar.addRightIcon(R.mipmap.ic_share) {
            if (point.serverId > 0)
                shareToFriends(GeoUtils.staticMapUrl(point.baiduLatLng))
            else
                ToastManager.showText(resources.getString(R.string.ip_backups_back_can_share), false)
        }
        // Three columns; together with the six-item cap in getItemCount this gives at most two
        // rows of thumbnails.
        rvAttaches.layoutManager = GridLayoutManager(mActivity, 3)
        rvAttaches.adapter = object : BaseListAdapter<InterestPointFile>(mActivity, R.layout.item_interest_point_attache, pointAttaches) {
            // Caps the grid at six cells whatever the list size: eight attachments still give six
            // cells, and the last one carries the count mask.
            override fun getItemCount(): Int {
                return minOf(6,super.getItemCount());
            }
            override fun convert(holder: ViewHolder?, item: InterestPointFile?, i: Int) {
                // With a null holder the cell is left unbound, including its click listener.
                val binder = holder ?: return
                binder.convertView.setOnClickListener {
                    //点击附件查看大图
                    binder.doAsync {
                        BehaviorLogManager.getInstance().trackActivityClick(mActivity, binder.convertView)
                        AbstractFileListPreviewActivity.setInterestPointFiles(pointAttaches)
                        this@InterestPointDetailActivity.runOnUiThread {
                            val context: Context = mActivity
                            val intent = Intent(context, AbstractFileListPreviewActivity.kclass.java)
                            with(AbstractFileListPreviewActivity.intentOptions) {
                                intent.curIndex = i
                                intent.canDelete = false
                            }
                            context.startActivity(intent)
                        }
                    }
                }
                val imgAttache = holder.getView(R.id.imgAttache) as AutoLoadImageView
                val layPlayCover = holder.getView<View>(R.id.layPlayCover)
                val imgPlay = holder.getView(R.id.imgPlay) as ImageView
                val tvDuration = holder.getView(R.id.tvDuration) as TextView
                val mask = holder.getView(R.id.mask) as TextView
                // Only the sixth cell (index 5) gets the mask, and only when more than six files
                // exist; with nine attachments that cell shows the total of nine.
                if(i==5&&pointAttaches.size>6){
                    mask.visibility=View.VISIBLE
                    mask.text="共${pointAttaches.size}个"
                }else{
                    mask.visibility=View.GONE
                }
                imgAttache.scaleType = ImageView.ScaleType.CENTER_CROP
                // The item is stored as a tag so async download callbacks can compare by identity
                // and skip cells recycled for another attachment.
                imgAttache.setTag(R.id.imgAttache, item)
                // The play overlay starts hidden on every bind so a recycled cell that showed a
                // video or sound does not keep its overlay for a picture.
                hideViews(layPlayCover, imgPlay, tvDuration)
                when (item?.attachType) {
                    // A picture whose local file exists loads at once; otherwise it is downloaded,
                    // and the callback reloads the same path only if the cell still holds this
                    // item.
                    PointAttachType.PICTURE -> if (FileUtil.isFilePathAndExist(item.attachPath)) {
                        imgAttache.loadImage(item.attachPath)
                    } else {
                        downloadAttachFile(item) {
                            if (imgAttache.getTag(R.id.imgAttache) === item)
                                imgAttache.loadImage(item.attachPath)
                        }
                    }
                    // For a local video the duration is read synchronously from the file, while
                    // the thumbnail is built in the background and set on the image when the
                    // continuation returns a non-null bitmap.
                    PointAttachType.VIDEO -> if (FileUtil.isFilePathAndExist(item.attachPath)) {
                        showViews(layPlayCover, imgPlay, tvDuration)
                        tvDuration.text = TimeUtils.getFormatedTimeMS(MediaUtil.getMediaDuration(item.attachPath).toLong())
                        imgPlay.setImageResource(R.mipmap.ic_white_play_with_circle)
                        BoltsUtil.excuteInBackground({ VideoThumbnailUtil.getVideoThumbnail(item.attachPath) }, {
                            val thumbnail = it.getResult()
                            if (thumbnail?.thumbnail != null)
                                imgAttache.setImageBitmap(thumbnail.thumbnail)
                            null
                        })
                    } else {
                        downloadAttachFile(item) {
                            // The callback runs after both success and failure, so this identity
                            // check is what stops a recycled cell from getting another file's
                            // overlay.
                            if (imgAttache.getTag(R.id.imgAttache) !== item) return@downloadAttachFile
                            showViews(layPlayCover, imgPlay, tvDuration)
                            tvDuration.text = TimeUtils.getFormatedTimeMS(MediaUtil.getMediaDuration(item.attachPath).toLong())
                            imgPlay.setImageResource(R.mipmap.ic_white_play_with_circle)
                            BoltsUtil.excuteInBackground({ VideoThumbnailUtil.getVideoThumbnail(item.attachPath) }, {
                                val thumbnail = it.getResult()
                                if (thumbnail?.thumbnail != null)
                                    imgAttache.setImageBitmap(thumbnail.thumbnail)
                                null
                            })
                        }
                    }
                    // Sound attachments skip the file check and download: they show a fixed
                    // microphone icon, centred rather than cropped, plus a duration read from
                    // attachPath.
                    PointAttachType.SOUND -> {
                        showViews(layPlayCover, imgPlay, tvDuration)
                        imgAttache.scaleType = ImageView.ScaleType.CENTER
                        tvDuration.text = TimeUtils.getFormatedTimeMS(MediaUtil.getMediaDuration(item.attachPath).toLong())
                        imgPlay.setImageResource(R.mipmap.ic_white_mic_phone)
                        imgAttache.setImageResource(R.mipmap.ic_match_point_voice)
                    }
                    else -> imgAttache.loadImage(item?.attachPath)
                }
            }
        }
        // Opens the list of points of this point's type and closes the detail screen.
        llPointType.setOnClickListener {
            MyInterestPointActivity.start(mActivity, point.interestType)
            finish()
        }
        showPointOnMap()

        btnNavi.setOnClickListener {
            // Navigation is skipped with a toast when the latest known location is closer than 50
            // by GeoUtils.distanceBetween; with no known location, route guidance always starts.
            val distanceTarget = LatLng(point.latitude, point.longitude, false)
            val myLocation = LocationManager2.getInstance().latestBetterLatLng
            if (myLocation != null && GeoUtils.distanceBetween(myLocation, distanceTarget) < 50) {
                ToastManager.showText(getString(R.string.navigation_text_0), false)
            } else {
                DestRouteGuideSetActivity.launch(this, distanceTarget.latitude, distanceTarget.longitude)
            }
        }
        // Captured once at creation; later reloads copy into the same point by this id, so the
        // value stays valid for the button handlers below.
        val pointId = point.id
        val objectId = pointId.toLong()//获取兴趣点id
        btnLoad.setOnClickListener {
            BehaviorLogManager.getInstance().trackActivityClick(mActivity, it)
            //根据加载状态在地图控件上显示
            btnLoad.text = if (!MapOverlayPrefs.containsInterestPointId(objectId)) {
                MapOverlayPrefs.addInterestPointId(objectId)
                MessageDialog.showLoadInterestPointsDialog(this, hashSetOf(objectId))
                "取消加载"
            } else {
                MapOverlayPrefs.removeInterestPointId(objectId)
                "加载"
            }
        }
        btnEdit.setOnClickListener {
            //编辑兴趣点
            EditInterestPointActivity.launchEdit(this, point)
        }
        // After a successful login check the button is disabled, the point is queued for upload in
        // the database and pending files are pushed; a SQLException is only logged and the file
        // upload still runs. The button's state is rebuilt later by updateBackupButtons on a sync
        // event.
        btnBackup.setOnClickListener {
            if (AuthManager.getInstance().checkLogin(this)) {
                btnBackup.setEnabledWithText(false)
                try {
                    InterestPointDB.getInstace().uploadInterestPoint(pointId)
                } catch (e: SQLException) {
                    LogUtil.e(e)
                }
                PendingFileUploader.getInstance().uploadPendingFiles()
            }
        }

        // The More button toggles the mask that holds the alarm and delete options; a tap on the
        // mask itself closes it.
        btnMore.setOnClickListener {
            flMask.visibility = if (flMask.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        flMask.setOnClickListener {
            flMask.visibility = View.GONE
        }
        // Builds a new alarm from this point's data and closes the options mask.
        tvSetAsClock.setOnClickListener {
            AlarmAddOrEditActivity.startWithAlarm(this, Alarm.fromInterestPoint(point))
            flMask.visibility = View.GONE
        }
        // The mask closes as soon as the dialog appears, not after the user chooses. The screen
        // finishes only if the delete succeeds; on SQLException it stays open with the point still
        // shown.
        tvDelete.setOnClickListener {
            MessageDialog(this, this.getString(R.string.interest_point_tip3), getString(R.string.interest_delete_text), object : ButtonDialog.ButtonListener {
                override fun cancel() {}
                override fun ok() {
                    try {
                        InterestPointDB.getInstace().delete(pointId, true)
                        finish()
                    } catch (e: SQLException) {
                        LogUtil.e(e)
                    }

                }
            }).show()
            flMask.visibility = View.GONE
        }

        // Set here and again by bindPointInfo at the end of onCreate, which also decides whether
        // the description views are shown at all.
        tvDesc.text = point.desc
        TextViewUtil.handleLinkMySelf(tvDesc)
        (mapView as? MapViewWithButton)?.apply {
            initButtons()
            addCompassView()
            addHisPointButton(6)
            setZoomPosition(6)
            addZoomButtons(true)
            addMyLocationButton(1)
            setScaleVisible(false)
            setLayerButtonVisible(false)
            mapViewWithButton = this
        }
        bindPointInfo()
    }

    /**
     * Removes the point layer from the map and drops the reference so a destroyed screen keeps no
     * overlay.
     */
    override fun onDestroy() {
        super.onDestroy()
        pointOverlay?.remove()
        pointOverlay = null
    }

    /**
     * Reloads the point by id into the existing object, then redraws the views and the map marker;
     * any exception is logged and the screen keeps its previous data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointUpdated){
        //点编辑后更新界面
        try {
            point.copyFrom(InterestPointDB.getInstace().getAInterestPoint(point.id))
            bindPointInfo()
            //显示到地图上
            showPointOnMap()
        }catch (e:Exception){
            LogUtil.e(e)
        }
    }

    /**
     * Refreshes the map's point icon whenever the map container is visible again, and reports a
     * monitoring event on each resume.
     */
    override fun onResume() {
        super.onResume()
        if (vMapViewWithBottonAndLongPress.visibility == View.VISIBLE) {
            (mapView as MapViewWithButton).refreshHisPointIcon()
        }
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(7, "Me.NativePOIDetails.NativePOIDetailsInterface", "Me.NativePOIDetails"))
    }

    /**
     * Builds the share URL from the server id and the type value, then passes the sync form of the
     * point to the share screen. A point without a server id sends no attachments.
     */
    private fun shareToFriends(mapUrl: String) {
        val webUrl = AppWebUrls.shareInterestUrl(point.serverId, point.interestType.getValue().toByte())
        val msg = point.getShareMsg("")
        var syncPoint = point.syncInterestPoint
        if (point.serverId <= 0)
            syncPoint.attchs = null
        // 删除无效附件
        if (syncPoint.attchs != null && syncPoint.attchs.isNotEmpty()) {
            val list = ArrayList<InterestPoint_attch>()
            for (attch in syncPoint.attchs) {
                if (attch == null) {
                    continue
                }
                if (TextUtils.isEmpty("" + attch.fileid)
                    || TextUtils.isEmpty("" + attch.filetype)) {
                    continue
                }
                list.add(attch)
            }
            if (!list.isEmpty()) {
                val size = list.size
                val array = arrayOfNulls<InterestPoint_attch>(size)
                for (i in 0..size - 1) {
                    array[i] = list[i]
                }
                syncPoint.attchs = array
            }
        }

        InviterFriendActivity.startShare(this, ShareData(webUrl, point.name, msg, mapUrl, -1, 1004, syncPoint))
    }

    /**
     * Any change in sync state recomputes the backup and edit buttons, which is how the backup
     * button recovers after being disabled on tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointSyncChanged) {
        updateBackupButtons()
    }

    /**
     * Synchronized on the activity so concurrent binds create and start tasks one at a time. The
     * task's target folder is created first. The callback is attached only when startDownload
     * returns true; otherwise it never fires and the cell keeps its current image.
     */
    @Synchronized
    private fun downloadAttachFile(item: InterestPointFile?, function: () -> Unit) {
        if (item == null) {
            return
        }
        val task = MarkerPicDownloadManager.DownloadTask(item.id, item.serverFileId, item.attachType.ordinal,0, item.attachPath)
        FilePaths.ensureFolderExists(File(task.filePath).parent)
        if (downManager.startDownload(task, 0)) {
            task.setListener(AttachDownloadCallback(function))
        }
    }

    /**
     * 绑定兴趣点信息到界面
     */
    private fun bindPointInfo() {
        // Redraws every point-dependent view, so it is safe to call both at creation and after
        // each reload.
        tv_interest_name.text = point.name
        titleBar.setTitle(point.name)
        // A missing type is replaced with other on the point itself before the type icon is drawn.
        if (point.interestType == null) {
            point.interestType = InterestType.other
        }
        iv_interest_type.setType(point)
        // An empty or null description hides its title, text and divider together; a present one
        // shows all three and re-links the text.
        if (point.desc.isNullOrEmpty()) {
            tvTitleDesc.visibility = View.GONE
            tvDesc.visibility = View.GONE
            gap1.visibility = View.GONE
        } else {
            tvDesc.text = point.desc
            TextViewUtil.handleLinkMySelf(tvDesc)
            tvTitleDesc.visibility = View.VISIBLE
            tvDesc.visibility = View.VISIBLE
            gap1.visibility = View.VISIBLE
        }
        ipeivInfo.setData(point)
        // Refilled in place and then notified so the adapter keeps the same list reference it was
        // built with.
        pointAttaches.clear()
        pointAttaches.addAll(point.attachFilesList)
        rvAttaches.adapter?.notifyDataSetChanged()
        updateBackupButtons()
        btnLoad.text = if (MapOverlayPrefs.containsInterestPointId(point.id.toLong())) "取消加载" else "加载"
    }

    /**
     * Works out backup and edit button states from login, local or server origin, auto-sync flag,
     * uploader and sync status. Logged out: backup off, edit on. A point synced as the current
     * user's: backup off with the done label, edit on. A point waiting on auto-sync, or another
     * user's auto-synced server point: both off. Its label then depends on whether the scheduler
     * is syncing it. For example, the current user's auto-synced server point that is pending and
     * syncing shows down_text1 with both buttons off. Every other case leaves backup on.
     */
    private fun updateBackupButtons() {
        val isLoggedIn = AuthManager.getInstance().isLoggedIn
        val enabled: Boolean
        val enabledEdit: Boolean
        val text: String
        if (!isLoggedIn) {
            enabled = false
            enabledEdit = true
            text = getString(R.string.backups_text3)
        } else {
            val isPointUploading = InterestPointSyncScheduler.getInstance().isPointSyncing(point.id)// 是否在备份中
            if (point.isLocalFile) {// 非服务器的点
                if (!point.autoSynch) {// 未自动同步
                    if (AuthManager.getInstance().isCurrentUser(point.uploaderId) && (point.synchStatus == SynchStatus.SyncFinish)) {
                        enabled = false
                        text = getString(R.string.backups_text4)
                        enabledEdit = true
                    } else {
                        enabled = true
                        text = getString(R.string.backups_text3)
                        enabledEdit = true
                    }
                } else {// 自动同步
                    if (AuthManager.getInstance().isCurrentUser(point.uploaderId) && (point.synchStatus == SynchStatus.SyncFinish)) {
                        enabled = false
                        text = getString(R.string.backups_text4)
                        enabledEdit = true
                    } else {
                        enabled = false
                        if (isPointUploading) {
                            text = getString(R.string.backups_text1)
                        } else {
                            text = getString(R.string.backups_text_2)
                        }
                        enabledEdit = false
                    }
                }
            } else {// 服务器的点
                if (!point.autoSynch) {// 未自动同步
                    if (!AuthManager.getInstance().isCurrentUser(point.uploaderId)) {// 非当前用户的点
                        enabled = true
                        text = getString(R.string.backups_text3)
                        enabledEdit = true
                    } else {
                        if (point.synchStatus != SynchStatus.SyncFinish) {//待同步
                            enabled = true
                            text = getString(R.string.backups_text3)
                            enabledEdit = true
                        } else {
                            enabled = false
                            text = getString(R.string.backups_text4)
                            enabledEdit = true
                        }
                    }
                } else {
                    if (!AuthManager.getInstance().isCurrentUser(point.uploaderId)) {// 非当前用户的点
                        enabled = false
                        if (isPointUploading) {
                            text = getString(R.string.backups_text1)
                        } else {
                            text = getString(R.string.backups_text_2)
                        }
                        enabledEdit = false
                    } else {
                        if (point.synchStatus != SynchStatus.SyncFinish) {//待同步/同步失败
                            enabled = false
                            if (isPointUploading) {
                                text = getString(R.string.down_text1)
                            } else {
                                text = getString(R.string.down_text2)
                            }
                            enabledEdit = false
                        } else {
                            enabled = false
                            text = getString(R.string.backups_text4)
                            enabledEdit = true
                        }
                    }
                }
            }
        }
        btnBackup.setEnabledWithText(enabled, text)
        btnEdit.setEnabledWithText(enabledEdit)
    }

    /**
     * Creates and attaches the point layer only once, then reloads it with this single id and
     * recentres the map; repeated calls after an edit therefore move the marker instead of adding
     * another layer.
     */
    private fun showPointOnMap() {
        val centerPoint = point.getLatLng()
        if (pointOverlay == null) {
            pointOverlay = InterestPointLayer()
            pointOverlay?.attachToMapView(mapView)
        }
        pointOverlay?.loadPoints(hashSetOf(
                point.id.toLong()))
        mapView.setCenter(centerPoint)
    }

    /**
     * Success and failure both post the callback to the main thread, so the view updates in it
     * always run on the UI thread; progress reports are ignored.
     */
    private class AttachDownloadCallback(val callback: () -> Unit): MarkerPicDownloadManager.DownloadCallback{
        override fun onProgress(l: Int, l2: Long) {}
        override fun onSuccess() {
            MainHandler.post(Runnable {
                callback.invoke()
            })
        }

        override fun onFailed() {
            MainHandler.post(Runnable {
                callback.invoke()
            })
        }
    }
}
