/*
 * Builds a settings bottom sheet shared by track recording and track navigation, with sheetType
 * choosing which rows show and which stored keys are read and written. onViewCreated binds the
 * layout, then onAttachedToWindow calls initUi, which loads values through SpUtils, SpGpsUtil and
 * RecordSkinStore, wires the switches and rows, and registers for EventBus events. Row clicks go
 * through onClick into choice and input dialogs whose callbacks update fields and text. Some
 * settings are written at once, while the voice-broadcast config and interval are held in fields
 * and written by saveTtsSettings on close or detach. Line width and colour changes bump
 * refreshCount, and that makes closing ask whether to post EventTrackSetUpChanged.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import com.pelbevik.evrorel.tools.config.DeveloperConfig

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.core.view.isVisible

import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged
import com.pelbevik.evrorel.domain.events.EventNavigationMilepostChanged
import com.pelbevik.evrorel.domain.events.EventRecordNavigationSkinValueChanged
import com.pelbevik.evrorel.domain.events.EventTrackLineColorChanged
import com.pelbevik.evrorel.domain.events.EventTrackSetUpChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.RecordingManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackNavigation
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig
import com.pelbevik.evrorel.tools.databinding.BottomSheetRecordAndNavSetUpBinding
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.RecordPermissonSettingActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.RecordSkinSetUpActivity
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.SetUpTrackColorActivity
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.TrackWidthDialog as TrackLineWidthPicker
import com.pelbevik.evrorel.tools.ui.dialog.SingleSelectDialog as ChoiceDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.DistanceSetDialog as HisPointDistanceDialog
import com.pelbevik.evrorel.tools.ui.dialog.NavigationHisTypeDialog as HisPointTypeDialog
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog as NumberInputDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.SpGpsUtil
import com.evrorel.utils.ResourceUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.analytics.keys.UmengReporter as EventCounter

/**
 * Built in code with a sheet type rather than inflated from XML. Most branches compare sheetType
 * with TYPE_NAVIGATION, so any value other than 1 behaves as record there, while the colour row
 * tests TYPE_RECORD instead.
 */
