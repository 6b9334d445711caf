/*
 * Provides the recording control bar for a map screen, with buttons to add text, voice and
 * picture-or-video history points and to pause, resume and end recording. Each action works on the
 * local TrackRecordManager track, or on the HuaweiSportManager session while that manager reports
 * recording. The long-press actions share one Runnable timer that fires every 50 ms. The timer
 * grows a progress ring and fires the action once the ring passes 360, or drains the ring back
 * when the button is released early. touchState lets only one button own the timer at a time.
 * While the view is attached, event-bus track and sport events call updateTrackStatus, which
 * switches between the recording row and the paused row.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.events.EventTrackPause
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.huawei.SportStatusEvent
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordingCtrlBinding
import com.pelbevik.evrorel.tools.extensions.getActivity
import com.pelbevik.evrorel.tools.extensions.isGpsOpen
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.storage.LocationCache
import com.pelbevik.evrorel.tools.ui.activity.EditOrAddTextHisPointsActivity
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.CreateHisPointActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.RecordAndNavSetUpBottomSheet
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MyVibrator
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.ViewUtilExt
import com.pelbevik.evrorel.tools.utils.prompt.PopupList
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.pelbevik.evrorel.tts.TtsManager
import com.pelbevik.evrorel.tts.TtsTexts
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.analytics.keys.UmengReporter as EventStatistics

/**
 * 运动控制按钮视图
 */
class SportRecordingCtrlView : RelativeLayout {

    private lateinit var binding: ViewSportRecordingCtrlBinding

    /**
     * Selects which long-press action the timer serves: 1 ends recording, 2 stops the sport or
     * pauses the track, 3 launches picture-or-video capture.
     */
    private var timerType = 0
    /**
     * Current ring value, in the same units as the progress widgets; the action fires once it
     * exceeds 360.
     */
    private var progress: Int = 0
    /**
     * 0 means the timer grows the ring and 1 means it drains it; timerTask reads this to pick the
     * next step.
     */
    private var timerDirection: Int = 0
    /**
     * Holds the current tooltip above a pressed button so it can be hidden before a new one is
     * shown or when the gesture ends.
     */
    private var popupList: PopupList? = null
    /**
     * Receives each ring value while the end button is held, and -1 when the hold is released
     * before completing.
     */
    private var endRecordProgressListener: EndRecordProgressListener? = null
    /**
     * Gesture owner: -1 is idle, 0 means the end-recording button holds the timer, 2 means the
     * in-row add-point button holds it.
     */
    private var touchState = 0

    /**
     * Callback set through setEndRecordProgressListener to follow the end-recording long press.
     */
    interface EndRecordProgressListener {
        fun onProgress(progress: Int)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        binding = ViewSportRecordingCtrlBinding.inflate(LayoutInflater.from(context), this, true)
        // Starts idle, so either long-press button can claim the timer on its first press.
        touchState = -1
        // Both rings are drawn without a rim; they stay invisible until a press makes them
        // visible.
        binding.pwStopTrack.setDrawRim(false)
        binding.pwInAddHisPoint.setDrawRim(false)
        binding.btnSetUp.setOnClickListener {
            showSetUpBottomSheet(context, it)
        }

        // 【快速记点】方式1：文字
        binding.btnAddTextHisPoint.setOnClickListener {
            onAddTextHisPointClick(context, it)
        }

        // 【快速记点】方式2：语音
        binding.btnRightAddHisPoint.setOnClickListener {
            onRightAddHisPointClick(context, it)
        }

        // 继续记录
        binding.btnStartTrack.setOnClickListener {
            onStartTrackClick(context, it)
        }

        // 快速记点
        binding.btnInAddHisPoint.setOnTouchListener { v, event ->
            onInAddHisPointTouch(context, this, v, event)
        }

        // 暂停记录
        binding.btnPauseTrack.setOnClickListener {
            onPauseTrackClick(context, this, it)
        }

        // 结束记录
        binding.btnStopTrack.setOnTouchListener { v, event ->
            onStopTrackTouch(this, v, event)
        }

