/*
 * Shows live sport-recording data in a full-screen layout: five configurable value/name panels, a
 * sport-target progress block, a recording status line, a cheat warning button and a GPS state
 * widget. Panel types are loaded into trackPanel by updateTrackPanelDatas and drawn index by index
 * into the matching pairs of trackPanelViews, so the two lists must stay aligned. Values are read
 * on demand from the recording and track managers; the view keeps only the panel list, the target,
 * the status strings and the last connection flag. The host calls updateAllDatas to fill
 * everything, and after that event-bus events and accurate location updates, received only while
 * the view is attached, refresh single parts.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.animation.Animator
import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.bluetooth.entity.EventGpsStatusChanged as EventBluetoothConnected
import com.pelbevik.evrorel.domain.SkinInfo
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged
import com.pelbevik.evrorel.domain.events.EventRecordNavigationSkinValueChanged
import com.pelbevik.evrorel.domain.events.EventSportCheated
import com.pelbevik.evrorel.domain.events.EventSportTargetChanged
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.domain.events.EventTrackPanelChanged
import com.pelbevik.evrorel.domain.events.EventTrackPause
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.domain.events.EventTrackStop
import app.bitmap.PublishHelper
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportCheatManager as CheatDetector
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.RecordingManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportEvent
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.models.DataPanelType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordingFullscreenDataBinding
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.GpsTestActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.SportDataSelectDialog as DataPanelSelectDialog
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 全屏记录界面的运动数据View
 */
class SportRecordingFullscreenDataView : LinearLayout, View.OnClickListener {
    /**
     * Receives the close button's back action; while null, tapping close does nothing.
     */
    private var dataListener: MapBackPressListener? = null
    /**
     * Last connection flag seen from EventBluetoothConnected. It starts false, so a first event
     * that also reports false does not refresh the status line.
     */
    private var connected = false
    /**
     * Status line text last built here, such as the title followed by the pause tip or by the 中
     * suffix.
     */
    private var statusText: String? = null

    //当前运动类型的目标值
    private var sportTarget: com.pelbevik.evrorel.domain.SportTarget? = null
    /**
     * Five pairs in the form [value TextView, name TextView]; pair i belongs to layout slot i+1
     * and to trackPanel[i].
     */
    private val trackPanelViews = ArrayList<Array<TextView>>()
    /**
     * Panel types shown in slots 0..4. When it holds fewer than five entries, the remaining slots
     * keep their old text.
     */
    private val trackPanel = ArrayList<DataPanelType>()
    /**
     * Prefix for every status string. It begins as the generic record string and is replaced by
     * the sport type name in updateTitle.
     */
    private var recordTitle: String? = null
    /**
     * Set in the two-argument constructor before any other member uses it.
     */
    private lateinit var binding: ViewSportRecordingFullscreenDataBinding

    constructor(context: Context) : this(context, null)

    /**
     * Inflates the layout and attaches it to this view, wires up clicks, and loads the panel
     * types. Panel values stay unset until updateAllDatas or a tick event fills them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewSportRecordingFullscreenDataBinding.inflate(LayoutInflater.from(context), this, true)
        val typeface = StringUtils.getTypeface()
        // The first value uses a separate typeface variant from the other four.
        binding.tvValue1.setTypeface(StringUtils.getTypeface(1))
        binding.tvValue2.setTypeface(typeface)
        binding.tvValue3.setTypeface(typeface)
        binding.tvValue4.setTypeface(typeface)
        binding.tvValue5.setTypeface(typeface)
        //数据面板的值与名称View放入集合
        trackPanelViews.add(arrayOf(binding.tvValue1, binding.tvName1))
        trackPanelViews.add(arrayOf(binding.tvValue2, binding.tvName2))
        trackPanelViews.add(arrayOf(binding.tvValue3, binding.tvName3))
        trackPanelViews.add(arrayOf(binding.tvValue4, binding.tvName4))
        trackPanelViews.add(arrayOf(binding.tvValue5, binding.tvName5))

        binding.btnClose.setOnClickListener(this)
        binding.rlTarget.setOnClickListener(this)
        binding.lyData1.setOnClickListener(this)
        binding.lyData2.setOnClickListener(this)
        binding.lyData3.setOnClickListener(this)
        binding.lyData4.setOnClickListener(this)
        binding.lyData5.setOnClickListener(this)
        binding.btnSportRecordAbnormal.setOnClickListener(this)
        // Looked up by id rather than through the binding; the safe call skips the listener when
        // no view with that id is found.
        findViewById<View>(R.id.rlGpsState)?.setOnClickListener(this)

        // mutate() gives this drawable its own state, so tinting it does not change other users of
        // the same icon resource.
        val drawable = TintDrawableUtil.tintDrawable(
            ContextCompat.getDrawable(context, R.mipmap.ic_sport_target)?.mutate(),
            ColorUtil.getColorStateList(context, R.color.white_gray)
        )
        binding.ivTarget.setImageDrawable(drawable)
        // Hidden at start; only updateAbnormalAlert shows it again.
        binding.btnSportRecordAbnormal.visibility = View.GONE
        // Loads the panel types before any click can open the selection dialog.
        updateTrackPanelDatas()
        updateValueColors()

        recordTitle = ResourceUtil.getString(R.string.record)
    }


    /**
     * Set by the host to handle the close button.
     */
    fun setDataListener(listener: MapBackPressListener?) {
        this.dataListener = listener
    }

