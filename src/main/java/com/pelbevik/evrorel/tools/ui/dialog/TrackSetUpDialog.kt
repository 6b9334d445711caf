/*
 * Builds a slide-in settings panel for either track navigation (type 1) or track recording (any
 * other type), keeping each control in step with stored preferences. The init block inflates the
 * layout and picks which sections and titles to show by type. It then loads the voice-prompt
 * config and line style, fills the option lists, seeds each switch from storage and attaches
 * listeners. Switches and minimum-interval picks are written to storage as soon as they change,
 * while ttsConfig edits (except the milepost switch), the broadcast mode and the broadcast
 * distance and time values are held in fields and written in dismiss. Line-width edits and color
 * events raise colorChangeCount, which makes dismiss ask for confirmation before posting
 * EventTrackSetUpChanged; event-bus registration happens in onCreate and is undone in dismiss.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import app.analytics.keys.UmengReporter
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged
import com.pelbevik.evrorel.domain.events.EventNavigationMilepostChanged
import com.pelbevik.evrorel.domain.events.EventTrackLineColorChanged
import com.pelbevik.evrorel.domain.events.EventTrackSetUpChanged
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.TrackNavigation
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig
import com.pelbevik.evrorel.tools.extensions.leftIn
import com.pelbevik.evrorel.tools.extensions.leftOut
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.SetUpTrackColorActivity
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.TrackWidthDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.LeftEnterExitDialog
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingScrollView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.SpGpsUtil
import kotlinx.android.synthetic.main.dialog_track_set_up.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeSet

/**
 * 类说明：轨迹设置框
 */
class TrackSetUpDialog(context: Context, private val type: Int) : LeftEnterExitDialog(context), View.OnClickListener {
    /**
     * Both scroll fields are written only by setScrollInfo, with -1 and 0 as their values until it
     * is called.
     */
    private var scrollHeight = -1
    private var scrollOffset: Int = 0
    /** 距离 */
    private val distanceOptions = ArrayList<String>(6)
    /** 时间选项 */
    private val timeOptions = ArrayList<String>(10)



    /**
     * Counts line-width changes and received color events in this session; any count above zero
     * makes dismiss show a confirmation prompt.
     */
    private var colorChangeCount: Int = 0
    /**
     * Current line color and width for the active type, loaded by applyLineStyle; lineWide is also
     * compared with widths returned by TrackWidthDialog so that unchanged picks are ignored.
     */
    private var lineColor: Int = 0
    private var lineWide: Int = 0
    /**
     * Layout params of the width preview view, whose height is set to the line width so the
     * preview bar is as thick as the chosen line.
     */
    private var lineWideParams: RelativeLayout.LayoutParams? = null

    /**
     * Loaded only when type is 1.
     */
    private var trackNavigation: TrackNavigation? = null
    /**
     * Voice-prompt config edited in memory by the switches and sub-dialogs; every access goes
     * through ?. so a null config makes those edits no-ops, and it is written back in dismiss.
     */
    private var ttsConfig: TrackNavigationTtsConfig? = null
    /**
     * 0 means broadcast by distance and 1 by time; it doubles as the index into
     * SpUtils.TtsDistanceLabels and is persisted in dismiss as a flag comparing it with
     * defaultDistanceIndex.
     */
    private var distanceIndex: Int = 0
    /**
     * Pending broadcast distance and time values, read from storage in init, changed by the
     * lyByTime picker and saved only in dismiss.
     */
    private var distanceValue: Int = 0
    private var timeValue: Int = 0
    /** 按距离播报对应的选项序号 */
    private var defaultDistanceIndex = 0

