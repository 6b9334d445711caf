/*
 * Shows the center tab button for whatever is in progress: a track recording, a session from a
 * second sport manager, or a saved navigation destination, and hides it otherwise. updateStatus
 * refreshes both the icon and text and the cheat warning badge. EventBus events refresh just one
 * of the two. The bus subscription is tied to window attachment. Clicks are forwarded to
 * onClickCallback. The icon and text are set through the same setters that are public to callers.
 */
package com.pelbevik.evrorel.tools.ui.widget.maintab

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelbevik.evrorel.domain.events.EventExitAppChanged
import com.pelbevik.evrorel.domain.events.EventMainPageChanged
import com.pelbevik.evrorel.domain.events.EventSportCheated
import com.pelbevik.evrorel.domain.events.EventTrackPause
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.RecordingManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.business.managers.SportCheatManager as CheatDetector
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.databinding.CenterRecordingButtonBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.evrorel.utils.DensityUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 中间位置运动按钮
 *
 */
class CenterRecordingButton : ConstraintLayout {

    private lateinit var binding: CenterRecordingButtonBinding

    var onClickCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        //初始化View
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //初始化View
        initView(context)
    }

    /**
     * 初始化View
     */
    private fun initView(context: Context) {
        // Passing this as the parent attaches the inflated children directly to this
        // ConstraintLayout.
        binding = CenterRecordingButtonBinding.inflate(LayoutInflater.from(context), this)
        // The badge receives a white oval drawable plus 2.5 dp converted to whole pixels.
        binding.abnormalView.setViewBackgroundDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }, DensityUtil.dip2pxInt(2.5f))

        // The layout itself must be clickable, or taps on the child views never reach this
        // listener. A null callback makes the click do nothing.
        isClickable = true
        isFocusable = true
        setOnClickListener {
            dealWithClick(this)
        }
    }

    private fun dealWithClick(clickView: CenterRecordingButton) {
        clickView.onClickCallback?.invoke()
    }

    /**
     * 更新轨迹记录相关
     *
     * 1、判断当前是否在记录轨迹，设置按钮是否显示
     * 2、设置当前轨迹图标
     * 3、当前轨迹是否暂停中
     * 4、设置开始、暂停和继续相关文本描述
     */
    private fun updateRecordingState() {
        // Sources are checked in a fixed priority: the track recorder first, then the second sport
        // manager, then a stored destination, and otherwise the button is GONE.
        val trackManager = TrackRecordManager.getInstance()
        if (trackManager.isRecording) {
            visibility = VISIBLE
            // The OTHER icon and the generic record text are defaults that the branches below may
            // replace.
            val trackType = TrackType.OTHER
            var iconRes = trackType.trackTypeGifImg
            var text = context.getString(R.string.record_text)
            // The pause text is chosen first. Later branches change the text only when the track
            // is not paused, so a paused sport with stored type 2 gets the SportType icon but
            // still shows the pause text.
            val trackIsPause = trackManager.trackStatus == TrackStatus.PAUSE
            if (trackIsPause) {
                //1.如果当前处于暂停状态
                text = if (AutoPauseManager.isTrackAutoPaused()) {
                    context.getString(R.string.auto_pausing)
                } else {
                    context.getString(R.string.pausing)
                }
            }
            // A stored value of -1 means no sport type was saved. Any value of 0 or more takes
            // precedence over the track record type key.
            val sportSachet = MultiProcessPreferenceUtil.getInt("KEY_SPROT_RECORD_TYPE", -1)
            if (sportSachet >= 0) {
                //1、运动锦囊模式
                iconRes = SportType.newType(sportSachet).sportTypeGifImg
                if (!trackIsPause) {
                    text = SportType.newType(sportSachet).typeShowName + context.getString(R.string.zhong)
                }
            } else {
                //2、轨迹记录模式
                val mainTrackRecordType = MultiProcessPreferenceUtil.getInt("KEY_TRACK_RECORD_TYPE", -1)
                if (mainTrackRecordType >= 0) {
                    iconRes = TrackType.getType(mainTrackRecordType).trackTypeGifImg
                    if (!trackIsPause) {
                        // The when has no else branch. Any other type value keeps the default
                        // record text but still gets its own icon.
                        when (mainTrackRecordType) {
                            TrackType.OTHER.value -> {
                                //普通模式
                                text = context.getString(R.string.record_text)
                            }
                            TrackType.DRIVE.value -> {
                                //驾车模式
                                text = context.getString(R.string.mainactivity_1701866223146_5)
                            }
                            TrackType.FLIGHT.value -> {
                                //飞行模式
                                text = context.getString(R.string.mainactivity_1701866223146_6)
                            }
                            TrackType.BOAT.value -> {
                                //航海模式
                                text = context.getString(R.string.mainactivity_1701866223146_7)
                            }
                        }
                    }
                }
            }
            //设置当前轨迹图标
            setImageResource(iconRes)
            //设置开始、暂停和继续相关文本描述
            setText(text)
        } else if (HuaweiSportManager.isRecording) {
            //是否有使用华为运动在跑步
            visibility = VISIBLE
            // These defaults remain unless the stored sport type is greater than 0.
            var text = context.getString(R.string.mainactivity_1701866223146_8)
            var iconRes = TrackType.OTHER.trackTypeGifImg
            val huaweiSportType = HuaweiSportManager.huaweiSportType
            if (huaweiSportType > 0) {
                //支持华为的运动类型
                val huaweiSportGifImage = HuaweiSportManager.getHuaweiSportGifImage(huaweiSportType)
                // If no animated image exists for the type, the OTHER track icon is used instead.
                iconRes = huaweiSportGifImage ?: TrackType.OTHER.trackTypeGifImg
                val huaweiSportTypeName = HuaweiSportManager.getHuaweiSportTypeName(huaweiSportType, context.getString(R.string.sport))
                text = huaweiSportTypeName + context.getString(R.string.zhong)
            }
            setImageResource(iconRes)
            setText(text)
        } else if (SpUtils.getDestination() != null) {
            //判断是否显示导航按钮
            //没有在记录
            //2、当前图标为启动导航
            visibility = VISIBLE
            //显示到终点按钮
            setImageResource(R.drawable.ic_dynamic_navigating)
            // This branch is reached only when neither manager is recording.
            setText(context.getString(R.string.scenictrackmapitemview_1701866221831_0))
        } else {
            visibility = GONE
        }
    }

    /**
     * 更新异常提醒相关操作
     */
    private fun updateAbnormalState() {
        // Without an animator on the badge, the method returns early and leaves the badge's
        // visibility untouched.
        if (getAbnormalAnimator() == null) {
            return
        }
        //更新提醒相关操作
        if (RecordingManager.getInstance().isRecording && CheatDetector.isCheated(TrackRecordManager.getInstance().currentTrackId)) {
            showAbnormalIcon()
        } else {
            hideAbnormalIcon()
        }
    }

    /**
     * 显示异常图标
     */
    fun showAbnormalIcon() {
        // The badge is made visible before its alpha animation starts, so the animation can be
        // seen.
        binding.abnormalView.visibility = VISIBLE
        binding.abnormalView.getAlphaAnimator()?.start()
    }

    /**
     * 隐藏异常图标
     */
    fun hideAbnormalIcon() {
        // The animation is cancelled before the badge is hidden, so it does not keep running on a
        // GONE view.
        binding.abnormalView.getAlphaAnimator()?.cancel()
        binding.abnormalView.visibility = GONE
    }

    override fun onAttachedToWindow() {
        // Subscriptions follow the window lifetime. Each attach registers and each detach
        // unregisters, so a detached button receives no events.
        super.onAttachedToWindow()
        //注册EventBus消息事件
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //注销EventBus消息事件
        EventUtil.unregister(this)
    }

    /**
     * This is the public full refresh. It runs the recording state update and then the cheat badge
     * update.
     */
    fun updateStatus() {
        updateRecordingState()
        updateAbnormalState()
    }

    /**
     * 退出app
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventExitAppChanged) {
        // Only the two recording checks count here, so a button showing only a navigation
        // destination is hidden when the app exits.
        visibility =
            if (TrackRecordManager.getInstance().isRecording || HuaweiSportManager.isRecording) VISIBLE else GONE
    }

    /**
     * 轨迹记录作弊状态改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportCheated) {
        // A cheat change refreshes only the badge. The icon and text are left as they are.
        updateAbnormalState()
    }

    /**
     * 暂停轨迹记录
     *
     * @param event 暂停轨迹事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPause) {
        // Pause and resume rebuild the icon and text, which switches between the pause text and
        // the mode text.
        updateRecordingState()
    }

    /**
     * 恢复轨迹记录
     *
     * @param event 恢复轨迹事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        updateRecordingState()
    }


    /**
     * 底部选项卡切换监听
     *
     * @param event 底部选项卡切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMainPageChanged) {
        // Tab state 0 shows the button only while the track recorder is recording, and otherwise
        // leaves visibility unchanged. Every other state hides it, whatever is in progress.
        if (event.state == 0) {
            if (TrackRecordManager.getInstance().isRecording) {
                visibility = View.VISIBLE
            }
        } else {
            visibility = View.GONE
        }
    }


    /**
     * This can return null. updateAbnormalState uses that null to skip all badge updates.
     */
    fun getAbnormalAnimator(): ObjectAnimator? {
        return binding.abnormalView.getAlphaAnimator()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The extra handling runs only when the superclass did not consume the event. In that case
        // the pressed state is cleared so the button does not stay highlighted.
        val result = super.onTouchEvent(event)
        if (!result) {
            if (event.action == MotionEvent.ACTION_UP) {
                //防止反馈时间过长Click不执行
                cancelLongPress()
            }
            isPressed = false
        }
        return result
    }

    /**
     * These setters only forward to the inner icon and text views. The recording state update
     * overwrites any values set from outside the next time it runs.
     */
    fun setImageResource(@DrawableRes resId: Int) {
        binding.iconView.setImageResource(resId)
    }

    fun setImageDrawable(drawable: Drawable?) {
        binding.iconView.setImageDrawable(drawable)
    }

    fun getDrawable(): Drawable? {
        return binding.iconView.drawable
    }

    fun setText(text: String?) {
        binding.textView.text = text
    }

    fun setTextColor(color: Int) {
        binding.textView.setTextColor(color)
    }
}