        // While an external sport session records, the point-adding buttons and their labels are
        // desaturated, and the pause button shows a stop icon and label. The matching click
        // handlers return early in that state.
        if (HuaweiSportManager.isRecording) {
            ViewUtilExt.setSaturation(binding.flAddTextHisPoint, 0, 150)
            ViewUtilExt.setSaturation(binding.flAddPicHisPoint, 0, 150)
            ViewUtilExt.setSaturation(binding.flRightAddHisPoint, 0, 150)
            ViewUtilExt.setSaturation(binding.tvAddTextHisPoint, 0, 150)
            ViewUtilExt.setSaturation(binding.tvAddPicHisPoint, 0, 150)
            ViewUtilExt.setSaturation(binding.tvRightAddHisPoint, 0, 150)
            binding.btnPauseTrack.setImageResource(R.drawable.btn_track_stop)
            binding.tvPauseTrack.text = ResourceUtil.getString(R.string.tracksportrecorddataview_1701866222352_5)
        }
    }

    /**
     * Opens the record-and-navigation settings sheet on the topmost BaseActivity; if there is
     * none, nothing is shown.
     */
    private fun showSetUpBottomSheet(context: Context, it: View) {
        val activity = ActivityLifecycleListener.getTopBaseActivity()
        activity?.showBottomSheet(RecordAndNavSetUpBottomSheet(context, 0))
    }

    /**
     * Handles the long press on the end-recording button and drives timer type 1.
     */
    private fun onStopTrackTouch(
        ctrlView: SportRecordingCtrlView,
        v: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A press is accepted only when idle or when this button already owns the gesture, so
            // it is ignored while the add-point button is held.
            if (ctrlView.touchState == -1 || ctrlView.touchState == 0) {
                ctrlView.touchState = 0
                ctrlView.stopTimer()
                // stopTimer has just zeroed progress. Reading the ring back lets a press during a
                // drain continue from the ring's current value instead of restarting.
                ctrlView.progress = ctrlView.binding.pwStopTrack.progress
                ctrlView.binding.pwStopTrack.visibility = View.VISIBLE
                ctrlView.showPopupTip(
                    ctrlView.binding.fbStopTrack,
                    ResourceUtil.getString(R.string.navigationdataview_1701866222337_2)
                )
                // Growing from 0, the first step gives 18 at once and each 50 ms adds 18. The ring
                // exceeds 360 at 378 after 21 steps, about one second of holding.
                ctrlView.startTimer(1)
                // Consuming the accepted down event keeps the following up or cancel events coming
                // to this listener.
                return true
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (ctrlView.touchState == 0) {
                ctrlView.stopTimer()
                // A completed hold has already reset touchState to -1, so this block is skipped
                // then. A release under 1500 ms drains the ring and reports -1 to the listener.
                if (event.eventTime - event.downTime >= 1500) {
                } else {
                    ctrlView.progress = ctrlView.binding.pwStopTrack.progress
                    // Draining removes 36 per 50 ms tick, so a ring at 180 empties in five ticks,
                    // about 250 ms.
                    ctrlView.sallbackTimer(1)
                    ctrlView.endRecordProgressListener?.onProgress(-1)
                }
            }
        }
        return false
    }

    /**
     * Used for the confirm dialog shown while an external sport session records. Confirming stops
     * and unregisters the session behind a loading indicator.
     */
    private class StopTrackConfirmListener : ConfirmDialog.ConfirmListener {
        override fun cancel() {
        }

        override fun ok() {
            val activity = ActivityLifecycleListener.getTopBaseActivity()
            activity?.showLoading("")
            // The loading indicator is dismissed from the completion callback. If no top activity
            // exists, neither show nor dismiss happens.
            HuaweiSportManager.stopAndUnregist {
                activity?.dismissLoading()
            }

        }
    }