    /**
     * 更新数据面板数据
     */
    private fun updatePanelValues() {
        // Each slot gets the type's display value, plus a label made of its name and, when the
        // unit is not empty, the unit in brackets, for example name Distance with unit km gives
        // Distance(km).
        val sportType = RecordingManager.getInstance().getRecordingSportType()
        for (index in trackPanelViews.indices) {
            if (trackPanel.size > index) {
                val recordingSportType = trackPanel[index]
                trackPanelViews[index][0].text = recordingSportType.getShowValue()
                trackPanelViews[index][1].text = "${recordingSportType.getName()}${
                    if (TextUtils.isEmpty(recordingSportType.getUnit())) "" 
                    else "(${recordingSportType.getUnit()})"
                }"
            }
        }
    }

    /**
     * 更新记录状态文字
     */
    private fun updateAutoPausedText() {
        // Leaves the status text unchanged when no track is being recorded.
        if (TrackRecordManager.getInstance().isRecording()) {
            if (TrackRecordManager.getInstance().getTrackStatus() == TrackStatus.PAUSE) {
                // Auto pause passes the pause text to getRecordGpsUnusualInfo and shows the info
                // it returns, while a manual pause shows the plain pause text.
                if (AutoPauseManager.isTrackAutoPaused()) {
                    statusText = "$recordTitle${context.getString(R.string.auto_pausing)}"
                    binding.tvAutoPaused.text = TrackRecordManager.getInstance().getRecordGpsUnusualInfo(statusText, false)?.info
                } else {
                    statusText = "$recordTitle${context.getString(R.string.pause_tip)}"
                    binding.tvAutoPaused.text = statusText!!
                }
            } else {
                // While running, any non-empty GPS-abnormality info replaces the plain recording
                // text.
                val gpsTraceAbnormalInfo = TrackRecordManager.getInstance().getRecordGpsUnusualInfo("", false)
                val info = gpsTraceAbnormalInfo?.info
                statusText = "${recordTitle}中"
                binding.tvAutoPaused.text = if (ResourceUtil.isEmpty(info)) statusText else info
            }
        }
    }

    /**
     * 更新数据字体颜色
     */
    private fun updateValueColors() {
        // Green is the default value colour; a saved navigation skin overrides it through
        // SkinInfo.getColor, with green as the fallback.
        val skinData = RecordSkinStore.getRecordNavigationSkinData()
        var fontColor = ContextCompat.getColor(context, R.color.green_19ba1d)
        if (null != skinData) {
            fontColor = SkinInfo.getColor(skinData.fontColor, fontColor)
        }
        binding.tvValue1.setTextColor(fontColor)
        binding.tvValue2.setTextColor(fontColor)
        binding.tvValue3.setTextColor(fontColor)
        binding.tvValue4.setTextColor(fontColor)
        binding.tvValue5.setTextColor(fontColor)
    }

    /**
     * 更新卫星数
     */
    private fun updateSatellites() {
        binding.mGpsState.refreshGpsStatus()
    }

    /**
     *  是否显示运动记录异常提示
     */
    private fun updateAbnormalAlert() {
        // The warning shows only while recording and only when the current track ID is flagged by
        // CheatDetector; its alpha animation starts when shown and is cancelled when hidden.
        if (RecordingManager.getInstance().isRecording() && CheatDetector.isCheated(TrackRecordManager.getInstance().getCurrentTrackId())) {
            binding.btnSportRecordAbnormal.visibility = View.VISIBLE
            //启动异常提示的透明度动画
            val alphaAnimator: Animator? = binding.btnSportRecordAbnormal.getAlphaAnimator()
            alphaAnimator?.start()
        } else {
            binding.btnSportRecordAbnormal.visibility = View.GONE
            val animator: Animator? = binding.btnSportRecordAbnormal.getAlphaAnimator()
            animator?.cancel()
        }
    }

    /**
     * 更新指定面板的显示数据
     */
    private fun updatePanelValue(position: Int) {
        // A negative position redraws every slot; otherwise only the slot at that index is drawn,
        // and only if trackPanel has an entry there.
        if (position < 0) {
            updatePanelValues()
        } else {
            val sportType = RecordingManager.getInstance().getRecordingSportType()
            if (trackPanel.size > position) {
                val recordingSportType = trackPanel[position]
                trackPanelViews[position][0].text = recordingSportType.getShowValue()
                trackPanelViews[position][1].text = "${recordingSportType.getName()}${
                    if (TextUtils.isEmpty(recordingSportType.getUnit())) "" 
                    else "(${recordingSportType.getUnit()})"
                }"
            }
        }
    }

    /**
     * 更新当前目标，运动类型
     */
    private fun updateTargetView() {
        // The target block appears only for sport types whose value is 1, 2 or 18, and only with a
        // target whose type and amount are both above zero; any other case shows the empty text
        // and hides the value, unit, bar and percentage.
        val sportType = RecordingManager.getInstance().getRecordingSportType()
        if (sportType != null) {
            if (sportType.value == 1 || sportType.value == 2 || sportType.value == 18) {
                binding.rlTarget.visibility = View.VISIBLE
                val target = SpUtils.getSportTarget(sportType)
                if (target != null && target.targetType.orZero() > 0 && target.target.orZero() > 0) {
                    this.sportTarget = target
                    binding.tvTarget.text = ResourceUtil.getString(R.string.sportsummarydatadialog_1701866222193_4)
                    // Time targets are kept in seconds and formatted as hours and minutes, so a
                    // target of 3600 becomes 3600000 ms before formatting. Other types show the
                    // stored targetValue text.
                    val value: String = if (target.targetType.orZero() == 3 && target.target.orZero() > 0) {
                        TimeUtilExt.getFormatedTimeHM((target.target.orZero() * 1000).toLong())
                    } else {
                        target.targetValue ?: ""
                    }
                    binding.tvTargetValue.text = value
                    // Type 1 gets the kilometre unit and type 2 another unit string; any other
                    // type gets no unit.
                    binding.tvTargetUnit.text = when (target.targetType.orZero()) {
                        1 -> ResourceUtil.getString(R.string.kilometre)
                        2 -> ResourceUtil.getString(R.string.sporttargetsettingdialog_1701866224130_1)
                        else -> ""
                    }
                    // The bar's maximum is the raw target amount, and updateTargetProgress sets
                    // progress in the same units.
                    binding.pbTarget.max = target.target.orZero().toInt().orZero()
                    showViews(binding.tvTargetValue, binding.pbTarget, binding.tvTargetPercentage, binding.tvTargetUnit)
                    // Draws the progress at once instead of waiting for the next tick.
                    updateTargetProgress()
                } else {
                    //不存在，显示空状态
                    binding.tvTarget.text = ResourceUtil.getString(R.string.sportsummarydatadialog_1701866222193_5_1)
                    hideViews(binding.tvTargetValue, binding.tvTargetUnit, binding.pbTarget, binding.tvTargetPercentage)
                }
            } else {
                //其它运动类型，不显示目标
                binding.rlTarget.visibility = View.GONE
            }
        } else {
            //未指定运动类型，不显示目标
            binding.rlTarget.visibility = View.GONE
        }
    }

    /**
     * 更新目标进度
     */
    private fun updateTargetProgress() {
        // Does nothing until updateTargetView has stored a target and the current sport type is 1,
        // 2 or 18.
        val sportType = RecordingManager.getInstance().getRecordingSportType()
        val sportTarget = this.sportTarget
        //设置目标进度
        if (sportTarget != null && (sportType?.value == 1 || sportType?.value == 2 || sportType?.value == 18)) {
            //目标模式:1、距离目标
            //3、时间目标
            //其它按卡路里计算
            when (sportTarget.targetType.orZero()) {
                1 -> {
                    // Distance targets use the recorder's total distance, which is 0 when there is
                    // no recorder.
                    val km = TrackRecordManager.getInstance().getTrackRecorder()?.totalDistance.orZero().toInt()
                    binding.pbTarget.progress = km
                    binding.tvTargetPercentage.text = "${(km / sportTarget.target.orZero() * 100).toInt()}%"
                }
                3 -> {
                    // Time targets use the simulated sport time converted from milliseconds to
                    // seconds, which matches the seconds used for the bar maximum.
                    val sportTime = TrackRecordManager.getInstance().getSimulationTrackSportTime() / 1000
                    binding.pbTarget.progress = sportTime.toInt()
                    binding.tvTargetPercentage.text = "${(sportTime / sportTarget.target.orZero() * 100).toInt()}%"
                }
                else -> {
                    // 按照运动类型计算卡路里
                    val kcal = RecordingManager.getInstance().getRecordingSportType()?.getKcals(
                        TrackRecordManager.getInstance().getSimulationTrackSportTime().toInt(),
                        TrackRecordManager.getInstance().getTrackRecorder()?.totalDistance.orZero()
                    )
                    // Any other target type counts calories, worked out by the sport type from
                    // sport time and distance; 0 is used when there is no sport type.
                    binding.pbTarget.progress = kcal.orZero().toInt()
                    binding.tvTargetPercentage.text = "${(kcal.orZero() / sportTarget.target.orZero() * 100).toInt()}%"
                }
            }
        }
    }

    /**
     * Stops the warning's alpha animation without hiding the button.
     */
    fun cancelRecordAbnormalAnimation() {
        val animator: Animator? = binding.btnSportRecordAbnormal.getAlphaAnimator()
        animator?.cancel()
    }

    /**
     * Exposes the first value view to the host.
     */
    fun getValue1TextView(): View {
        return binding.tvValue1
    }

    /**
     * For hosts that show this view without a way back.
     */
    fun hideTitleBack() {
        binding.btnClose.visibility = View.GONE
    }

    /**
     * Location and event-bus listening exist only while the view is attached, so updates made
     * while detached are picked up only when updateAllDatas runs again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocationManager2.getInstance().addLocationListener(locationListener)
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocationManager2.getInstance().removeLocationListener(locationListener)
        EventUtil.unregister(this)
    }

    /**
     * updateTitle must run first: it sets recordTitle to the sport name, and the status texts
     * built afterwards use that title.
     */
    fun updateAllDatas() {
        //更新标题文字
        updateTitle()
        updatePanelValues()
        updateAutoPausedText()
        updateAbnormalAlert()
        updateTargetView()
        updateAutoPausedText()
        updateSatellites()
    }

    /**
     * Falls back to the generic record string when getSportTypeName gives no name.
     */
    fun updateTitle() {
        //标题更新为当前运动类型名称
        recordTitle = RecordingManager.getSportTypeName(ResourceUtil.getString(R.string.record))
        statusText = "${recordTitle}中"
        binding.tvAutoPaused.text = statusText
    }

    /**
     * 更新所有的面板数据源
     */
    fun updateTrackPanelDatas() {
        // Source priority: the alternate sport manager's panel when it is recording, then the
        // recording sport type, then the recording track type; if none applies the list ends up
        // empty.
        val sportType = RecordingManager.getInstance().getRecordingSportType()
        val datas = ArrayList<DataPanelType>()
        if (HuaweiSportManager.isRecording()) {
            datas.addAll(SportRecordPrefs.getHuaweiSportPanel(HuaweiSportManager.getHuaweiSportType()))
        } else if (sportType != null) {
            datas.addAll(SportRecordPrefs.getDataPanelTypes(sportType))
        } else if (TrackRecordManager.getInstance().getRecordingTrackType() != null) {
            datas.addAll(SportRecordPrefs.getDataPanelTypes(TrackRecordManager.getInstance().getRecordingTrackType()!!))
        }
        // Refilled in place rather than replaced, so the list handed to DataPanelSelectDialog
        // stays the same object this view holds.
        trackPanel.clear()
        trackPanel.addAll(datas)
    }

    /**
     * Each data slot opens the selection dialog for its own index, 0 to 4, and only when there is
     * at least one panel type.
     */
    override fun onClick(v: View?) {
        val sportType = RecordingManager.getInstance().getRecordingSportType()
        when (v?.id) {
            // 全屏返回
            R.id.btnClose -> {
                dataListener?.onBackPressed()
            }
            // 运动类型目标值
            R.id.rlTarget -> {
            }
            R.id.lyData1 -> if (!trackPanel.isEmpty()) DataPanelSelectDialog(context, trackPanel, sportType, 0).show()
            R.id.lyData2 -> if (!trackPanel.isEmpty()) DataPanelSelectDialog(context, trackPanel, sportType, 1).show()
            R.id.lyData3 -> if (!trackPanel.isEmpty()) DataPanelSelectDialog(context, trackPanel, sportType, 2).show()
            R.id.lyData4 -> if (!trackPanel.isEmpty()) DataPanelSelectDialog(context, trackPanel, sportType, 3).show()
            R.id.lyData5 -> if (!trackPanel.isEmpty()) DataPanelSelectDialog(context, trackPanel, sportType, 4).show()
            // 运动记录异常提示
            R.id.btnSportRecordAbnormal -> PublishHelper.showCheatRuleWarning(BaseActivity.fromContext(context), 0)
            // 卫星
            R.id.rlGpsState -> BaseActivity.launchActivity(context, GpsTestActivity::class.java)
            else -> {
            }
        }
    }

    /**
     * A panel choice was changed: reload the types, then redraw the given slot in a later UI pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(recordEvent: EventTrackPanelChanged) {
        updateTrackPanelDatas()
        //更新指定数据面板的数据显示
        post {
            updatePanelValue(recordEvent.position)
        }
    }

    /**
     * 定时更新面板数据与目标进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTimeTicker) {
        // Redraws only when TimeTickerUtil reports a tick for the track-record key, so not every
        // ticker event causes a redraw.
        if (TimeTickerUtil.getInstace().isTick("key_track_record")) {
            updatePanelValues()
            updateTargetProgress()
        }
    }

    /**
     * Data from the alternate sport manager refreshes the panels and target progress right away,
     * with no ticker check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HuaweiSportEvent) {
        updatePanelValues()
        updateTargetProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPause) {
        updateAutoPausedText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        updateAutoPausedText()
    }

    /**
     * Turning auto pause on rebuilds the status. Turning it off while the track is paused sets the
     * running text and asks the manager to resume the track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAutoPauseSwitchChanged) {
        if (event.isOn) {
            updateAutoPausedText()
        } else {
            if (TrackRecordManager.getInstance().getTrackStatus() == TrackStatus.PAUSE) {
                statusText = "${recordTitle}中"
                binding.tvAutoPaused.text = statusText!!
                TrackRecordManager.getInstance().resumeTrackAsyc(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStop) {
        updateAutoPausedText()
    }

    /**
     * Rebuilds the status only when the connection state flips, then stores the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBluetoothConnected) {
        val conn = event.mIsConnected
        if (conn != connected) {
            updateAutoPausedText()
        }
        connected = conn
    }

    /**
     * Only a type of 0 shows the toast; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(hisPointNumChg: EventHisPointNumChanged) {
        if (hisPointNumChg.type == 0) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.tracksportrecordingdataview_1701866222360_0), false)
        }
    }

    /**
     * 监听目标值调整变化广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportTargetChanged) {
        // Reloads the stored target and redraws the whole target block.
        updateTargetView()
    }

    /**
     * 监听异常变速广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportCheated) {
        // Shows or hides the warning according to the current cheat flag.
        updateAbnormalAlert()
    }

    /**
     * 监听导航皮肤相关值变化广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRecordNavigationSkinValueChanged) {
        // Applies the current skin font colour to all five values.
        updateValueColors()
    }

    /**
     * 定位监听，更新GPS状态
     */
    private val locationListener: LocationManager2.LocationListener2 = object : LocationManager2.LocationListener2 {
        override fun onRecordLocationChanged(recLoc: Location) {

        }

        override fun onLatestBetterLocationChanged(betterLoc: Location) {

        }

        override fun onAccurateLocationChanged(accLoc: Location) {
            // post moves the GPS widget update onto the view's UI thread queue, whatever thread
            // delivered the fix.
            post { binding.mGpsState.updateGpsState(accLoc, false) }
        }
    }

}
