/*
 * Shows the share options for a track or a sport record as tabs over a pager, and runs the share
 * action of the selected tab. onCreate builds the title bar and the tabs; the first onResume fills
 * the page list and loads data. For tracks, points come from the local database or a server
 * request, then uploader details are resolved and handed to the link and picture pages. For sport
 * records, a TtkTrackInfo is fetched for the picture page. Tabs and pages are added under the same
 * shareType and isHealthSport conditions in the same order, so a tab's position is its page index.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import bolts.Continuation
import com.amap.api.maps.AMap
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventTrackUpload
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.extensions.ifNullOrEmpty
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.SharePopupWindow
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.views.SportPunchOrGrandTotalShareView
import com.pelbevik.evrorel.tools.ui.views.TrackShareFileView
import com.pelbevik.evrorel.tools.ui.views.TrackSharePicView
import com.pelbevik.evrorel.tools.ui.views.TrackShareUrlView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.sport.SportKmlUtil
import com.evrorel.model.ResultCallback
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import app.util.DateUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import app.toast.ToastManager
import kotlinx.android.synthetic.main.activity_track_sport_share.*
import me.eugeniomarletti.extras.ActivityCompanion
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Callable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

class TrackSportShareActivity : BaseActivity() {

    /**
     * Lets code outside the class read and write private state of a given activity instance, and
     * call its two share methods.
     */
    companion object : ActivityCompanion<IntentOptions>(IntentOptions, TrackSportShareActivity::class) {
        // Read by the top-level UploaderInfoCallback and ThumbnailUploadCallback (HttpCallback forms
        // of the request callbacks).
        fun getUrlView(activity: TrackSportShareActivity) = activity.mTrackShareUrlView
        /**
         * Returns the lazily read track extra, which is null when the launching intent carried
         * none.
         */
        fun getTrack3(activity: TrackSportShareActivity) = activity.track
        fun getPathPoints(activity: TrackSportShareActivity) = activity.pathPoints
        fun getTrackPoints(activity: TrackSportShareActivity) = activity.trackPoints
        // Set by TrackPointsLoader.
        fun setPathPoints(activity: TrackSportShareActivity, points: SegmentedTrackPoints) { activity.pathPoints = points }
        /**
         * Accepts null; onDestroy clears the list with a safe call, so a null value is tolerated
         * there.
         */
        fun setTrackPoints(activity: TrackSportShareActivity, points: ArrayList<TrackPoint>?) { activity.trackPoints = points }
        fun getViews(activity: TrackSportShareActivity) = activity.views
        fun getPicView(activity: TrackSportShareActivity) = activity.mTrackSharePicView
        // The picture address is null when the file server's download address cannot be built.
        fun shareToFriends(activity: TrackSportShareActivity, shareUrl: String, imageUrl: String?) = activity.shareToFriends(shareUrl, imageUrl.orEmpty())
        fun shareMapScreenshot(activity: TrackSportShareActivity, shareUrl: String) = activity.shareMapScreenshot(shareUrl)
    }

    /**
     * Each property is an Intent extension stored under a key prefixed with this object's class
     * name. Setters skip null, so an unset value reads back as null. The primitive getters check
     * hasExtra first, so a missing value reads as null rather than 0 or false.
     */
    object IntentOptions {
        /** Extra key in the form "<canonical class name>::<property name>" */
        private fun extraName(propertyName: String) = "${IntentOptions::class.java.canonicalName}::$propertyName"

        var Intent.track: Track?
            get() = getSerializableExtra(extraName("track")) as Track?
            set(value) {
                if (value != null) putExtra(extraName("track"), value)
            }

        var Intent.trackSimpleInfo: TrackSimpleInfo?
            get() = getSerializableExtra(extraName("trackSimpleInfo")) as TrackSimpleInfo?
            set(value) {
                if (value != null) putExtra(extraName("trackSimpleInfo"), value)
            }

        var Intent.sportRecord: SportRecord?
            get() = getSerializableExtra(extraName("sportRecord")) as SportRecord?
            set(value) {
                if (value != null) putExtra(extraName("sportRecord"), value)
            }

        /**
         * hasExtra lets a missing id read as null, separate from an explicit 0L; callers then use
         * orZero, which treats both the same.
         */
        var Intent.ttkFileId: Long?
            get() = if (hasExtra(extraName("ttkFileId"))) getLongExtra(extraName("ttkFileId"), 0L) else null
            set(value) {
                if (value != null) putExtra(extraName("ttkFileId"), value)
            }

        /**
         * Callers test `!= false`, so a missing flag (null) counts as a local track.
         */
        var Intent.isLocals: Boolean?
            get() = if (hasExtra(extraName("isLocals"))) getBooleanExtra(extraName("isLocals"), false) else null
            set(value) {
                if (value != null) putExtra(extraName("isLocals"), value)
            }

        /**
         * When absent this is null: `shareType == 0` is then false and `shareType != 0` is true,
         * so a missing type takes the sport path. `shareType == 1` is also false, so no punch or
         * grand-total tabs appear.
         */
        var Intent.shareType: Int?
            get() = if (hasExtra(extraName("shareType"))) getIntExtra(extraName("shareType"), 0) else null
            set(value) {
                if (value != null) putExtra(extraName("shareType"), value)
            }
    }

    /**
     * Created on first use. Only the track path (shareType 0) uses it, and onDestroy checks
     * shareType so the lazy view is not built just to clear it.
     */
    private val mTrackShareUrlView: TrackShareUrlView by lazy { TrackShareUrlView(this) }
    private val mTrackSharePicView by lazy {
        TrackSharePicView(this).apply {
            // The view's callback resets mapVisible to true; the setter does nothing if the map is
            // already visible.
            callback = {
                mapVisible = true
            }
        }
    }
    /**
     * The two sport views differ only in the constructor flag; the punch tab uses this one and the
     * grand-total tab the next one.
     */
    private val mSportSharePunchView: SportPunchOrGrandTotalShareView by lazy { SportPunchOrGrandTotalShareView(this, 0) }
    private val mSportShareGrandTotalView: SportPunchOrGrandTotalShareView by lazy { SportPunchOrGrandTotalShareView(this, 1) }
    private val mTrackShareFileView: TrackShareFileView by lazy {
        TrackShareFileView(this).apply {
            listener = object : TrackShareFileView.ItemListener {
                override fun item(position: Int) {
                    // Sport shares, including a missing shareType, open the app chooser at once.
                    if (shareType != 0) {
                        showFileShareChooser(position)
                    } else {
                        // Only position 0, the one exported with the last generator flag set,
                        // warns when the track is not synced and has attachments. Cancel leaves
                        // the chooser closed.
                        if (position == 0 && track?.synchStatus != SynchStatus.SyncFinish && track?.isHaveAttachFiles().orFalse()) {
                            MessageDialog.showTextDialog(mActivity, "该轨迹未备份", "该轨迹未备份，他人可能无法查看该轨迹中的附件，依旧继续？", object : ButtonDialog.ButtonListener {
                                override fun ok() {
                                    showFileShareChooser(position)
                                }

                                override fun cancel() {
                                }

                            })
                            return
                        }
                        showFileShareChooser(position)
                    }
                }
            }
        }
    }
    /**
     * Each extra is read once from the launching intent. Later changes, such as the server id,
     * sync status and uploader fields, mutate this one deserialized Track.
     */
    private val track by lazy { with(IntentOptions) { intent.track } }
    private val trackSimpleInfo by lazy { with(IntentOptions) { intent.trackSimpleInfo } }
    private val sportRecord by lazy { with(IntentOptions) { intent.sportRecord } }
    private val ttkFileId by lazy { with(IntentOptions) { intent.ttkFileId } }
    private val isLocals by lazy { with(IntentOptions) { intent.isLocals } }
    /** 可选的分享类型 0—轨迹；1—体育、健康的运动记录 */
    private val shareType by lazy { with(IntentOptions) { intent.shareType } }

    /**
     * Assigned either on a background task (local tracks) or in the server callback. Reading it
     * before then throws, which is why onPageSelected checks isInitialized.
     */
    private lateinit var pathPoints: SegmentedTrackPoints
    /**
     * Filled only for server tracks; local tracks keep the empty list and pass null points to the
     * exporters instead.
     */
    private var trackPoints: ArrayList<TrackPoint>? = ArrayList()

    /** 地图可见还是隐藏 */
    private var mapVisible = true
        set(value) {
            // The guard skips redundant work. The picture view receives the inverse, and the title
            // icon switches between the visible and invisible images.
            if (field != value) {
                field = value
                mTrackSharePicView.setMapCutover(!value)
                mapVisibleButton?.setImageResource(if (value) R.mipmap.title_map_visible else R.mipmap.title_map_invisible)
            }
        }
    /**
     * Nullable because both buttons are created in initViews after the activity fields are set up.
     */
    private var shareButton: ImageView? = null
    private var mapVisibleButton: ImageView? = null

    /**
     * Filled only on the sport path. Punch and grand-total views receive it on their first
     * selection, so they get null if selected before the load returns.
     */
    private var ttkTrackInfo: TtkTrackInfo? = null
    private var selectedTab: TabLayout.Tab? = null

    /**
     * Each tab's custom view is a TextView whose text is one of the label fields below; the click
     * and selection handlers identify tabs by that text.
     */
    private val pTrackUrl by lazy { createTabView(trackUrlLabel, R.mipmap.ic_track_share_url_nor) }
    private val pTrackPic by lazy { createTabView(picLabel, R.mipmap.ic_track_share_pic_nor) }
    private val pSportPunch by lazy { createTabView(punchLabel, R.mipmap.ic_track_share_punch_nor) }
    private val pSportGrandTotal by lazy { createTabView(grandTotalLabel, R.mipmap.ic_track_share_grand_total_nor) }
    private val pTrackFile by lazy { createTabView(trackFileLabel, R.mipmap.ic_track_share_file_nor) }

    /**
     * These hold resource ids, not colour values, so they go to textColorResource and the
     * colour-state lookup.
     */
    private val green by lazy { R.color.green }
    private val white by lazy { R.color.white }

    /**
     * Pages in tab order, added once by initViewList.
     */
    private val views = ArrayList<View>(2)
    /**
     * Pages are kept View instances: instantiateItem attaches and returns the view itself, so
     * isViewFromObject is an identity check, and destroyItem detaches the same view by position.
     */
    private val mAdapter by lazy {
        object : PagerAdapter() {
            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                return arg0 == arg1
            }

            override fun getCount(): Int {
                return views.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = views[position]
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(views[position])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_sport_share)
        // Builds the title bar and tabs here; pages and data wait for the first onResume.
        initViews()
    }

    /**
     * Adds the status-bar height to the title bar's top margin so its content sits below the
     * status bar.
     */
    override fun setStatusBar() {
        val params = titleBar.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, params.topMargin + StatusBarUtil.getStatusBarHeight(this), params.rightMargin, params.bottomMargin)
        StatusBarUtil.setColor(this, 3687270, 1)
        StatusBarUtil.setDarkMode(this)
    }

    override fun onDestroy() {
        // Cancels pending OkHttp requests tagged with this activity so their callbacks do not run
        // after it is gone.
        OkHttpUtil.cancelRequest(this)
        if (shareType == 0)
            mTrackShareUrlView.clearOverlays()
        // Resetting the picture view and clearing the point list release this activity's track
        // data before teardown.
        mTrackSharePicView.resetPic()
        trackPoints?.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs once: the page list must not be added again on later resumes, or views would be
        // duplicated.
        if (isFirstResume) {
            initViewList()
            loadSportData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The punch and grand-total views use this request code for camera photos; the resulting
        // path goes to whichever of them is the selected tab.
        if (requestCode == SportPunchOrGrandTotalShareView.requestCode) {
            val path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
            if (!path.isNullOrEmpty()) {
                applyPhotoToShareView(path!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackUpload) {
        // The loading indicator is dismissed for any upload event, including one for another
        // track.
        dismissLoading()
        // A positive server id for this same local track marks it synced, so a later link share
        // goes straight to requestShareUrl instead of the backup dialog.
        if (event.serverTrackId > 0) {
            if (track?.id == event.trackId) {
                track?.serverTrackid = event.serverTrackId.toInt()
                track?.synchStatus = SynchStatus.SyncFinish
            }
        }
    }

    /** 初始化界面 */
    private fun initViews() {
        titleBar.hideLine()
        titleBar.addLeftIcon(R.mipmap.title_back, white, View.OnClickListener { finish() })
        titleBar.setTitle(R.string.share)
        titleBar.setTitleTextColorResId(white)
        // Each tap flips mapVisible; its setter updates both the picture page and this icon.
        mapVisibleButton = titleBar.addRightIcon(R.mipmap.title_map_visible, white, View.OnClickListener { mapVisible = !mapVisible })
        shareButton = titleBar.addRightIcon(R.mipmap.title_share, white, View.OnClickListener {
            // Dispatches on the selected tab's label. The file tab has no branch because the share
            // button is hidden while it is selected.
            val text = (selectedTab?.customView as TextView).text
            when (text) {
                trackUrlLabel -> {
                    if (shareType == 0) {
                        UmengReporter.onEventNumAdd("TrailRecordShareTrailUrl")
                        shareTrackUrl()
                    }
                }
                picLabel -> {
                    UmengReporter.onEventNumAdd(if (shareType == 0) "TrailRecordShareTrailPicture" else "SportRecordShareTrailPicture")
                    PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Me.DetailsOfNativeTrack.Picture", "Me.DetailsOfNativeTrack"))
                    mTrackSharePicView.updatePic()
                }
                punchLabel -> {
                    UmengReporter.onEventNumAdd("SportRecordShareClockIn")
                    mSportSharePunchView.getSharePath(false, 1)
                }
                grandTotalLabel -> {
                    UmengReporter.onEventNumAdd("SportRecordShareCumulativeMotion")
                    mSportShareGrandTotalView.getSharePath(false, 1)
                }
            }
        })
        // With at most four pages, a limit of 2 keeps every page alive from any position.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = mAdapter
        // The base listener keeps the tab indicator in step with swipes. The override sets the
        // picture page's data the first time it is reached.
        viewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(tabView) {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The picture page gets its track data lazily, the first time it is shown.
                // pathPoints is lateinit, so it is used only once loadSportData has assigned it.
                if (position == views.indexOf(mTrackSharePicView) && !mTrackSharePicView.haveSetData && ::pathPoints.isInitialized) {
                    mTrackSharePicView.setTrackData(track, pathPoints)
                }
            }
        })
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // These flags live in the listener, so each sport view receives ttkTrackInfo only on
            // its first selection.
            var flagPunch = true
            var flagGrandTotal = true

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
                // Tab position is used directly as the page index, relying on the matching order
                // of tabs and views.
                viewPager.currentItem = tab?.position.orZero()
                selectedTab = tab
                // Reset to defaults, then hide the share button for the file tab or show the map
                // toggle for the picture tab.
                shareButton?.visibility = View.VISIBLE
                mapVisibleButton?.visibility = View.GONE
                val title = (tab?.customView as TextView).text
                when (title) {
                    trackFileLabel -> shareButton?.visibility = View.GONE
                    picLabel -> mapVisibleButton?.visibility = View.VISIBLE
                    punchLabel -> {
                        if (flagPunch) {
                            flagPunch = false
                            mSportSharePunchView.setData(ttkTrackInfo)
                        }
                    }
                    grandTotalLabel -> {
                        if (flagGrandTotal) {
                            flagGrandTotal = false
                            mSportShareGrandTotalView.setData(ttkTrackInfo)
                        }
                    }
                }
            }
        })
        // Example layouts: a track share gives link, picture, file; a health sport gives picture,
        // punch, grand total, file; any other sport gives picture, file.
        if (shareType == 0)
            tabView.addTab(tabView.newTab().also { it.setCustomView(pTrackUrl) })
        tabView.addTab(tabView.newTab().also { it.setCustomView(pTrackPic) })
        if (shareType == 1 && isHealthSport) {
            tabView.addTab(tabView.newTab().also { it.setCustomView(pSportPunch) })
            tabView.addTab(tabView.newTab().also { it.setCustomView(pSportGrandTotal) })
        }
        tabView.addTab(tabView.newTab().also { it.setCustomView(pTrackFile) })
        viewPager.currentItem = 0
    }

    /**
     * Must keep the same conditions and order as the tabs added in initViews, or a tab would
     * select the wrong page.
     */
    private fun initViewList() {
        if (shareType == 0)
            views.add(mTrackShareUrlView)
        views.add(mTrackSharePicView)
        if (shareType == 1 && isHealthSport) {
            views.add(mSportSharePunchView)
            views.add(mSportShareGrandTotalView)
        }
        views.add(mTrackShareFileView)
        // Tells the pager that pages now exist, since the adapter was attached with an empty list.
        mAdapter.notifyDataSetChanged()
    }

    /** 加载运动数据 */
    private fun loadSportData() {
        showLoading("")
        // Sport path, taken for any shareType other than 0. It uses the passed record, or else the
        // file id.
        if (shareType != 0) {
            if (sportRecord == null) {
                // orZero makes a missing id 0, so only a positive id triggers the lookup.
                if (ttkFileId.orZero() > 0) {
                    SportRecord.getTtkTrackInfoByTtkFileId(ttkFileId.orZero(), object : ResultCallback<TtkTrackInfo?> {
                        override fun onResult(info: TtkTrackInfo?) {
                            ttkTrackInfo = info
                            mTrackSharePicView.setSportData(info)
                            dismissLoading()
                        }
                    })
                }
            } else {
                // Both sport branches store the result, pass it to the picture page and then
                // dismiss loading.
                sportRecord!!.loadDetailInfo(object : ResultCallback<TtkTrackInfo?> {
                    override fun onResult(info: TtkTrackInfo?) {
                        ttkTrackInfo = info
                        mTrackSharePicView.setSportData(info)
                        dismissLoading()
                    }
                })
            }
        } else {
            track?.let {
                // True or missing means local: points are read from the database on a background
                // task, then uploader details are loaded.
                if (isLocals != false) {
                    // Local tracks read their points from the database in the background
                    BoltsUtil.excuteInBackground(Callable<Unit> {
                        pathPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(it.id, it.linePointsFilePath)
                        Unit
                    }, Continuation<Unit, Any> { loadUploaderInfo() })
                } else if (NetworkUtil.isNetworkUseable()) {
                    // Server tracks need a network. A null result or no network shows a toast and
                    // closes the screen.
                    UserAPI.reqTrackInfoAsyc(it, it.serverTrackid.toLong(), trackSimpleInfo, object : ResultCallback<Any?> {
                        override fun onResult(result: Any?) {
                            dismissLoading()
                            if (result == null) {
                                shortToast("获取数据失败！")
                                finish()
                                return
                            }
                            val kmlTrackInfo = result as KmlTrackInfo
                            // Segmented points drive drawing and export; the raw history points
                            // are kept for the link page and the exporters.
                            pathPoints = kmlTrackInfo.segPoints.apply { setNeedThinCounts(3000) }
                            trackPoints = kmlTrackInfo.hisPoints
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
     * Resolves the uploader's icon and name onto the track before the link page is given the
     * track. Each branch also gives the picture page its data if that page is already showing;
     * otherwise onPageSelected does it later.
     */
    private fun loadUploaderInfo() {
        track?.let {
            when {
                // Another uploader: first the local friend table, then names already on the track
                // (when online), then a server request. Offline with no friend row, the track is
                // shown as it is.
                it.uploaderId > 0 -> {
                    val info = FriendInfoDB.getInstance().query(it.uploaderId)
                    if (info != null) {
                        it.uploaderIcon = info.pic_id
                        // An empty nickname falls back to the account name.
                        it.uploaderName = if (info.nickname.isNullOrEmpty()) info.name else info.nickname
                        mTrackShareUrlView.setTrack(track, pathPoints, trackPoints)
                        if (viewPager.currentItem == views.indexOf(mTrackSharePicView) && !mTrackSharePicView.haveSetData)
                            mTrackSharePicView.setTrackData(track, pathPoints)
                        dismissLoading()
                    } else if (NetworkUtil.isNetworkUseable())
                        // An icon of at least 1 and a non-empty name are taken as enough, so no
                        // request is made.
                        if (it.uploaderIcon >= 1 && !TextUtils.isEmpty(it.uploaderName)) {
                            dismissLoading()
                            mTrackShareUrlView.setTrack(track, pathPoints, trackPoints)
                            if (viewPager.currentItem == views.indexOf(mTrackSharePicView) && !mTrackSharePicView.haveSetData)
                                mTrackSharePicView.setTrackData(track, pathPoints)
                        } else
                            UserAPI.reqOtherUserInfos(null, it.uploaderId, com.pelbevik.evrorel.tools.ui.activity.UploaderInfoCallback(it, this))
                    else {
                        dismissLoading()
                        mTrackShareUrlView.setTrack(track, pathPoints, trackPoints)
                        if (viewPager.currentItem == views.indexOf(mTrackSharePicView) && !mTrackSharePicView.haveSetData)
                            mTrackSharePicView.setTrackData(track, pathPoints)
                    }
                }
                else -> {
                    // No uploader id: local or unflagged tracks take the signed-in account's icon
                    // and name, preferring the nickname; server tracks keep their fields.
                    if (isLocals != false) {
                        AuthManager.getInstance().authInfo?.let { info ->
                            it.uploaderIcon = info.picId
                            it.uploaderName = if (info.nikeName.isNullOrEmpty()) info.userName else info.nikeName
                        }
                    }
                    dismissLoading()
                    mTrackShareUrlView.setTrack(track, pathPoints, trackPoints)
                    if (viewPager.currentItem == views.indexOf(mTrackSharePicView) && !mTrackSharePicView.haveSetData)
                        mTrackSharePicView.setTrackData(track, pathPoints)
                }
            }
        }
    }

    /** 获取好友信息回调 */
    private class UploaderInfoCallback(val track: Track, activity: TrackSportShareActivity) : ResultCallback<List<FriendInfoApp>?> {
        /**
         * The weak reference keeps a pending request from holding a closed activity; if it has
         * been collected, the result is dropped.
         */
        private val activityRef = WeakReference(activity)

        override fun onResult(result: List<FriendInfoApp>?) {
            val activity = activityRef.get() ?: return
            activity.dismissLoading()
            // A null or empty list shows a failure toast and leaves the pages without track data;
            // otherwise the first entry is used.
            if (result == null || result.isEmpty()) {
                shortToast(activity.getString(R.string.share_failure))
                return
            }
            val info = result[0]
            track.uploaderName = info.name
            track.uploaderIcon = info.pic_id
            activity.apply {
                mTrackShareUrlView.setTrack(track, pathPoints, trackPoints)
                if (viewPager.currentItem == views.indexOf(mTrackSharePicView) && !mTrackSharePicView.haveSetData)
                    mTrackSharePicView.setTrackData(track, pathPoints)
            }
        }
    }

    /** 创建Tab项 */
    private fun createTabView(text: String, drawableId: Int): TextView {
        // Icon above the text, sized to its intrinsic bounds because setCompoundDrawables needs
        // explicit bounds.
        return TextView(this).apply {
            this.text = text
            layoutParams = ViewGroup.LayoutParams(wrapContent, matchParent)
            compoundDrawablePadding = context.dimen(R.dimen.dp_3)
            gravity = Gravity.CENTER
            // The text size is a tenth of the dp_115 dimension in pixels; for example, 345 px
            // gives 34.5 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_115) / 10f)
            textColorResource = white
            val drawable = ContextCompat.getDrawable(mActivity, drawableId)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * These strings identify tabs in every when block, so a label change applies everywhere at
     * once.
     */
    private val trackUrlLabel = "轨迹链接"
    private val picLabel = "图片"
    private val punchLabel = "打卡"
    private val grandTotalLabel = "累计"
    private val trackFileLabel = "轨迹文件"

    /** 更新Tab样式 */
    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        // The cast assumes every tab has a TextView custom view, as createTabView builds.
        val title = tab?.customView as TextView
        title.textColorResource = if (selected) green else white
        val drawableId = when (title.text) {
            trackUrlLabel -> R.mipmap.ic_track_share_url_nor
            picLabel -> R.mipmap.ic_track_share_pic_nor
            punchLabel -> R.mipmap.ic_track_share_punch_nor
            grandTotalLabel -> R.mipmap.ic_track_share_grand_total_nor
            trackFileLabel -> R.mipmap.ic_track_share_file_nor
            else -> 0
        }
        // mutate gives this tab its own drawable state, so tinting it green does not tint other
        // users of the same resource. Unselected tabs get a fresh untinted copy.
        var drawable = ContextCompat.getDrawable(mActivity, drawableId)?.mutate()
        if (selected) drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(this, green))
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        title.setCompoundDrawables(null, drawable, null, null)
    }

    /** 请求分享的文件 */
    private fun showFileShareChooser(position: Int) {
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Me.DetailsOfNativeTrack.File", "Me.DetailsOfNativeTrack"))
        // Positions 0, 1 and 2 map to the trail, route and GPX event keys for the track or sport
        // variant; any other position sends an empty key.
        UmengReporter.onEventNumAdd(when (position) {
            0 -> {
                if (shareType == 0) "TrailRecordShareKml_TrailType" else "SportRecordShareKml_TrailType"
            }
            1 -> {
                if (shareType == 0) "TrailRecordShareKml_RouteType" else "SportRecordShareKml_RouteType"
            }
            2 -> {
                if (shareType == 0) "TrailRecordShareKml_GpxType" else "SportRecordShareKml_GpxType"
            }
            else -> ""
        })
        // The popup lists target apps as ResolveInfo. A pick exports the file type for the page
        // position and sends it to that app.
        SharePopupWindow(mActivity).also { share ->
            share.toggle(mTrackShareFileView)
            share.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, p, _ ->
                val info = adapterView.getItemAtPosition(p) as ResolveInfo
                shareExportedFile(info, position)
                share.dismiss()
            })
        }
    }

    /** 设置即将发送文件 */
    private fun shareExportedFile(info: ResolveInfo, position: Int) {
        // Export and send run on a background task; the continuation dismisses loading.
        showLoading(getString(R.string.file_analysis_text_0))
        BoltsUtil.excuteInBackground(Callable<Void?> {
            val path = exportTrackFile(position)
            // An empty path means generation returned false; nothing is sent and no message is
            // shown.
            if (!TextUtils.isEmpty(path)) {
                sendFileToApp(this, File(path), info)
            }
            null
        }, Continuation<Void?, Any> {
            dismissLoading()
            // Only an exception in the task counts as failure, which shows a toast and closes the
            // screen.
            if (it.isFaulted) {
                shortToast(getString(R.string.file_analysis_text_1))
                finish()
            }
            null
        })
    }

    private fun sendFileToApp(context: Context, file: File, info: ResolveInfo) {
        FileUtil.sendTextFile(context, file, info)
    }

    private fun exportTrackFile(position: Int): String {
        // Tracks use their name. Sports use the title, or, when it is empty, the formatted start
        // time (0 if unknown).
        val trackName = if (shareType == 0) track?.name else ttkTrackInfo?.trackinfo?.title.ifNullOrEmpty(DateUtil.getFormatedDateTime(ttkTrackInfo?.trackinfo?.starttime.orZero()))
        val isGpx = position == 2
        // The name is filtered before use, and the same name and type overwrite an earlier export
        // in the tracks folder.
        val filePath = "${FilePaths.getTracksDir()}/${StringUtils.filterIllegalWords(trackName)}.${if (isGpx) "gpx" else "kml"}"
        // Position 2 writes GPX, others KML. For tracks, local or unflagged ones pass null point
        // lists and server tracks pass pathPoints and trackPoints; position 0 sets the last KML
        // flag. Each generator's boolean result decides between the path and "".
        if (isGpx)
            if (if (shareType == 0) GpxUtil.exportGpxMySelf(track, filePath, if (isLocals != false) null else pathPoints, if (isLocals == false) trackPoints else null) else GpxUtil.sportExportGpxMySelf(ttkTrackInfo, filePath))
                return filePath
            else
                return ""
        else if (if (shareType == 0) NewKmlUtil.generateNewKml(track, filePath, if (isLocals != false) null else pathPoints, if (isLocals == false) trackPoints else null, false, true, position == 0) else SportKmlUtil.generateKml(ttkTrackInfo, filePath, true, position == 0))
            return filePath
        else
            return ""
    }

    /** 分享轨迹链接，未备份的本地轨迹需先备份 */
    private fun shareTrackUrl() {
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Me.DetailsOfNativeTrack.Link", "Me.DetailsOfNativeTrack"))
        track?.let {
            // A local track needs both a positive server id and a finished sync before a link can
            // be shared; otherwise the backup dialog is shown.
            if (it.isLocal && (it.serverTrackid <= 0 || it.synchStatus != SynchStatus.SyncFinish)) {
                MessageDialog.showTextDialog(mActivity, "轨迹备份", "轨迹备份后才可以分享轨迹链接，是否立即备份？", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                    }

                    override fun cancel() {
                    }
                })
            } else {
                requestShareUrl()
            }
        }
    }

    /** 请求分享的轨迹链接 */
    private fun requestShareUrl() {
        showLoading("正在加载分享选项页面，请稍候......")
        if (track != null) {
            var shareUrl: String? = null
            // A link is only built for a positive server id; otherwise loading is dismissed and a
            // failure toast appears.
            if (track?.serverTrackid.orZero() > 0) {
                shareUrl = AppWebUrls.teamUrlType1(track?.serverTrackid.orZero().toLong())
            }
            if (TextUtils.isEmpty(shareUrl)) {
                dismissLoading()
                shortToast(getString(R.string.share_failure))
                return
            }
            shareUrl!!.shareWithThumbnail()
        } else {
            shortToast(getString(R.string.share_failure))
            dismissLoading()
        }
    }

    private fun applyPhotoToShareView(path: String) {
        // Only the health sport pages take photos.
        if (shareType != 1 || !isHealthSport) return
        val text = (selectedTab?.customView as TextView).text
        when (text) {
            punchLabel -> mSportSharePunchView.loadPicture(path)
            grandTotalLabel -> mSportShareGrandTotalView.loadPicture(path)
        }
    }

    /**
     * Recomputed on each read; a missing record or sport type becomes value_other.
     */
    private val isHealthSport: Boolean
        get() {
            return SportType.newType(sportRecord?.sportType ?: SportType.value_other).isSportHealth()
        }

    /** 分享链接 */
    private fun String.shareWithThumbnail() {
        // A track with no thumbnail id asks the server for one; otherwise the stored id's download
        // address is shared at once, with this string as the link.
        track?.let {
            if (it.thumbnailId <= 0)
                DynamicApi.getThumbnailIdByTrackId(it, it.serverTrackid.toLong(), com.pelbevik.evrorel.tools.ui.activity.ThumbnailUploadCallback(it, this@TrackSportShareActivity, this))
            else {
                dismissLoading()
                shareToFriends(this, HttpUrlUtil.getDownloadFileUrl(it.thumbnailId, 34.toByte()))
            }
        }
    }

    /** 获取轨迹缩略图回调，无缩略图时改用地图快照 */
    private class ThumbnailUploadCallback(val track: Track, activity: TrackSportShareActivity, val shareUrl: String) : ResultCallback<Long?> {
        private val activityRef = WeakReference(activity)

        override fun onResult(result: Long?) {
            val activity = activityRef.get() ?: return
            // A positive id is stored on the track, so a later share skips the request.
            if (result.orZero() > 0) {
                track.thumbnailId = result.orZero()
                activity.dismissLoading()
                activity.shareToFriends(shareUrl, HttpUrlUtil.getDownloadFileUrl(track.thumbnailId, 34.toByte()))
            } else {
                // Loading stays up until the screenshot listener runs and dismisses it.
                activity.shareMapScreenshot(shareUrl)
            }
        }
    }

    /** 分享地图快照 */
    private fun shareMapScreenshot(shareUrl: String) {
        // The file name is the current time in milliseconds, so each screenshot gets its own file.
        val shareScreenPath = FilePaths.getPicturePath(FilePaths.getScreenShotDir(), System.currentTimeMillis().toString())
        // On a bitmap, it saves a JPEG at quality 60 and shares that local path in place of a
        // thumbnail address. With no bitmap, it shows a toast; loading is dismissed in both cases.
        vShareMap.setMapScreenShotListener(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap?) {
                if (bitmap != null) {
                    BitmapUtils.saveJpgBitmap(bitmap, shareScreenPath, 60)
                    shareToFriends(shareUrl, shareScreenPath)
                } else
                    ToastManager.showText(getString(R.string.screen_shot_failed), false)

                dismissLoading()
            }

            // The overload with a state argument is left empty; only the single-argument form does
            // any work.
            override fun onMapScreenShot(bitmap: Bitmap, state: Int) {}
        })
    }

    /** 分享到好友和动态 */
    private fun shareToFriends(shareUrl: String, imageUrl: String) {
        // The track may be null here, in which case its name and message are null in the
        // ShareData.
        InviterFriendActivity.startShare(mActivity, ShareData(shareUrl, track?.name, track?.getShareMsg(true), imageUrl, 1015, 1001, track))
    }

}