    /**
     * Runs pauseTrack when the one-time pause warning is confirmed; cancelling leaves the track
     * running.
     */
    private class PauseTrackConfirmListener(
        private var ctrlView: SportRecordingCtrlView
    ) :
        ConfirmDialog.ConfirmListener {
        override fun cancel() {
        }

        override fun ok() {
            ctrlView.pauseTrack()
        }
    }

    private fun onPauseTrackClick(
        context: Context,
        ctrlView: SportRecordingCtrlView,
        v: View
    ) {
        // During an external sport session this button stops the session after confirmation, with
        // the OK button in warning color, instead of pausing.
        if (HuaweiSportManager.isRecording) {
            ConfirmDialog2.showTwoButton(
                context,
                ResourceUtil.getString(R.string.tracksportrecorddataview_1701866222352_2),
                ResourceUtil.getString(R.string.tracksportrecorddataview_1701866222352_3),
                ResourceUtil.getString(R.string.confirm),
                ResourceUtil.getString(R.string.cancel),
                StopTrackConfirmListener()
            ).setOkButtonWarnColor()
        } else {
            // The warned flag is saved right after the dialog is shown, whatever the user chooses.
            // The warning therefore appears once, and later taps pause directly.
            if (!SpUtils.isRecordPauseNewFragmentWarned()) {
                ConfirmDialog2.showTwoButton(
                    context,
                    ctrlView.resources.getString(R.string.prompt),
                    ResourceUtil.getString(R.string.tracksportrecorddataview_1701866222352_4),
                    ResourceUtil.getString(R.string.download_paused),
                    ResourceUtil.getString(R.string.cancel),
                    PauseTrackConfirmListener(ctrlView)
                )
                SpUtils.setRecordPauseNewFragmentWarned()
            } else {
                ctrlView.pauseTrack()
            }
        }
    }

    private fun onAddTextHisPointClick(
        context: Context,
        it: View
    ) {
        // Text points are disabled during an external sport session, matching the desaturated
        // button.
        if (HuaweiSportManager.isRecording) {
            return
        }
        // The editor opens only from the callback passed to TrackMapLoader.checkCompliance with
        // type 2 and a null argument.
        TrackMapLoader.checkCompliance(BaseActivity.fromContext(context), 2, null) {
            launchTextHisPoint(context, it)
        }
    }

    private fun launchTextHisPoint(
        context: Context,
        dialog: DialogInterface
    ) {
        // The current latest track point is cached in LocationCache right after the editor starts,
        // so the new point can be tied to where the user was when they tapped.
        EditOrAddTextHisPointsActivity.start(context, PointAttachType.NONE.value)
        //记录当前临时航迹点
        LocationCache.lastTrackPoint = LocationManager2.getInstance().latestTrackPoint
        EventStatistics.onEventNumAdd("HisPointText")
    }

    private fun startVoiceHisPoint(
        activity: Activity,
        context: Context,
        it: DialogInterface
    ) {
        // The track point is cached when voice recording starts, not when it ends. The sound point
        // screen opens only after the recorder hands back the file path.
        VoicePopDialog.startRecord(activity) { path2 ->
            launchSoundHisPoint(context, path2)
        }
        //记录当前临时航迹点
        LocationCache.lastTrackPoint = LocationManager2.getInstance().latestTrackPoint
        EventStatistics.onEventNumAdd("HisPointSound")
    }

    private fun onStartTrackClick(
        context: Context,
        it: View
    ) {
        if (HuaweiSportManager.isRecording) {
            // The resume result is passed to onResumeResult, which ignores it. The button rows
            // change only when updateTrackStatus runs.
            HuaweiSportManager.resumeSport {
                onResumeResult(it)

            }
        } else {
            // A local track is not resumed without GPS; the open-GPS dialog is shown instead and
            // the method returns.
            if (!isGpsOpen()) {
                ConfirmDialog2.showOpenGpsDialog(BaseActivity.fromContext(context))
                return
            }
            if (SpUtils.isTtsTrackAndSport()) {
                TtsManager.ttsPlay(TtsTexts.sportResumedTts)
            }
            // Resuming is asynchronous with no callback; the row switch comes through
            // updateTrackStatus.
            TrackRecordManager.getInstance().resumeTrackAsyc(null)
        }
    }

