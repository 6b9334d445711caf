/*
 * Shows the live readouts and controls of a running track recording: up to three value/label
 * pairs, a record-type caption, and buttons to add points, pause, resume and end the recording.
 * Recording state is always read from the TrackRecorder singleton. The view re-reads it when
 * EventBus delivers start, pause, resume, auto-pause, timer or data events on the main thread,
 * between registering on attach and unregistering on detach. Hold-to-confirm gestures share one
 * Runnable that is reposted every 50 ms, with pressProgress, trackAction, releaseMode and
 * touchState as shared state. Holding grows the progress until it passes 360 and fires the action,
 * while a short tap on the stop button winds its ring back to zero. applyDataPanelLayout places
 * the data area either above the button rows or beside them.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.baidutts.TtsManager
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged
import com.pelbevik.evrorel.domain.events.EventSportShowDataUp
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.domain.events.EventTrackPause
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager
import com.pelbevik.evrorel.tools.business.models.DataPanelType
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.extensions.isGpsEnabled
import com.pelbevik.evrorel.tools.extensions.showLoginPrompt
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.storage.LocationCache
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.EditOrAddTextHisPointsActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.CreateHisPointActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.TrackSetUpDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.MyVibrator
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil
import com.pelbevik.evrorel.tools.utils.prompt.PopupList
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog
import app.util.AppContext
import app.toast.ToastManager
import app.analytics.keys.UmengReporter
import kotlinx.android.synthetic.main.view_track_sport_record_data.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class TrackSportRecordDataView : RelativeLayout {
    /**
     * Touch-down coordinates on the data area, compared with upX/upY on release to tell a swipe
     * from a tap.
     */
    internal var downX : Float = 0.toFloat()
    internal var downY : Float = 0.toFloat()
    private var upX : Float = 0.toFloat()
    private var upY : Float = 0.toFloat()
    /**
     * 按住事件的处理，通过Handler循环调用按住事件，更新按住进度
     */
    private val pressRunnable = object : Runnable {
        // Runs on each 50 ms tick. releaseMode picks whether the tick shrinks the progress
        // (release animation) or grows it (hold), always for the action stored in trackAction.
        override fun run() {
            if (releaseMode == 1)
                startReleaseAction(trackAction)
            else
                startHoldAction(trackAction)
        }
    }
    /**
     * Caption prefix for tvRecordType. refreshRecordType replaces it from preferences, and
     * updateRecordTypeText appends the status suffix.
     */
    var recordType = "记录"
    /**
     * Each entry is a [value, label] pair whose index matches the position in dataPanelTypes, so
     * entry 0 (tv21/tv22) shows the first configured panel type.
     */
    private val dataViewGroups = ArrayList<Array<TextView>>()
    private var popupList: PopupList? = null
    private var dataPanelTypes: List<DataPanelType>? = null
    /**
     * 标识当前是长按还是松开1是松开
     */
    private var releaseMode: Int = 0
    /**
     * 标识当前操作，1=停止记录  2=暂停记录  3=拍视频
     */
    private var trackAction: Int = 0
    /**
     * Shared hold/release progress: each hold tick adds 18 and each release tick subtracts 36, and
     * it is copied into the ring of the active button.
     */
    private var pressProgress = 0

    /**
     * 记录当前状态
     * 0，停止记录操作
     * 2，拍视频记录
     * -1 默认
     */
    private var touchState: Int = 0

    /**
     * Called by hideDataPanel just before the panel is hidden; only set through the three-argument
     * constructor.
     */
    private var dataClickListener: DataClickListener? = null
    /**
     * Nullable, so every check goes through orFalse and null behaves like false.
     */
    private var dataClickDisabled: Boolean? = false

    /**
     * Shared by every instance of this view in the process.
     */
    companion object {
        /**
         * Generated once and passed to both the photo launch and the video launch.
         */
        val requestCode = RequestCodeGenerator.generate()
        var panelHeight = 0

        /**
         * Starts from the dp_65 dimension and is later overwritten with the measured height of the
         * add-point row by the layout listener in the constructor.
         */
        init {
            panelHeight = AppContext.context.resources.getDimensionPixelSize(R.dimen.dp_65)
        }
    }

    /**
     * Delegates inflation and listener setup to the two-argument constructor, then stores the
     * flags and rebuilds the layout params, since applyDataPanelLayout needs the inflated
     * children.
     */
    constructor(context: Context, dataClickDisabled: Boolean? = false, dataClickListener: DataClickListener) : this(context, null) {
        this.dataClickDisabled = dataClickDisabled
        this.dataClickListener = dataClickListener

        applyDataPanelLayout(dataClickDisabled)
    }

    /**
     * Inflation must come first: every synthetic view reference used below resolves against the
     * children of the inflated layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_track_sport_record_data, this, true)

        pwStopTrack.setDrawRim(false)
        pwInAddHisPoint.setDrawRim(false)
        // Only the value fields (tv11, tv21, tv31) get the digital font; the label fields keep the
        // default one.
        val typeFace = Typeface.createFromAsset(context.assets, "fonts/Let's go Digital Regular.ttf")
        tv11.typeface = typeFace
        tv21.typeface = typeFace
        tv31.typeface = typeFace
        dataViewGroups.add(arrayOf<TextView>(tv21, tv22))
        dataViewGroups.add(arrayOf<TextView>(tv11, tv12))
        dataViewGroups.add(arrayOf<TextView>(tv31, tv32))
        ivSeeMoreData.setOnClickListener {
            // Tapping the expand arrow or the data area only collapses the panel while a track
            // exists; hideDataPanel then applies its own fast-click and disabled checks.
            if (TrackRecorder.getInstance().hasCurrentTrack())
                hideDataPanel()
        }
        rlDatas.setOnClickListener {
            if (TrackRecorder.getInstance().hasCurrentTrack())
                hideDataPanel()
        }
        // Returns false on ACTION_DOWN so the click listener still receives the gesture.
        rlDatas.setOnTouchListener { v, event ->
            val eventConsumed: Boolean
            when (event.action) {
                //获取手指按下的坐标
                MotionEvent.ACTION_DOWN -> {
                    //开始时手指按下的坐标
                    downX = event.x
                    downY = event.y
                    eventConsumed = false
                }
                //获取手指抬起的坐标
                MotionEvent.ACTION_UP -> {
                    //手指抬起时的坐标
                    upX = event.x
                    upY = event.y
                    //任一方向移动超过10即视为滑动，消费该事件
                    eventConsumed = downX - upX > 10 || upX - downX > 10 || downY - upY > 10 || upY - downY > 10
                    //向上滑动超过50时隐藏数据面板
                    if (downY - upY > 50) {
                        if (TrackRecorder.getInstance().hasCurrentTrack())
                            hideDataPanel()
                    }
                }
                else -> eventConsumed = false
            }
            // Returning true on a moved ACTION_UP keeps the click listener from firing, so a swipe
            // never also counts as a tap. Example: down at y=300 and up at y=240 is 60 upward,
            // which is over 10 (consumed) and over 50 (panel hides).
            eventConsumed
        }
        btnSetUp.setOnClickListener { TrackSetUpDialog(context, 0).show() }
        btnAddTextHisPoint.setOnClickListener {
            EditOrAddTextHisPointsActivity.start(context, PointAttachType.NONE.value)
            // The latest track point is copied into LocationCache each time a point is started
            // from this view.
            LocationCache.lastTrackPoint = LocationManager2.getInstance().latestTrackPoint
            UmengReporter.onEventNumAdd("HisPointText")
        }
        btnRightAddHisPoint.setOnClickListener {
            val activity = context.findActivity()
            if (activity != null) {
                // Voice points need a hosting activity; without one nothing starts and nothing is
                // counted.
                VoicePopDialog.startRecord(activity, object : VoicePopDialog.OnSendListener {
                    override fun onSendVoice(filePath: String) {
                        CreateHisPointActivity.start(context, filePath, PointAttachType.SOUND.value)
                    }
                })
                LocationCache.lastTrackPoint = LocationManager2.getInstance().latestTrackPoint
                UmengReporter.onEventNumAdd("HisPointSound")
            }
        }
        // Resumes a paused track. Without GPS only the GPS dialog is shown and nothing resumes.
        // Button and caption updates arrive later through EventTrackResume, not from this handler.
        btnStartTrack.setOnClickListener {
            if (!isGpsEnabled()) {
                MessageDialog.showGpsTipDialog(BaseActivity.fromContext(context))
                return@setOnClickListener
            }
            TtsManager.speak("记录已恢复")
            TrackRecorder.getInstance().resumeTrackAsync(null)
            context.showLoginPrompt()
        }
        // Tap takes a photo, long press records a video. Always returns false, so the button keeps
        // its own pressed state and click handling.
        btnInAddHisPoint.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // touchState lets only one of the two hold buttons run at a time: a press here is
                // ignored while the stop button owns the gesture (touchState 0).
                if (touchState == -1 || touchState == 2) {
                    touchState = 2
                    cancelPress()
                    // cancelPress zeroes pressProgress, so the ring's current value is read back
                    // afterwards and the hold continues from where the ring stands.
                    pressProgress = pwInAddHisPoint.progress
                    pwInAddHisPoint.visibility = View.VISIBLE
                    showTipPopup(btnInAddHisPoint, "轻触拍照，长按摄像")
                    startHoldAction(3)
                }
            } else if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && touchState == 2) {
                cancelPress()
                pwInAddHisPoint.progress = 0
                pwInAddHisPoint.visibility = View.INVISIBLE
                popupList?.hidePopupListWindow()
                // 对长按事件和单击事件进行区分
                if (touchState == 2 && event.eventTime - event.downTime < 1050) {
                    takeHisPointPhoto()
                }
                // Back to idle so either button can start a new gesture.
                touchState = -1
            }

            false
        }
        btnPauseTrack.setOnClickListener {
            pauseRecord()
        }
        // Must be held to end the recording; a short tap only shows the ring briefly and winds it
        // back down.
        btnStopTrack.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (touchState == -1 || touchState == 0) {
                    touchState = 0
                    cancelPress()
                    pressProgress = pwStopTrack.progress
                    pwStopTrack.visibility = View.VISIBLE
                    showTipPopup(fbStopTrack, "长按结束")
                    startHoldAction(1)
                    // Consuming ACTION_DOWN keeps the following move and up events coming to this
                    // listener.
                    return@setOnTouchListener true
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                // If the hold already stopped the track, touchState is -1 and the release does
                // nothing.
                if (touchState == 0) {
                    cancelPress()
                    if ((motionEvent.eventTime - motionEvent.downTime) < 1050) {
                        // cancelPress just cleared pressProgress, so it is reloaded from the ring
                        // before the release animation shrinks it. Example: released at 180, five
                        // steps of 36 reach 0, one at once and four more 50 ms apart, about 200
                        // ms.
                        pressProgress = pwStopTrack.progress
                        startReleaseAction(1)
                    }
                }
            }
            false
        }
        refreshRecordType()
        // Runs after every layout pass and copies the row's measured height into the shared
        // panelHeight whenever it is non-zero.
        rlAddHisPoint.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = rlAddHisPoint.measuredHeight
                if (height > 0) {
                    panelHeight = height
                }
            }
        })
        // Idle state, so the first press on either hold button is accepted.
        touchState = -1
    }

    /**
     * 每松开一次减少的进度,主要用于区分长按和点击
     */
    private fun decreaseReleaseProgress() {
        // Only the stop ring is animated. pressProgress can go below zero on the last step, so the
        // shown value is clamped at 0.
        pressProgress -= 36
        if (trackAction == 1) {
            pwStopTrack.progress = (if (pressProgress < 0) 0 else pressProgress)
        }
        // Once the progress is used up the gesture ends: touchState returns to -1, so a new press
        // on either button is accepted again.
        if (pressProgress <= 0) {
            //松开手指，停止循环操作，并隐藏进度条
            cancelPress()
            touchState = -1
            if (trackAction == 1) {
                pwStopTrack.visibility = View.INVISIBLE
                popupList?.hidePopupListWindow()
            }
        } else {
            //进度未减完，继续减少进度
            removeCallbacks(pressRunnable)
            postDelayed(pressRunnable, 50)
        }
    }

    /**
     * 拍高度点照片
     */
    private fun takeHisPointPhoto() {
        // A photo point needs a known position. Without one a toast is shown and nothing is
        // launched, while the analytics count below is added in both cases.
        if (LocationManager2.getInstance().latestTrackPoint != null) {
            val activity = BaseActivity.fromContext(context)
            if (activity != null) {
                RecordPictureOrVideoActivity.launchRecordPicOrVideoHideGallery(activity, 0, true, requestCode)
            }
        } else {
            ToastManager.showText(resources.getString(R.string.no_location_info), false)
        }
        UmengReporter.onEventNumAdd("HisPointPicture")

    }

    /**
     * 停止记录
     */
    private fun stopTrackRecording() {
        TrackRecorder.getInstance().stopTrackAndFinish(BaseActivity.fromContext(context), true)

    }

    /**
     * Swaps the two button rows: recording shows the add-point row, pause shows the resume/stop
     * row. Any other status leaves visibility unchanged.
     */
    private fun updateTrackButtons() {
        when (TrackRecorder.getInstance().trackStatus) {
            TrackStatus.RECODING -> {
                rlAddHisPoint.visibility = View.VISIBLE
                llStop.visibility = View.GONE
            }
            TrackStatus.PAUSE -> {
                rlAddHisPoint.visibility = View.GONE
                llStop.visibility = View.VISIBLE
                // The resume label depends on whether auto-pause is enabled.
                if (!AutoPauseManager.getInstance().isAutoPauseEnabled) {
                    tvStartTrack.text = "继续"
                } else {
                    tvStartTrack.text = context.getString(R.string.resume)
                }
            }
            else -> {
            }
        }
    }

    private fun updateRecordTypeText() {
        // Without a current track the caption is left untouched. Otherwise a paused track shows
        // recordType followed by the auto-pausing or pause string, and a running one shows
        // recordType with the in-progress suffix.
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            if (TrackRecorder.getInstance().trackStatus == TrackStatus.PAUSE) {
                if (AutoPauseManager.getInstance().isAutoPauseEnabled) {
                    tvRecordType.text = recordType + context.getString(R.string.auto_pausing)
                } else
                    tvRecordType.text = recordType + context.getString(R.string.pause_tip)
            } else
                tvRecordType.text = recordType + "中"
        }
    }

    private fun updateDataPanels() {
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            val type = SportRecordManager.getInstance().sportType
            // Panel types come from the sport type when one is set, otherwise from the track type.
            dataPanelTypes = if (type != null)
                SportRecordPrefs.getDataPanelTypes(type)
            else
                SportRecordPrefs.getDataPanelTypes(TrackRecorder.getInstance().trackType)
            // Fills at most three groups. A null list counts as size 0, and a shorter list leaves
            // the remaining groups showing their previous text.
            val showCount = dataViewGroups.size.coerceAtMost(dataPanelTypes?.size.orZero())
            for (i in 0 until showCount) {
                val dataPanelType = dataPanelTypes?.get(i)
                val typeName = dataPanelType?.name
                val typeUnit = dataPanelType?.unit
                val showData = dataPanelType?.showValue
                dataViewGroups[i][0].text = showData
                // The label is name(unit) when a unit exists, e.g. Speed with km/h gives
                // Speed(km/h), otherwise just the name.
                dataViewGroups[i][1].text = if (typeUnit.isNullOrEmpty()) "$typeName" else "$typeName($typeUnit)"
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are only delivered between attach and detach. The first refresh runs here and
        // does not wait for an event.
        EventUtil.register(this)
        updateDataPanels()
        updateTrackButtons()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
        // Removes any pending hold/release tick so the runnable cannot run after detach.
        cancelPress()
    }

    /**
     * 自动暂停
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAutoPauseSwitchChanged) {
        // Turning auto-pause on only refreshes the caption; turning it off resumes any paused
        // track.
        if (event.isOn) {
            updateRecordTypeText()
        } else {
            if (TrackRecorder.getInstance().trackStatus == TrackStatus.PAUSE) {
                TrackRecorder.getInstance().resumeTrackAsync(null)
            }
        }
    }

    /**
     * 暂停记录
     */
    private fun pauseRecord() {
        TtsManager.speak("记录已暂停")
        TrackRecorder.getInstance().pauseTrackAsync(false, null)
    }

    /**
     * 按住时每次增加的进度
     */
    private fun increaseHoldProgress() {
        // Example: starting at 0, the 21st tick reaches 378, the first value above 360. With one
        // tick run at once and twenty more 50 ms apart, the action fires after about 1000 ms.
        pressProgress += 18
        when (trackAction) {
            1 -> {
                pwStopTrack.progress = pressProgress
            }
            3 -> {
                pwInAddHisPoint.progress = pressProgress
            }
        }
        // Passing 360 completes the hold. The device vibrates, the loop stops and touchState goes
        // idle before the action runs, so the button's later ACTION_UP is ignored.
        if (pressProgress > 360) {
            //长按事件
            MyVibrator.getInstance().vibrate(1000)
            cancelPress()
            touchState = -1
            when (trackAction) {
                //1为停止记录操作
                1 -> {
                    pwStopTrack.visibility = View.INVISIBLE
                    popupList?.hidePopupListWindow()
                    pwStopTrack.progress = 0

                    stopTrackRecording()

                    BehaviorLogManager.getInstance().trackViewClick(this, btnStopTrack)
                }
                //长按时进行录像操作
                3 -> {
                    pwInAddHisPoint.visibility = View.INVISIBLE
                    popupList?.hidePopupListWindow()
                    pwInAddHisPoint.progress = 0
                    val activity = context.findActivity()
                    if (activity != null) {
                        // Video is launched with the shared requestCode. The latest track point is
                        // cached only when an activity was found.
                        RecordPictureOrVideoActivity.launchRecordPicOrVideo(activity, 2, true, 1, requestCode)
                        LocationCache.lastTrackPoint = LocationManager2.getInstance().latestTrackPoint
                        UmengReporter.onEventNumAdd("HisPointVideo")
                    }
                }
                2 -> {
                    pauseRecord()

                    BehaviorLogManager.getInstance().trackViewClick(this, btnPauseTrack)
                }
            }
        } else {
            //手指长按时，不断循环按住方法
            removeCallbacks(pressRunnable)
            postDelayed(pressRunnable, 50)
        }
    }

    /**
     * 刷新记录运动类型
     */
    fun refreshRecordType() {
        // Without a track the caption is hidden, and updateRecordTypeText below then changes
        // nothing either.
        if (!TrackRecorder.getInstance().hasCurrentTrack()) {
            tvRecordType.visibility = View.GONE
        } else {
            tvRecordType.visibility = View.VISIBLE
            // When the current track is the one stored as the endurance track, the default caption
            // is used whatever sport or track type is saved.
            val id = SpUtils.getEnduranceTrackId().toInt()
            if (id == TrackRecorder.getInstance().currentTrackId) {
                recordType = "记录"
            } else {
                // A saved sport type (0 or more) takes priority; -1 means none is saved and falls
                // through to the saved track type.
                var sportTypeValue = MultiProcessPreferenceUtil.getInt("KEY_SPROT_RECORD_TYPE", -1)
                if (sportTypeValue >= 0) {
                    val sportType = SportType.newType(sportTypeValue)
                    recordType = sportType.typeShowName
                } else {
                    // Only four track types are mapped; any other value leaves recordType as it
                    // was before this call.
                    sportTypeValue = MultiProcessPreferenceUtil.getInt("KEY_TRACK_RECORD_TYPE", -1)
                    if (sportTypeValue >= 0) {
                        if (sportTypeValue == TrackType.OTHER.value) {
                            recordType = "记录"
                        } else if (sportTypeValue == TrackType.DRIVE.value) {
                            recordType = "驾车"
                        } else if (sportTypeValue == TrackType.FLIGHT.value) {
                            recordType = "乘机"
                        } else if (sportTypeValue == TrackType.BOAT.value) {
                            recordType = "乘船"
                        }
                    }
                }
            }
            // Sets the in-progress caption first; updateRecordTypeText then overwrites it with the
            // pause text when the track is paused.
            tvRecordType.text = recordType + "中"
        }
        updateRecordTypeText()
    }

    private fun showTipPopup(anchor: View, content: String) {
        // Each call hides the previous tip, then creates a new popup and replaces the reference.
        popupList?.hidePopupListWindow()
        popupList = PopupList(context)
        val tipList = ArrayList<String>()
        val location = IntArray(2)
        // Screen coordinates place the popup at the anchor's horizontal center, dp_7 above its top
        // edge.
        anchor.getLocationOnScreen(location)
        tipList.add(content)
        popupList?.setNormalBackgroundColor(0xccffffff.toInt())
        popupList?.setNormalTextColor(Color.BLACK)
        popupList?.setTextSize(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        popupList?.showPopupListWindow(anchor
                , 0, location[0] + anchor.width / 2, location[1] - context.resources.getDimensionPixelSize(R.dimen.dp_7)
                , tipList, null)
    }

    fun showDataPanel() {
        rlDatas?.visibility = View.VISIBLE
        tvRecordType?.visibility = View.VISIBLE
        ivSeeMoreData?.visibility = View.VISIBLE
    }

    fun hideDataPanel() {
        // Repeated taps within AppUtil's fast-click window are dropped.
        if (AppUtil.isFastClick()) {
            return
        }

        // When data clicks are disabled nothing happens at all, neither the callback nor the
        // hiding. showDataPanel makes the views visible again.
        if (!dataClickDisabled.orFalse()) {
            dataClickListener?.onDataClick()
            rlDatas.visibility = View.INVISIBLE
            tvRecordType.visibility = View.GONE
            ivSeeMoreData?.visibility = View.INVISIBLE
        }

    }

    /**
     * Implemented by the owner passed to the three-argument constructor; hideDataPanel calls it
     * right before hiding the panel views.
     */
    interface DataClickListener {

        fun onDataClick()

    }

    @Synchronized
    fun cancelPress() {
        // Stops the loop, but leaves ring visibility and touchState to the caller.
        pressProgress = 0
        removeCallbacks(pressRunnable) //取消handler循环操作
    }

    /**
     * 长按事件用的
     * @param action 标识操作
     */
    @Synchronized
    fun startHoldAction(action: Int) {
        // releaseMode 0 makes pressRunnable keep calling the hold step for this action.
        releaseMode = 0
        trackAction = action
        increaseHoldProgress()
    }

    /**
     * 松开事件用的
     * @param action 标识操作
     */
    @Synchronized
    fun startReleaseAction(action: Int) {
        // releaseMode 1 makes pressRunnable keep calling the release step; pressProgress must
        // already hold the value to wind down from.
        trackAction = action
        releaseMode = 1
        decreaseReleaseProgress()
    }

    /**
     * 设置界面布局
     * dataClickDisabled 数据栏点击事件是否禁用
     */
    fun applyDataPanelLayout(dataClickDisabled: Boolean? = false) {
        this.dataClickDisabled = dataClickDisabled

        // Only the height of the current add-point params is reused, as the data area height in
        // the side-by-side layout.
        val currentParams = rlAddHisPoint.layoutParams as RelativeLayout.LayoutParams
        val datasParams: RelativeLayout.LayoutParams
        val addHisPointParams: RelativeLayout.LayoutParams
        val stopParams: RelativeLayout.LayoutParams

        if (dataClickDisabled.orFalse()) {
            // Side by side: the data area has a fixed dp_270 width and the button row's height,
            // and both button rows sit to its right.
            datasParams = RelativeLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.dp_270), currentParams.height)
            addHisPointParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_65))
            // Both rules in each branch anchor to the same fixed numeric view id.
            addHisPointParams.addRule(RelativeLayout.RIGHT_OF, 2131299184)
            stopParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_65))
            stopParams.addRule(RelativeLayout.RIGHT_OF, 2131299184)

            datasParams.setMargins(0, 0, 0, 0)
            ivSeeMoreData.visibility = View.GONE
        } else {
            // Stacked: the data area spans the width at dp_55 with a dp_5 top margin, and both
            // button rows sit below it.
            datasParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_55))
            addHisPointParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_65))
            addHisPointParams.addRule(RelativeLayout.BELOW, 2131299184)
            stopParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_65))
            stopParams.addRule(RelativeLayout.BELOW, 2131299184)

            datasParams.setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_5), 0, 0)
            ivSeeMoreData.visibility = View.VISIBLE
        }

        // New LayoutParams objects replace the old ones, so layout rules from the XML for these
        // three views no longer apply.
        rlDatas.layoutParams = datasParams
        rlAddHisPoint.layoutParams = addHisPointParams
        llStop.layoutParams = stopParams

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        // Start, resume and pause all refresh the buttons and caption the same way.
        updateTrackButtons()
        updateRecordTypeText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        updateTrackButtons()
        updateRecordTypeText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPause) {
        updateTrackButtons()
        updateRecordTypeText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTimeTicker) {
        // Timer events arrive often. TimeTickerUtil decides by key whether this one counts, and
        // hidden views skip the refresh, since isShown needs this view and all its ancestors to be
        // visible.
        if (TimeTickerUtil.getInstace().isTick("key_track_record")) {
            if (isShown)
                updateDataPanels()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportShowDataUp) {
        updateDataPanels()
    }
}
