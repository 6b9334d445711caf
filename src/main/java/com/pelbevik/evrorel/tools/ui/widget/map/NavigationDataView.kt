/*
 * Implements the navigation data panel that sits over the map. It shows remaining distance and an
 * arrival-time clock, a hold-to-stop button and a switchable altitude chart with a bubble on the
 * map. Android lifecycle callbacks register the view on the event bus, and bus events then refresh
 * distance, arrival state or chart readouts. Altitude points come from the stored route plan or
 * the navigated track, and heights are fetched online when missing. Those points are cached in
 * trackListPoints until navigation stops or the route plan changes. The stop countdown keeps
 * stopProgress, stopDirection and stopState together and reschedules progressRunnable every 50 ms
 * on the view's handler.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DateUtil
import app.util.GeoUtils
import app.toast.ToastManager
import app.map.location.overlay.BubbleMarker
import bolts.Continuation
import bolts.Task
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.LatLngNormal
import com.pelbevik.evrorel.domain.events.EventDestinationReached
import com.pelbevik.evrorel.domain.events.EventNavigationDistanceChanged
import com.pelbevik.evrorel.domain.events.EventRoutePlanDataChanged
import com.pelbevik.evrorel.domain.events.EventSendChartData
import com.pelbevik.evrorel.domain.events.EventTrackDestChange
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.TrackSetUpDialog
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MyVibrator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.prompt.PopupList
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import com.evrorel.map.path.CoordinateCorrector
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import kotlinx.android.synthetic.main.view_navigation_data.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * Both constructors inflate the same layout. Only the three-argument one supplies the map and the
 * slide listener; without them the bubble has no map and panel toggles notify nobody.
 */
class NavigationDataView : RelativeLayout {
    /**
     * Told true when the altitude panel replaces the data panel and false when it is closed. It is
     * null until the three-argument constructor assigns it, so every call goes through a safe
     * call.
     */
    private var slideChangeListener: SlideChangeListener? = null

    /**
     * 0 : 方位参考;1 : 多段轨迹导航;-1 ： 可查看海拔图
     */
    var trackType = -1
    /**
     * Filled by loadAltitudeData for track navigation. The background database update in
     * fetchAltitudesOnline reads its id and writes its altitude-corrected flag.
     */
    var track: Track? = null

    /** 海拔图触摸点在地图上显示的气泡  */
    private var altitudeOverlay: BubbleMarker? = null

    /** 长按结束弹窗提示  */
    private var popupList: PopupList? = null
    /**
     * Countdown counter mirrored onto the pwStopNavigation ring. It rises by 18 per tick while
     * held and falls by 36 per tick after release.
     */
    private var stopProgress = 0
    /**
     * 0:递进  1：后退
     */
    private var stopDirection = 0
    /**
     * Last near-destination state seen by loadResidualDistance, so the arrival view is rebuilt
     * only when that state flips.
     */
    private var arrivedNearby = false
    /**
     * Altitude chart points, cached between presses of the altitude button. An empty list means
     * they must be loaded again. The list is cleared when navigation stops or the route plan
     * changes while the chart is open.
     */
    var trackListPoints: MutableList<LineLatlng> = ArrayList()
    /*
       1长按状态
      -1 松手状态
     */
    private var stopState = 0

    /*
    导航停止倒数的Runnable
    */
    private val progressRunnable: Runnable
    /**
     * 地图控件
     * 地图对象
     */
    private var mapView: ArcgisMapView? = null

    /**
     * Delegates to the layout constructor first, so mapView and the listener are still null while
     * the layout is built and the first distance load is started.
     */
    constructor(context: Context, mapView: ArcgisMapView, mSlideChangeListener: SlideChangeListener) : this(context, null) {
        this.mapView = mapView
        this.slideChangeListener = mSlideChangeListener
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_data, this, true)
        // Sets up the panel in its default state: navigation data visible, the recovery button and
        // altitude panel hidden, portrait layout.
        pwStopNavigation.setDrawRim(false)

