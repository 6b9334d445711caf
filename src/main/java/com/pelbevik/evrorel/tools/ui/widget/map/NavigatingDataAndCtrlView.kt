/*
 * Shows the live navigation panel over the map: the remaining distance and arrival time, and an
 * elevation chart of the route or track being followed. When attached, it registers for bus events
 * that refresh the distance, reset the chart state or reapply the skin, and it unregisters on
 * detach. setDatas picks the source of the chart points, either a planned route read from SpUtils
 * or a recorded track read from the database. obtainAltitudeData fills in altitudes online when
 * needed and writes them back to the database for tracks. Ending navigation takes a long press on
 * the close button, which drives a timer that fills a progress ring forward and drains it on early
 * release.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.LatLngNormal
import com.pelbevik.evrorel.domain.SkinInfo
import com.pelbevik.evrorel.domain.events.EventDestinationReached
import com.pelbevik.evrorel.domain.events.EventMainMapAddChartMileMarker
import com.pelbevik.evrorel.domain.events.EventMainMapRemoveChartMileMarker
import com.pelbevik.evrorel.domain.events.EventNavigationDistanceChanged
import com.pelbevik.evrorel.domain.events.EventRecordNavigationSkinValueChanged
import com.pelbevik.evrorel.domain.events.EventRoutePlanDataChanged
import com.pelbevik.evrorel.domain.events.EventSendChartData
import com.pelbevik.evrorel.domain.events.EventTrackDestChange
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.databinding.ViewNavigationDataBinding
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.RecordAndNavSetUpBottomSheet
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MyVibrator
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.prompt.PopupList
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.evrorel.map.path.CoordinateCorrector
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.LinkedList

class NavigatingDataAndCtrlView : RelativeLayout {

    /**
     * Points drawn in the elevation chart. Filled by setDatas or obtainAltitudeData and cleared
     * when navigation ends or the plan changes. Chart events index into it with currentLocal, so
     * it must match what the chart was loaded with.
     */
    var trackListPoints = mutableListOf<LineLatlng>()

    internal lateinit var binding: ViewNavigationDataBinding

    private var popupList: PopupList? = null
    //轨迹类型: -1未检查 0导航轨迹无效 1包含多段录制
    var trackType = -1
    //轨迹数据
    var track: Track? = null
    //进度条，停止导航
    private var progress: Int = 0
    //定时器状态: 0前进 1回退
    private var timerState: Int = 0
    //结束导航回调接口
    private var endNavigationListener: NavigationProgressListener? = null

    /**
     * Last computed result of 0 < remaining distance < 50. refreshDistance uses it so that
     * updateRecoveryButton runs only when the value flips, not on every distance event.
     */
    private var nearDestination = false
    //是否宽屏
    private var isLargeScreen: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this as the parent attaches the layout directly under this
        // RelativeLayout.
        binding = ViewNavigationDataBinding.inflate(LayoutInflater.from(context), this)

        binding.pwStopNavigation.setDrawRim(false)

        binding.llNavigationDatas.visibility = View.VISIBLE
        hideViews(binding.btnClickRecoveryNavigation, binding.llNavigationAltitudeDatas)
        // Starts from the portrait layout. onAttachedToWindow later switches to the
        // landscape/large layout through updateLayoutForScreen if the screen calls for it.
        applyOrientationLayout(false)

        val typeface = StringUtils.getTypeface()
        binding.tvToTime.typeface = typeface
        binding.tvResidualDistance.typeface = typeface
        binding.tvDistanceStart.typeface = typeface
        binding.tvDistanceEnd.typeface = typeface
        binding.tvDistanceMy.typeface = typeface
        binding.tvAltitude.typeface = typeface
        refreshDistance()

        //导航还原
        binding.btnClickRecoveryNavigation.setOnClickListener {
            // Restores the data block that updateRecoveryButton hid when the destination was
            // within 50 of the user.
            binding.btnClickRecoveryNavigation.visibility = View.GONE
            binding.rlDatas.visibility = View.VISIBLE
        }

        //导航设置
        binding.btnNavigationSetUp.setOnClickListener {
            // The 1 passed to the bottom sheet is handed to RecordAndNavSetUpBottomSheet as is.
            // Nothing is shown if there is no top BaseActivity.
            ActivityLifecycleListener.getTopBaseActivity()
                    ?.showBottomSheet(RecordAndNavSetUpBottomSheet(context, 1))
        }

        //结束导航
        binding.btnCloseNavigation.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                //记录按下状态
                if (touchState == -1 || touchState == 1) {
                    // Only a press that starts from idle (-1) or from an earlier press (1)
                    // restarts the ring. The constructor sets touchState to -1 so that the first
                    // press passes this check.
                    touchState = 1
                    // stopTimer resets progress to 0 and cancels pending ticks, so the next line
                    // reloads progress from the ring. A press that lands during a retreat
                    // therefore resumes filling from where the ring currently is, not from zero.
                    stopTimer()

                    progress = binding.pwStopNavigation.progress

                    binding.pwStopNavigation.visibility = View.VISIBLE
                    showStopHintPopup(binding.btnCloseNavigation)
                    startTimer()
                }

            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (touchState == 1) {
                    // A release within 1500 ms of the down event counts as an early release. The
                    // ring fills past 360 in about 1 s (21 ticks of 18, 50 ms apart), so a later
                    // release finds touchState already reset to -1 by advanceStopProgress and does
                    // nothing.
                    if (event.eventTime - event.downTime < 1500) {
                        //终止定时器
                        stopTimer()
                        progress = binding.pwStopNavigation.progress
                        // Drains the ring from its current value. For example, 180 falls by 36 per
                        // tick and reaches 0 after 5 ticks.
                        sallbackTimer()

                        //通知回调
                        endNavigationListener?.onProgress(-1)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // press handling. The empty click listener below is what receives that click.
            false
        }
        //结束导航由长按处理，点击不做处理
        binding.btnCloseNavigation.setOnClickListener { }

        //更新高程图-查看更多
        binding.btnAltitudePic.setOnClickListener {
            // A trackType of 0 or above means an earlier setDatas already found the track unusable
            // for the chart, so only a toast is shown. Tapping again does not re-run the check
            // until an event resets trackType to -1.
            if (trackType >= 0) {
                if (trackType == 0) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.navigationdataview_1701866222337_0), true)
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.navigationdataview_1701866222337_1), true)
                }
            } else {
                // Loads the points the first time. Once points exist, the panel is reopened
                // without fetching again.
                if (trackListPoints.isEmpty()) {
                    setDatas()
                } else {
                    showAltitudePanel()
                }
            }
        }

        //在线获取高程
        binding.tvOnlineObtain.setOnClickListener { setDatas() }

        // 高程详情-关闭
        binding.btnCloseAltitudeData.setOnClickListener {
            // Hiding the elevation panel and showing the data block again mirrors
            // showAltitudePanel.
            binding.llNavigationAltitudeDatas.visibility = View.GONE
            //划线缓存浮点位置清零
            binding.machart.setTouchPointX(0)
            binding.llNavigationDatas.visibility = View.VISIBLE
            // Removes the chart's mile marker from the map, since the chart it belongs to is now
            // hidden.
            EventUtil.post(EventMainMapRemoveChartMileMarker())
        }

        updateRecoveryButton()
        applySkin()
        // Must come after the field initializer, which sets touchState to 0. A value of 0 would
        // block the first ACTION_DOWN check.
        touchState = -1
    }

    /**
     * Chooses the chart source from the saved destination and does nothing if no destination is
     * saved. A destination with a start point is treated as a planned route; otherwise the saved
     * track navigation is used. Planned routes always go through obtainAltitudeData with isPlan
     * true. Tracks either draw their stored altitudes directly or fetch them online when the
     * samples look empty.
     */
    fun setDatas() {
        val destination = SpUtils.getDestination()
        if (destination != null) {
            if (destination.start != null) {
                //规划路线
                val planGpsData = SpUtils.getRoutePlanResult()
                var points = planGpsData?.allPoints
                //线路点原始坐标类型
                val defCoordinateCorrectType = planGpsData?.resultCoordinateCorrectType
                //转换为gps坐标系
                val newCoordinateCorrectType = CoordinateCorrectType.gps
                // The chart and altitude lookup use GPS coordinates. Plan points stored in another
                // coordinate type are converted first, and if the plan has no points nothing
                // happens.
                if (defCoordinateCorrectType != newCoordinateCorrectType) {
                    if (points != null) {
                        points = CoordinateCorrector.correctPoints(points, planGpsData?.resultCoordinateCorrectType, newCoordinateCorrectType)
                        val point = LinkedList<LatLngNormal>()
                        for (i in points) {
                            point.add(LatLngNormal(i.latitude, i.longitude))
                        }
                        obtainAltitudeData(true, point, true)
                    }
                } else {
                    // No conversion is needed here. If points is null, the resulting null list
                    // makes obtainAltitudeData return without doing anything.
                    val point = points?.mapTo(LinkedList()) {
                        LatLngNormal(it.latitude, it.longitude)
                    }
                    obtainAltitudeData(true, point, true)
                }
            } else {
                val trackNavigation = SpUtils.getTrackNavigation()
                if (trackNavigation.isValid) {
                    //历史轨迹转换
                    this.track = TrackDB.getInstace().getTrack(trackNavigation.trackId)
                    TrackPointDB.getInstace()
                            .getSegmentedTrackPointsByLocalIdAsync(trackNavigation.trackId, this.track?.linePointsFilePath, object : TNotifyListener<SegmentedTrackPoints>(true) {
                                override fun onSucceed(result: SegmentedTrackPoints) {
                                    super.onSucceed(result)
                                    val static = result.trackStatisticInfo
                                    // More than one time-stamped or untimed fragment in total
                                    // means the track was recorded in several pieces. It is marked
                                    // trackType 1 and not charted.
                                    if (static.haveTimeFragmentNum + static.noTimeFragmentNum > 1) {
                                        //包含了多段录制
                                        trackType = 1
                                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.navigationdataview_1701866222337_1), true)
                                    } else {
                                        this@NavigatingDataAndCtrlView.trackListPoints = result.points
                                        //高程没有数据，在线获取
                                        if (0.0 == trackListPoints[0].altitude && 0.0 == trackListPoints[trackListPoints.size - 1].altitude && 0.0 == trackListPoints[trackListPoints.size / 2].altitude) {
                                            // Passes isPlan false, so the fetched altitudes are
                                            // written into these existing points in order and then
                                            // saved to the database.
                                            obtainAltitudeData(false, trackListPoints.mapTo(LinkedList()) { line -> LatLngNormal(line.gpsLatlng.latitude, line.gpsLatlng.longitude) }, trackNavigation.isDirectPositive)
                                        } else {
                                            showAltitudePanel()
                                            // loadTrack runs off the main thread, and only
                                            // refreshChart is posted back to the UI thread.
                                            doAsync {
                                                binding.machart.loadTrack(trackListPoints, trackNavigation.isDirectPositive)
                                                uiThread { binding.machart.refreshChart() }
                                            }
                                        }
                                    }
                                }
                            })
                } else {
                    // An invalid saved track navigation is recorded as trackType 0, so later taps
                    // on the chart button show this toast without reloading.
                    trackType = 0
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.navigationdataview_1701866222337_0), true)
                }
            }
        }
    }

    /**
     * Uses the skin's font color and bottom background image when a record/navigation skin is
     * saved. Without a skin it falls back to the green resource color and no background.
     */
    private fun applySkinColors() {
        val skin: SkinInfo? = RecordSkinStore.getRecordNavigationSkinData()
        var color = ContextCompat.getColor(context, R.color.green_19ba1d)
        if (skin != null) {
            color = SkinInfo.getColor(skin.fontColor, color)
            binding.rlNavigationSetUp.background = SkinInfo.getImage(context, skin.downBackImage)
            binding.rlNavigationAltitudePic.background = SkinInfo.getImage(context, skin.downBackImage)
        } else {
            binding.rlNavigationSetUp.background = null
            binding.rlNavigationAltitudePic.background = null
        }
        binding.tvToTime.setTextColor(color)
        binding.tvResidualDistance.setTextColor(color)
        binding.tvDistanceStart.setTextColor(color)
        binding.tvDistanceEnd.setTextColor(color)
        binding.tvDistanceMy.setTextColor(color)
        binding.tvAltitude.setTextColor(color)
    }

    /**
     * Computes the remaining distance through BoltsUtil and updates the distance, unit label and
     * arrival time. It does nothing when no destination is saved.
     */
    private fun refreshDistance() {
        val destination = SpUtils.getDestination()
        if (destination != null) {
            BoltsUtil.excuteInBackground({ fetchDistanceToDestination() }, { task ->
                val distance = task.result
                if (distance != null) {
                    // The array holds the formatted number at [0] and its unit at [1], and the
                    // unit is shown inside the label text.
                    val formatedDistanceArray = StringUtils.getFormatDistanceArray(distance.toInt(), 9999)
                    binding.tvResidualDistance.text = formatedDistanceArray[0]
                    binding.tvResidualDistanceUnit.text = "剩余距离(${formatedDistanceArray[1]})"
                    val timeToDestination = TrackNavigationManager.getInstance().estimateTimeMillis(distance)
                    // Shows the clock time of arrival, now plus the estimate; for example, an
                    // estimate of 1,800,000 ms shows the time 30 minutes from now. An estimate of
                    // 0 is shown as --:--.
                    binding.tvToTime.text = if (timeToDestination == 0L) "--:--" else DateFormatUtil.getFormatedDataHM(System.currentTimeMillis() + timeToDestination)
                    val newNearDestinationValue = distance > 0 && distance < 50
                    if (this@NavigatingDataAndCtrlView.nearDestination != newNearDestinationValue) {
                        updateRecoveryButton()
                        this@NavigatingDataAndCtrlView.nearDestination = newNearDestinationValue
                    }
                }
                null
            })
        }
    }

    private fun fetchDistanceToDestination(): Double? = TrackNavigationManager.getInstance().getRemainingDistance()

    /**
     * Reads the remaining distance directly on the calling thread. Within 0 < d < 50 it replaces
     * the data block with a disabled button showing a fixed text; otherwise the data block is
     * shown. A distance of exactly 0 counts as not near.
     */
    private fun updateRecoveryButton() {
        val distanceToDestination = TrackNavigationManager.getInstance().getRemainingDistance()
        if (distanceToDestination > 0 && distanceToDestination < 50) {
            binding.btnClickRecoveryNavigation.visibility = View.VISIBLE
            binding.btnClickRecoveryNavigation.isEnabled = false
            binding.btnClickRecoveryNavigation.text = ResourceUtil.getString(R.string.navigationdataview_1701866222338_7)
            binding.rlDatas.visibility = View.GONE
        } else {
            binding.btnClickRecoveryNavigation.visibility = View.GONE
            binding.rlDatas.visibility = View.VISIBLE
        }
    }

    /**
     * 获取在线高程  map高程不准时传入
     * @param isPlan 是否为规划路线转换
     * @param altitudeDataDouble 需要获取高程的坐标点
     * @param isDirectPositive 是否正向导航
     */
    internal fun obtainAltitudeData(isPlan: Boolean, altitudeDataDouble: LinkedList<LatLngNormal>?, isDirectPositive: Boolean) {
        // A null list does nothing. Otherwise the panel opens at once with the chart hidden and a
        // disabled loading text in its place until the lookup returns.
        if (altitudeDataDouble != null) {
            showAltitudePanel()
            binding.tvOnlineObtain.visibility = View.VISIBLE
            binding.machart.visibility = View.GONE
            binding.tvOnlineObtain.isEnabled = false
            binding.tvOnlineObtain.text = ResourceUtil.getString(R.string.navigationdataview_1701866222338_3)
            doAsync {
                // Blocking network lookup run inside doAsync. The UI thread then handles three
                // outcomes: null, an empty list, or a list of altitudes.
                val plants = UserAPI.searchAltitudeCorrectAfterByLatLngSync(this, altitudeDataDouble)
                uiThread {
                    if (plants != null) {
                        if (plants.isNotEmpty()) {
                            val len = plants.size
                            var i = 0
                            //路线规划
                            if (isPlan) {
                                // For plans, the chart points are rebuilt from the coordinates,
                                // with null altitudes replaced by 0. If fewer altitudes than
                                // coordinates come back, the list is cut to that count; for
                                // example, 120 coordinates and 100 altitudes give 100 points.
                                trackListPoints.clear()
                                for (j in 0 until altitudeDataDouble.size) {
                                    if (j < len)
                                        trackListPoints.add(LineLatlng(altitudeDataDouble[j].lat, altitudeDataDouble[j].lng, plants[j].orZero()))
                                }
                            } else {
                                // For tracks, altitudes are assigned by index to the existing
                                // points. Points beyond the returned count keep their old
                                // altitude.
                                for (linePoint in trackListPoints) {
                                    if (i < len) {
                                        linePoint.altitude = plants[i]
                                    }
                                    i++
                                }
                            }
                            doAsync {
                                binding.machart.loadTrack(trackListPoints, isDirectPositive)
                                uiThread {
                                    binding.machart.refreshChart()
                                    binding.machart.visibility = View.VISIBLE
                                }
                            }
                            // Hidden right away, while the chart itself becomes visible only after
                            // its background load finishes.
                            binding.tvOnlineObtain.visibility = View.GONE
                            //更新高程到DB
                            if (!isPlan) {
                                // A separate list is saved so that later changes to
                                // trackListPoints, such as clear() on a plan change, do not alter
                                // what the background write stores.
                                val savedPoints = ArrayList(trackListPoints)
                                BoltsUtil.excuteInBackground(Runnable {
                                    // Uses 0 as the id when no track is loaded.
                                    val localPoint = TrackPointDB.getInstace().getHisPointsByLocalId(track?.id ?: 0)
                                    TrackPointDB.getInstace().updateTrackPoint(savedPoints, track)
                                    localPoint?.let {
                                        // Reuses the counter from the loop above, so it must be
                                        // reset before the stored history points get the same
                                        // index-by-index altitudes.
                                        i = 0
                                        for (linePoint in it) {
                                            if (i < len) {
                                                linePoint.altitude = plants[i]
                                            }
                                            i++
                                        }
                                        TrackPointDB.getInstace().updateHisPointList(it)
                                    }
                                    //更新数据库
                                    track?.isAltitudeCorrect = true
                                    TrackDB.getInstace().updateTrackInfo(TrackPointDB.segmentedTrackPoints(savedPoints), track)
                                })
                            }
                        } else {
                            // An empty result re-enables the text so the user can tap it and run
                            // setDatas again.
                            binding.tvOnlineObtain.isEnabled = true
                            binding.tvOnlineObtain.text = ResourceUtil.getString(R.string.navigationdataview_1701866222338_4)
                        }
                    } else {
                        // A null result leaves the text disabled with a different message.
                        binding.tvOnlineObtain.isEnabled = false
                        binding.tvOnlineObtain.text = ResourceUtil.getString(R.string.navigationdataview_1701866222338_5)
                    }
                }
            }
        }
    }

    //触摸状态: -1未按下 1按下
    private var touchState: Int = 0
    /**
     * Runs one tick of the press timer. It retreats while timerState is 1 and advances otherwise;
     * the next tick is rescheduled by the step functions.
     */
    private val timerRunnable = Runnable { if (timerState == 1) sallbackTimer() else startTimer() }

    /**
     * 定时器回调
     */
    private fun advanceStopProgress() {
        // Each tick adds 18 to the ring, and ticks come every 50 ms. Completion comes on the tick
        // where progress first exceeds 360, which is the 21st tick at 378.
        progress += 18
        if (timerState == 0) {
            // The listener receives each forward value, including the final 378, before the
            // completion branch runs. Retreating ticks are not reported.
            endNavigationListener?.onProgress(progress)
        }
        binding.pwStopNavigation.progress = progress
        if (progress > 360) {
            //振动
            MyVibrator.getInstance().vibrate(1000)
            stopTimer()
            touchState = -1
            binding.pwStopNavigation.visibility = View.INVISIBLE
            popupList?.hidePopupListWindow()
            binding.pwStopNavigation.progress = 0
            TrackingUtil.trackClick("main_map_nav_end", null, null)
            // Completing the press ends navigation: the saved destination is cancelled and the
            // chart state is reset, so the next setDatas starts fresh.
            SpUtils.cancelDestination()
            trackListPoints.clear()
            trackType = -1
            binding.machart.clearChart()
        } else {
            // Removing the pending callback before posting keeps only one tick queued at a time.
            removeCallbacks(timerRunnable)
            postDelayed(timerRunnable, 50)
        }
    }

    /**
     * 定时器
     */
    @Synchronized
    fun sallbackTimer() {
        timerState = 1
        retreatStopProgress()
    }

    /**
     * 定时器
     */
    @Synchronized
    fun startTimer() {
        timerState = 0
        advanceStopProgress()
    }

    /**
     * 清除定时器
     */
    @Synchronized
    fun stopTimer() {
        progress = 0
        removeCallbacks(timerRunnable)
    }

    /**
     * 倒车
     */
    private fun retreatStopProgress() {
        // Retreats twice as fast as it advances, so draining takes about half the time of filling.
        progress -= 36
        // The ring is never drawn below 0. For example, 18 minus 36 gives -18, which is drawn as 0
        // and ends the retreat.
        binding.pwStopNavigation.progress = if (progress < 0) 0 else progress
        if (0 >= progress) {
            stopTimer()
            touchState = -1
            binding.pwStopNavigation.visibility = View.INVISIBLE
            popupList?.hidePopupListWindow()
        } else {
            removeCallbacks(timerRunnable)
            postDelayed(timerRunnable, 50)
        }
    }

    /**
     * 显示气泡提示
     */
    private fun showStopHintPopup(btnView: View) {
        // A new popup is made on each press. It is anchored at the horizontal center of the
        // button, 7 px above its top on screen.
        popupList = PopupList(context)
        val data = mutableListOf<String>()
        val positions = IntArray(2)
        btnView.getLocationOnScreen(positions)
        data.add(ResourceUtil.getString(R.string.navigationdataview_1701866222337_2))
        popupList?.setNormalBackgroundColor(0xCCFFFFFF.toInt())
        popupList?.setNormalTextColor(Color.BLACK)
        popupList?.showPopupListWindow(btnView, 0, positions[0] + btnView.width / 2, positions[1] - 7, data, object : PopupList.PopupListListener {
            // Returning true lets the popup show for any position.
            override fun showPopupList(adapterView: View, contextView: View, contextPosition: Int): Boolean {
                return true
            }

            override fun onPopupListClick(contextView: View, contextPosition: Int, posit: Int) {
                popupList?.hidePopupListWindow()
            }
        })
    }

    fun setEndNavigationProgressListener(endNavigationOrogressListener: NavigationProgressListener) {
        this.endNavigationListener = endNavigationOrogressListener
    }

    /**
     * 高程图详情
     */
    internal fun showAltitudePanel() {
        // Swaps the data block for the elevation panel and hides the online-fetch text.
        // obtainAltitudeData shows that text again right after calling this.
        binding.llNavigationDatas.visibility = View.GONE
        binding.tvOnlineObtain.visibility = View.GONE
        binding.llNavigationAltitudeDatas.visibility = View.VISIBLE
    }

    /**
     * 刷新高程图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSendChartData?) {
        // Events marked as finger removal leave the labels unchanged.
        if (event != null && !event.isFingerRemoval) {
            // A value of "-1" or an empty string means there is no altitude, so -- is shown.
            if (event.mLeftYData != "-1" && event.mLeftYData != "") {
                binding.tvAltitude.text = event.mLeftYData
            } else
                binding.tvAltitude.text = "--"
            binding.tvAltitudeUnit.text = ResourceUtil.getString(R.string.navigationdataview_1701866222338_6)
            val startDistance = StringUtils.getFormatDistanceArray(event.mMileXData.toInt(), 9999)
            binding.tvDistanceStart.text = startDistance[0]
            binding.tvDistanceStartUnit.text = "距起点(${startDistance[1]})"
            val endDistance = StringUtils.getFormatDistanceArray(event.mMileZXData.toInt(), 9999)
            binding.tvDistanceEnd.text = endDistance[0]
            binding.tvDistanceEndUnit.text = "距终点(${endDistance[1]})"
            // Distance from the user's current position to the chart point under the finger.
            val mPoint = trackListPoints[event.currentLocal]
            val myPoint = LocationManager.getInstance().accurateLatLng
            val myDistance = StringUtils.getFormatDistanceArray(GeoUtils.getDistanceData(mPoint.gpsLatlng, myPoint).toInt(), 9999)
            binding.tvDistanceMy.text = myDistance[0]
            binding.tvDistanceMyUnit.text = "距离我(${myDistance[1]})"

            // Index 0 is treated as no selection, so the map marker is removed and none is added.
            if (event.currentLocal == 0) {
                EventUtil.post(EventMainMapRemoveChartMileMarker())
                return
            }
            if (SpUtils.getDestination() != null && trackListPoints.isNotEmpty()) {
                val point = trackListPoints[event.currentLocal]
                val mDistance = StringUtils.getFormatDistance(event.mMileXData.toInt())
                EventUtil.post(EventMainMapAddChartMileMarker(mDistance, point.gpsLatlng))
            }
        }
    }

    /**
     * 是否屏幕旋转为横屏（或者手机是大屏）
     * @param isLandOrLargeScreen true 为横屏（或者手机是大屏），false 为竖屏
     */
    private fun applyOrientationLayout(isLandOrLargeScreen: Boolean) {
        // Stored first because applyRecordSkinBackground, called at the end, picks the image based
        // on this flag.
        this.isLargeScreen = isLandOrLargeScreen
        val viewHeightResId = context.resources.getDimensionPixelSize(R.dimen.sporting_data_or_ctrl_view_height)//视图高度像素
        if (isLandOrLargeScreen) {
            binding.llNavigationDatas.orientation = LinearLayout.HORIZONTAL
            // In landscape or on a large screen, the blocks sit side by side. The data block takes
            // 40% of the window width and the elevation block 50%, both at the fixed view height.
            binding.rlNavigationData.layoutParams = LinearLayout.LayoutParams((ScreenSizeUtil.getCurrentWindowSize().first * 0.4f).toInt(), viewHeightResId)
            binding.llNavigationAltitudeDatas.orientation = LinearLayout.HORIZONTAL
            binding.rlAltitudeDatas.layoutParams = LinearLayout.LayoutParams((ScreenSizeUtil.getCurrentWindowSize().first * 0.5f).toInt(), viewHeightResId)
        } else {
            binding.llNavigationDatas.orientation = LinearLayout.VERTICAL
            binding.rlNavigationData.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeightResId)
            binding.llNavigationAltitudeDatas.orientation = LinearLayout.VERTICAL
            binding.rlAltitudeDatas.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeightResId)
        }
        binding.llAddHisPointTitle.setPadding(0, 0, 0, context.dimen(R.dimen.dp_3))
        applyRecordSkinBackground()
    }

    private fun applyRecordSkinBackground() {
        val skin: SkinInfo? = RecordSkinStore.getRecordNavigationSkinData()
        if (skin != null) {
            // Large or landscape layouts use the skin's bottom image, and portrait uses its top
            // image.
            if (isLargeScreen) {
                binding.rlDatas.background = SkinInfo.getImage(context, skin.downBackImage)
                binding.rlAltitudeDatas.background = SkinInfo.getImage(context, skin.downBackImage)
            } else {
                binding.rlDatas.background = SkinInfo.getImage(context, skin.upBackImage)
                binding.rlAltitudeDatas.background = SkinInfo.getImage(context, skin.upBackImage)
            }
        } else {
            binding.rlDatas.background = null
            binding.rlAltitudeDatas.background = null
        }
    }

    /**
     * 更新导航当前进度点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNavigationDistanceChanged) {
        // Distance updates are skipped while the hosting BaseActivity is not resumed.
        // onAttachedToWindow refreshes the distance again when the view is reattached.
        if (context is BaseActivity && (context as BaseActivity).isHaveResumed.not()) {
            return
        }
        refreshDistance()
    }

    /**
     * 规划路线数据时
     * 当数据转变，将画布清空
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRoutePlanDataChanged) {
        // Resets trackType so the next tap on the chart button checks the data again. Points are
        // cleared and the panel is closed only if the elevation panel is open.
        trackType = -1
        if (binding.llNavigationAltitudeDatas.visibility == View.VISIBLE) {
            trackListPoints.clear()
            binding.llNavigationDatas.visibility = View.VISIBLE
            binding.llNavigationAltitudeDatas.visibility = View.GONE
        }
    }

    /**
     * 到达目的地事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDestinationReached) {
        updateRecoveryButton()
    }

    /**
     * 轨迹终点变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackDestChange) {
        // A new track destination clears the earlier validity result as well as refreshing the
        // button.
        trackType = -1
        updateRecoveryButton()
    }

    /**
     * 皮肤改变了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRecordNavigationSkinValueChanged) {
        applySkin()
    }

    /**
     * Bus events arrive only between attach and detach. The distance, button and layout are
     * refreshed here to catch up on anything missed while detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
        refreshDistance()
        updateRecoveryButton()
        updateLayoutForScreen()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The layout is rebuilt only when the large/landscape state actually changes.
        updateLayoutForScreen()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
        //隐藏图表地图上的坐标点
        EventUtil.post(EventMainMapRemoveChartMileMarker())
    }

    interface SlideChangeListener {

        /**
         * 滑动改变了
         * @param isSlide true 为滑开状态 false 为滑关状态
         */
        fun slideChange(isSlide: Boolean)
    }
    private fun applySkin() {
        applyRecordSkinBackground()
        applySkinColors()
    }

    /**
     * Receives 18, 36 and so on up to 378 while the close button is held, and -1 when it is
     * released within 1500 ms.
     */
    interface NavigationProgressListener {

        fun onProgress(progress:Int)
    }

    private fun updateLayoutForScreen() {
        // The layout is reapplied only when the value changes, so repeated attach or configuration
        // calls do not reset layout params.
        val newLargeScreenValue = ScreenSizeUtil.isLargeScreenOrLandscapeScreen(context)
        if (isLargeScreen != newLargeScreenValue) {
            applyOrientationLayout(newLargeScreenValue)
        }
    }

}