    /**
     * Each switch gets isChecked from storage before its listener is attached, so the initial
     * assignment does not trigger reporting or writes.
     */
    init {
        inflateContent(R.layout.dialog_track_set_up)
        // Type 1 shows the deviation, history-point and milepost controls; every other type shows
        // the recording voice and recording controls instead.
        if (type == 1) {

            tvTitle.text = "轨迹导航设置"
            trackNavigation = SpUtils.getTrackNavigation()
            showViews(llOffsetTts, llHisPointTts, cbMilepost)
            hideViews(llTrackTts, llRecordSetUp)
            tvTrackLineWide.text = "导航线宽度"
            tvTrackLineColor.text = "导航线颜色"
        } else {
            tvTitle.text = "轨迹记录设置"
            hideViews(llOffsetTts, llHisPointTts, cbMilepost)
            showViews(llTrackTts, llRecordSetUp)
            tvTrackLineWide.text = "轨迹线宽度"
            tvTrackLineColor.text = "轨迹线颜色"
        }
        ttsConfig = SpUtils.getTrackNavigationTtsConfig()


        // Must run after inflateContent because it reads and resizes views from the inflated
        // layout.
        applyLineStyle(type)


        // Distance mode maps to index 0, the same value as defaultDistanceIndex, so storage stores
        // the mode as a plain is-by-distance flag.
        distanceIndex = if (SpUtils.isTtsByDistance()) 0 else 1
        val s = StringFormatUtil.getString(R.string.miao)
        val m = StringFormatUtil.getString(R.string.minute)
        val meter = StringFormatUtil.getString(R.string.meter)
        // The six labels must stay in the order of the metre values 0, 5, 10, 20, 50, 100 used by
        // the lyMinDistance mappings in onClick.
        distanceOptions.add( "0$meter" + "（" + StringFormatUtil.getString(R.string.always_record) + "）")
        distanceOptions.add( "5$meter")
        distanceOptions.add( "10$meter" + "（" + StringFormatUtil.getString(R.string.recommended) + "）")
        distanceOptions.add("20$meter")
        distanceOptions.add("50$meter")
        distanceOptions.add("100$meter")
        // Ten labels in the order of the second values 1, 2, 4, 8, 15, 30, 60, 120, 600, 1800 used
        // by the lyMinTime mappings; index 1 (2 seconds) is their fallback.
        timeOptions.add("1${s}")
        timeOptions.add("2${s}（" + StringFormatUtil.getString(R.string.recommended) + "）")
        timeOptions.add("4${s}")
        timeOptions.add("8${s}")
        timeOptions.add("15${s}")
        timeOptions.add("30${s}")
        timeOptions.add("1${m}")
        timeOptions.add("2${m}")
        timeOptions.add("10${m}")
        timeOptions.add("30${m}")

        cbScreenBright.isChecked = SpUtils.isSwitchScreenAlways()
        cbScreenBright.setOnCheckedChangeListener { buttonView, isChecked ->
            UmengReporter.onEventNumAdd("TrackSetUpScreenBright" + getType())
            BehaviorLogManager.getInstance().trackDialogClick(this@TrackSetUpDialog, buttonView)
            SpUtils.setSwitchScreenAlways(isChecked)
        }


        // Navigation and recording keep separate voice switches in storage, chosen by type here
        // and again in the listener.
        cbVoiceTts.isChecked = if (type == 1) SpUtils.isTtsTrackNavigation() else SpUtils.isTtsRecordVoiceOn()
        cbVoiceTts.setOnCheckedChangeListener { buttonView, isChecked ->
            UmengReporter.onEventNumAdd("TrackSetUpVoiceTts")
            BehaviorLogManager.getInstance().trackDialogClick(this@TrackSetUpDialog, buttonView)
            if (getType() == 1) {
                SpUtils.setTtsTrackNavigation(isChecked)
            } else {
                SpUtils.setTtsRecordVoice(isChecked)
            }
            // Re-run on each toggle so the dependent sections hide or show together with the
            // master voice switch.
            updateTtsVisibility()
        }
        updateTtsVisibility()
        // A null ttsConfig leaves the switch unchecked.
        cbOffsetTts.isChecked = ttsConfig?.isDeviateAlarm.orFalse()
        cbOffsetTts.setOnCheckedChangeListener { buttonView, isChecked ->
            UmengReporter.onEventNumAdd("TrackSetUpOffsetTts")
            BehaviorLogManager.getInstance().trackDialogClick(this@TrackSetUpDialog, buttonView)
            // Only the in-memory config changes here; storage is updated in dismiss.
            ttsConfig?.isDeviateAlarm = isChecked
            updateOffsetVisibility()
        }
        updateOffsetVisibility()
        updateOffsetDistanceText()

        cbHisPointTts.isChecked = ttsConfig?.isHisPointAlarm.orFalse()
        cbHisPointTts.setOnCheckedChangeListener { buttonView, isChecked ->
            UmengReporter.onEventNumAdd("TrackSetUpHisPointTts")
            BehaviorLogManager.getInstance().trackDialogClick(this@TrackSetUpDialog, buttonView)
            ttsConfig?.isHisPointAlarm = isChecked
            updateHisVisibility()
        }
        updateHisVisibility()
        updateHisDistanceText()
        updateHisTypesText()

        // Label for the current mode; distanceIndex is 0 or 1 and must be a valid index into
        // TtsDistanceLabels.
        tvByDistanceValue.text = SpUtils.TtsDistanceLabels[distanceIndex]

        distanceValue = SpUtils.getTtsByDistance()
        timeValue = SpUtils.getTtsByTime()


        // Must follow the two reads above, since getTimeText formats distanceValue or timeValue
        // depending on the mode.
        tvByTimeValue.text = getTimeText()

        val isTrackAutoPause = SpUtils.isTrackAutoPauseOn()
        cbAutoPause.isChecked = isTrackAutoPause
        cbAutoPause.setOnCheckedChangeListener { buttonView, isChecked ->
            UmengReporter.onEventNumAdd("TrackSetUpAutoPause")
            BehaviorLogManager.getInstance().trackDialogClick(this@TrackSetUpDialog, buttonView)
            SpUtils.setTrackAutoPauseOn(isChecked)
            // Besides storing the flag, the change is posted on the event bus so subscribers can
            // react at once.
            EventUtil.post(EventAutoPauseSwitchChanged(isChecked))
        }
        // These read storage directly rather than fields, because their pickers write storage
        // immediately.
        updateMinDistanceText()
        updateMinTimeText()


        cbMilepost.isChecked = ttsConfig?.showMilepost.orFalse()
        cbMilepost.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                UmengReporter.onEventNumAdd("TrackSetUpMilepost")
                BehaviorLogManager.getInstance().trackDialogClick(this@TrackSetUpDialog, buttonView)
                ttsConfig?.showMilepost = isChecked
                // Unlike the other config switches, this saves the whole ttsConfig at once, which
                // also persists any other pending edits made so far.
                SpUtils.saveTrackNavigationTtsConfig(ttsConfig)
                EventUtil.post(EventNavigationMilepostChanged(isChecked))
            }
        })


        // All rows route to onClick, which dispatches on the view id.
        lyOffset.setOnClickListener(this)
        lyHisDis.setOnClickListener(this)
        lyHisTypes.setOnClickListener(this)
        lyByDistance.setOnClickListener(this)
        lyMinDistance.setOnClickListener(this)
        lyByTime.setOnClickListener(this)
        lyMinTime.setOnClickListener(this)
        lyTrackLineWide.setOnClickListener(this)
        lyTrackLineColor.setOnClickListener(this)
        // Returning from the sliding scroll view closes the dialog through the same dismiss path,
        // so pending values are still saved.
        layer_scrollview.setReturnListener(object : LeftAndRightSlidingScrollView.OnReturnListener {
            override fun onReturn() {
                dismiss()
            }
        })
        layer_scrollview.setParent(llSetUpData)
    }

    override fun show() {
        super.show()
        // The panel slides in only after the window has been shown.
        llSetUpData.leftIn()
    }

    /**
     * style 1 reads the navigation width and color, any other value the record ones; called from
     * init with the dialog type and from the color event with the event's type. Reassigning
     * layoutParams after changing the height makes the preview bar lay out again at the new
     * thickness, in pixels.
     */
    private fun applyLineStyle(style: Int) {
        lineWide = if (style == 1) SpUtils.getLineNavigationStrokeWidth() else SpUtils.getLineRecordWidth()//线宽
        lineColor = if (style == 1) SpUtils.getNavigationTrackColor() else SpUtils.getRecordTrackColor()//线颜色
        lineWideParams = vTrackLineWide.layoutParams as RelativeLayout.LayoutParams
        lineWideParams?.height = lineWide
        vTrackLineWide.setBackgroundColor(lineColor)
        vTrackLineWide.layoutParams = lineWideParams
        vTrackLineColor.setBackgroundColor(lineColor)
    }

    /** 更新离规设置的显示 */
    private fun updateOffsetVisibility() {
        lyOffset.visibility = if (cbOffsetTts.isChecked) View.VISIBLE else View.GONE
    }

    /** 更新语音播报设置的显示 */
    private fun updateTtsVisibility() {
        // For type 1 both navigation alarm sections follow the voice switch; other types toggle
        // only the recording voice section.
        if (type == 1) {
            llOffsetTts.visibility = if (cbVoiceTts.isChecked) View.VISIBLE else View.GONE
            llHisPointTts.visibility = if (cbVoiceTts.isChecked) View.VISIBLE else View.GONE
        } else {
            llTrackTts.visibility = if (cbVoiceTts.isChecked) View.VISIBLE else View.GONE
        }
    }

    /** 更新历史点提醒设置的显示 */
    private fun updateHisVisibility() {
        lyHisDis.visibility = if (cbHisPointTts.isChecked) View.VISIBLE else View.GONE
        lyHisTypes.visibility = if (cbHisPointTts.isChecked) View.VISIBLE else View.GONE
    }

    /** 更新历史点距离文字 */
    private fun updateHisDistanceText() {
        // Distances are joined with the enumeration comma; sets assigned from the picker are
        // TreeSets, so those appear in ascending order.
        tvHisDisValue.text = ttsConfig?.hisPointAlarmDistances?.joinToString("、")
    }
    /** 更新离轨距离文字 */
    private fun updateOffsetDistanceText() {
        // Falls back to 100 metres when the config or its distance is null, the same default
        // passed to the range dialog.
        tvOffsetDisValue.text = "${ttsConfig?.deviateAlarmDistance ?: 100}${context.getString(R.string.meter)}"
    }

    /** 更新历史点类型文字 */
    private fun updateHisTypesText() {
        // The SOUND label also depends on isPlaySoundContent; every PointAttachType value has a
        // branch here.
        tvHisTypesValue.text = ttsConfig?.hisTypes?.joinToString("、") {
            when (it) {
                PointAttachType.PICTURE -> context.getString(R.string.picture)
                PointAttachType.SOUND -> context.getString(if (ttsConfig?.isPlaySoundContent.orFalse()) R.string.voice_with_content else R.string.voice)
                PointAttachType.VIDEO -> context.getString(R.string.video)
                PointAttachType.NONE -> context.getString(R.string.text)
            }
        }
    }

    private fun getTimeText(): String {
        // Distance mode formats distanceValue in kilometres and metres, e.g. 2500 gives 2 km 500
        // m; time mode formats timeValue with hour and minute units, e.g. 90 gives 1 hour 30
        // minutes.
        if (distanceIndex == defaultDistanceIndex) {
            return formatKilometers(distanceValue)
        } else {
            return formatHours(timeValue)
        }

    }

    private fun updateMinTimeText() {
        // Stored in seconds under this key, with 2 as default; formatMinutes turns 120 into 2
        // minutes and 15 into 15 seconds.
        val seconds = SpUtils.getInt("KEY_TRACK_RECORD_MIN_TIME", 2)
        tvMinTime.text = formatMinutes(seconds)
    }

    private fun updateMinDistanceText() {
        tvMinDistance.text = "${SpGpsUtil.getTrackRecordMinDistance()}${StringFormatUtil.getString(R.string.meter)}"
    }

    /**
     * Writes all pending state before the window closes: the config, whether the mode equals the
     * default index, and both broadcast values. Only the prompt's ok posts EventTrackSetUpChanged
     * with this dialog's type; cancel keeps the stored changes but posts nothing.
     */
    override fun dismiss() {
        llSetUpData.leftOut()
        // Mirrors the registration in onCreate, so color events stop reaching a closed dialog.
        EventUtil.unregister(this)
        SpUtils.saveTrackNavigationTtsConfig(ttsConfig)
        SpUtils.setDistanceIsDefault(distanceIndex == defaultDistanceIndex)
        SpUtils.setTtsByDistance(distanceValue)
        SpUtils.setTtsByTime(timeValue)
        if (colorChangeCount > 0) {
            MessageDialog(context, context.getString(R.string.prompt), context.getString(R.string.track_display_text_3), object : ButtonDialog.ButtonListener {
                override fun ok() {
                    EventUtil.post(EventTrackSetUpChanged(type))
                }

                override fun cancel() {
                }
            }).show()
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventUtil.register(this)
    }

    override fun onClick(v: View) {
        // Every click is logged before the dispatch on view id.
        BehaviorLogManager.getInstance().trackDialogClick(this, v)
        when (v.id) {
            R.id.lyOffset -> {
                // Input is bounded to 20..3000 metres, matching the range shown in the title, and
                // starts from the current distance or 100.
                IntRangeInputDialog(context, context.getString(R.string.navigation_text_1) + "[20,3000]（" + context.getString(R.string.meter) + "）", 20, 3000, ttsConfig?.deviateAlarmDistance ?: 100, object : IntRangeInputDialog.OnIntValueChangedListener {
                    override fun onInput(deviateAlarmDistance: Int) {
                        ttsConfig?.deviateAlarmDistance = deviateAlarmDistance
                        updateOffsetDistanceText()
                    }
                }).show()
            }
            R.id.lyHisDis -> {
                // The returned set replaces the config's distances; it is saved with the rest of
                // the config in dismiss.
                DistanceSetDialog(context, ttsConfig?.hisPointAlarmDistances, object : DistanceSetDialog.OnDistancesChangedListener {
                    override fun onDistancesChanged(distances: TreeSet<Int>) {
                        ttsConfig?.hisPointAlarmDistances = distances
                        updateHisDistanceText()
                    }
                }).show()
            }
            R.id.lyHisTypes -> {
                // The sub-dialog receives this same ttsConfig object; the callback ignores its
                // argument and only re-renders the label from the field.
                NavigationHisTypeDialog(context, ttsConfig, object : NavigationHisTypeDialog.OnHisTypesSelectedListener {
                    override fun onTypesSelected(config: TrackNavigationTtsConfig) {
                        updateHisTypesText()
                    }
                }).show()
            }
            R.id.lyByDistance -> {
                val arrayList = ArrayList<String>(SpUtils.TtsDistanceLabels.size)
                for (dr in SpUtils.TtsDistanceLabels) {
                    arrayList.add(dr)
                }
                SingleSelectDialog(BaseActivity.fromContext(context), context.getString(R.string.broadcast_distance), arrayList, distanceIndex, object : SingleSelectDialog.SingleItemListener {
                    override fun itemSelected(itemIndex: Int) {
                        // Changing mode also rewrites tvByTimeValue, since that row shows distance
                        // or time depending on distanceIndex.
                        distanceIndex = itemIndex
                        tvByDistanceValue.text = SpUtils.TtsDistanceLabels[itemIndex]
                        tvByTimeValue.text = getTimeText()
                    }
                }).show()
            }
            R.id.lyByTime -> {
                // In distance mode this row offers distance values, otherwise time values. The
                // preselection starts at the stored recommended index and moves to whichever entry
                // equals the current value; the recommended entry also gets the suggestion suffix.
                if (distanceIndex == defaultDistanceIndex) {
                    val arrayList = ArrayList<String>(SpUtils.TtsDistanceValueList.size)
                    var selectIndex: Int = SpUtils.TtsDistanceIndex
                    SpUtils.TtsDistanceValueList.forEachIndexed { index, dr ->
                        arrayList.add(formatKilometers(dr, index == SpUtils.TtsDistanceIndex))
                        if (dr == distanceValue) {
                            selectIndex = index
                        }
                    }
                    SingleSelectDialog(BaseActivity.fromContext(context), context.getString(R.string.broadcast_distance), arrayList, selectIndex, object : SingleSelectDialog.SingleItemListener {
                        override fun itemSelected(itemIndex: Int) {
                            distanceValue = SpUtils.TtsDistanceValueList[itemIndex]
                            // Values of 1000 or more show whole kilometres by integer division,
                            // e.g. 2000 gives 2 with the kilometre unit; smaller values show
                            // metres.
                            tvByTimeValue.text = if (distanceValue >= 1000) "${distanceValue / 1000}${context.getString(R.string.kilometre)}" else "$distanceValue${context.getString(R.string.meter)}"
                        }
                    }).show()
                } else {
                    val arrayList = ArrayList<String>(SpUtils.TtsTimeValueList.size)
                    var selectIndex: Int = SpUtils.TtsTimeIndex
                    SpUtils.TtsTimeValueList.forEachIndexed { index, dr ->
                        arrayList.add(formatHours(dr, index == SpUtils.TtsTimeIndex))
                        if (dr == timeValue) {
                            selectIndex = index
                        }
                    }
                    SingleSelectDialog(BaseActivity.fromContext(context), context.getString(R.string.broadcast_time1), arrayList, selectIndex, object : SingleSelectDialog.SingleItemListener {
                        override fun itemSelected(itemIndex: Int) {
                            timeValue = SpUtils.TtsTimeValueList[itemIndex]
                            tvByTimeValue.text = formatHours(timeValue)
                        }
                    }).show()
                }
            }
            R.id.lyMinDistance -> {
                val minDisValue = SpGpsUtil.getTrackRecordMinDistance()
                // Maps the stored metres back to a row of distanceOptions; an unrecognised value
                // preselects row 2.
                val selectIndex = when (minDisValue) {
                    0 -> 0
                    5 -> 1
                    10 -> 2
                    20 -> 3
                    50 -> 4
                    100 -> 5
                    else -> 2//默认10米
                }
                SingleSelectDialog(BaseActivity.fromContext(context), context.getString(R.string.record_distance_least), distanceOptions, selectIndex,
                        object : SingleSelectDialog.SingleItemListener {
                            override fun itemSelected(itemIndex: Int) {
                                // Inverse of the mapping above; the value is saved immediately and
                                // the label is refreshed from storage.
                                val meter = when (itemIndex) {
                                    0 -> 0
                                    1 -> 5
                                    2 -> 10
                                    3 -> 20
                                    4 -> 50
                                    5 -> 100
                                    else -> 10
                                }
                                SpGpsUtil.saveTrackRecordMinDistance(meter)
                                updateMinDistanceText()
                            }
                        }).show()
            }
            R.id.lyMinTime -> {
                val sec = SpUtils.getInt("KEY_TRACK_RECORD_MIN_TIME", 2)
                // Maps the stored seconds back to a row of timeOptions; an unrecognised value
                // preselects row 1.
                val selectIndex = when (sec) {
                    1 -> 0
                    2 -> 1
                    4 -> 2
                    8 -> 3
                    15 -> 4
                    30 -> 5
                    60 -> 6
                    120 -> 7
                    600 -> 8
                    1800 -> 9
                    else -> 1//默认2秒
                }
                SingleSelectDialog(BaseActivity.fromContext(context), context.getString(R.string.record_time_least), timeOptions, selectIndex,
                        object : SingleSelectDialog.SingleItemListener {
                            override fun itemSelected(itemIndex: Int) {
                                val newSec = when (itemIndex) {
                                    0 -> 1
                                    1 -> 2
                                    2 -> 4
                                    3 -> 8
                                    4 -> 15
                                    5 -> 30
                                    6 -> 60
                                    7 -> 120
                                    8 -> 600
                                    9 -> 1800
                                    else -> 2
                                }
                                // Saved immediately under the same key that updateMinTimeText and
                                // the preselection above read.
                                SpUtils.setInt("KEY_TRACK_RECORD_MIN_TIME", newSec)
                                updateMinTimeText()
                                //调整定位参数
                                LocationManager2.getInstance().startListenLocation()
                            }
                        }).show()
            }

            R.id.lyTrackLineWide -> {
                // The callback's type parameter shadows the dialog's own, so the width is saved
                // under whichever type TrackWidthDialog reports.
                TrackWidthDialog(context, lineColor, lineWide, type.orZero(), object : TrackWidthDialog.OnTrackWidthSetListener {
                    override fun onWidthSet(type: Int, width: Int) {
                        // Unchanged widths are ignored, so colorChangeCount counts only real
                        // changes; the preview height is updated and the window redrawn before the
                        // new width is stored.
                        if (width != lineWide) {
                            colorChangeCount++
                            lineWideParams = vTrackLineWide.layoutParams as RelativeLayout.LayoutParams
                            lineWideParams?.height = width
                            vTrackLineWide.layoutParams = lineWideParams
                            window?.decorView?.postInvalidate()
                            lineWide = width
                            if (type == 1) {
                                SpUtils.setLineNavigationStrokeWidth(width)
                            } else {
                                SpUtils.setLineRecordWidth(width)
                            }
                        }
                    }
                }).show()
            }
            R.id.lyTrackLineColor -> {
                // No color is returned here; in this dialog the preview changes only when an
                // EventTrackLineColorChanged arrives and applyLineStyle re-reads storage.
                SetUpTrackColorActivity.startWithColorAndType(context, lineColor, if (type != 0) 2 else 3)
            }
        }

    }

    /**
     * Delivered on the main thread because the handler updates views; each event counts toward the
     * prompt in dismiss and reloads the style for the event's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: EventTrackLineColorChanged) {
        colorChangeCount++
        applyLineStyle(event!!.type)
    }

    /**
     * Read by the switch listeners to pick the type-specific preference and event name.
     */
    fun getType(): Int {
        return type
    }

    /**
     * Stores both values and then shows the dialog, so callers can use this in place of show.
     */
    fun setScrollInfo(offset: Int, scrollH: Int) {
        this.scrollOffset = offset
        this.scrollHeight = scrollH
        show()
    }

    /**
     * Splits the value by 60 into minute and second units, e.g. 90 gives 1 minute 30 seconds.
     */
    private fun formatMinutes(seconds: Int, showSuggest: Boolean = false): String {
        val m = context.getString(R.string.minute)
        val s = context.getString(R.string.miao)
        val sb = buildDuration(seconds, 60, m, s, showSuggest)
        return sb.toString()
    }

    /**
     * Uses the same divider of 60 but labels the parts as hours and minutes, so 150 gives 2 hours
     * 30 minutes.
     */
    private fun formatHours(seconds: Int, showSuggest: Boolean = false): String {
        val h = context.getString(R.string.hour)
        val m = context.getString(R.string.minute)
        val sb = buildDuration(seconds, 60, h, m, showSuggest)
        return sb.toString()
    }

    /**
     * Splits by 1000 into kilometres and metres; 1000 gives 1 km with no metre part.
     */
    private fun formatKilometers(meters: Int, showSuggest: Boolean = false): String {
        val km = context.getString(R.string.kilometre)
        val m = context.getString(R.string.meter)
        val sb = buildDuration(meters, 1000, km, m, showSuggest)
        return sb.toString()
    }

    /**
     * The higher unit is added only when nonzero, and the lower one when nonzero or when nothing
     * was written yet; so 0 gives 0 with the low unit, and 120 with divider 60 gives 2 with the
     * high unit alone. showSuggest appends the recommended marker in full-width parentheses.
     */
    private fun buildDuration(value: Int, divider: Int, high:String, low:String, showSuggest: Boolean): StringBuilder {
        val h = value / divider
        val m = value % divider
        val sb = StringBuilder()
        if (h > 0) {
            sb.append(h.toString() + high)
        }
        if (m > 0 || sb.isEmpty()) {
            sb.append(m.toString() + low)
        }
        if (showSuggest) {
            sb.append("（" + context.getString(R.string.recommended) + "）")
        }
        return sb
    }
}
