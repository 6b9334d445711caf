/*
 * Draws playback controls over a video and decides which of them are visible from three things:
 * landscape, playing and a four-value viewStatus. User actions such as taps, double taps, long
 * press, seek drags, volume drags and back are passed to ctrlCallback instead of driving a player
 * directly. The host reports state back through setPlaying and updateViewTime. In landscape, the
 * show-all and only-titles states start a 5000 ms timer that switches to hide-all, and status
 * changes and finger releases restart it. Visibility is applied by posting updateVisibility, so it
 * runs after the current state change finishes.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.SeekBar
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewVideoCtrlBinding
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil as DelayedTaskScheduler
import app.util.TimeUtils as TimeFormatUtil
import java.util.concurrent.ScheduledFuture
import org.jetbrains.anko.append

open class VideoCtrlView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {
    /**
     * Protected so subclasses can reach the inflated child views.
     */
    protected var binding: ViewVideoCtrlBinding
    /** 监听者 */
    var ctrlCallback: VideoCtrlCallback? = null
    /** 是否是横屏 */
    private var landscape: Boolean = false
    /** 当前是否是播放状态 */
    private var playing: Boolean = false
    /** 当前是否正在触摸进度 */
    private var touchProgressActive: Boolean = false
    /** 视频总时长 */
    private var duration: Long = 0
    /** 视图状态 */
    private var viewStatus: Int
    /** 长按快进前的播放速度 */
    private var savedSpeed: Float? = null
    /**
     * 启动检测手势事件处理
     */
    private val gestureProcessor: VideoSimpleGestureView.FingerTracker

    private val audioManager: AudioManager
    /**
     * Maximum STREAM_MUSIC step, used to convert between the bar's 0..1 fraction and whole volume
     * steps.
     */
    private val maxVolume: Int

    /**
     * 延时隐藏控件的任务
     */
    private var hideFuture: ScheduledFuture<*>? = null

    constructor(context: Context):this(context, null)

    /**
     * 初始化
     */
    init {
        val inflater : LayoutInflater= LayoutInflater.from(context)
        binding = ViewVideoCtrlBinding.inflate(inflater, this, true)
        // Initial guess only; onAttachedToWindow and onConfigurationChanged resync it through
        // setLandscape.
        landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape starts with only the titles shown and portrait with everything shown.
        viewStatus = if(landscape)ViewStatusOnlyTitles else ViewStatusShowAll
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.topTitleBar.setTitleTextColorResId(R.color.white)
        // The dimension is applied in pixels, so the resource is not scaled a second time.
        binding.topTitleBar.findViewById<android.widget.TextView>(R.id.txtTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.com_textsize_medium_small).toFloat())
        binding.topTitleBar.setBackgroundResource(R.color.black_half_transparent)

        binding.gvSimpleGestureView.setGestureListener(object : VideoSimpleGestureView.GestureListener {
            // A single tap toggles the controls in landscape and toggles playback in portrait; it
            // reads the live configuration, not the landscape field.
            override fun onClick() {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    changeViewStatus()
                } else {
                    ctrlCallback?.startOrStop()
                }
            }

            // A double tap toggles playback in landscape; in portrait it sends zan and plays the
            // love animation at the tap coordinates.
            override fun onDoubleTap(e: MotionEvent) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ctrlCallback?.startOrStop()
                } else {
                    ctrlCallback?.zan()
                    binding.loveView.showAtLocation(e.x, e.y)
                }
            }

            // A long press while playing saves the current speed and plays at 2x with the
            // fast-forward label shown; the all-fingers-released listener below restores it.
            // Without a callback nothing changes and savedSpeed stays null.
            override fun onLongClick() {
                if (isPlaying()) {
                    val callback = ctrlCallback
                    if (callback != null) {
                        savedSpeed = callback.getCurrentSpeed()
                        callback.setSpeed(2F)
                        binding.tvFastForward.visibility = VISIBLE
                    }
                }
            }

            override fun onAllFingersReleased() {
            }
        })

        binding.tvpbBrightness.setProgressImageView(binding.ivBrightness)
        binding.tvpbBrightness.setProgressListener(BrightnessProgressListener(context, this))

        binding.tvpbVolume.setProgressImageView(binding.ivVolume)
        binding.tvpbVolume.setProgressListener(object : TouchVerticalProgressBar.ProgressListener {
            // Current volume as a fraction of the maximum; for example 5 of 15 gives about 0.333.
            override fun getProgress(): Float = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/maxVolume.toFloat()

            override fun progressChanged(curProgress: Float) {
                // toInt truncates, so 0.5 with a maximum of 15 gives 7.5 and sets step 7; flag 0
                // asks for no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (curProgress*maxVolume).toInt(), 0)
            }

            // Same show/hide handling as BrightnessProgressListener: switch the touch-progress
            // state and report the scroll gesture to the callback.
            override fun hideProgress() {
                setTouchProgress(false)
                ctrlCallback?.scrollGestureHandled(false)
            }

            override fun showProgress() {
                setTouchProgress(true)
                ctrlCallback?.scrollGestureHandled(true)
            }
        })

        binding.topTitleBar.addLeftIcon(R.mipmap.title_back, R.color.white){ _ ->
            ctrlCallback?.onBackPressed()
        }

        binding.ivPlayStatus.setOnClickListener(PlayStatusClickListener(binding.ivPlayStatus, this))

        binding.ivToggleOrientation.setOnClickListener(OrientationClickListener(binding.ivToggleOrientation, this))

        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser&&duration>0) {
                    // The seek bar works in percent of duration, so progress 25 of 120000 ms seeks
                    // to 30000. Only user drags seek, which means progress set by updateViewTime
                    // never triggers a seek. Nothing happens until a positive duration is known.
                    ctrlCallback?.seekTo((progress.toFloat()/100*duration).toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Applies the initial state: visibility, a possible hide timer and the play icon.
        updateVisibility()
        scheduleHide()
        updatePlayIcon()
        // Fed from onInterceptTouchEvent, so it sees touches that reach this layout even when a
        // child consumes them.
        gestureProcessor = VideoSimpleGestureView.FingerTracker()
        gestureProcessor.setOnAllFingersReleaseListener(object : VideoSimpleGestureView.FingerTracker.FingerStateListener {
            override fun onAllFingersReleased() {
                // After the last finger lifts with controls shown, the hide timer restarts 100 ms
                // later, but only if the status did not change in the meantime. For example, a tap
                // that just switched status has already rescheduled through setViewStatus.
                if (viewStatus != ViewStatusHideAll) {
                    val status = viewStatus
                    postDelayed({
                        if (viewStatus == status) {
                            scheduleHide()
                        }
                    }, 100)
                }
                // Ends a long-press fast-forward by restoring the speed saved in onLongClick and
                // hiding the label.
                if (savedSpeed != null) {
                    ctrlCallback?.setSpeed(savedSpeed!!)
                    savedSpeed = null
                    binding.tvFastForward.visibility = GONE
                }
            }

            override fun onFirstFingerDown() {
            }

            override fun onFingerCountChanged(currentCount: Int, previousCount: Int) {}
        })
    }

    /**
     * Clears the reference after cancelling, so repeated calls have no effect.
     */
    private fun cancelHideTask(){
        if (hideFuture != null) {
            DelayedTaskScheduler.cancel(hideFuture!!, true)
            hideFuture = null
        }
    }

    /**
     * Cancels any previous timer first, so at most one is pending. A new timer starts only in
     * landscape with show-all or only-titles. The task checks landscape again because the
     * orientation may have changed during the wait.
     */
    private fun scheduleHide() {
        cancelHideTask()
        if (landscape && (viewStatus == ViewStatusShowAll || viewStatus == ViewStatusOnlyTitles)) {
            hideFuture = DelayedTaskScheduler.delayOnce({
                if(landscape) {
                    setViewStatus(ViewStatusHideAll)
                    cancelHideTask()
                }
            }, 5000)
        }
    }

    /**
     * 更新播放与暂停图标
     */
    private fun updatePlayIcon() {
        if (playing) {//当前时正在播放
            binding.ivPlayStatus.setImageResource(R.mipmap.icon_play_pause)
        } else {//当前是暂停或停止
            binding.ivPlayStatus.setImageResource(R.mipmap.icon_play_start)
        }
    }

    /**
     * 是否处于正在播放的状态
     */
    fun isPlaying(): Boolean {
        return playing
    }

    /**
     * Title bar and top container need landscape plus show-all or only-titles. The play button
     * shows at show-all in landscape but whenever paused in portrait. Brightness and volume icons
     * need landscape plus show-all or only-touch-progress. Seek bar and bottom container show at
     * show-all in either orientation. The thin bottom bar shows only at hide-all.
     */
    private fun updateVisibility() {
        binding.topTitleBar.visibility = if (landscape && (viewStatus == ViewStatusShowAll || viewStatus == ViewStatusOnlyTitles)) VISIBLE else GONE
        binding.flTopViewContainer.visibility = if (landscape && (viewStatus == ViewStatusShowAll || viewStatus == ViewStatusOnlyTitles)) VISIBLE else GONE
        binding.ivPlayStatus.visibility = if (if (landscape) viewStatus == ViewStatusShowAll else !playing) VISIBLE else GONE
        binding.ivBrightness.visibility = if (landscape && (viewStatus == ViewStatusShowAll || viewStatus == ViewStatusOnlyTouchProgress)) VISIBLE else GONE
        binding.ivVolume.visibility = if (landscape && (viewStatus == ViewStatusShowAll || viewStatus == ViewStatusOnlyTouchProgress)) VISIBLE else GONE
        binding.tvVideoTime.visibility = if (landscape && viewStatus == ViewStatusShowAll) VISIBLE else GONE
        binding.lySeekBar.visibility = if (viewStatus == ViewStatusShowAll) VISIBLE else GONE
        binding.flBottomViewContainer.visibility = if (viewStatus == ViewStatusShowAll) VISIBLE else GONE
        binding.pbBottomProgress.visibility = if (viewStatus == ViewStatusHideAll) VISIBLE else GONE
    }

    /**
     * 设置是否横屏
     * @param isLandscape  isLandscape为true时，播放器以横向显示图像。
     * false为竖屏显示
     */
    private fun setLandscape(isLandscape: Boolean) {
        val changed = this.landscape != isLandscape
        // The field is updated before setViewStatus, so scheduleHide sees the new orientation.
        this.landscape = isLandscape
        if (changed) {
            if (landscape) {
                // Entering landscape hides everything while playing and shows everything when
                // paused.
                setViewStatus(if (playing) ViewStatusHideAll else ViewStatusShowAll)
            } else {
                setViewStatus(ViewStatusShowAll)
                // Needed because setViewStatus does nothing if the status is already show-all,
                // which would leave a landscape timer pending in portrait.
                cancelHideTask()
            }
            // Posted even when the status did not change, because several visibility rules depend
            // on landscape itself.
            post(Runnable { updateVisibility() })
        }
    }

    /**
     * 设置touchProgress的值
     *
     * @param value 只显示进度显示控件，并取消延时隐藏控件动作
     */
    internal fun setTouchProgress(value: Boolean) {
        // True while a brightness or volume bar is dragged. In landscape this switches to
        // only-touch-progress, which scheduleHide ignores, so the controls stay up during the
        // drag. Releasing returns to show-all and restarts the timer.
        val changed = touchProgressActive != value
        touchProgressActive = value
        if (changed) {
            if (landscape) setViewStatus(if (!touchProgressActive) ViewStatusShowAll else ViewStatusOnlyTouchProgress)
            post(Runnable { updateVisibility() })
        }
    }

    private fun setViewStatus(value: Int) {
        // Acts only on a real change; in landscape any status other than hide-all restarts the
        // hide timer.
        val changed = viewStatus != value
        this.viewStatus = value
        if (changed) {
            if (landscape && viewStatus != ViewStatusHideAll) {
                scheduleHide()
            }
            post(Runnable { updateVisibility() })
        }
    }

    /**
     * 更换视图状态
     */
    fun changeViewStatus() {
        // Landscape show-all goes to hide-all; every other case goes to show-all, for example
        // only-titles becomes show-all.
        setViewStatus(if (landscape && viewStatus == ViewStatusShowAll) ViewStatusHideAll else ViewStatusShowAll)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setLandscape(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    companion object {
        /** 只显示标题控件 */
        const val ViewStatusOnlyTitles = 0
        /** 只显示触摸进度显示控件 */
        const val ViewStatusOnlyTouchProgress = 1
        /** 显示所有控件 */
        const val ViewStatusShowAll = 2
        /** 隐藏所有控件 */
        const val ViewStatusHideAll = 3
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // The tracker only observes; the return value stays the superclass's, so children
            // still receive the events.
            gestureProcessor.processTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun getBottomViewContainer(): FrameLayout{
        return binding.flBottomViewContainer
    }

    fun getTitleBar(): TitleBar {
        return binding.topTitleBar
    }

    fun getTopViewContainer(): FrameLayout{
        return binding.flTopViewContainer
    }

    /**
     * 仅仅显示顶部标题控件和顶部自定义View容器控件
     */
    fun onlyShowTitleViews(){
        // Ignored in portrait.
        if(landscape) {
            setViewStatus(ViewStatusOnlyTitles)
        }
    }

    fun setPlaying(value: Boolean) {
        // Only a change posts a refresh; visibility is refreshed too because the portrait play
        // button depends on playing.
        val changed = this.playing != value
        playing = value
        if (changed) {
            post {
                updatePlayIcon()
                updateVisibility()
            }
        }
    }

    fun setTitle(title: String) {
        binding.topTitleBar.setTitle(title)
    }

    fun setTitlebarPadding(paddingLeft: Int, paddingRight: Int, paddingTop: Int, paddingBottom: Int){
        // Arguments are reordered into the left, top, right, bottom order that setPadding expects.
        binding.topTitleBar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun updateViewTime(curTime: Long, totalTime: Long){
        // Stored for the seek bar, which converts drag percent into a time only while this is
        // positive.
        duration = totalTime
        val builder = SpannableStringBuilder()
        // Current time is drawn in white, and the separator and total in a second colour.
        builder.append(TimeFormatUtil.getFormatedTimeHMS(curTime), ForegroundColorSpan(Color.WHITE))
        builder.append(" / ", ForegroundColorSpan(0xFFC4C4C4.toInt()))
        builder.append(TimeFormatUtil.getFormatedTimeHMS(totalTime), ForegroundColorSpan(0xFFC4C4C4.toInt()))
        binding.tvVideoTime.text = SpannedString(builder)
        // Percent for both bars, e.g. 30000 of 120000 ms gives 25. When totalTime is 0, it is 0.
        val progress = if (totalTime > 0) (curTime.toFloat()/totalTime * 100).toInt() else 0
        binding.pbBottomProgress.progress = progress
        binding.sbProgress.progress = progress
    }
}
