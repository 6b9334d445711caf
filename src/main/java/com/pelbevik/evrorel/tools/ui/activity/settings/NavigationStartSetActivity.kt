/*
 * Lets the user review a track on the map and choose navigation options before track navigation
 * starts. onCreate checks the location and the track ids from the intent, builds the map controls
 * and restores the saved switches. onFirstStart then loads the track points from the server or the
 * local database through loadTrackData, draws them with a MyTrackLine and computes forward and
 * reverse mileposts for single-section tracks. The confirm button runs startNavigation, which
 * first imports a server track to get a local id; saveNavigationAndFinish then stores the settings
 * and destination and opens the track tab. navigationTrack, segmentedPoints and the two milepost
 * lists are shared state that the load step fills and the later steps read.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util.GeoUtils
import app.toast.ToastManager
import app.map.cluster.MilepostMarkerProvider
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.model.TrackDownResult
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.Destination
import com.pelbevik.evrorel.tools.business.models.Milepost
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackNavigation
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.TrackNavigationUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.evrorel.model.ResultCallback
import kotlinx.android.synthetic.main.activity_track_navigation_set.*
import java.util.concurrent.Callable

class NavigationStartSetActivity : BaseMapActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Navigation needs a current fix, so without an accurate position the screen closes before
        // any layout is set.
        if (LocationManager2.getInstance().accurateLatLng == null) {
            ToastManager.showText("无法定位当前位置,请检查GPS设置", false)
            finish()
            return
        }

        //初始化的时候保存trackid或者点坐标
        val localTrackId = getIntentInteger(extraTrackId, 0)
        // Either the local id (Int) or the server id (Long) must be positive; missing extras
        // default to 0, so an intent carrying neither is rejected here.
        serverTrackId = getIntentLong(extraServerTrackId, 0L)
        if (localTrackId < 1 && serverTrackId < 1) {
            ToastManager.showText("无效轨迹", false)
            finish()
            return
        }
        setContentView(R.layout.activity_track_navigation_set)
        // navigationTrack starts in the forward direction with the local id; for a server track
        // that id stays 0 until the import in startNavigation assigns a real one.
        navigationTrack = TrackNavigation(localTrackId, true )

        titleBar.addBackButton(View.OnClickListener { onBackPressed() })
        titleBar.setTitle(getString(R.string.track_navigation))
        titleBar.addRightText(getString(R.string.confirm), View.OnClickListener { startNavigation() })

        // The destination stays 0.0 when start or startByServerId got an invalid coordinate and
        // added no extras; saveNavigationAndFinish treats 0.0 as no explicit destination.
        destLat = getIntentDouble(extraDlat, 0.0)
        destLon = getIntentDouble(extraDlon, 0.0)

        bmapView.addScaleView()
        //创建按钮与分组
        bmapView.addMyLocationButton(6)
        bmapView.addZoomButtons(true)
        bmapView.createButtonGroup(1)
        //创建标注
        mMilepostMarker.attachToMapView(bmapView)
        //初始化可导航设置
        tbShowMilestone.isChecked = navigableSet.showMilepost
        swbOffset.isChecked = navigableSet.isDeviateAlarm
        swbHisPoint.isChecked = navigableSet.isHisPointAlarm

        // The switch shows the reverse state, so it is the negation of isDirectPositive; the
        // listener is attached after this assignment, so the initial value does not trigger
        // applyReverseOffset.
        ReverseOffset.isChecked = !navigationTrack.isDirectPositive
        ReverseOffset.setOnCheckedChangeListener { compoundButton, b -> applyReverseOffset() }

        tbShowMilestone.setOnCheckedChangeListener { compoundButton, isChecked ->
            //埋点，对按钮的点击
            BehaviorLogManager.getInstance().trackActivityClick(mActivity, compoundButton)
            setMilepostsVisible(isChecked)
        }
        // Content stays hidden until onFirstStart has loaded the track data and calls
        // showContentView.
        hideContentView()
    }

    /**
     * Saved navigation settings, read once on first use and written back in
     * saveNavigationAndFinish.
     */
    private val navigableSet by lazy { SpUtils.getTrackNavigationTtsConfig() }

    /**
     * 正向还是反向轨迹线的绘制
     */
    private lateinit var navigationTrack: TrackNavigation

    /**
     * Keeps navigationTrack, the line's mark point (1 forward, 2 reverse) and the shown milepost
     * set in step with the reverse switch; trackLine is null until the data has loaded, so a
     * change before then only updates the direction flag.
     */
    private fun applyReverseOffset() {
        //是否反向导航
        navigationTrack.isDirectPositive = !ReverseOffset.isChecked
        //更改轨迹线绘制
        trackLine?.setMarkPoint(if (navigationTrack.isDirectPositive) 1 else 2)

        // 里程碑开启时按当前方向重新加载
        if (tbShowMilestone.isChecked) {
            // Reloading swaps in the milepost list for the new direction.
            setMilepostsVisible(true)
        }
    }

    override fun onFirstStart() {
        super.onFirstStart()

        // The loading indicator is dismissed in the callback on both the success and the failure
        // path.
        showLoading(getString(R.string.data_down_text))
        loadTrackData(object : ResultCallback<TrackData> {
            override fun onResult(trackData: TrackData) {
                dismissLoading()
                showContentView()

                //设置里程碑侧边栏开关
                setMilepostsVisible(navigableSet.showMilepost)

                segmentedPoints = trackData.points
                if (segmentedPoints != null) {
                    // More than one fragment means a multi-section track: reverse navigation and
                    // mileposts are turned off and locked, and a dialog with no-op buttons tells
                    // the user.
                    if (segmentedPoints!!.fragmentNum > 1) {
                        navigationTrack.isMultiSection = true
                        ReverseOffset.isEnabled = false
                        tvReverseOffsetName.isEnabled = false
                        tvReverseOffsetTip.isEnabled = false

                        tvShowMilestone.isEnabled = false
                        // If the switch was checked, unchecking it fires applyReverseOffset and
                        // the direction returns to forward; the milestone listener returns early
                        // in setMilepostsVisible because isMultiSection is already true.
                        ReverseOffset.isChecked = false
                        ReverseOffset.isEnabled = false
                        tbShowMilestone.isChecked = false
                        tbShowMilestone.isEnabled = false

                        MessageDialog.showTextDialogWithoutNeutral(this@NavigationStartSetActivity, "导航", "该轨迹为多段轨迹。里程碑与反向导航功能将不可用", object : ButtonDialog.ButtonListener {
                            override fun cancel() {

                            }

                            override fun ok() {

                            }
                        })
                    } else {
                        navigationTrack.isMultiSection = false
                    }
                    // The line is created once, and a later load only updates its direction
                    // marker; auto-centering on the user's location is turned off so the map can
                    // be centered on the track instead.
                    if (null == trackLine) {
                        trackLine = MyTrackLine(SpUtils.getNavigationTrackColor(), SpUtils.getLineNavigationStrokeWidth(),
                                if (navigationTrack.isDirectPositive) 1 else 2)
                        trackLine!!.attachToMapView(mapView)
                        mapView.setMoveToMyLocationWhenInit(false)
                        trackLine!!.updateTrack(segmentedPoints, true, 0)
                    } else {
                        trackLine!!.setMarkPoint(if (navigationTrack.isDirectPositive) 1 else 2);
                    }
                    runOnUiThread { segmentedPoints?.centerInMap(mapView) }
                } else {
                    // Failure path: shows the error text from loadTrackData, or a default message
                    // when it is null or empty, and closes the screen.
                    val msg = trackData.errorInfo
                    ToastManager.showText(if (msg != null && msg.length > 0) msg else "轨迹数据加载失败", true)
                    finish()
                }
            }
        })
    }

    private var segmentedPoints: SegmentedTrackPoints? = null
    /**
     * 0.0 in both fields means no destination was passed in.
     */
    private var destLat: Double = 0.toDouble()
    private var destLon: Double = 0.toDouble()

    private var trackLine: MyTrackLine? = null

    /**
     * Checks run in order: a GPS source (built-in or external), GPS switched on, then loaded track
     * points that have data; each failure stops with a message or dialog and leaves the screen
     * open.
     */
    private fun startNavigation() {
        if (!EvrorelApplication.getInstance().isHasGPSDevice && !LocateBroadcastUtil.isExtraGpsConnected()) {
            ToastManager.showText("您的设备没有gps模块，无法进行定位以及导航", true)
            return
        }
        if (!EvrorelApplication.getInstance().isGPSOpen) {
            MessageDialog.showGpsTipDialog(this)
            return
        }
        if (segmentedPoints == null || !segmentedPoints!!.isHaveDatas) {
            ToastManager.showText("无法获取目的地信息", false)
            return
        }

        // kmlTrackInfo is set only after a successful server load; the track is imported under a
        // progress dialog, and only a non-null result yields a local id, so a null result leaves
        // the screen open.
        if (serverTrackId > 0 && kmlTrackInfo != null) {
            //如果是服务器下载的轨迹,先导入并根据导航结果实现保存目的地与开启记录
            TrackNavigationUtil.startDownAndShowProgress(this, kmlTrackInfo!!, object : ResultCallback<Track> {
                override fun onResult(track: Track?) {
                    if (track != null) {
                        navigationTrack.trackId = track.id
                        saveNavigationAndFinish(navigationTrack.trackId)
                    }
                }
            })
        } else if (serverTrackId > 0) {
            // A server track whose info never loaded cannot be imported, so the screen just
            // closes.
            finish()
        } else if (navigationTrack.trackId > 0) {
            //如果是本地轨迹实现保存目的地与开启记录
            saveNavigationAndFinish(navigationTrack.trackId)
        } else {
            finish()
        }
    }

    override fun createMapView(): ArcgisMapView {
        return findViewById<View>(R.id.bmapView) as ArcgisMapView
    }

    /**
     * Copies the direction and the three switches into navigationTrack and navigableSet, persists
     * the settings, saves a destination, then opens TabTrackActivity with record state 2 and
     * closes.
     */
    private fun saveNavigationAndFinish(localTrackId: Int) {
        navigationTrack.trackId = localTrackId
        navigationTrack.isDirectPositive = !ReverseOffset.isChecked
        //更新轨迹可导航设置
        navigableSet.isDeviateAlarm = swbOffset.isChecked
        navigableSet.isHisPointAlarm = swbHisPoint.isChecked
        navigableSet.showMilepost = tbShowMilestone.isChecked
        SpUtils.saveTrackNavigationTtsConfig(navigableSet)
        // An explicit destination from the intent takes priority; otherwise the far end in the
        // chosen direction comes from trackStatisticInfo (end point when forward, start point when
        // reverse), and with no statistics no destination is saved.
        if (destLon != 0.0 && destLat != 0.0) {
            val destination = Destination(destLat, destLon)
            SpUtils.saveDestination(destination, navigationTrack, null)
        } else {
            //获取终点还是起点取决于是否反向导航，正向导航则获取终点
            val info = if (segmentedPoints == null) null else segmentedPoints!!.trackStatisticInfo
            val pEndLatLon = if (info == null)
                null
            else if (navigationTrack.isDirectPositive)// 正向导航
                LatLng(info.endPointLat, info.endPointLon, false)
            else
                LatLng(info.startPointLat, info.startPointLon, false)

            if (pEndLatLon != null) {
                val destination = Destination(pEndLatLon.latitude, pEndLatLon.longitude)
                SpUtils.saveDestination(destination, navigationTrack, null)
            }
        }

        TabTrackActivity.startWithRecordState(mActivity, 2)
        finish()
    }

    companion object {
        /**
         * Intent extra keys shared by the two start helpers and by onCreate.
         */
        var extraTrackId = "EXTRA_TRACK_ID"
        var extraServerTrackId = "EXTRA_SERVER_TRACK_ID"
        var extraTrackSimpleInfo = "EXTRA_TRACK_SIMPLE_INFO"
        var extraDlat = "EXTRA_DLAT"
        var extraDlon = "EXTRA_DLON"

        /**
         * [localTrackId]
         * destLat 目的点的lat
         * destLon 目的点的lon
         * "导航到目的地之前，先设置轨迹"
         */
        @JvmOverloads
        fun start(mContext: Context, localTrackId: Int, destLat: Double = 0.0, destLon: Double = 0.0) {
            val intent = Intent()
            intent.setClass(mContext, NavigationStartSetActivity::class.java)
            intent.putExtra(extraTrackId, localTrackId)
            // Coordinates are added only when valid; otherwise onCreate reads the 0.0 defaults.
            if (GeoUtils.isValidCoordinate(destLat, destLon)) {
                intent.putExtra(extraDlat, destLat)
                intent.putExtra(extraDlon, destLon)
            }
            IntentUtil.startActivity(mContext, intent)
        }

        /**
         * 导航到目的地之前，先设置轨迹
         */
        @JvmOverloads
        fun startByServerId(mContext: Context, serverTrackId: Long, trackInfo: TrackSimpleInfo, destLat: Double = 0.0, destLon: Double = 0.0) {
            val intent = Intent()
            intent.setClass(mContext, NavigationStartSetActivity::class.java)
            intent.putExtra(extraServerTrackId, serverTrackId)
            // The simple info travels as a Serializable extra and is passed on to UserAPI in
            // loadTrackData.
            intent.putExtra(extraTrackSimpleInfo, trackInfo)
            if (GeoUtils.isValidCoordinate(destLat, destLon)) {
                intent.putExtra(extraDlat, destLat)
                intent.putExtra(extraDlon, destLon)
            }
            IntentUtil.startActivity(mContext, intent)
        }
    }

    private var serverTrackId: Long = 0
    /**
     * 轨迹信息
     */
    private var kmlTrackInfo: KmlTrackInfo? = null

    /**
     * 设置里程碑显示
     */
    private fun setMilepostsVisible(isChecked: Boolean) {
        // 多段轨迹 显示个锤子里程碑啊 喵~
        if (navigationTrack.isMultiSection) {
            // Multi-section tracks never show mileposts.
            return
        }
        if (isChecked) {
            //设置里程碑
            if ((positiveMileposts?.size ?: 0) < 1) {
                ToastManager.showText(getString(R.string.milepost_text), true)
                tbShowMilestone.isChecked = false
            } else {
                mMilepostMarker.setItems(if(navigationTrack.isDirectPositive)positiveMileposts else reverseMileposts)
            }
        } else {
            mMilepostMarker.setItems(null)
        }
    }

    /**
     * Both lists stay empty unless the loaded track has exactly one fragment; loadTrackData fills
     * them, inside a background callable for local tracks.
     */
    private var positiveMileposts: List<Milepost>? = ArrayList()
    private var reverseMileposts:List<Milepost> = ArrayList()
    private val mMilepostMarker by lazy { MilepostMarkerProvider() }

    /**
     * A server id takes priority over a local id; either path ends in one callback whose TrackData
     * holds points or an error message, while with neither id the screen closes and no callback is
     * made.
     */
    private fun loadTrackData(callback: ResultCallback<TrackData>) {
        if (serverTrackId > 0) {
            UserAPI.reqTrackInfoAsyc(this, serverTrackId,intent.getSerializableExtra(extraTrackSimpleInfo) as TrackSimpleInfo?, object : ResultCallback<Any> {
                override fun onResult(result: Any?) {
                    if (result is KmlTrackInfo) {
                        kmlTrackInfo = result
                        //单段轨迹计算正反向里程碑
                        val segmentedTrackPoints = kmlTrackInfo?.segPoints
                        if (segmentedTrackPoints != null && segmentedTrackPoints.getFragmentNum() == 1) {
                            val originalPoints = segmentedTrackPoints.points
                            positiveMileposts = MilepostUtils.getInstance().getMileposts(originalPoints, true)
                            reverseMileposts = MilepostUtils.getInstance().getMileposts(originalPoints, false)
                        }
                        callback.onResult(NavigationStartSetActivity.TrackData(kmlTrackInfo!!.segPoints, null))
                    } else {
                        // Any result that is not a KmlTrackInfo is cast to TrackDownResult; the
                        // error code is appended in full-width brackets only when errMsg is
                        // non-empty, so errCode 5 with a message gives the base text followed by
                        // （5）, otherwise just the base text.
                        val trackDownResult = result as TrackDownResult
                        val sbInfo = StringBuilder("轨迹加载失败！")
                        val msg = trackDownResult.errMsg
                        if (msg != null && msg.length != 0) sbInfo.append("（").append(trackDownResult.errCode).append("）")
                        callback.onResult(TrackData(null, sbInfo.toString()))
                    }
                }
            })
        } else if (navigationTrack.trackId > 0) {
            // Reads the track record for its line point file path, then the segmented points,
            // inside the background callable; the milepost lists are computed there too, and the
            // continuation hands the points to the callback.
            BoltsUtil.excuteInBackground(Callable {
                val track = TrackDB.getInstace().getTrack(navigationTrack.trackId)
                val pts = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(navigationTrack.trackId, track?.linePointsFilePath)
                //单段轨迹计算正反向里程碑
                if (pts.getFragmentNum() == 1) {
                    val originalPoints = pts.getPoints()
                    positiveMileposts = MilepostUtils.getInstance().getMileposts(originalPoints, true)
                    reverseMileposts = MilepostUtils.getInstance().getMileposts(originalPoints, false)
                }
                pts
            }, Continuation<SegmentedTrackPoints, Void> { task ->
                callback.onResult(TrackData(task.result, null))
                null
            })
        } else {
            finish()
        }
    }

    /**
     * The load paths set points with a null errorInfo on success, or null points with a message on
     * failure; onFirstStart branches on whether points is null.
     */
    data class TrackData(val points: SegmentedTrackPoints?, val errorInfo: String?)

}
