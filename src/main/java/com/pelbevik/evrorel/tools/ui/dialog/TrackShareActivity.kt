/*
 * Shares one track in three ways, chosen by tab: as a web link, as an exported KML or GPX file
 * sent to an app the user picks, or as a picture. On first resume the track is loaded either from
 * the local database (track and segmented points) or from the server (track, segmented and history
 * points). The uploader's name and icon are then filled in, and the data goes to the link view. A
 * link needs a server track id, so an unsynced local track is first queued for upload, and the
 * EventTrackUpload handler records the returned id. Because track and pathPoints are lateinit, the
 * share actions check that they are initialized before using them.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import bolts.Continuation
import bolts.Task
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import app.config.AppWebUrls
import com.pelbevik.evrorel.domain.events.EventTrackUpload
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.android.entity.output.OtherUserInfo
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.evrorel.model.ResultCallback
import com.pelbevik.evrorel.tools.share.SharePopupWindow
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.views.TrackShareFileView
import com.pelbevik.evrorel.tools.ui.views.TrackSharePicView
import com.pelbevik.evrorel.tools.ui.views.TrackShareUrlView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import androidx.core.content.FileProvider
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Boolean
import me.eugeniomarletti.extras.intent.base.Int
import mehdi.sakout.fancybuttons.FancyButton
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Callable

class TrackShareActivity : BaseActivity(), View.OnClickListener {

    /**
     * Extension properties on Intent that carry the track id and the local flag; the activity
     * reads them lazily through this same object.
     */
    object IntentExtras {
        var Intent.trackId by IntentExtra.Int()
        var Intent.shiLocal by IntentExtra.Boolean()
    }

    /**
     * Ties IntentExtras to this activity class, so callers can build its intent with trackId and
     * shiLocal set.
     */
    companion object : ActivityCompanion<IntentExtras>(IntentExtras, TrackShareActivity::class)

    private var shareType = 0 //0链接，1文件，2图片

    /**
     * Assigned only in loadTrackInfo, either on the background thread or in the server callback;
     * reading it before loading finishes throws, hence the isInitialized guards in onClick.
     */
    private lateinit var track: Track
    private lateinit var pathPoints: SegmentedTrackPoints

    /**
     * Starts as an empty list and is replaced only by the server's history points; for local
     * tracks the exports pass null instead of this list.
     */
    private var trackPoints: java.util.ArrayList<TrackPoint>? = ArrayList<TrackPoint>()

    /**
     * A missing extra becomes -1, which fails the trackId > 0 check in loadTrackInfo, so nothing
     * loads and no loading indicator is shown.
     */
    private val trackId: Int by lazy { with(IntentExtras) { intent.trackId } ?: -1 }
    /**
     * A launch without this flag is treated as a local track.
     */
    private val shiLocal: Boolean by lazy { with(IntentExtras) { intent.shiLocal } ?: true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_share)

        findViewById<RelativeLayout>(R.id.lyTrackUrl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyTrackFile).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyTrackPic).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<FancyButton>(R.id.btnShare).setOnClickListener(this)

        // shareType starts at 0, so the link tab is shown first.
        refreshTabs()

        // The file view reports a format type; exportTrackFile turns 2 into GPX and any other
        // value into KML.
        findViewById<TrackShareFileView>(R.id.vTrackShareFile).setItemListener(object : TrackShareFileView.ItemListener {
            override fun item(type: Int) {
                shareFileInternal(type)
            }
        })
    }

    private fun shareFileInternal(type: Int) {
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Me.DetailsOfNativeTrack.File", "Me.DetailsOfNativeTrack"))

        // A new popup of target apps is toggled over the file view; picking an app starts the
        // export with that app's ResolveInfo.
        val fileShareHelper = SharePopupWindow(mActivity)
        fileShareHelper.toggle(findViewById<TrackShareFileView>(R.id.vTrackShareFile))

        // 选中目标应用后，按所选类型生成文件并分享
        fileShareHelper.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, position, _ ->
            analyzeFileAsync(adapterView.getItemAtPosition(position) as ResolveInfo, type)
            // The popup closes right away while the export keeps running in the background.
            fileShareHelper.dismiss()
        })
    }

    override fun onResume() {
        super.onResume()
        // Loading runs only on the first resume, so coming back from a share target does not
        // reload the track or overwrite its fetched uploader and thumbnail fields.
        if (isFirstResume()) {
            loadTrackInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shows a loading message, then exports and starts the share intent inside the background
     * callable. The continuation only hides the loading message and shows a failure toast when no
     * file came out.
     */
    private fun analyzeFileAsync(info: ResolveInfo, type: Int) {
        showLoading(getString(R.string.file_analysis_text_0))
        BoltsUtil.excuteInBackground(object : Callable<File?> {
            override fun call(): File? {
                val fileName = exportTrackFile(type)
                // exportTrackFile returns an empty string on failure, which becomes null here, so
                // no share is attempted and the continuation shows the toast.
                val file = if (!TextUtils.isEmpty(fileName)) File(fileName) else null
                if (file != null && file.exists()) {
                    shareFileToApp(mActivity, file, info)
                }
                return file
            }
        }, object : Continuation<File?, Unit> {
            override fun then(t: Task<File?>?) {
                dismissLoading()
                val filePath = t?.result
                if (filePath == null || !filePath.exists()) {
                    shortToast("生成线路文件失败，请重试！")
                }
            }
        })
    }

    /**
     * 直接分享文件到其他app软件
     *
     * @param context     应用上下文
     * @param file        已经准备好的要分享的文件
     * @param resolveInfo 目标app的Activity信息
     */
    fun shareFileToApp(context: Context, file: File, resolveInfo: ResolveInfo) {
        // Builds an explicit ACTION_SEND aimed straight at the chosen activity instead of a
        // chooser, and uses type text/plain for both KML and GPX.
        var intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        // The authority packageName + ".fileprovider" must match a FileProvider declared in the
        // manifest, and the file must lie under one of its configured paths, or getUriForFile
        // throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)

        IntentUtil.startActivity(context, intent)
    }

    /**
     * Writes the file into the tracks directory, named after the track name as passed through
     * StringUtils.filterIllegalWords. For example, type 2 with a name that passes unchanged as
     * "Ridge" gives tracksDir/Ridge.gpx. A local track passes null for both point arguments; a
     * server track passes its loaded segmented and history points. Returns the path, or an empty
     * string if the export failed.
     */
    private fun exportTrackFile(type: Int): String {
        val name = track.name
        var resultFile = ""
        if (type == 2) {
            val fileName = FilePaths.getTracksDir() + "/" + StringUtils.filterIllegalWords(name) + ".gpx"
            if (GpxUtil.exportGpxMySelf(track, fileName, if (shiLocal) null else pathPoints, if (shiLocal) null else trackPoints)) {
                resultFile = fileName
            }
        } else {
            val fileName = FilePaths.getTracksDir() + "/" + StringUtils.filterIllegalWords(name) + ".kml"
            // The last flag is true only for type 0, so types 0 and 1 both give KML but differ in
            // that flag.
            if (NewKmlUtil.generateNewKml(track, fileName, if (shiLocal) null else pathPoints, if (shiLocal) null else trackPoints, false, true, type == 0)) {
                resultFile = fileName
            }
        }
        return resultFile
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> finish()
            R.id.lyTrackUrl -> {
                shareType = 0
                refreshTabs()
            }
            R.id.lyTrackFile -> {
                shareType = 1
                refreshTabs()
            }
            R.id.lyTrackPic -> {
                shareType = 2
                // The picture view gets data only once both fields are loaded; tapping the tab
                // earlier shows it without track data.
                if (::track.isInitialized && ::pathPoints.isInitialized) {
                    findViewById<TrackSharePicView>(R.id.vTrackSharePic).setTrackData(track, pathPoints)
                }
                refreshTabs()
            }
            // Nothing happens when the user is not logged in or no track has loaded. Type 1 has
            // no branch because the button is hidden on the file tab.
            R.id.btnShare -> if (AuthManager.getInstance().isLoggedIn() && ::track.isInitialized) {
                when (shareType) {
                    0 -> {
                        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Me.DetailsOfNativeTrack.Link", "Me.DetailsOfNativeTrack"))
                        //分享轨迹，本地轨迹需先备份到服务器
                        if(shiLocal && !(track.serverTrackid > 0 && track.synchStatus == SynchStatus.SyncFinish)){
                            ConfirmDialog.show(
                                    mActivity,
                                    "轨迹备份",
                                    "轨迹备份后才可以分享轨迹链接，是否立即备份？",
                                    BaseDialog.OnConfirmListener {
                                        // The loading message stays up until onEventMainThread
                                        // receives the upload result. The link is not shared
                                        // automatically afterwards, so the user has to tap share
                                        // again.
                                        TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true)
                                        showLoading("正在上传轨迹，请稍候...")
                                    }
                            )
                        }else{
                            prepareShareLink()
                        }
                    }
                    2 -> {
                        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Me.DetailsOfNativeTrack.Picture", "Me.DetailsOfNativeTrack"))
                        findViewById<TrackSharePicView>(R.id.vTrackSharePic).updatePic()
                    }
                }
            }
        }
    }

    /**
     * Shows only the view for the current shareType and marks the matching tab's text and icon as
     * selected.
     */
    private fun refreshTabs() {
        findViewById<TrackShareUrlView>(R.id.vTrackShareUrl).visibility = if (shareType == 0) View.VISIBLE else View.GONE
        findViewById<TrackShareFileView>(R.id.vTrackShareFile).visibility = if (shareType == 1) View.VISIBLE else View.GONE
        findViewById<TrackSharePicView>(R.id.vTrackSharePic).visibility = if (shareType == 2) View.VISIBLE else View.GONE
        // On the file tab the button is INVISIBLE rather than GONE, so it keeps its layout space;
        // file sharing starts from the file view's item list instead.
        findViewById<FancyButton>(R.id.btnShare).visibility = if (shareType == 1) View.INVISIBLE else View.VISIBLE

        findViewById<TextView>(R.id.tvTrackUrl).isSelected = shareType == 0
        findViewById<TextView>(R.id.tvTrackFile).isSelected = shareType == 1
        findViewById<TextView>(R.id.tvTrackPic).isSelected = shareType == 2

        // The selected tab gets the _pre (pressed) image and the others get _nor.
        findViewById<ImageView>(R.id.ivTrackUrl).setImageResource(if (shareType == 0) R.mipmap.ic_track_share_url_pre else R.mipmap.ic_track_share_url_nor)
        findViewById<ImageView>(R.id.ivTrackFile).setImageResource(if (shareType == 1) R.mipmap.ic_track_share_file_pre else R.mipmap.ic_track_share_file_nor)
        findViewById<ImageView>(R.id.ivTrackPic).setImageResource(if (shareType == 2) R.mipmap.ic_track_share_pic_pre else R.mipmap.ic_track_share_pic_nor)
    }

    /**
     * 分享轨迹动作
     */
    private fun prepareShareLink() {
        // The link is built only from a positive server id; with none, the URL stays null, the
        // loading message is hidden and a failure toast is shown.
        showLoading("正在加载分享选项页面，请稍候......")
        var shareUrl: String? = null
        if (track.serverTrackid > 0) {
            shareUrl = AppWebUrls.teamUrlType1(track.serverTrackid.toLong())
        }
        if (TextUtils.isEmpty(shareUrl)) {
            dismissLoading()
            shortToast(getString(R.string.share_failure))
            return
        }
        // The non-null assertion holds because the isEmpty check above returned for a null URL.
        loadThumbnailAndShare(shareUrl!!)
    }

    /**
     * 准备分享的内容
     */
    private fun loadThumbnailAndShare(shareUrl: String) {
        // When no thumbnail id is known, it is fetched by server track id and cached on the track,
        // so later shares skip the request. A failed or non-positive reply still shares, using the
        // unchanged thumbnailId in the picture URL.
        if (track.thumbnailId <= 0) {
            DynamicApi.getThumbnailIdByTrackId(this, track.serverTrackid.toLong(), object : HttpCallback<Long>() {
                override fun onAfterUIThread(thumbnailId: Long?, errCode: Int, errMsg: String?, exception: Exception?) {
                    dismissLoading()
                    if (thumbnailId != null && thumbnailId > 0) {
                        track.thumbnailId = thumbnailId
                    }
                    shareToFriends(shareUrl, HttpUrlUtil.getDownloadFileUrl(track.thumbnailId, 34))
                }
            })
        } else {
            dismissLoading()
            shareToFriends(shareUrl, HttpUrlUtil.getDownloadFileUrl(track.thumbnailId, 34))
        }
    }

    /**
     * 分享到朋友那里
     *
     * @param shareUrl   轨迹链接地址
     * @param pictureUrl 预览图链接地址
     */
    private fun shareToFriends(shareUrl: String, pictureUrl: String) {
        // The track name is the title and getShareMsg(true) gives the body; the link, picture URL
        // and track travel together in ShareData to the friend picker.
        val title = track.name
        val content = track.getShareMsg(true)
        InviterFriendActivity.startShare(mActivity, ShareData(shareUrl, title, content, pictureUrl, 1015, 1001, track))
    }

    /**
     * Two sources, chosen by shiLocal; either way a successful load ends in loadUploaderInfo, and
     * every failure shows a toast and closes the activity.
     */
    private fun loadTrackInfo() {
        if (trackId > 0) {
            showLoading("")
            if (shiLocal) {
                BoltsUtil.excuteInBackground(object : Callable<Track?> {
                    override fun call(): Track? {
                        // 数据库中不存在的Track，判定其为已删除的Track
                        val localTrack = TrackDB.getInstace().getTrack(trackId) ?: return null
                        // A track whose points are missing or number zero is treated the same as a
                        // deleted track.
                        val points = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(trackId, localTrack.linePointsFilePath)
                        if (points == null || points.getAllPointNum() <= 0) {
                            return null
                        }
                        // The fields are set on the background thread before returning, so they
                        // are ready when the continuation calls loadUploaderInfo.
                        track = localTrack
                        pathPoints = points
                        return localTrack
                    }
                }, object : Continuation<Track?, Unit> {
                    override fun then(task: Task<Track?>?) {
                        // A null result covers both a missing track and one with no points.
                        if (task?.result == null) {
                            dismissLoading()
                            shortToast("获取数据失败！")
                            finish()
                            return
                        }
                        loadUploaderInfo()
                    }
                })
            } else {
                // Server tracks need a usable network; without one the activity closes right away.
                if (NetworkUtil.isNetworkUseable()) {
                    UserAPI.reqTrackInfoAsyc(mActivity, trackId.toLong(), null, object : ResultCallback<Any?> {
                        override fun onResult(result: Any?) {
                            // The callback result is cast to KmlTrackInfo; a null result or a
                            // missing track counts as failure.
                            val trackInfoReq = result as KmlTrackInfo?
                            if (trackInfoReq == null || trackInfoReq.track == null) {
                                dismissLoading()
                                shortToast("获取数据失败！")
                                finish()
                                return
                            }
                            track = trackInfoReq.track
                            pathPoints = trackInfoReq.segPoints
                            // Only server tracks carry history points, which later go to the link
                            // view and file export.
                            trackPoints = trackInfoReq.hisPoints
                            loadUploaderInfo()
                        }
                    })
                } else {
                    dismissLoading()
                    shortToast("获取数据失败！")
                    finish()
                }
            }
        }
    }

    /**
     * 加载轨迹上传者信息
     */
    private fun loadUploaderInfo() {
        // Looks up the uploader's name and icon in order: the local friend table first, then the
        // server, and only if the track lacks an icon or name and the network is usable. Each path
        // ends by hiding the loading message and passing the data to the link view.
        if (track.uploaderId > 0) {
            var uploaderInfo = FriendInfoDB.getInstance().query(track.uploaderId)
            if (uploaderInfo != null) {
                track.uploaderIcon = uploaderInfo.pic_id
                // The nickname is used when it is non-empty, otherwise the account name.
                track.uploaderName = if (uploaderInfo.nickname!=null && uploaderInfo.nickname.isNotEmpty()) uploaderInfo.nickname else uploaderInfo.name
                dismissLoading()
                findViewById<TrackShareUrlView>(R.id.vTrackShareUrl).setTrack(track, pathPoints, trackPoints)
            } else {
                if (NetworkUtil.isNetworkUseable()) {
                    // 服务器上传送的数据中已经包含了头像id，不需要再去服务器获取头像id
                    if (track.uploaderIcon < 1 || TextUtils.isEmpty(track.uploaderName)) {
                        UserAPI.reqOtherUserInfos(null, track.uploaderId, object : HttpCallback<OtherUserInfo>() {
                            override fun onAfterUIThread(userInfo: OtherUserInfo?, errCode: Int, errMsg: String?, exception: Exception?) {
                                if (userInfo != null) {
                                    // On a failed request the track keeps whatever icon and name
                                    // it already had.
                                    track.uploaderIcon = userInfo.picId
                                    track.uploaderName = if (userInfo.nickName!=null && userInfo.nickName.isNotEmpty()) userInfo.nickName else userInfo.userName
                                }
                                dismissLoading()
                                findViewById<TrackShareUrlView>(R.id.vTrackShareUrl).setTrack(track, pathPoints, trackPoints)
                            }
                        })
                    } else {
                        dismissLoading()
                        findViewById<TrackShareUrlView>(R.id.vTrackShareUrl).setTrack(track, pathPoints, trackPoints)
                    }
                } else {
                    dismissLoading()
                    findViewById<TrackShareUrlView>(R.id.vTrackShareUrl).setTrack(track, pathPoints, trackPoints)
                }
            }
        } else {
            // With no uploader id, a local track is credited to the logged-in user.
            if (shiLocal) {
                val authInfo = AuthManager.getInstance().authInfo
                if (authInfo != null) {
                    track.uploaderIcon = authInfo.picId
                    track.uploaderName = if (authInfo.nikeName!=null && authInfo.nikeName.isNotEmpty()) authInfo.nikeName else authInfo.userName
                }
            }
            dismissLoading()
            // Only this branch passes data to the link view conditionally, when the link tab is
            // current.
            if (shareType == 0) {
                findViewById<TrackShareUrlView>(R.id.vTrackShareUrl).setTrack(track, pathPoints, trackPoints)
            }
        }
    }

    /**
     * Receives upload results on the main thread and always hides the loading message shown by the
     * backup dialog. The server id and SyncFinish are stored only for a positive server id that
     * matches this track's local id, which lets the next share tap pass the check before
     * prepareShareLink.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackUpload) {
        dismissLoading()
        if (event.serverTrackId > 0) {
            if (this@TrackShareActivity.track.id == event.trackId) {
                this@TrackShareActivity.track.serverTrackid = event.serverTrackId.toInt()
                this@TrackShareActivity.track.synchStatus = SynchStatus.SyncFinish
            }
        }
    }
}