@SuppressLint("ViewConstructor")
class RecordAndNavSetUpBottomSheet(context: Context, private val sheetType: Int) :
    BottomSheetView(context, null), View.OnClickListener {
    /**
     * Values for sheetType; the line width callback also compares its first argument with
     * TYPE_NAVIGATION to pick which width key it writes.
     */
    companion object {
        const val TYPE_RECORD = 0
        const val TYPE_NAVIGATION = 1
    }

    /**
     * Counts line width changes and colour events during this sheet's life; any value above zero
     * at close makes saveAndDismiss show the confirm dialog.
     */
    private var refreshCount = 0//刷新次数
    /**
     * Current preview line height, applied as LayoutParams.height of vTrackLineWide and so in
     * pixels; the width callback compares against it to skip unchanged picks.
     */
    private var trackLineWidth = 0

    /**
     * Assigned in onViewCreated; every method reading it relies on that having run first, since a
     * lateinit read before assignment throws.
     */
    private lateinit var setUpBinding: BottomSheetRecordAndNavSetUpBinding
    /**
     * Loaded in initUi and edited in place by the row dialogs and switches; when null, every ?.
     * write is skipped and texts fall back to defaults. Written back by saveTtsSettings and at
     * once by the milepost switch.
     */
    private var ttsConfig: TrackNavigationTtsConfig? = null
    private var trackNavigation: TrackNavigation? = null

    /**
     * Colour applied to both preview views by setData and passed on to the width picker and the
     * colour screen.
     */
    private var trackColor = 0
    private var trackLineParams: RelativeLayout.LayoutParams? = null


    // 播报方式 0：距离 1：时间
    private var broadcastTypeIndex = 0
    /**
     * Pending broadcast interval in metres and in minutes (formatted with divisor 60); loaded in
     * initUi, changed by the interval dialog and written only by saveTtsSettings.
     */
    private var ttsDistanceValue = 0
    private var ttsTimeValue = 0

    //最小记录距离/时间选项
    private val minDistanceMenus = DeveloperConfig.getTrackRecordMinDistanceMenus()
    private val minTimeMenus = DeveloperConfig.getTrackRecordMinTimeMenus()

    /**
     * Handles the row clicks registered at the end of initUi; rows that need a BaseActivity do
     * nothing when BaseActivity.fromContext returns null.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.lyOffset -> {
                // Input is limited to 20..3000 metres and starts from the current deviation
                // distance or 100; if ttsConfig is null the entered value is dropped and the text
                // still shows 100.
                NumberInputDialog(context,
                    context.getString(R.string.navigation_text_1) + "[20,3000]（" + context.getString(R.string.meter) + "）",
                    20,
                    3000,
                    ttsConfig?.deviateAlarmDistance ?: 100,
                    { inputStr ->
                        ttsConfig?.deviateAlarmDistance = inputStr
                        refreshOffsetDistanceText()
                    }).show()
            }

            // The dialog gets the current distance list and its result replaces the list as a
            // whole; nothing is stored until saveTtsSettings.
            R.id.lyHisDis -> {
                HisPointDistanceDialog(
                    context, ttsConfig?.hisPointAlarmDistances
                ) { data ->
                    ttsConfig?.hisPointAlarmDistances = data
                    refreshHisDistanceText()
                }.show()
            }

            R.id.lyHisTypes -> {
                // The dialog receives ttsConfig itself; the callback writes nothing and only
                // re-renders the type text from that object.
                HisPointTypeDialog(context, ttsConfig) {
                    refreshHisTypesText()
                }.show()
            }

            R.id.lyByDistance -> {
                // The selected position becomes broadcastTypeIndex, so the label order must match
                // 0 for distance and 1 for time as used with distanceModeId and in initUi.
                val records = ArrayList<String>(SpUtils.TtsBroadcastType.size)
                SpUtils.TtsBroadcastType.forEach {
                    records.add(it)
                }

                val baseActivity = BaseActivity.fromContext(context)
                if (baseActivity != null) {
                    val recrodDialog = ChoiceDialog(
                        baseActivity, context.getString(R.string.broadcast_distance), records, broadcastTypeIndex
                    ) { position ->
                        broadcastTypeIndex = position
                        setUpBinding.tvByDistanceValue.text = SpUtils.TtsBroadcastType[position]
                        // Switching mode re-renders the interval text from the value already held
                        // for the new mode, e.g. time mode with ttsTimeValue 90 shows 1 with the
                        // hour string and 30 with the minute string.
                        setUpBinding.tvByTimeValue.text = getTtsSummary()
                    }
                    recrodDialog.show()
                }
            }

            R.id.lyByTime -> {

                // The interval row offers distance or time options depending on the mode picked in
                // the row above.
                if (broadcastTypeIndex == distanceModeId) {
                    // Labels come from TtsDistanceValueList with the recommended entry tagged,
                    // e.g. 1500 becomes 1 with the kilometre string and 500 with the metre string.
                    val records = ArrayList<String>(SpUtils.TtsDistanceValueList.size)
                    SpUtils.TtsDistanceValueList.forEachIndexed { index, value ->
                        records.add(
                            formatKilometresMeters(value, index == SpUtils.TtsDistanceRecommendValueIndex)
                        )
                    }
                    val baseActivity = BaseActivity.fromContext(context)
                    if (baseActivity != null) {
                        val recrodDialog = ChoiceDialog(
                            baseActivity, context.getString(R.string.broadcast_distance), records,
                            run {
                                // Preselects the entry equal to ttsDistanceValue, or the
                                // recommended index when no entry matches; if several matched, the
                                // last one would win.
                                var position = SpUtils.TtsDistanceRecommendValueIndex
                                SpUtils.TtsDistanceValueList.forEachIndexed { index, ttsDistanceValueItem ->
                                    if (ttsDistanceValueItem == ttsDistanceValue) {
                                        position = index
                                    }
                                }
                                position
                            }
                        ) { position ->
                            ttsDistanceValue = SpUtils.TtsDistanceValueList[position]
                            // Values of 1000 or more are shown as whole kilometres by integer
                            // division, so 2000 shows 2 with the kilometre string; smaller values
                            // are shown in metres as they are.
                            setUpBinding.tvByTimeValue.text = if (ttsDistanceValue >= 1000) {
                                (ttsDistanceValue / 1000).toString() + context.getString(R.string.kilometre)
                            } else {
                                ttsDistanceValue.toString() + context.getString(R.string.meter)
                            }
                        }
                        recrodDialog.show()
                    }
                } else {
                    // Same pattern for time: labels from TtsTimeValueList in minutes, preselection
                    // of the entry equal to ttsTimeValue or the recommended index, and the pick is
                    // held only in ttsTimeValue until close.
                    val records = ArrayList<String>(SpUtils.TtsTimeValueList.size)
                    SpUtils.TtsTimeValueList.forEachIndexed { index, value ->
                        records.add(formatHoursMinutes(value, index == SpUtils.TtsTimeRecommendValueIndex))
                    }

                    val baseActivity = BaseActivity.fromContext(context)
                    if (baseActivity != null) {
                        val recrodDialog = ChoiceDialog(
                            baseActivity, context.getString(R.string.broadcast_time1), records,
                            run {
                                var position = SpUtils.TtsTimeRecommendValueIndex
                                SpUtils.TtsTimeValueList.forEachIndexed { index, ttsTimeValueItem ->
                                    if (ttsTimeValueItem == ttsTimeValue) {
                                        position = index
                                    }
                                }
                                position
                            }
                        ) { position ->
                            ttsTimeValue = SpUtils.TtsTimeValueList[position]
                            setUpBinding.tvByTimeValue.text = formatHoursMinutes(ttsTimeValue)
                        }
                        recrodDialog.show()
                    }
                }
            }

            R.id.lyMinDistance -> {
                val baseActivity = BaseActivity.fromContext(context)
                if (baseActivity != null) {
                    // Looks up the saved minimum distance in the value list; if it is not there,
                    // the recommended value's index is preselected instead.
                    var position =
                        DeveloperConfig.TrackRecordMinDistances.indexOf(
                            SpGpsUtil.getTrackRecordMinDistance()
                        )
                    if (position < 0) {
                        position =
                            DeveloperConfig.TrackRecordMinDistances.indexOf(DeveloperConfig.TrackRecordMinDistanceRecommendValue)
                    }
                    val recrodDialog = ChoiceDialog(baseActivity,
                        context.getString(R.string.record_distance_least),
                        minDistanceMenus,
                        position,
                        { position ->
                            val record =
                                DeveloperConfig.TrackRecordMinDistances.getOrElse(position) {
                                    DeveloperConfig.TrackRecordMinDistanceRecommendValue
                                }
                            // The pick is saved through SpGpsUtil at once rather than deferred to
                            // saveTtsSettings; getOrElse above falls back to the recommended value
                            // for a position outside the list.
                            SpGpsUtil.saveTrackRecordMinDistance(record)
                            refreshMinDistanceText()
                        })
                    recrodDialog.show()
                }
            }

            R.id.lyMinTime -> {
                val baseActivity = BaseActivity.fromContext(context)
                if (baseActivity != null) {
                    // Same lookup and fallback as the distance row, against the minimum time
                    // values.
                    var position =
                        DeveloperConfig.TrackRecordMinTimes.indexOf(
                            SpGpsUtil.getTrackRecordMinTime()
                        )
                    if (position < 0) {
                        position =
                            DeveloperConfig.TrackRecordMinTimes.indexOf(DeveloperConfig.TrackRecordMinTimeRecommendValue)
                    }
                    val recrodDialog = ChoiceDialog(baseActivity,
                        context.getString(R.string.record_time_least),
                        minTimeMenus,
                        position,
                        { position ->
                            val record =
                                DeveloperConfig.TrackRecordMinTimes.getOrElse(position) {
                                    DeveloperConfig.TrackRecordMinTimeRecommendValue
                                }
                            // Saved at once as an Int, then startListenLocation is called; the
                            // distance row does not make that call.
                            SpGpsUtil.saveTrackRecordMinTime(record.toInt())
                            refreshMinTimeText()
                            LocationManager2.getInstance().startListenLocation()
                        })
                    recrodDialog.show()
                }
            }

            R.id.lyTrackLineWide -> {
                // The picker returns a type and a height. Only a height that differs from
                // trackLineWidth resizes the preview, counts toward refreshCount and is written to
                // the navigation or record width key chosen by that returned type.
                TrackLineWidthPicker(
                    context, trackColor, trackLineWidth, sheetType.orZero(),
                ) { i: Int, height: Int ->
                    if (height != trackLineWidth) {
                        refreshCount++
                        trackLineParams =
                            setUpBinding.vTrackLineWide.layoutParams as RelativeLayout.LayoutParams
                        trackLineParams?.height = height
                        setUpBinding.vTrackLineWide.layoutParams = trackLineParams
                        setUpBinding.vTrackLineWide.postInvalidate()
                        trackLineWidth = height

                        if (i == TYPE_NAVIGATION) {
                            SpUtils.setLineNavigationStrokeWidth(height)
                        } else {
                            SpUtils.setLineRecordWidth(height)
                        }
                    }
                }.show()
            }

            R.id.lyTrackLineColor -> {
                // Opens the colour screen with type code 3 for the record sheet and 2 otherwise;
                // the EventTrackLineColorChanged handler below re-reads colour and width when that
                // event arrives.
                if (sheetType == TYPE_RECORD) {
                    SetUpTrackColorActivity.startWithColorAndType(context, trackColor, 3)
                } else {
                    SetUpTrackColorActivity.startWithColorAndType(context, trackColor, 2)
                }
            }

            R.id.lySetSkin -> {
                // Opens skin setup only when vipLevel is exactly 1; a missing authInfo counts as 0
                // and shows the VIP prompt. The skin name text is refreshed by the
                // EventRecordNavigationSkinValueChanged handler.
                if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) == 1) {
                    BaseActivity.launchActivity(context, RecordSkinSetUpActivity::class.java)
                } else ConfirmDialog2.showNeedVip(context)
            }
        }
    }


    /**
     * Loads stored settings into fields and views and installs listeners. Order matters: ttsConfig
     * must be loaded before the refresh helpers read it, broadcastTypeIndex must be set before it
     * indexes TtsBroadcastType, and the interval values must be loaded before getTtsSummary runs.
     */
    @SuppressLint("SetTextI18n")
    private fun initUi() {
        ttsConfig = SpUtils.getTrackNavigationTtsConfig()
        trackNavigation = SpUtils.getTrackNavigation()
        // Closing through the title bar saves via saveAndDismiss; other dismissals rely on
        // onDetachedFromWindow to save.
        setUpBinding.titleBar.ivClose.setOnClickListener { saveAndDismiss() }

        setUpBinding.lyKeepAlive.setOnClickListener {
            RecordPermissonSettingActivity.launch()
        }

        // Navigation shows the deviation, history point and milepost rows and hides the track
        // broadcast group and area 3; record mode shows the opposite set.
        if (sheetType == TYPE_NAVIGATION) {//导航
            setUpBinding.titleBar.tvTitle.text = ResourceUtil.getString(R.string.setting_locus_navigation)
            showViews(setUpBinding.llOffsetTts, setUpBinding.llHisPointTts, setUpBinding.cbMilepost)
            hideViews(setUpBinding.llTrackTts, setUpBinding.lyArea3)
            setUpBinding.tvTrackLineWide.text =
                ResourceUtil.getString(R.string.tracksetupdialog_1701866222093_0)
            setUpBinding.tvTrackLineColor.text =
                ResourceUtil.getString(R.string.tracksetupdialog_1701866222093_1)
        } else {//轨迹
            setUpBinding.titleBar.tvTitle.text = ResourceUtil.getString(R.string.setting_locus_record)
            // While the sport manager reports recording, the record sheet only hides areas 2 to 4
            // and leaves the broadcast rows and the auto pause row as the layout has them.
            if (HuaweiSportManager.isRecording()) {
                hideViews(
                    setUpBinding.lyArea2, setUpBinding.lyArea3, setUpBinding.lyArea4
                )
            } else {
                hideViews(
                    setUpBinding.llOffsetTts, setUpBinding.llHisPointTts, setUpBinding.cbMilepost
                )
                showViews(setUpBinding.llTrackTts)

                if (RecordingManager.getInstance().recordingSportType == SportType.SWIMMING
                    || RecordingManager.getInstance().recordingSportType == SportType.WaterSports
                ) {
                    setUpBinding.lyAutoPause.visibility = View.GONE//水上时不显示自动暂停功能
                } else {
                    setUpBinding.lyAutoPause.visibility = View.VISIBLE
                }
                setUpBinding.tvTrackLineWide.text =
                    ResourceUtil.getString(R.string.tracksetupdialog_1701866222093_2)
                setUpBinding.tvTrackLineColor.text =
                    ResourceUtil.getString(R.string.tracksetupdialog_1701866222093_3)
            }
        }
        // setData reads width and colour for this sheet type and applies them to the previews.
        setData(sheetType)
        refreshSkinName()
        // A stored distance mode maps to distanceModeId (0), otherwise to 1, matching the
        // positions in TtsBroadcastType.
        broadcastTypeIndex = if (SpUtils.isTtsByDistance()) {
            distanceModeId
        } else {
            1
        }


        // Each switch gets its stored state before its listener is attached, so setting isChecked
        // here does not fire the listener or write the value back.
        setUpBinding.cbScreenBright.isChecked = SpUtils.isSwitchScreenAlways()
        setUpBinding.cbScreenBright.setOnCheckedChangeListener { _, isChecked ->
            EventCounter.onEventNumAdd("TrackSetUpScreenBright$sheetType")
            SpUtils.setSwitchScreenAlways(isChecked)
        }
        // 简易模式
        setUpBinding.cbSimplifiedMode.isChecked = SpUtils.isTtsSimpleModeOn()
        setUpBinding.cbSimplifiedMode.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.setTtsSimpleModeOn(isChecked)
        }
        // 语音播报
        setUpBinding.cbVoiceTts.isChecked =
            if (sheetType == TYPE_NAVIGATION) SpUtils.isTtsTrackNavigation()
            else SpUtils.isTtsTrackAndSport()
        // Writes to the navigation or record key by sheet type, then shows or hides that sheet's
        // broadcast groups.
        setUpBinding.cbVoiceTts.setOnCheckedChangeListener { _, isChecked ->
            EventCounter.onEventNumAdd("TrackSetUpVoiceTts")
            if (sheetType == TYPE_NAVIGATION) {
                SpUtils.setTtsTrackNavigation(isChecked)
            } else {
                SpUtils.setTtsTrackAndSport(isChecked)
            }
            refreshTtsVisibility()
        }
        // Called directly once so the initial visibility matches the loaded switch state, since
        // the listener did not fire on load; the same holds for the two refresh calls below.
        refreshTtsVisibility()
        // 偏离播报
        setUpBinding.cbOffsetTts.isChecked = ttsConfig?.isDeviateAlarm.orFalse()
        // The deviation and history point switches only change ttsConfig in memory;
        // saveTtsSettings writes them out.
        setUpBinding.cbOffsetTts.setOnCheckedChangeListener { _, isChecked ->
            EventCounter.onEventNumAdd("TrackSetUpOffsetTts")
            ttsConfig?.isDeviateAlarm = isChecked
            refreshOffsetVisibility()
        }
        refreshOffsetVisibility()
        // 偏离距离
        refreshOffsetDistanceText()
        // 历史点播报
        setUpBinding.cbHisPointTts.isChecked = ttsConfig?.isHisPointAlarm.orFalse()
        setUpBinding.cbHisPointTts.setOnCheckedChangeListener { _, isChecked ->
            EventCounter.onEventNumAdd("TrackSetUpHisPointTts")
            ttsConfig?.isHisPointAlarm = isChecked
            refreshHisPointVisibility()
        }
        refreshHisPointVisibility()
        //历史点播报距离
        refreshHisDistanceText()
        //历史点播报类型
        refreshHisTypesText()
        setUpBinding.tvByDistanceValue.text = SpUtils.TtsBroadcastType[broadcastTypeIndex]
        // Loaded after broadcastTypeIndex so that getTtsSummary formats the value for the stored
        // mode.
        ttsDistanceValue = SpUtils.getTtsByDistance()
        ttsTimeValue = SpUtils.getTtsByTime()
        setUpBinding.tvByTimeValue.text = getTtsSummary()

        // 自动暂停
        val autoPause = SpUtils.isTrackAutoPauseOn()//是否开启自动暂停
        setUpBinding.cbAutoPause.isChecked = autoPause
        // Auto pause is saved at once and announced with EventAutoPauseSwitchChanged, independent
        // of closing the sheet.
        setUpBinding.cbAutoPause.setOnCheckedChangeListener { _, isChecked ->
            EventCounter.onEventNumAdd("TrackSetUpAutoPause")
            SpUtils.setTrackAutoPauseOn(isChecked)
            EventUtil.post(EventAutoPauseSwitchChanged(isChecked))
        }

        refreshMinDistanceText()
        refreshMinTimeText()

        // 里程提示
        setUpBinding.cbMilepost.isChecked = ttsConfig?.showMilepost.orFalse()
        // Unlike the other ttsConfig edits, this saves the whole config immediately, so any
        // unsaved deviation or history point changes made so far are written along with it.
        setUpBinding.cbMilepost.setOnCheckedChangeListener { _, isChecked ->
            EventCounter.onEventNumAdd("TrackSetUpMilepost")
            ttsConfig?.showMilepost = isChecked
            SpUtils.saveTrackNavigationTtsConfig(ttsConfig)

            // Notify listeners about the change
            EventUtil.post(EventNavigationMilepostChanged(isChecked))
        }

        // Set click listeners
        setUpBinding.lyOffset.setOnClickListener(this)
        setUpBinding.lyHisDis.setOnClickListener(this)
        setUpBinding.lyHisTypes.setOnClickListener(this)
        setUpBinding.lyByDistance.setOnClickListener(this)
        setUpBinding.lyByTime.setOnClickListener(this)
        setUpBinding.lyMinDistance.setOnClickListener(this)
        setUpBinding.lyMinTime.setOnClickListener(this)
        setUpBinding.lyTrackLineWide.setOnClickListener(this)
        setUpBinding.lyTrackLineColor.setOnClickListener(this)
        setUpBinding.lySetSkin.setOnClickListener(this)
    }

    /**
     * Returns the interval text for the current mode: the km/m formatter on ttsDistanceValue, or
     * the hour/minute formatter on ttsTimeValue, never with the recommended tag.
     */
    private fun getTtsSummary(): String {
        return if (broadcastTypeIndex == distanceModeId) {
            formatKilometresMeters(ttsDistanceValue)
        } else {
            formatHoursMinutes(ttsTimeValue)
        }
    }

    private fun showViews(vararg views: View) {
        views.forEach { view ->
            view.visibility = View.VISIBLE
        }
    }

    private fun hideViews(vararg views: View) {
        views.forEach { view ->
            view.visibility = View.GONE
        }
    }

    /**
     * Splits value into value / divisor and value % divisor and appends each non-zero part with
     * its unit. With divisor 60: 90 gives 1 and 30, 60 gives only 1 with the first unit. A
     * recommended entry gets the recommended string in full-width parentheses.
     */
    private fun buildDurationText(
        value: Int,
        divisor: Int,
        firstUnit: String,
        secondUnit: String,
        isRecommended: Boolean
    ): StringBuilder {
        val firstPart = value / divisor
        val secondPart = value % divisor
        val stringBuilder = StringBuilder()
        if (firstPart > 0) {
            stringBuilder.append("$firstPart$firstUnit")
        }
        // The isEmpty check keeps the text from being empty, e.g. 0 gives 0 with the second unit.
        if (secondPart > 0 || stringBuilder.isEmpty()) {
            stringBuilder.append("$secondPart$secondUnit")
        }
        if (isRecommended) {
            stringBuilder.append("（${context.getString(R.string.recommended)}）")
        }

        return stringBuilder
    }

    /**
     * Divisor 1000 with the kilometre and metre strings, e.g. 2500 gives 2 kilometres and 500
     * metres joined without a separator.
     */
    private fun formatKilometresMeters(value: Int, isRecommended: Boolean = false): String =
        run {
            val kmText = context.getString(R.string.kilometre)
            val mText = context.getString(R.string.meter)
            buildDurationText(value, 1000, kmText, mText, isRecommended)
        }.toString()

    /**
     * Divisor 60 with the hour and minute strings, so the value is taken as minutes.
     */
    private fun formatHoursMinutes(value: Int, isRecommended: Boolean = false): String =
        run {
            val hourText = context.getString(R.string.hour)
            val minuteText = context.getString(R.string.minute)
            buildDurationText(value, 60, hourText, minuteText, isRecommended)
        }.toString()

    /**
     * Builds the UI and registers for EventBus on each attach; onDetachedFromWindow unregisters,
     * keeping the two paired.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initUi()
        EventUtil.register(this)
    }

    /**
     * Reads width and colour for the given type rather than sheetType, so the colour event can
     * pass its own type; the preview gets the new height through its layout params and both
     * previews take the colour.
     */
    private fun setData(type: Int) {
        trackLineWidth =
            (if (type == TYPE_NAVIGATION) SpUtils.getLineNavigationStrokeWidth() else SpUtils.getLineRecordWidth()
                    )

        trackColor =
            (if (type == TYPE_NAVIGATION) SpUtils.getNavigationTrackColor() else SpUtils.getRecordTrackColor()
                    )
        trackLineParams = setUpBinding.vTrackLineWide.layoutParams as RelativeLayout.LayoutParams
        trackLineParams?.height = trackLineWidth
        setUpBinding.vTrackLineWide.setBackgroundColor(trackColor)
        setUpBinding.vTrackLineWide.layoutParams = trackLineParams
        setUpBinding.vTrackLineColor.setBackgroundColor(trackColor)
    }

    override val contentLayoutRes: Int
        get() = R.layout.bottom_sheet_record_and_nav_set_up

    override val defaultConfig: BottomSheetConfig
        get() = BottomSheetConfig.onlyExpanded()

    override val dragAreaLayoutRes: Int
        get() = 0

    /**
     * Binds to the base class's contentView; if that is null it returns without assigning
     * setUpBinding.
     */
    override fun onViewCreated() {
        val binding = contentView?.let {
            BottomSheetRecordAndNavSetUpBinding.bind(it)
        } ?: return
        setUpBinding = binding
    }

    /**
     * The first call saves the pending broadcast settings and sets saved. If width or colour
     * changed, it shows a confirm dialog whose OK posts EventTrackSetUpChanged with this sheetType
     * and whose cancel does nothing. The sheet is dismissed in the same call, right after the
     * dialog is shown. Later calls only dismiss.
     */
    private fun saveAndDismiss() {
        if (saved) {
            ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet()
            return
        }
        saved = true

        saveTtsSettings()
        if (refreshCount > 0) {
            ConfirmDialog2(context, context.getString(R.string.prompt),
                context.getString(R.string.track_display_text_3),
                object : ConfirmDialog.ConfirmListener {
                    override fun cancel() {}
                    override fun ok() {
                        EventUtil.post(EventTrackSetUpChanged(sheetType))
                    }
                }).show()

        }
        ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet()
    }

    /**
     * Writes the held ttsConfig, the mode as a boolean (true when broadcastTypeIndex equals
     * distanceModeId) and both interval values, so both values are kept whichever mode is active.
     */
    private fun saveTtsSettings() {
        SpUtils.saveTrackNavigationTtsConfig(ttsConfig)
        SpUtils.setTtsBy(broadcastTypeIndex == distanceModeId)
        SpUtils.setTtsByDistance(ttsDistanceValue)
        SpUtils.setTtsByTime(ttsTimeValue)
    }

    /**
     * Set by saveAndDismiss so that onDetachedFromWindow does not write the same settings a second
     * time.
     */
    private var saved = false

    /**
     * Saves on any detach that did not go through the close button, then unregisters from EventBus
     * before the base class detaches.
     */
    override fun onDetachedFromWindow() {
        if (!saved) {
            saveTtsSettings()
        }
        EventUtil.unregister(this)
        super.onDetachedFromWindow()
    }

    // 刷新偏离距离文本
    private fun refreshOffsetDistanceText() {
        // Falls back to 100 metres, the same default the input dialog starts from.
        val distance = ttsConfig?.deviateAlarmDistance ?: 100
        setUpBinding.tvOffsetDisValue.text = distance.toString() + context.getString(R.string.meter)
    }

    // 刷新偏离播报可见性
    private fun refreshOffsetVisibility() {
        // The distance row and its divider follow the deviation switch.
        setUpBinding.lyOffset.isVisible = setUpBinding.cbOffsetTts.isChecked
        setUpBinding.vLine.isVisible = setUpBinding.cbOffsetTts.isChecked
    }

    // 刷新历史点播报类型
    private fun refreshHisTypesText() {
        // Maps each selected attach type to its label and joins them with 、; SOUND uses the
        // with-content label when isPlaySoundContent is true. A null ttsConfig or type list sets
        // null text, which a TextView shows as empty.
        val data = ttsConfig?.hisTypes?.joinToString("、") {
            context.getString(
                when (it) {
                    PointAttachType.NONE -> R.string.text
                    PointAttachType.PICTURE -> R.string.picture
                    PointAttachType.SOUND -> if (ttsConfig?.isPlaySoundContent.orFalse()) {
                        R.string.voice_with_content
                    } else {
                        R.string.voice
                    }

                    PointAttachType.VIDEO -> R.string.video
                }
            )
        }
        setUpBinding.tvHisTypesValue.text = data
    }

    // 刷新历史点播报距离
    private fun refreshHisDistanceText() {
        // Joins the distances with 、 in stored order, without units.
        val data = ttsConfig?.hisPointAlarmDistances?.joinToString("、")
        setUpBinding.tvHisDisValue.text = data
    }

    /**
     * Compared with broadcastTypeIndex everywhere to mean distance mode; initUi uses the literal 1
     * for the other mode.
     */
    private var distanceModeId = 0

    // 刷新历史点播报可见性
    private fun refreshHisPointVisibility() {
        setUpBinding.lyHisDis.isVisible = setUpBinding.cbHisPointTts.isChecked
        setUpBinding.lyHisTypes.isVisible = setUpBinding.cbHisPointTts.isChecked
    }

    /**
     * Shows the stored skin's name, or a default label when RecordSkinStore returns none; runs on
     * init and on the skin change event.
     */
    private fun refreshSkinName() {
        val recordNavigationSkinData = RecordSkinStore.getRecordNavigationSkinData()
        if (recordNavigationSkinData != null) {
            setUpBinding.tvSkinType.text = recordNavigationSkinData.name
        } else {
            setUpBinding.tvSkinType.text =
                ResourceUtil.getString(R.string.tracksetupdialog_1701866222093_4)
        }
    }

    /**
     * Reads the saved value each time rather than a field, so it shows what the dialog has just
     * saved.
     */
    private fun refreshMinDistanceText() {
        setUpBinding.tvMinDistance.text =
            SpGpsUtil.getTrackRecordMinDistance()
                .toString() + ResourceUtil.getString(R.string.meter)
    }

    /**
     * Formats the saved minimum time with divisor 60, e.g. 90 gives 1 with the minute string and
     * 30 with R.string.miao.
     */
    private fun refreshMinTimeText() {
        SpGpsUtil.getTrackRecordMinTime().run {
            formatMinutesSeconds(this)
        }.let {
            setUpBinding.tvMinTime.text = it
        }
    }

    /**
     * Navigation ties the deviation and history point groups to the voice switch; record ties only
     * llTrackTts.
     */
    private fun refreshTtsVisibility() {
        if (sheetType == TYPE_NAVIGATION) {
            setUpBinding.llOffsetTts.isVisible = setUpBinding.cbVoiceTts.isChecked
            setUpBinding.llHisPointTts.isVisible = setUpBinding.cbVoiceTts.isChecked
        } else {
            setUpBinding.llTrackTts.isVisible = setUpBinding.cbVoiceTts.isChecked
        }
    }

    /**
     * Same steps as formatHoursMinutes; the local names hourText and minuteText actually hold the
     * minute and miao strings.
     */
    private fun formatMinutesSeconds(value: Int, isRecommended: Boolean = false): String =
        run {
            val hourText = context.getString(R.string.minute)
            val minuteText = context.getString(R.string.miao)

            buildDurationText(value, 60, hourText, minuteText, isRecommended)
        }.toString()

    /**
     * 事件监听---轨迹线颜色发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackLineColorChanged) {
        // Runs on the main thread per ThreadMode.MAIN; it counts as a change for the close prompt
        // and re-applies width and colour for the type carried by the event.
        refreshCount++
        setData(event.type)
    }

    /**
     * 事件监听---记录/导航皮肤发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRecordNavigationSkinValueChanged) {
        // Updates only the skin name; a skin change does not add to refreshCount.
        refreshSkinName()
    }
}
