/*
 * Shows one step-counter card for a day, week or month range and keeps it current. bind stores the
 * range and date type, then refreshAll writes the date label, recomputes the step target and loads
 * the step total in the background. After that load, updateUi fills the progress bar, the count,
 * calorie and distance figures, the tip and the date buttons. The fields startTime, endTime,
 * dateType, steps and stepTarget are the state all these methods share. EventBus subscribers,
 * active only while the view is attached, re-run parts of this path when steps, targets, the
 * account or track points change.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DateUtil
import bolts.Continuation
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint
import com.pelbevik.evrorel.domain.events.EventStepChanged
import com.pelbevik.evrorel.domain.events.EventStepTargetChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.SportDistanceType
import com.pelbevik.evrorel.tools.io.db.access.StepDB
import com.pelbevik.evrorel.tools.io.file.FileSizeEstimator
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.ui.activity.SetupPersonalInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.StepActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingDialog
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.Callable

/**
 * 计步卡的view
 */
class SportFragmentItemView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /** 要显示的（日/周/月）的第一天 */
    private var startTime:Long = 0L

    /** 要显示的（日/周/月）的最后一天 */
    private var endTime:Long = 0L

    /**
     * Wall-clock time taken in bind. updateDateButtons compares the range against it, so it does
     * not advance until bind is called again.
     */
    private var currentTime:Long = 0L

    /**
     * Step total for the range. The background work in loadSteps writes it, and updateUi,
     * updateProgress and updateTip read it.
     */
    private var steps = 0

    /**
     * 0 selects day, 1 selects week, and any other value selects month in loadSteps, updateTarget
     * and updateDate.
     */
    @StepActivity.DateType
    private var dateType:Int = 0

    /**
     * Cached by updateFillingInfo and passed to SetupPersonalInfoActivity when the filling-info
     * prompt is clicked.
     */
    private var authInfo: AuthInfo? = null
    /** 单位：步 */
    private var stepTarget = 5000

    /**
     * Unit used by the tip. Each click on the tip container moves it to SportDistanceType.next.
     */
    private var sportDistanceType = SportDistanceType.football_field

    /**
     * Inflation must come first. initListener looks up children with findViewById, and before
     * inflation every lookup returns null, so no listener would be set.
     */
    init {
        inflateView()
        initListener()
    }

    /**
     * Registration is paired with unregistration in onDetachedFromWindow, so the subscribers below
     * receive events only while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventStepTargetChanged) {
        // A target change for the current period refreshes at once. Otherwise the refresh is
        // posted on the progress bar after refreshDelay, and nothing is scheduled if that view is
        // not found.
        if (event.isNow){
            //如果是当前日，立刻更新
            refreshAll()
        }else{
            //如果非当前日，延迟一些时间再更新
            findViewById<SportProgressBarView>(R.id.sportProgressBarView)?.postDelayed({
                refreshAll()
            }, refreshDelay)
        }
    }

    /**
     * Every loader reads the range and type stored here, so the card shows meaningful data only
     * after this call. It also resets currentTime.
     */
    fun bind(startTime: Long, endTime: Long, @StepActivity.DateType dateType: Int) {
        currentTime = System.currentTimeMillis()
        this.startTime = startTime
        this.endTime = endTime
        this.dateType = dateType
        updateFillingInfo()
        refreshAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        // The filling prompt is re-checked on every account event, but steps reload only when
        // isChanged is true.
        updateFillingInfo()
        if (event.isChanged){
            loadSteps()
        }
    }

    /**
     * 步数数据发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventStepChanged) {
        // The bounds compare date keys and include both ends, so a change on the day of endTime
        // still triggers a reload.
        if (event.date >= getDateKey(startTime)
                && event.date <= getDateKey(endTime)){
            loadSteps()
        }
    }

    /**
     * 有新的卫星定位数据更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewTrackPoint) {
        // Track points reload the total only while SportRecordManager reports a sport type.
        if (SportRecordManager.getInstance().hasSportType()){
            loadSteps()
        }
    }

    private fun tintDrawable(drawable: Drawable, color: Int): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    /** 更新提示信息 */
    private fun updateTip() {
        // The estimate for the step count is scaled by 1000 before it goes to the distance type.
        // The text that comes back is parsed as HTML.
        val size = FileSizeEstimator.estimateSize(steps.toLong()).toFloat()
        findViewById<TextView>(R.id.tvTip)?.text = Html.fromHtml(sportDistanceType.getAmountToCalInfo(size * 1000))
    }

    private fun loadSteps() {
        // The query runs through BoltsUtil's background call and writes steps. The Continuation
        // then calls updateUi and returns null, because Continuation needs a return value.
        BoltsUtil.excuteInBackground(Callable{
            steps = when(dateType){
                0 -> StepDB.queryDaySteps(startTime)
                1 -> StepDB.queryWeekSteps(startTime)
                else -> StepDB.queryMonthSteps(startTime)
            }
        }, Continuation{ updateUi(); null })
    }

    private fun updateDateButtons() {
        val st = startTime
        val et = endTime
        val curTime = currentTime
        // The buttons show when currentTime lies outside startTime..endTime, for example when
        // viewing yesterday, where endTime < currentTime. They hide when the range contains
        // currentTime. Only VISIBLE and INVISIBLE are swapped, so hidden buttons keep their layout
        // space and a GONE button is left alone.
        if (st > curTime || et < curTime) {
            findViewById<ImageView>(R.id.ivToToday)?.apply {
                if (this.visibility == View.INVISIBLE)
                    this.visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.ivNextDate)?.apply {
                if (this.visibility == View.INVISIBLE)
                    this.visibility = View.VISIBLE
            }
        } else {
            findViewById<ImageView>(R.id.ivToToday)?.apply {
                if (this.visibility == View.VISIBLE)
                    this.visibility = View.INVISIBLE
            }
            findViewById<ImageView>(R.id.ivNextDate)?.apply {
                if (this.visibility == View.VISIBLE)
                    this.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateUi() {
        findViewById<ImageView>(R.id.ivNextDate)?.isEnabled = true
        findViewById<ImageView>(R.id.ivUpDate)?.isEnabled = true
        // Text colors are reset on every update, before the texts are written.
        findViewById<TextView>(R.id.tvMileage)?.setTextColor(0xff13c60e.toInt())
        findViewById<TextView>(R.id.tvUnitMileage)?.setTextColor(0xff13c60e.toInt())
        findViewById<TextView>(R.id.tvCalories)?.setTextColor(resources.getColor(R.color.text_color_gray))
        findViewById<TextView>(R.id.tvUnitCalories)?.setTextColor(resources.getColor(R.color.text_color_gray))
        findViewById<AutofitTextView>(R.id.tvSportSteps)?.setTextColor(resources.getColor(R.color.text_color_gray))
        findViewById<TextView>(R.id.tvUnitStep)?.setTextColor(resources.getColor(R.color.text_color_gray))
        updateProgress()
        // The view IDs do not follow what is shown: tvMileage receives the step count, tvCalories
        // the calorie figure and tvSportSteps the distance.
        findViewById<TextView>(R.id.tvMileage)?.text = steps.toString()
        findViewById<TextView>(R.id.tvUnitMileage)?.text = "步数(步)"
        findViewById<TextView>(R.id.tvCalories)?.text = "" + StringUtils.getFormatValueUnitTenWanRoundUp(FileSizeEstimator.estimateScaledSize(steps.toLong()))
        findViewById<TextView>(R.id.tvUnitCalories)?.text = "热量(千卡)"

        // The estimate times 1000 is passed as a value in 米. getFormatDistanceArray returns the
        // number at index 0 and the unit, 米 or 公里, at index 1.
        val meter = FileSizeEstimator.estimateSize(steps.toLong())
        val stepDis = meter * 1000
        val formatDisArray = StringUtils.getFormatDistanceArray(stepDis.toInt(), "米", "公里")
        findViewById<AutofitTextView>(R.id.tvSportSteps)?.text = formatDisArray[0].toString()
        findViewById<TextView>(R.id.tvUnitStep)?.text = "里程(" + formatDisArray[1] + ")"
        updateTip()
        updateDateButtons()

    }

    private fun updateFillingInfo() {
        authInfo = AuthManager.getInstance().authInfo
        // The prompt hides only when both height and weight exceed 0. A null authInfo or a missing
        // value falls back to 0, so the prompt shows.
        if (authInfo?.height ?: 0 > 0 && authInfo?.weight ?: 0 > 0) {
            findViewById<TextView>(R.id.tvFillingInfo)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvFillingInfo)?.visibility = View.VISIBLE
        }
    }

    /** 更新进度 */
    private fun updateProgress() {
        var targetStep = stepTarget.toFloat()

        // The ratio is clamped to 1: 7500 steps against a 5000 target gives 1.5, drawn as 1.0. A
        // target of 0 or less gives ratio 0, and the bar shows the prompt to set a target instead
        // of the target label.
        var ratio = if (targetStep > 0) steps / targetStep else 0f
        if (ratio > 1) ratio = 1.0f

        findViewById<SportProgressBarView>(R.id.sportProgressBarView)?.setData(ratio, "步数", StringUtils.getFormatValueUnitTenWanRoundDown(steps.toDouble()), if (targetStep > 0) "目标 ${targetStep.toInt()}步" else "设定一个计步目标吧！")

    }

    private fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.layout_step_counter_view, this, true)
    }

    private fun initListener() {
        // ivNextDate calls goPrevious and ivUpDate calls goNext, and each of these also reports a
        // MonitoringEvent.
        findViewById<ImageView>(R.id.ivToToday)?.setOnClickListener(ClickListenerWrapper {
            goToday()
        })

        findViewById<ImageView>(R.id.ivNextDate)?.setOnClickListener(ClickListenerWrapper {
            goPrevious()
            PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Sport.Sport.Previous", "Sport.Sport"))
        })

        findViewById<ImageView>(R.id.ivUpDate)?.setOnClickListener(ClickListenerWrapper {
            goNext()
            PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Sport.Sport.Next", "Sport.Sport"))
        })

        findViewById<LinearLayout>(R.id.llTipContainer)?.setOnClickListener(ClickListenerWrapper {
            switchDistanceType()
            updateTip()
        })

        findViewById<SportProgressBarView>(R.id.sportProgressBarView)?.setOnClickListener(SportProgressBarView.OnProgressClickListener {
            SportTargetSettingDialog(context).show()
        })

        findViewById<TextView>(R.id.tvFillingInfo)?.setOnClickListener(ClickListenerWrapper {
            // The personal info screen opens only when checkLogin returns true. It receives the
            // authInfo cached by the last updateFillingInfo.
            if (AuthManager.getInstance().checkLogin(context)) {
                SetupPersonalInfoActivity.start(context, authInfo)
            }
        })
    }

    /**
     * updateTarget runs before loadSteps, so the progress that updateUi later draws uses the
     * target for the current dateType.
     */
    private fun refreshAll() {
        updateDate()
        updateTarget()
        loadSteps()
    }

    /** 切换到前一天/周/月 */
    private fun goPrevious() {
        // These paging helpers act only when the view's context is a StepActivity. With any other
        // context the clicks do nothing.
        if (context is StepActivity) {
            (context as StepActivity).nextPage()
        }
    }

    /** 切换到后一天/周/月 */
    private fun goNext() {
        if (context is StepActivity) {
            (context as StepActivity).previousPage()
        }
    }

    /** 切换到当天/周/月 */
    private fun goToday() {
        if (context is StepActivity) {
            (context as StepActivity).scrollToLatest()
        }
    }

    private fun updateTarget(){
        // Week and month targets multiply the daily target by 7 and by 30. A daily target of 8000
        // gives 56000 for a week and 240000 for every month, whatever its length.
        stepTarget = when(dateType){
            0 -> SpUtils.getStepTargetPerDay()
            1 -> SpUtils.getStepTargetPerDay() * 7
            else -> SpUtils.getStepTargetPerDay() * 30
        }
    }

    private fun updateDate(){
        findViewById<TextView>(R.id.tvSportDate)?.apply {
            // The month label formats startTime plus ten days, so the month is taken from a point
            // inside the range rather than from its first instant.
            when(dateType){
                0 -> text = TimeUtilExt.getFormatTimeStyleSport(startTime, false)
                1 -> text = "${DateUtil.formatDate(startTime)}-${DateUtil.formatDate(endTime)}"
                else -> text = DateUtil.formatMonth(startTime + 10 * DateUtil.getDayMillis())
            }
        }
    }

    private fun switchDistanceType(){
        sportDistanceType = SportDistanceType.next(sportDistanceType)
    }

    companion object {
        @JvmField
        var refreshDelay = 5 * 60 * 1000L
    }
}