    private fun onResumeResult(it: Boolean?) {
    }

    private fun onRightAddHisPointClick(
        context: Context,
        it: View
    ) {
        if (HuaweiSportManager.isRecording) {
            return
        }
        // Without a resolvable Activity from the context, the voice point flow does not start.
        getActivity(context)?.let { activity ->
            TrackMapLoader.checkCompliance(activity, 2, null) {
                startVoiceHisPoint(activity, context, it)
            }
        }
    }

    private fun launchSoundHisPoint(context: Context, path2: String) {
        CreateHisPointActivity.start(context, path2, PointAttachType.SOUND.value)
    }

    /**
     * Compliance is checked on every touch event, and the press logic runs only inside the
     * compliance callback using the captured MotionEvent.
     */
    private fun onInAddHisPointTouch(
        context: Context,
        ctrlView: SportRecordingCtrlView,
        v: View,
        event: MotionEvent
    ): Boolean {
        if (HuaweiSportManager.isRecording) {
            return false
        }
        TrackMapLoader.checkCompliance(BaseActivity.fromContext(context), 2, null) {
            onInAddHisPointPressed(event, ctrlView, it)
        }
        // Always returns false, so the touch is not consumed here.
        return false
    }

    private fun onInAddHisPointPressed(
        event: MotionEvent,
        ctrlView: SportRecordingCtrlView,
        it: DialogInterface
    ) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Accepted only when idle or already owned by this button, so the end-recording long
            // press cannot be interrupted.
            if (ctrlView.touchState == -1 || ctrlView.touchState == 2) {
                ctrlView.touchState = 2
                ctrlView.stopTimer()
                ctrlView.progress = ctrlView.binding.pwInAddHisPoint.progress
                ctrlView.binding.pwInAddHisPoint.visibility = View.VISIBLE
                ctrlView.showPopupTip(
                    ctrlView.binding.btnInAddHisPoint,
                    ResourceUtil.getString(R.string.tracksportrecorddataview_1701866222352_1)
                )
                ctrlView.startTimer(3)
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            ctrlView.stopTimer()
            ctrlView.binding.pwInAddHisPoint.progress = 0
            ctrlView.binding.pwInAddHisPoint.visibility = View.INVISIBLE
            ctrlView.popupList?.hidePopupListWindow()
            // A tap released under 1050 ms while this button owns the gesture calls
            // launchPicOrVideo. A longer hold does nothing here, because a completed timer has
            // already launched capture and reset touchState.
            if (ctrlView.touchState != 2 || event.eventTime - event.downTime >= 1050) {
            } else {
                ctrlView.launchPicOrVideo()
            }
            // Every release or cancel returns the gesture to idle, even when this button never
            // owned it.
            ctrlView.touchState = -1
        }
    }

    /**
     * Each tick re-enters through the synchronized startTimer or sallbackTimer, so timerType and
     * timerDirection are reread under the same lock every 50 ms.
     */
    private val timerTask = Runnable {
        if (timerDirection == 1) {
            sallbackTimer(timerType) //消失
        } else {
            startTimer(timerType) //显示
        }
    }

    //进度条增长（延时递归）
    private fun advanceProgress() {
        // Moves the ring by 18 per tick. The listener hears only growth of the end-recording ring,
        // not the drain or other timer types.
        progress += 18
        if (timerDirection == 0 && timerType == 1) {
            endRecordProgressListener?.onProgress(progress)
        }
        if (timerType == 1) {
            binding.pwStopTrack.progress = progress
        } else if (timerType == 3) {
            binding.pwInAddHisPoint.progress = progress
        }
        // Completion vibrates for 1000 ms, cancels pending ticks, zeroes progress and frees the
        // gesture before running the action.
        if (progress > 360) {
            MyVibrator.getInstance().vibrate(1000)
            stopTimer()
            touchState = -1
            when (timerType) {
                1 -> {
                    binding.pwStopTrack.visibility = View.INVISIBLE
                    popupList?.hidePopupListWindow()
                    binding.pwStopTrack.progress = 0
                    TrackingUtil.trackClick("main_map_record_end", null, null)
                    // Ending during an external sport session stops and unregisters it; otherwise
                    // the local track is stopped through TrackRecordManager.
                    if (HuaweiSportManager.isRecording) {
                        val activity = ActivityLifecycleListener.getTopBaseActivity()
                        activity?.showLoading("")
                        HuaweiSportManager.stopAndUnregist {
                            activity?.dismissLoading()
                        }
                    }else{
                        stopTrackOrSport2()
                    }
                }
                // Type 2 stops the external session if one records, otherwise it pauses the local
                // track. The shown press handlers start only types 1 and 3.
                2 -> {
                    if(HuaweiSportManager.isRecording){
                        val activity = ActivityLifecycleListener.getTopBaseActivity()
                        activity?.showLoading("")
                        HuaweiSportManager.stopAndUnregist {
                            activity?.dismissLoading()
                        }
                    }else{
                        pauseTrack()
                    }
                }
                // A completed hold launches capture with mode 2, where a short tap uses 0. The
                // track point and statistic are recorded only if an Activity is resolved.
                3 -> {
                    binding.pwInAddHisPoint.visibility = View.INVISIBLE
                    popupList?.hidePopupListWindow()
                    binding.pwInAddHisPoint.progress = 0
                    getActivity(context)?.let {
                        RecordPictureOrVideoActivity.launchRecordPicOrVideo(
                            it,
                            2,
                            true,
                            1,
                            requestCodePicOrVideo
                        )
                        //记录当前临时航迹点
                        LocationCache.lastTrackPoint =
                            LocationManager2.getInstance().latestTrackPoint
                        EventStatistics.onEventNumAdd("HisPointVideo")
                    }
                }
            }
        } else {
            // Removing any queued tick before posting keeps at most one timerTask pending.
            removeCallbacks(timerTask)
            this.postDelayed(timerTask, 50)
        }
    }

    /**
     * Hands stopping to TrackRecordManager together with the BaseActivity resolved from this
     * view's context.
     */
    private fun stopTrackOrSport2() {
        TrackRecordManager.getInstance()
            .stopTrack(BaseActivity.fromContext(context))
    }

    /**
     * 暂停记录
     */
    private fun pauseTrack() {
        // The pause announcement is spoken only when the track-and-sport TTS setting is enabled.
        if (SpUtils.isTtsTrackAndSport()) {
            TtsManager.ttsPlay(TtsTexts.sportPausedTts)
        }
        TrackRecordManager.getInstance().pauseTrackAsyc(false, null)
    }

    //进度条消失（延时递归）
    private fun decreaseProgress() {
        // Draining is twice as fast as growing. Only the end-recording ring is redrawn, clamped so
        // it never shows a negative value.
        progress -= 36
        if (timerType == 1) {
            binding.pwStopTrack.progress = if (progress < 0) 0 else progress
        }
        // When drained, the timer stops and the gesture is freed. Only type 1 hides its ring and
        // tooltip here.
        if (progress <= 0) {
            stopTimer()
            touchState = -1
            when (timerType) {
                1 -> {
                    binding.pwStopTrack.visibility = View.INVISIBLE
                    popupList?.hidePopupListWindow()
                }
            }
        } else {
            removeCallbacks(timerTask)
            this.postDelayed(timerTask, 50)
        }
    }

    /**
     * Zeroes progress and drops the pending tick. Callers that want to continue must read the
     * ring's value back afterwards.
     */
    @Synchronized
    fun stopTimer() {
        progress = 0
        removeCallbacks(timerTask) //停止定时器
    }

    /**
     * Resets the direction to growth and runs the first step at once, not after 50 ms.
     */
    @Synchronized
    fun startTimer(type: Int) {
        timerDirection = 0
        timerType = type
        advanceProgress()
    }

    /**
     * Switches to draining and runs the first drain step at once.
     */
    @Synchronized
    fun sallbackTimer(type: Int) {
        timerType = type
        timerDirection = 1
        decreaseProgress()
    }

    //进度条提示信息
    private fun showPopupTip(btnView: View, text: String) {
        // Only one tooltip exists at a time; the previous one is hidden before a new PopupList
        // replaces it.
        popupList?.hidePopupListWindow()
        popupList = PopupList(context)
        val strs = ArrayList<String>()
        val location = IntArray(2)
        btnView.getLocationOnScreen(location)
        strs.add(text)
        popupList?.setNormalBackgroundColor(-0x33000001)
        popupList?.setNormalTextColor(Color.BLACK)
        popupList?.setTextSize(resources.getDimensionPixelSize(R.dimen.dp_10))
        // The tooltip is anchored at the horizontal center of the button in screen coordinates and
        // dp_7 above its top edge.
        popupList?.showPopupListWindow(
            btnView, 0,
            (location[0] + btnView.width / 2),
            location[1] - resources.getDimensionPixelSize(R.dimen.dp_7), strs, null
        )
    }

    private fun launchPicOrVideo() {
        val curHisPoint = LocationManager2.getInstance().latestTrackPoint
        // Without a latest track point nothing is launched and a no-location toast is shown.
        if (curHisPoint != null) {
            val activity = BaseActivity.fromContext(context)
            if (activity != null) {
                RecordPictureOrVideoActivity.launchRecordPicOrVideo(
                    activity,
                    0,
                    true,
                    1,
                    requestCodePicOrVideo
                )
                //记录当前临时航迹点
                LocationCache.lastTrackPoint = curHisPoint
            }
        } else {
            ToastUtil.showToastInfo(resources.getString(R.string.no_location_info), false)
        }
        // The statistic is counted even when no location was available and nothing launched.
        EventStatistics.onEventNumAdd("HisPointPicture") //临时点
    }

    /**
     * Registering on attach and refreshing right away keeps the rows correct for state changes
     * missed while detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
        updateTrackStatus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
        // Removes any pending tick, so the timer does not keep running after the view leaves the
        // window.
        stopTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        updateTrackStatus()
    }

    /**
     * Shows either the add-point row for active recording or the stop row with a resume label, and
     * sets their visibility.
     */
    fun updateTrackStatus() {
        if (HuaweiSportManager.isRecording) {
            // Sport status 1 is shown like a paused track, with the stop row and the continue
            // label; any other status shows the add-point row.
            if (HuaweiSportManager.getSportStatus() != 1) {
                binding.rlAddHisPoint.visibility = View.VISIBLE
                binding.llStop.visibility = View.GONE
            } else {
                binding.rlAddHisPoint.visibility = View.GONE
                binding.llStop.visibility = View.VISIBLE
                binding.tvStartTrack.text = context.getString(R.string.continue1)
            }
        } else {
            when (TrackRecordManager.getInstance().trackStatus) {
                TrackStatus.RECODING -> {
                    binding.rlAddHisPoint.visibility = View.VISIBLE
                    binding.llStop.visibility = View.GONE
                }

                TrackStatus.PAUSE -> {
                    binding.rlAddHisPoint.visibility = View.GONE
                    binding.llStop.visibility = View.VISIBLE
                    // A manual pause is labelled continue, and a pause made by AutoPauseManager is
                    // labelled resume.
                    if (!AutoPauseManager.isTrackAutoPaused()) {
                        binding.tvStartTrack.text = context.getString(R.string.continue1)
                    } else binding.tvStartTrack.text = context.getString(R.string.resume)
                }

                else -> {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        updateTrackStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPause) {
        updateTrackStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SportStatusEvent) {
        updateTrackStatus()
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setEndRecordProgressListener(endRecordProgressListener: EndRecordProgressListener) {
        this.endRecordProgressListener = endRecordProgressListener
    }

    companion object {
        /**
         * Generated once when the companion initializes, and passed by both the tap and long-press
         * capture launches.
         */
        val requestCodePicOrVideo = RequestCodeGenerator.generate()
    }
}
