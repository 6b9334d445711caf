/*
 * Shows a full-screen sliding panel with live figures for the track or sport being recorded. It
 * has five data slots, a status line for recording, pause and GPS, progress toward a sport target,
 * and a badge for an abnormal record. show2 expands the SlidingUpPanelLayout, and
 * panelSlideListener then reloads the sport type, label, slot list and target view. Every
 * collapsed, anchored or hidden state makes the whole view GONE again. Listeners and event
 * subscriptions are added in onAttachedToWindow and removed in onDetachedFromWindow. The timer and
 * event handlers refresh parts of the panel, and most of them skip the work unless the panel is
 * expanded.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.location.Location
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.keys.UmengReporter
import app.bitmap.PublishHelper
import app.toast.ToastManager
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.bluetooth.entity.EventGpsStatusChanged
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged
import com.pelbevik.evrorel.domain.events.EventSportCheated
import com.pelbevik.evrorel.domain.events.EventSportShowDataUp
import com.pelbevik.evrorel.domain.events.EventSportTargetChanged
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.domain.events.EventTrackPause
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.domain.events.EventTrackStop
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.SportCheatManager
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.DataPanelType
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.extensions.findBaseActivity
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.GpsTestActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingDialog
import com.pelbevik.evrorel.tools.ui.dialog.GuidanceDialog
import com.pelbevik.evrorel.tools.ui.views.SportDataSelectDialog
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Clicks from the close button, the target row, the five data slots and the abnormal badge all go
 * to onClick. Nothing responds until the panel is fully expanded.
 */
class TrackSportRecordingView : FrameLayout, View.OnClickListener {

    /**
     * Receives each distinct panel state change before the view reacts to it. When it is null,
     * nobody is notified.
     */
    private var statusListener: StatusListener? = null
    /** 运动类型 */
    private var sportType: SportType? = null
    /** 当前运动类型的运动目标 */
    private var sportTarget: SportTarget? = null
    /**
     * Holds the mIsConnected flag from the last EventGpsStatusChanged seen while expanded. It
     * starts false, so the first connected event after expansion refreshes the status text.
     */
    private var lastPauseState = false
    /** 五个数据面板控件对象，0表示第一个面板的数据（AutofitTextView），1表示第一个面板名字（TextView），依次类推 */
    private val panelViews = ArrayList<Array<TextView?>>()
    /** 轨迹数据类型 */
    private val dataPanels = ArrayList<DataPanelType>()

    /**
     * Is rebuilt from recordLabel plus a suffix by each status update, so it holds only the most
     * recent text.
     */
    private var statusText: String? = null
    /**
     * Prefix for every status text. It keeps its last value between expansions whenever the
     * expansion logic assigns nothing, for example when there is no current track.
     */
    private var recordLabel: String? = "记录"
    /** GPS状态回调接口 */
    private val locationListener = object : LocationManager2.LocationListener2 {

        // post queues the indicator update on this view's message queue, so it runs on the UI
        // thread whichever thread delivers the fix.
        override fun onAccurateLocationChanged(accLoc: Location) {
            post { findViewById<MapGpsStatusView>(R.id.mGpsState).updateGpsState(accLoc, false) }
        }

        // Only accurate fixes reach the GPS indicator. This callback and the next one do nothing.
        override fun onLatestBetterLocationChanged(betterLoc: Location) {
        }

        override fun onRecordLocationChanged(recLoc: Location) {
        }
    }