        llNavigationDatas.visibility = View.VISIBLE
        val viewsToHide = arrayOf<View>(btnClickRecoveryNavigation, llNavigationAltitudeDatas)
        hideViews(*viewsToHide)
        updateLayoutOrientation()

        // All numeric readouts share one font loaded from the app assets.
        val face = Typeface.createFromAsset(context.assets, "fonts/Let's go Digital Regular.ttf")
        val refTV = arrayOf<TextView>(tvToTime, tvResidualDistance)
        for (textView in refTV) {
            textView.typeface = face
        }
        val arrayOfAutoTV = arrayOf<AutofitTextView>(tvDistanceStart, tvDistanceEnd, tvDistanceMy, tvAltitude)
        for (autoText in arrayOfAutoTV) {
            autoText.typeface = face
        }
        // Started during construction and again on attach, so the readout fills even if no
        // distance event arrives.
        loadResidualDistance()

        btnClickRecoveryNavigation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btnClickRecoveryNavigation.visibility = View.GONE
                rlDatas.visibility = View.VISIBLE
            }
        })
        btnNavigationSetUp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                TrackSetUpDialog(context, 1).show()
            }
        })

        // Hold-to-stop button. Pressing starts the countdown from zero, and releasing early runs
        // it backwards. Returning false leaves the button's own touch handling in place.
        btnCloseNavigation.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // stopState is 0 only before construction ends. After that it is -1 when idle
                    // and 1 while held, so a press is ignored only in that brief initial state.
                    if (stopState == -1 || stopState == 1) {
                        stopState = 1
                        resetStopCountdown()
                        stopProgress = pwStopNavigation.progress
                        pwStopNavigation.visibility = View.VISIBLE
                        showLongPressPopup(btnCloseNavigation)
                        startStopCountdown()
                    }
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    // Holding to completion takes 21 ticks (18 × 21 = 378 > 360), which is the
                    // first tick plus 20 delays of 50 ms, about 1000 ms. A completed hold has
                    // already set stopState to -1, so only earlier releases roll the ring back.
                    if (stopState == 1 && event.eventTime - event.downTime < 1050) {
                        resetStopCountdown()
                        stopProgress = pwStopNavigation.progress
                        reverseStopCountdown()
                    }
                }
                return false
            }
        })

        // trackType 0 or 1 means the chart is unsupported and only a toast is shown. When the type
        // is -1, the chart is built from cached points, or loaded when the cache is empty.
        btnAltitudePic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (trackType >= 0) {
                    if (trackType == 0) {
                        ToastManager.showText("方位参考下不支持查看海拔图", true)
                    } else {
                        ToastManager.showText("使用多段轨迹导航时不支持查看海拔图", true)
                    }
                    return
                }
                if (trackListPoints.isEmpty()) {
                    loadAltitudeData()
                } else {
                    showAltitudePanel()
                }
            }
        })
        // Retry hook: after an empty online altitude response this text is enabled and reruns the
        // whole load.
        tvOnlineObtain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadAltitudeData()
            }
        })
        // Closing the chart clears the chart's touch marker and removes the map bubble, but keeps
        // trackListPoints so reopening needs no reload.
        btnCloseAltitudeData.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                slideChangeListener?.onSlideChanged(false)
                llNavigationAltitudeDatas.visibility = View.GONE
                machart.setTouchPointX(0)
                llNavigationDatas.visibility = View.VISIBLE
                if (altitudeOverlay != null) {
                    altitudeOverlay?.remove()
                    altitudeOverlay = null
                }
            }
        })
        updateArrivalView()
        // 初始化导航停止状态和倒数进度
        stopState = -1
        // Assigned last, but listeners only use it after construction has finished. Each tick runs
        // whichever direction stopDirection currently selects, so a release mid-hold switches
        // direction on the next tick.
        progressRunnable = Runnable {
            if (stopDirection == 1) {
                reverseStopCountdown()
            } else {
                startStopCountdown()
            }
        }
    }

    /**
     * Shows a disabled arrival banner instead of the data block when the remaining distance is
     * strictly between 0 and 50. For example, 30 shows the banner, while 0 or 50 show the data.
     */
    private fun updateArrivalView() {
        val mgr = TrackNavigationManager.getInstance()
        val km = mgr.remainingDistance
        if (km > 0 && km < 50) {
            btnClickRecoveryNavigation.visibility = View.VISIBLE
            btnClickRecoveryNavigation.isEnabled = false
            btnClickRecoveryNavigation.text = "已到达目的地附近"
            rlDatas.visibility = View.GONE
        } else {
            btnClickRecoveryNavigation.visibility = View.GONE
            rlDatas.visibility = View.VISIBLE
        }
    }

    /**
     * Registers on the event bus only while attached, and refreshes distance and arrival state,
     * which may have changed while detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
        loadResidualDistance()
        updateArrivalView()
    }

    /**
     * Removes the altitude bubble so it does not stay on the map after the panel leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
        if (altitudeOverlay != null) {
            altitudeOverlay?.remove()
            altitudeOverlay = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSendChartData?) {
        //不是手指拖离屏幕的事件，则更新文本布局
        event?.run {
            // Drag events from the chart update the three distance readouts and move the bubble to
            // the touched point. A finger-removal event leaves everything as it was.
            if (!isFingerRemoval) {
                // An altitude of "-1" or an empty string is shown as "0".
                if (mLeftYData != "-1" && mLeftYData != "") {
                    tvAltitude.text = mLeftYData
                } else {
                    tvAltitude.text = "0"
                }
                // getFormatDistanceArray returns the number text at index 0 and the unit text at
                // index 1. The unit is placed in the label, for example "距起点(unit)".
                val mileStart = StringUtils.getFormatDistanceArray(mMileXData.toInt(), 9999)
                tvDistanceStart.text = mileStart[0]
                tvDistanceStartUnit.text = "距起点(" + mileStart[1] + ")"
                val mileEnd = StringUtils.getFormatDistanceArray(mMileZXData.toInt(), 9999)
                tvDistanceEnd.text = mileEnd[0]
                tvDistanceEndUnit.text = "距终点(" + mileEnd[1] + ")"
                val latlng = trackListPoints.get(currentLocal)
                val gps84LatLng = LocationManager2.getInstance().latestLatLng
                // Distance from the touched chart point to the latest GPS position, truncated to
                // an integer before formatting.
                val dist = GeoUtils.distanceBetween(latlng.gpsLatlng, gps84LatLng).toInt()
                val distMe = StringUtils.getFormatDistanceArray(dist, 9999)
                tvDistanceMy.text = distMe[0]
                tvDistanceMyUnit.text = "距离我(" + distMe[1] + ")"
                // The bubble is created and attached on the first touch. A touch at index 0 then
                // removes it again, so no bubble is shown at the chart start.
                if (null == altitudeOverlay) {
                    altitudeOverlay = BubbleMarker()
                    altitudeOverlay?.attachToMapView(mapView)
                }
                if (currentLocal == 0) {
                    if (null != altitudeOverlay) {
                        altitudeOverlay?.remove()
                        altitudeOverlay = null
                    }
                    return
                }
                // Without a stored destination or chart points, the bubble stays attached but
                // receives no text or position.
                val destination = SpUtils.getDestination()
                if (null == destination || trackListPoints.isEmpty()) {
                    return
                }
                val pos = trackListPoints.get(currentLocal)
                altitudeOverlay?.showText(StringUtils.getFormatDistance(mMileXData.toInt()))
                altitudeOverlay?.setPosition2(pos.gpsLatlng)
                altitudeOverlay?.attachToMapView(mapView)
            }
        }
    }

    /**
     * Landscape lays both panels out horizontally at dp_65 high, with dp_300-wide children.
     * Portrait fills the parent vertically with a dp_5 top margin and full-width dp_55 children. A
     * null argument is treated as portrait.
     */
    fun updateLayoutOrientation(isLandscape: Boolean? = false) {
        val layoutL1: LinearLayout.LayoutParams
        val layoutL2: LinearLayout.LayoutParams
        if (isLandscape.orFalse()) {
            val layoutP1 = LayoutParams(LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_65))
            layoutP1.setMargins(0, 0, 0, 0)
            llNavigationDatas.layoutParams = layoutP1
            llNavigationDatas.setOrientation(LinearLayout.HORIZONTAL)
            layoutL1 = LinearLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.dp_300), context.resources.getDimensionPixelSize(R.dimen.dp_65))
            layoutL2 = LinearLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.dp_300), context.resources.getDimensionPixelSize(R.dimen.dp_65))
            val layoutP2 = LayoutParams(LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_65))
            layoutP2.setMargins(0, 0, 0, 0)
            llNavigationAltitudeDatas.layoutParams = layoutP2
            llNavigationAltitudeDatas.setOrientation(LinearLayout.HORIZONTAL)
        } else {
            val layoutP = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutP.setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_5), 0, 0)
            llNavigationDatas.layoutParams = layoutP
            llNavigationDatas.setOrientation(LinearLayout.VERTICAL)
            layoutL1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_55))
            layoutL2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_55))
            val layoutP2 = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutP2.setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_5), 0, 0)
            llNavigationAltitudeDatas.layoutParams = layoutP2
            llNavigationAltitudeDatas.setOrientation(LinearLayout.VERTICAL)
        }
        rlNavigationData.layoutParams = layoutL1
        rlAltitudeDatas.layoutParams = layoutL2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNavigationDistanceChanged) {
        // 宿主界面未恢复时不刷新
        if (context is BaseActivity) {
            // Only a BaseActivity host that has not resumed blocks the refresh. Any other context
            // always refreshes.
            if ((context as? BaseActivity)?.isHaveResumed() == false) {
                return
            }
        }
        loadResidualDistance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRoutePlanDataChanged) {
        //关闭海拔图
        if (llNavigationAltitudeDatas.visibility == View.VISIBLE) {
            // The cached points belong to the old plan. Clearing them makes the next altitude
            // press reload.
            trackListPoints.clear()
            slideChangeListener?.onSlideChanged(false)
            llNavigationDatas.visibility = View.VISIBLE
            llNavigationAltitudeDatas.visibility = View.GONE
        }
    }

    /**
     * 显示长按关闭导航
     */
    private fun showLongPressPopup(parentView: View) {
        // A new popup is built on every press. It is anchored at the horizontal centre of the
        // button, 7 px above its top in screen coordinates.
        popupList = PopupList(context)
        val popupListDatas = ArrayList<String>()
        val location = IntArray(2)
        parentView.getLocationOnScreen(location)

        popupListDatas.add("长按结束")
        // Translucent white background (alpha 0xCC) with opaque black text.
        popupList?.normalBackgroundColor = 0xCCFFFFFF.toInt()
        popupList?.normalTextColor = -0x1000000
        popupList?.showPopupListWindow(parentView, 0, location[0] + parentView.width / 2, location[1] - 7, popupListDatas, object : PopupList.PopupListListener {
            // Returning true lets the popup show. Tapping its single entry only hides it.
            override fun showPopupList(adapterView: View, contextView: View, position: Int): Boolean {
                return true
            }

            override fun onPopupListClick(contextView: View, position: Int, rowId: Int) {
                popupList?.hidePopupListWindow()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDestinationReached) {
        updateArrivalView()
    }

    /**
     * 获取轨迹的海拔
     * param isRoutePlan 是否为航线导航
     * param latlngs 经纬度集合
     */
    private fun fetchAltitudesOnline(isRoutePlan: Boolean, latlngs: LinkedList<LatLngNormal>?, isDirectPositive: Boolean) {
        // A null list does nothing: route-plan loading passes null when the plan has no points.
        if (latlngs == null) {
            return
        }
        // The panel opens with a disabled status text in place of the chart until the background
        // query answers.
        showAltitudePanel()
        tvOnlineObtain.visibility = View.VISIBLE
        machart.visibility = View.GONE
        tvOnlineObtain.isEnabled = false
        tvOnlineObtain.text = "正在在线获取海拔数据……"
        doAsync {
            val heights = UserAPI.searchAltitudeCorrectAfterByLatLngSync(this, latlngs)
            uiThread {
                // A null result keeps the text disabled with a network message. An empty result
                // enables it so a tap retries through loadAltitudeData.
                if (heights == null) {
                    tvOnlineObtain.isEnabled = false
                    tvOnlineObtain.text = "网络连接不可用，无法在线获取海拔数据"
                    return@uiThread
                }
                if (heights.isEmpty()) {
                    tvOnlineObtain.isEnabled = true
                    tvOnlineObtain.text = "在线获取海拔数据失败，点击重试"
                    return@uiThread
                }
                val len = heights.size
                // For a route plan the list is rebuilt and paired by index, stopping at the
                // shorter list. For example, 5 points with 3 heights gives 3 chart points. Null
                // heights become 0.
                if (isRoutePlan) {
                    trackListPoints.clear()
                    for (index in 0 until latlngs.size) {
                        if (index < len) {
                            val latlngNormal = latlngs.get(index)
                            trackListPoints.add(LineLatlng(latlngNormal.lat, latlngNormal.lng, heights[index].orZero()))
                        }
                    }
                } else {
                    // For a track the existing points get heights by index. Points beyond the
                    // returned heights keep their old altitude.
                    var index = 0
                    for (linePoint in trackListPoints) {
                        if (index < len) {
                            linePoint.altitude = heights[index]
                        }
                        index++
                    }
                }
                machart.let {
                    it.loadTrack(trackListPoints, isDirectPositive)
                    it.refreshChart()
                }
                tvOnlineObtain.visibility = View.GONE
                machart.visibility = View.VISIBLE
                if (!isRoutePlan) {
                    // 在后台更新数据库
                    val savedPoints = ArrayList(trackListPoints)
                    BoltsUtil.excuteInBackground(Runnable {
                        // The history rows are read before the track points are rewritten, then
                        // receive the same heights by index. The track is marked
                        // altitude-corrected and its segment statistics are recomputed from the
                        // saved copy.
                        val points = TrackPointDB.getInstace().getHisPointsByLocalId(track?.id ?: 0)
                        //更新轨迹数据
                        TrackPointDB.getInstace().updateTrackPoint(savedPoints, track)
                        points?.let {
                            var index = 0
                            for (point in it) {
                                if (index < len) {
                                    point.altitude = heights[index]
                                }
                                index++
                            }
                            //更新历史记录表数据
                            TrackPointDB.getInstace().updateHisPointList(it)
                        }
                        track?.isAltitudeCorrect = true
                        val segmentTrackPoints = TrackPointDB.segmentedTrackPoints(savedPoints)
                        //更新轨迹信息
                        TrackDB.getInstace().updateTrackInfo(segmentTrackPoints, track)
                    })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackDestChange) {
        updateArrivalView()
    }

    /**
     * 推进停止导航的倒计时器.
     */
    private fun advanceStopProgress() {
        // One forward tick. Completion needs stopProgress above 360, which 21 ticks of 18 reach
        // (378).
        stopProgress += 18
        pwStopNavigation.progress = stopProgress
        if (stopProgress > 360) { // 周期50ms * 20 = 1秒
            // Completion vibrates, resets the countdown and hides the ring and popup. It then
            // clears the stored navigation, the cached points and the chart, and logs the action
            // as a click on the close button.
            MyVibrator.getInstance().vibrate(1000)
            resetStopCountdown()
            stopState = -1

            // 停止导航
            pwStopNavigation.visibility = View.INVISIBLE
            popupList?.hidePopupListWindow()
            pwStopNavigation.progress = 0
            SpUtils.clearNavigation()
            trackListPoints.clear()
            machart.clearChart()
            BehaviorLogManager.getInstance().trackViewClick(this, btnCloseNavigation)
        } else {
            // Removing before posting keeps at most one pending tick, even when a new press
            // restarts the countdown.
            removeCallbacks(progressRunnable)
            postDelayed(progressRunnable, 50)
        }
    }

    /**
     * 取消显示导航停止的倒计时器.
     */
    private fun retreatStopProgress() {
        // Reverse ticks fall twice as fast as forward ones. From 180, five ticks give 144, 108,
        // 72, 36 and 0, and reaching 0 ends the countdown. The ring is clamped at 0 for display.
        stopProgress -= 36
        pwStopNavigation.progress = if (stopProgress < 0) 0 else stopProgress
        if (stopProgress <= 0) {
            resetStopCountdown()
            stopState = -1
            pwStopNavigation.visibility = View.INVISIBLE
            popupList?.hidePopupListWindow()
        } else {
            removeCallbacks(progressRunnable)
            postDelayed(progressRunnable, 50)
        }
    }

    /**
     * Swaps the data panel for the altitude panel and notifies the listener. fetchAltitudesOnline
     * re-shows the status text right after calling this.
     */
    private fun showAltitudePanel() {
        slideChangeListener?.onSlideChanged(true)
        llNavigationDatas.visibility = View.GONE
        tvOnlineObtain.visibility = View.GONE
        llNavigationAltitudeDatas.visibility = View.VISIBLE
    }

    /**
     * 加载剩余距离.
     */
    private fun loadResidualDistance() {
        // Does nothing without a stored destination. Otherwise the distance is read in the
        // background, and a null result leaves the readouts unchanged.
        if (SpUtils.getDestination() != null) {
            BoltsUtil.excuteInBackground(ResidualDistanceCallable, object : Continuation<Double, Void> {
                override fun then(task: Task<Double>): Void? {
                    val distance = task.result
                    distance?.let {
                        val distanceArray = StringUtils.getFormatDistanceArray(it.toInt(), 9999)
                        tvResidualDistance.text = distanceArray[0]
                        tvResidualDistanceUnit.text = "剩余距离(" + distanceArray[1] + ")"
                        // An estimate of 0 shows "--:--". Any other estimate is added to the
                        // current time and shown as an arrival clock time.
                        val estTimeMillis = TrackNavigationManager.getInstance().estimateTimeMillis(it)
                        tvToTime.text = if (estTimeMillis == 0L) "--:--"
                        else DateUtil.formatTime(System.currentTimeMillis() + estTimeMillis)
                        // The near test matches updateArrivalView. For example, a drop from 60 to
                        // 45 flips near to true and rebuilds the view once; later values below 50
                        // cause no rebuild.
                        val near = it > 0 && it < 50
                        if (arrivedNearby != near) {
                            updateArrivalView()
                            arrivedNearby = near
                        }
                    }
                    return null
                }
            })
        }
    }

    /**
     * Stateless singleton, so one instance serves every background distance query.
     */
    private object ResidualDistanceCallable : Callable<Double> {
        override fun call(): Double {
            return TrackNavigationManager.getInstance().remainingDistance
        }
    }

    /**
     * The three countdown entry points lock on this view instance. Each call runs one tick at
     * once, and the runnable schedules any further ticks.
     */
    @Synchronized
    fun startStopCountdown() {
        stopDirection = 0
        advanceStopProgress()
    }

    @Synchronized
    fun resetStopCountdown() {
        stopProgress = 0
        removeCallbacks(progressRunnable)
    }

    @Synchronized
    fun reverseStopCountdown() {
        stopDirection = 1
        retreatStopProgress()
    }

    /**
     * Chooses the altitude source. A destination with a start point uses the stored route plan and
     * always fetches heights online. Otherwise it uses the navigated track when that is valid.
     * Without a destination nothing happens.
     */
    fun loadAltitudeData() {
        val destination = SpUtils.getDestination()
        if (destination != null) {
            val start = destination.getStart()
            if (start != null) {
                val plan = SpUtils.getRoutePlanResult()
                val resultPoints = plan?.allPoints
                // 航线坐标系
                val type = plan?.resultCoordinateCorrectType
                // 正确的GPS坐标
                val GPS = CoordinateCorrectType.gps
                //航线转gps84
                if (type != GPS) {
                    // Plan points that are not in GPS coordinates are converted first. A missing
                    // plan has a null type, and its null points skip the fetch entirely.
                    resultPoints?.let {
                        val gpsPoints =
                                CoordinateCorrector.correctPoints(it, type, GPS)
                        val latLngNormal = LinkedList<LatLngNormal>()
                        for (gpsPoint in gpsPoints) {
                            latLngNormal.add(LatLngNormal(gpsPoint.latitude, gpsPoint.longitude))
                        }
                        fetchAltitudesOnline(true, latLngNormal, true)
                    }
                } else {
                    var latLngNormal: LinkedList<LatLngNormal>? = null
                    resultPoints?.let {
                        latLngNormal = LinkedList<LatLngNormal>()
                        for (gpsPoint in it) {
                            (latLngNormal as LinkedList<LatLngNormal>).add(LatLngNormal(gpsPoint.latitude, gpsPoint.longitude))
                        }
                    }
                    // A null list here makes fetchAltitudesOnline return without opening the
                    // panel.
                    fetchAltitudesOnline(true, latLngNormal, true)
                }
            } else {
                val tn = SpUtils.getTrackNavigation()
                //读取轨迹的轨迹点集合：
                //如果轨迹已有海拔数据，则直接显示；
                //否则在线获取海拔数据
                if (tn.isValid) {
                    track = TrackDB.getInstace().getTrack(tn.trackId)
                    TrackPointDB.getInstace().getSegmentedTrackPointsByLocalIdAsync(tn.trackId, track?.linePointsFilePath, object : TNotifyListener<SegmentedTrackPoints>(true) {
                        override fun onSucceed(data: SegmentedTrackPoints) {
                            super.onSucceed(data)
                            val trackStatisticInfo = data.trackStatisticInfo
                            // More than one fragment, counting timed and untimed, marks the track
                            // as multi-segment. From then on the altitude button only shows the
                            // toast.
                            if (trackStatisticInfo.haveTimeFragmentNum + trackStatisticInfo.noTimeFragmentNum > 1) {
                                trackType = 1
                                ToastManager.showText("使用多段轨迹导航时不支持查看海拔图", true)
                                return
                            }
                            trackListPoints = data.points
                            //如果数据库数据海拔全为0，则说明还没有拿到在线海拔信息
                            if (trackListPoints.get(0).altitude == 0.0
                                    && trackListPoints.get(trackListPoints.size - 1).altitude == 0.0
                                    && trackListPoints.get(trackListPoints.size / 2).altitude == 0.0) {
                                val latlngs = LinkedList<LatLngNormal>()
                                for (latlng in trackListPoints) {
                                    latlngs.add(LatLngNormal(latlng.gpsLatlng.latitude, latlng.gpsLatlng.longitude))
                                }
                                fetchAltitudesOnline(false, latlngs, tn.isDirectPositive)
                            } else {
                                showAltitudePanel()
                                machart.loadTrack(trackListPoints, tn.isDirectPositive)
                                machart.refreshChart()
                            }
                        }
                    })
                } else {
                    // Without a valid track navigation the mode is bearing reference, and later
                    // altitude presses only show the toast.
                    trackType = 0
                    ToastManager.showText("方位参考下不支持查看海拔图", true)
                }
            }
        }
    }

    /**
     * Implemented by the host to react when the altitude panel opens (true) or closes (false).
     */
    interface SlideChangeListener {

        /**
         * 滑动面板打开状体改变回调。
         *
         * @param open 是否打开
         */
        fun onSlideChanged(open: Boolean)

    }
}