    /** 设置面板滑动监听 */
    private val panelSlideListener = object : SlidingUpPanelLayout.PanelStateListener {
        override fun onPanelSlide(panel: View?, slideOffset: Float) {
            //滑动事件回调
        }

        // Ignores repeated reports of the same state, so statusListener and the refresh work below
        // run once per real change.
        override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
            if (newState == previousState) {
                return
            }
            statusListener?.onPanelStateChanged(newState)
            // Any state other than EXPANDED and these three, such as dragging, leaves the view as
            // it is. These three hide it and stop the abnormal-badge animation, so nothing keeps
            // animating off screen.
            if (newState === SlidingUpPanelLayout.PanelState.COLLAPSED ||
                    newState === SlidingUpPanelLayout.PanelState.ANCHORED ||
                    newState === SlidingUpPanelLayout.PanelState.HIDDEN) {
                visibility = View.GONE
                val btnSportRecordAbnormal = findViewById<SportRecordAbnormalImageView>(R.id.btnSportRecordAbnormal)
                btnSportRecordAbnormal.getAlphaAnimator()?.cancel()
                //面板折叠，改状态栏颜色
                StatusBarUtil.setColor(context as Activity, 0xffffff, 0x01)
                StatusBarUtil.setLightMode(context as Activity, true)
            } else if (newState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                //展开面板时获取运动类型
                sportType = SportRecordManager.getInstance().sportType
                //面板展开，设置状态栏为深色模式
                StatusBarUtil.setColor(context as Activity, 0xffffff, 0xe5)
                StatusBarUtil.setDarkMode(context as Activity)
                // Picks the status prefix. It uses the generic label when the stored recording
                // track id equals the current track id. Otherwise it uses the sport type's name,
                // or else the stored track type. For example, a stored value equal to
                // TrackType.FLIGHT.value gives the flight label. Values that match no branch leave
                // recordLabel unchanged.
                if (TrackRecorder.getInstance().hasCurrentTrack()){
                    // toInt() narrows the stored id so it can be compared with currentTrackId.
                    if (SpUtils.getRecordingTrackId().toInt() == TrackRecorder.getInstance().currentTrackId){
                        recordLabel = "记录"
                    }else{
                        //判断是否存在运动类型
                        if (sportType != null){
                            recordLabel = sportType?.typeShowName
                        }else{
                            //按记录的轨迹类型显示
                            val typeValue = MultiProcessPreferenceUtil.getInt("KEY_TRACK_RECORD_TYPE", -1)
                            when {
                                // A negative value gives the generic label. recordLabel is kept
                                // when there is no current track.
                                typeValue < 0 -> recordLabel = "记录"
                                typeValue == TrackType.OTHER.value -> recordLabel = "记录"
                                typeValue == TrackType.DRIVE.value -> recordLabel = "驾车"
                                typeValue == TrackType.FLIGHT.value -> recordLabel = "乘机"
                                typeValue == TrackType.BOAT.value -> recordLabel = "乘船"
                            }
                        }
                    }
                }
                statusText = recordLabel + "中"
                //记录时文字显示
                val tvAutoPaused = findViewById<TextView>(R.id.tvAutoPaused)
                tvAutoPaused.text = statusText
                //初始化数据面板
                dataPanels.clear()
                if (sportType != null) {
                    //按运动类型
                    dataPanels.addAll(SportRecordPrefs.getDataPanelTypes(sportType!!))
                } else {
                    //按线路类型
                    dataPanels.addAll(SportRecordPrefs.getDataPanelTypes(TrackRecorder.getInstance().trackType))
                }
                // refreshDataPanels reads dataPanels by position, so it must run after the list is
                // rebuilt above.
                refreshDataPanels()
                updateAutoPauseText()
                //更新异常图标
                updateAbnormalButton()

                //首次打开运动数据换算选项
                if (!SpUtils.getBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", false)) {
                    SpUtils.setBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", true)

                    // post waits until tvValue1 has been laid out, so getLocationInWindow and the
                    // size reflect its real position.
                    findViewById<AutofitTextView>(R.id.tvValue1).post {
                        val location = IntArray(2)
                        findViewById<AutofitTextView>(R.id.tvValue1).getLocationInWindow(location)
                        // Anchors the hint at the horizontal middle and two-thirds of the way
                        // down. With integer division a height of 100 gives 100 / 3 * 2 = 66, not
                        // 67.
                        location[0] += findViewById<AutofitTextView>(R.id.tvValue1).width / 2
                        location[1] += findViewById<AutofitTextView>(R.id.tvValue1).height / 3 * 2
                        GuidanceDialog(context, GuidanceDialog.CONVERT_KEY, location).show()
                    }
                }

                // The target row depends on sportType, which was reloaded at the start of this
                // branch.
                updateTargetView()
                updateAutoPauseText()
                // Asks the GPS indicator to redraw now instead of waiting for the next accurate
                // location.
                findViewById<MapGpsStatusView>(R.id.mGpsState).refreshGpsStatus()
                //友盟统计
                UmengReporter.onEventNumAdd("TrackRecordingViewOpen")
            }
        }
    }

    constructor(context: Context) : this(context, null)

    /**
     * Inflates the layout into this FrameLayout (attachToRoot true), so every findViewById below
     * searches that layout.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_track_sport_recording, this, true)
        // 加载digital字体作为显示的默认字体
        val font = Typeface.createFromAsset(context.assets, "fonts/Let's go Digital Regular.ttf")
        //6.0及以上沉浸式顶部间距
        findViewById<FrameLayout>(R.id.lyData).run {
            // On Marshmallow and later, as reported by PermissionUtil, the status bar height is
            // added to the top margin of the data area so the figures start below the status bar.
            val img_height = layoutParams as ViewGroup.MarginLayoutParams
            if (PermissionUtil.isOverMarshmallow()) {
                img_height.setMargins(img_height.leftMargin, img_height.topMargin+StatusBarUtil.getStatusBarHeight(BaseActivity.fromContext(context)), img_height.rightMargin, img_height.bottomMargin);
            }
        }
        findViewById<AutofitTextView>(R.id.tvValue1).setTypeface(font)
        findViewById<AutofitTextView>(R.id.tvValue2).setTypeface(font)
        findViewById<AutofitTextView>(R.id.tvValue3).setTypeface(font)
        findViewById<AutofitTextView>(R.id.tvValue4).setTypeface(font)
        findViewById<AutofitTextView>(R.id.tvValue5).setTypeface(font)
        //0表示第一个面板的数据（AutofitTextView），1表示第一个面板名字（TextView），依次类推
        panelViews.add(arrayOf(findViewById(R.id.tvValue1), findViewById(R.id.tvName1)))
        panelViews.add(arrayOf(findViewById(R.id.tvValue2), findViewById(R.id.tvName2)))
        panelViews.add(arrayOf(findViewById(R.id.tvValue3), findViewById(R.id.tvName3)))
        panelViews.add(arrayOf(findViewById(R.id.tvValue4), findViewById(R.id.tvName4)))
        panelViews.add(arrayOf(findViewById(R.id.tvValue5), findViewById(R.id.tvName5)))
        //设置事件监听
        findViewById<ImageView>(R.id.btnClose).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlTarget).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyData1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyData2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyData3).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyData4).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyData5).setOnClickListener(this)
        findViewById<SportRecordAbnormalImageView>(R.id.btnSportRecordAbnormal).setOnClickListener(this)
        //初始化设定运动目标按钮
        val sportTargetIcon = TintDrawableUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_sport_target)?.mutate(), ColorUtil.getColorStateList(context, R.color.white_gray))
        findViewById<ImageView>(R.id.ivTarget).setImageDrawable(sportTargetIcon)
        // The bottom padding equals TrackSportRecordDataView.panelHeight.
        setPadding(0, 0, 0, TrackSportRecordDataView.panelHeight)
        //初始折叠面板
        collapsePanel(false)
        visibility = View.GONE

        val btnSportRecordAbnormal = findViewById<SportRecordAbnormalImageView>(R.id.btnSportRecordAbnormal)
        btnSportRecordAbnormal.visibility = View.GONE
    }

    /**
     * Each registration here is undone in onDetachedFromWindow, so a detached view receives no
     * location, panel or event-bus callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocationManager2.getInstance().addLocationListener(locationListener)
        // 给slidingupPanel设置监听器
        findViewById<SlidingUpPanelLayout>(R.id.spSlidePanel).addPanelStateListener(panelSlideListener)
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 给slidingupPanel设置监听器-取消
        findViewById<SlidingUpPanelLayout>(R.id.spSlidePanel).removePanelStateListener(panelSlideListener)
        LocationManager2.getInstance().removeLocationListener(locationListener)
        EventUtil.unregister(this)
    }

    /**
     * A click while the panel is collapsed or mid-slide is ignored.
     */
    override fun onClick(v: View?) {
        if (!isPanelExpanded()) {//滑动面板没有展开时，不响应任何点击事件
            return
        }
        when (v?.id) {
            R.id.btnClose -> collapse()//收起
            R.id.btnSportRecordAbnormal -> PublishHelper.showCheatRuleWarning(context.findBaseActivity(), 0)
            R.id.tvGpsStatus -> BaseActivity.launchActivity(context, GpsTestActivity::class.java)//GPS状态
            R.id.rlTarget -> {//设定目标
                //其他类型运动，不需要目标功能
                if (sportType?.value != 1 && sportType?.value != 2 && sportType?.value != 18) {
                    return
                }
                //自由设置类型的
                val type: Int = if (sportTarget?.targetType!=null) {
                    when (sportTarget?.targetType) {
                        1 -> 5//距离
                        3 -> 3//时间
                        2 -> 7//消耗
                        else -> 5
                    }
                } else {
                    5
                }
                SportTargetSettingDialog(context, type, sportType?.value, sportTarget, object : SportTargetSettingDialog.OnTargetSetListener {
                    override fun finishSetTarget(targetType: Int, target: Int, targetValue: String) {
                        // A positive target saves a complete target. Zero or below saves a
                        // SportTarget built only from the sport type value, which replaces the
                        // earlier target for that type. The panel itself is redrawn by
                        // updateTargetView on EventSportTargetChanged.
                        if (target > 0) {
                            SpUtils.saveSportTarget(SportTarget(targetType, sportType?.value, target, targetValue))
                        } else {
                            SpUtils.saveSportTarget(SportTarget(sportType?.value))
                        }
                    }
                }).show()

            }
            // The dialog gets this same dataPanels list and the slot index 0 to 4.
            // EventSportShowDataUp later names the slot to redraw.
            R.id.lyData1 -> SportDataSelectDialog(context, dataPanels, sportType, 0).show()
            R.id.lyData2 -> SportDataSelectDialog(context, dataPanels, sportType, 1).show()
            R.id.lyData3 -> SportDataSelectDialog(context, dataPanels, sportType, 2).show()
            R.id.lyData4 -> SportDataSelectDialog(context, dataPanels, sportType, 3).show()
            R.id.lyData5 -> SportDataSelectDialog(context, dataPanels, sportType, 4).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportShowDataUp) {
        // post defers the redraw to a later pass of the message queue. A negative position redraws
        // every slot.
        post { refreshDataPanel(event.position) }
    }

    /** 设置运动面板滑动监听事件 */
    fun setStatusListener(statusListener: StatusListener?) {
        this.statusListener = statusListener
    }

    /** 更新数据显示面板 */
    private fun refreshDataPanels() {
        // Expects dataPanels to hold at least as many entries as panelViews, which is five. For
        // example, name "Pace" with unit "min/km" gives "Pace(min/km)", and an empty or null unit
        // gives the name alone.
        for (i in 0 until panelViews.size) {
            val dataPanelType = dataPanels[i]
            panelViews[i][0]?.text = dataPanelType.showValue
            panelViews[i][1]?.text = "${dataPanelType.name}${if (TextUtils.isEmpty(dataPanelType.unit)) "" else "(${dataPanelType.unit})"}"
        }
    }

    /** 更新自动暂停状态提示信息 */
    private fun updateAutoPauseText() {
        // With no current track the status text is left as it is. When paused with auto-pause
        // enabled, the text goes through getGpsStatusText. A manual pause uses pause_tip.
        // Otherwise GPS status text wins, and the plain recording text is used only when that is
        // empty.
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            when {
                TrackRecorder.getInstance().trackStatus === TrackStatus.PAUSE -> if (AutoPauseManager.getInstance().isAutoPauseEnabled()) {
                    statusText = recordLabel + context.getString(R.string.auto_pausing)
                    findViewById<TextView>(R.id.tvAutoPaused).text = TrackRecorder.getInstance().getGpsStatusText(statusText, false)
                } else {
                    statusText = recordLabel + context.getString(R.string.pause_tip)
                    findViewById<TextView>(R.id.tvAutoPaused).text = statusText
                }
                else -> {
                    val gpsStausInfo = TrackRecorder.getInstance().getGpsStatusText("", false)
                    statusText = recordLabel + "中"
                    findViewById<TextView>(R.id.tvAutoPaused).text = if (StringFormatUtil.isEmpty(gpsStausInfo)) statusText else gpsStausInfo
                }
            }
        }
    }

    private fun updateAbnormalButton() {
        val btnSportRecordAbnormal = findViewById<SportRecordAbnormalImageView>(R.id.btnSportRecordAbnormal)
        // The badge shows and pulses only when a sport type is set and the current track is
        // flagged as cheated. Otherwise it is hidden and its animation cancelled.
        if (SportRecordManager.getInstance().hasSportType() && SportCheatManager.isCheated(TrackRecorder.getInstance().currentTrackId)) {
            //判定异常
            btnSportRecordAbnormal.visibility = View.VISIBLE
            btnSportRecordAbnormal.getAlphaAnimator()?.start()
        } else {
            //没有判定
            btnSportRecordAbnormal.visibility = View.GONE
            btnSportRecordAbnormal.getAlphaAnimator()?.cancel()
        }
    }

    /** 更新目标设定视图 */
    private fun updateTargetView() {
        //如果没有设置运动类型，就不显示设置目标按钮
        if (sportType?.value != 1 && sportType?.value != 2 && sportType?.value != 18) {
            findViewById<RelativeLayout>(R.id.rlTarget).visibility = View.GONE
            return
        }
        findViewById<RelativeLayout>(R.id.rlTarget).visibility = View.VISIBLE
        // sportTarget is reset before the scan, so a type with no stored entry ends with null and
        // shows the prompt.
        val targets = SpUtils.getSportTargets()
        sportTarget = null
        if (targets.isNotEmpty()) {
            // return@forEach ends only the current iteration. Later entries with the same
            // recordType are still checked, and the last match sets sportTarget and the row.
            targets.forEach {
                if (it?.recordType == sportType?.value) {
                    //该分类已经设置了目标，读取目标展示
                    sportTarget = it
                    // An entry that matches but has targetType 0 or null still becomes
                    // sportTarget. It shows the prompt, and the null check below does not
                    // overwrite it.
                    if (sportTarget != null && sportTarget?.targetType.orZero() > 0) {
                        findViewById<TextView>(R.id.tvTarget).text = "目标："
                        findViewById<TextView>(R.id.tvTargetValue).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.pbTarget).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvTargetValue).text = it?.targetValue
                        // max is the stored target, and updateTargetProgress fills progress
                        // against it, so both must use the same unit.
                        findViewById<ProgressBar>(R.id.pbTarget).max = it?.target.orZero()
                        updateTargetProgress()//更新运动目标完成进度图
                        return@forEach
                    } else {
                        findViewById<TextView>(R.id.tvTarget).text = "设定一个运动目标吧 >"
                        findViewById<TextView>(R.id.tvTargetValue).visibility = View.GONE
                        findViewById<ProgressBar>(R.id.pbTarget).visibility = View.GONE
                    }
                }
            }
            // No entry matched the current sport type, so the prompt is shown.
            if (sportTarget == null) {
                findViewById<TextView>(R.id.tvTarget).text = "设定一个运动目标吧 >"
                findViewById<TextView>(R.id.tvTargetValue).visibility = View.GONE
                findViewById<ProgressBar>(R.id.pbTarget).visibility = View.GONE
            }
        } else {//设置目标
            findViewById<TextView>(R.id.tvTarget).text = "设定一个运动目标吧 >"
            findViewById<TextView>(R.id.tvTargetValue).visibility = View.GONE
            findViewById<ProgressBar>(R.id.pbTarget).visibility = View.GONE
        }
    }

    /** 更新运动目标完成进度图 */
    private fun updateTargetProgress() {
        // Skips the update without a target or for sport types that have no targets. This mirrors
        // the check in updateTargetView.
        if (sportTarget == null || (sportType?.value != 1 && sportType?.value != 2 && sportType?.value != 18)) {
            return
        }
        //根据目标类型，跟当前运动状态比较，输出进度值
        when (sportTarget?.targetType) {
            1 -> {//距离
                // toInt() truncates the total distance. For example, 1234.9 gives a progress of
                // 1234.
                val distanceW = TrackPointDB.getInstace().totalDistance.toInt()
                findViewById<ProgressBar>(R.id.pbTarget).progress = distanceW

            }
            3 -> {//时间
                // realRecordTime2 is divided by 1000. For example, 125000 gives a progress of 125.
                val timeS = TrackRecorder.getInstance().realRecordTime2 / 1000
                findViewById<ProgressBar>(R.id.pbTarget).progress = timeS.toInt()
            }
            else -> {//消耗，其他情况
                // Any other targetType falls here. Calories come from the sport type with the
                // recorded time and distance, and a null result counts as 0.
                val energyKcalKcals = SportRecordManager.getInstance().sportType?.getKcals(TrackRecorder.getInstance().realRecordTime2.toInt(), TrackPointDB.getInstace().totalDistance)
                findViewById<ProgressBar>(R.id.pbTarget).progress = energyKcalKcals.orZero().toInt()
            }
        }
    }

    /**
     * 显示运动记录面板
     */
    fun show2() {
        //不可见时，才展开面板
        if (visibility != View.VISIBLE) {
            // Only the state change is made here. panelSlideListener does the loading when the
            // layout reports EXPANDED.
            visibility = View.VISIBLE
            //展开面板
            findViewById<SlidingUpPanelLayout>(R.id.spSlidePanel).panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }
    }

    /** 是否展开到全屏幕状态 */
    fun isPanelExpanded(): Boolean {
        return isPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTimeTicker) {
        if (!isPanelExpanded()) {//没有展开，无需刷新数据
            return
        }
        // Refreshes only when TimeTickerUtil reports a tick for this key, not on every ticker
        // event.
        if (TimeTickerUtil.getInstace().isTick("key_track_record")) {
            //刷新数据面板
            refreshDataPanels()
            //更新运动目标完成进度图
            updateTargetProgress()
        }
    }

    /** 收起面板 */
    fun collapse() {
        // Animated collapse. The constructor and EventTrackStop collapse without animation. Either
        // way the listener hides the view if the state really changes.
        collapsePanel(true)
    }

    /**  @param index 0表示面板1 */
    private fun refreshDataPanel(index: Int) {
        // Any non-negative index must be below the size of both dataPanels and panelViews.
        if (index < 0) {//如果传进来的是负数，那么，刷新全部面板
            refreshDataPanels()
            return
        }
        val dataPanelType = dataPanels[index]
        panelViews[index][0]?.text = dataPanelType.showValue
        panelViews[index][1]?.text = "${dataPanelType.name}${if (TextUtils.isEmpty(dataPanelType.unit)) "" else "(${dataPanelType.unit})"}"
    }

    /** 收起面板 */
    private fun collapsePanel(isAni: Boolean) {
        findViewById<SlidingUpPanelLayout>(R.id.spSlidePanel).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED, isAni)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPause) {
        updateAutoPauseText()
    }

    fun isPanelState(state: SlidingUpPanelLayout.PanelState): Boolean {
        // Compares against the layout's live state, so a state in the middle of a slide matches
        // neither EXPANDED nor COLLAPSED.
        return findViewById<SlidingUpPanelLayout>(R.id.spSlidePanel).panelState == state
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        updateAutoPauseText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAutoPauseSwitchChanged) {
        if (event.isOn) {//自动暂停开启
            // Turning auto-pause on only refreshes the text. Pausing itself is decided elsewhere.
            updateAutoPauseText()
        } else {
            //如果已经自动暂停则继续
            if (TrackRecorder.getInstance().trackStatus === TrackStatus.PAUSE) {
                statusText = recordLabel + "中"
                findViewById<TextView>(R.id.tvAutoPaused).text = statusText
                TrackRecorder.getInstance().resumeTrackAsync(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStop) {
        //自动暂停标志消失
        updateAutoPauseText()
        //停止记录时，关闭面板
        collapsePanel(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGpsStatusChanged) {
        // lastPauseState is not updated while collapsed. Expansion refreshes the status text
        // itself anyway.
        if (!isPanelExpanded()) {
            return
        }
        val isPauseGpsSwitch = event.mIsConnected
        // Refreshes the status text only when the connection flag changes. A repeat of the same
        // state does nothing.
        if (isPauseGpsSwitch != lastPauseState) {
            updateAutoPauseText()
        }
        lastPauseState = isPauseGpsSwitch
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHisPointNumChanged) {
        // Only type 0 shows the toast. Other types are ignored here.
        if (event.type == 0) {
            ToastManager.showText("标注点添加成功", false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportTargetChanged) {
        //更新目标设定视图
        updateTargetView()
        //设置目标完成tts未播报
        TrackPointDB.getInstace().isAlreadyTts = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportCheated) {
        // Rechecks the sport type and the cheat flag for the current track.
        updateAbnormalButton()
    }

    /** 监听运动记录面板的状态改变事件 */
    interface StatusListener {
        /**
         * Called with each new state that differs from the previous one, before the view updates
         * itself.
         */
        fun onPanelStateChanged(newState: SlidingUpPanelLayout.PanelState)
    }
}
