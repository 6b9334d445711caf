/*
 * Shows a sport-recording panel: up to three live data values with their labels, a status line,
 * and a control bar whose layout and skin follow screen size. Lifecycle callbacks subscribe the
 * view to the event bus on attach and unsubscribe it on detach. Track, pause, Huawei-sport, ticker
 * and skin events then refresh the matching part. The data rows are filled from panel types chosen
 * by whichever recorder is active. The skin store supplies the font color and background images.
 * Switching layout also reapplies the data background, because the choice of image depends on that
 * layout.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelbevik.evrorel.domain.SkinInfo
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged
import com.pelbevik.evrorel.domain.events.EventRecordNavigationSkinValueChanged
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.domain.events.EventTrackPanelChanged
import com.pelbevik.evrorel.domain.events.EventTrackPause
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.thirdcompany.ThirdCompanyRecordManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportEvent
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.RecordingManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.business.models.DataPanelType
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordingDataAndCtrlBinding
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil
import com.pelbevik.evrorel.tools.utils.ViewUtilExt
import com.evrorel.utils.ResourceUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds a data area (rlDatas) and a control bar (ctrlView), either stacked vertically or side by
 * side.
 */
class SportRecordingDataAndCtrlView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {

    /**
     * Value/label pairs in panel order: index 0 is the tv21 row, index 1 the tv11 row, index 2 the
     * tv31 row.
     */
    private val dataViews = ArrayList<Array<TextView>>()
    /**
     * Starts false, so on a normal screen the inflated layout params stay until a large-screen
     * switch happens.
     */
    private var isLargeScreenLayout = false
    /**
     * Keeps the last panel list read; it is not cleared when recording stops.
     */
    private var dataPanels: List<DataPanelType>? = null
    internal var downX = 0f
    internal var downY = 0f
    var recordType: String = ResourceUtil.getString(R.string.record)
    /**
     * Inflating with this view as root attaches the children directly to this RelativeLayout.
     */
    private val binding = ViewSportRecordingDataAndCtrlBinding.inflate(LayoutInflater.from(context), this)

    companion object {
        // Re-exposes the control view's request code so callers can match activity results without
        // referencing that class.
        val requestCodePicOrVideo = SportRecordingCtrlView.requestCodePicOrVideo
    }

    init {
        binding.run {
            // Only the value views get the shared typeface; the label views keep the default.
            val typeface = StringUtils.getTypeface()
            tv11.typeface = typeface
            tv21.typeface = typeface
            tv31.typeface = typeface
            dataViews.apply {
                add(arrayOf(tv21, tv22))
                add(arrayOf(tv11, tv12))
                add(arrayOf(tv31, tv32))
            }
        }
        updateRecordType()
        updateSkin()

        // Desaturates the control bar while a Huawei sport session records.
        if (HuaweiSportManager.isRecording())
            ViewUtilExt.setSaturation(binding.ctrlView, 0, 150)
    }

    /**
     * 更新布局信息
     */
    private fun updateLayoutForScreenSize() {
        val isLargeScreenScreen = ScreenSizeUtil.isLargeScreenOrLandscapeScreen(context)
        // Re-layout happens only on a change, which avoids resetting layout params on every attach
        // or configuration event.
        if (isLargeScreenLayout != isLargeScreenScreen) {
            applyLayout(isLargeScreenScreen)
        }
    }

    /**
     * 更新运动皮肤字体颜色和控制栏背景
     */
    private fun updateSkinColors() {
        var fontColor = ContextCompat.getColor(context, R.color.green_19ba1d)
        // With no skin data, the control bar loses its background and text stays the default
        // green; otherwise the skin color replaces green.
        RecordSkinStore.getRecordNavigationSkinData()?.run {
            fontColor = SkinInfo.getColor(this.fontColor, fontColor)
            binding.ctrlView.background = SkinInfo.getImage(context, downBackImage)
        } ?: run {
            binding.ctrlView.setBackgroundDrawable(null)
        }
        binding.run {
            tvRecordType.setTextColor(fontColor)
            tv11.setTextColor(fontColor)
            tv21.setTextColor(fontColor)
            tv31.setTextColor(fontColor)
        }
    }

    /**
     * 更新运动皮肤背景资源
     */
    private fun updateSkinBackground() {
        RecordSkinStore.getRecordNavigationSkinData()?.run {
            // The wide layout reuses the lower-bar image for the data area, while the stacked
            // layout uses the upper image.
            if (isLargeScreenLayout) {
                binding.rlDatas.background = SkinInfo.getImage(context, downBackImage)
            } else {
                binding.rlDatas.background = SkinInfo.getImage(context, upBackImage)
            }
        } ?: run {
            binding.rlDatas.setBackgroundDrawable(null)
        }
    }

    /**
     * 更新皮肤
     */
    private fun updateSkin() {
        updateSkinColors()
        updateSkinBackground()
    }

    /**
     * 应用布局
     */
    private fun applyLayout(isLand: Boolean = false) {
        // Set before updateSkinBackground runs, since that method picks the image from this flag.
        isLargeScreenLayout = isLand
        val h = context.resources.getDimensionPixelSize(R.dimen.sporting_data_or_ctrl_view_height)
        if (isLand) {
            // The data area takes 45% of the window width, e.g. 432 px of a 960 px window, and the
            // control bar fills the rest to its right.
            val p = RelativeLayout.LayoutParams((ScreenSizeUtil.getCurrentWindowSize().first * 0.45f).toInt(), h)
            binding.rlDatas.run {
                layoutParams = p
            }
            val p1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h)
            p1.addRule(RelativeLayout.RIGHT_OF, R.id.rlDatas)
            binding.ctrlView.layoutParams = p1

        } else {
            val p = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h)
            // Stacked order: ivSeeMoreData, then the data area, then the control bar, all the same
            // height.
            p.addRule(RelativeLayout.BELOW, R.id.ivSeeMoreData)
            binding.rlDatas.layoutParams = p
            val p1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h)
            p1.addRule(RelativeLayout.BELOW, R.id.rlDatas)
            binding.ctrlView.layoutParams = p1
        }
        // Required so the data background switches between up and down images along with the
        // layout.
        updateSkinBackground()
    }

    /**
     * 更新数据面板
     */
    private fun updateDataPanels() {
        var type: SportType? = SportType.All

        // A Huawei session takes precedence over the track recorder; if neither records, the
        // previous panels are shown again.
        if (HuaweiSportManager.isRecording()) {
            dataPanels = SportRecordPrefs.getHuaweiSportPanel(HuaweiSportManager.huaweiSportType)
        } else {
            // Panels come from the recording sport type when it is set, otherwise from the track
            // type.
            if (TrackRecordManager.getInstance().isRecording) {
                type = RecordingManager.getInstance().recordingSportType
                dataPanels = if (type != null) {
                    SportRecordPrefs.getDataPanelTypes(type)
                } else {
                    SportRecordPrefs.getDataPanelTypes(TrackRecordManager.getInstance().recordingTrackType)
                }
            }
        }
        // Fills only as many rows as both lists allow: 5 panels fill 3 rows, while 2 panels leave
        // the third row with its old text.
        dataPanels?.run {
            (0 until minOf(dataViews.size, this.size)).forEach {
                val p = this[it]
                val name = p?.getName()
                val unit = p?.getUnit()
                val showvalue = p?.showValue
                dataViews[it][0].text = showvalue
                // A label with unit reads like "Distance(km)"; with no unit only the name is
                // shown.
                dataViews[it][1].text = if (unit.isNullOrEmpty()) "$name" else "$name($unit)"
            }
        }
    }

    /**
     * 获取记录提示文字
     */
    private fun getRecordStatusText(): String {
        if (TrackRecordManager.getInstance().isRecording) {
            return when {
                // Pause wins over the third-party task count; auto-pause and manual pause get
                // different texts.
                TrackRecordManager.getInstance().trackStatus == TrackStatus.PAUSE -> {
                    if (AutoPauseManager.isTrackAutoPaused()) {
                        context.getString(R.string.auto_pausing)
                    } else {
                        context.getString(R.string.pause_tip)
                    }
                }
                ThirdCompanyRecordManager.tasks.size > 0 -> {
                    // Replaces the {num} placeholder with the task count, e.g. 2 tasks gives "2".
                    ResourceUtil.getString(R.string.third_company_have_tasks).replace("{num}", ThirdCompanyRecordManager.tasks.size.toString())
                }
                else -> {
                    ""
                }
            }
        } else {
            return ""
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration on attach pairs with unregistration on detach, so a detached view receives
        // no events.
        EventUtil.register(this)
        updateDataPanels()
        updateRecordType()
        updateSkin()
        // Runs after updateSkin so a layout switch re-picks the data background.
        updateLayoutForScreenSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rotation or window resizing can move the view between the stacked and wide layouts.
        updateLayoutForScreenSize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * 自动暂停开关变化/EventAutoPauseSwitchChanged
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAutoPauseSwitchChanged) {
        // Turning auto-pause on only refreshes the text; turning it off resumes a paused track, so
        // the track is not left stuck in pause.
        if (event.isOn) {
            updateRecordType()
        } else {
            if (TrackRecordManager.getInstance().trackStatus == TrackStatus.PAUSE) {//当前是暂停状态则继续记录
                TrackRecordManager.getInstance().resumeTrackAsyc(null)
            }
        }
    }

    /**
     * Forwards to the control bar, which owns the end-recording progress handling.
     */
    fun setEndRecordProgressListener(endRecordProgressListener: SportRecordingCtrlView.EndRecordProgressListener){
        binding.ctrlView.setEndRecordProgressListener(endRecordProgressListener)
    }

    /**
     * 更新提示文字
     */
    fun updateRecordType() {
        val s = getRecordStatusText()
        // An empty status hides the line completely (GONE), so it takes no space in the layout.
        if (s.isEmpty()) {
            binding.tvRecordType.visibility = View.GONE
        } else {
            binding.tvRecordType.visibility = View.VISIBLE
            binding.tvRecordType.text = s
        }
    }

    /**
     * Start, resume and pause events all only refresh the status line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        updateRecordType()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        updateRecordType()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPause) {
        updateRecordType()
    }


    /**
     * 时间刷新/EventTimeTicker
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTimeTicker) {
        // Refreshes data only when the ticker for the "key_track_record" key reports a tick and
        // the view is visible on screen.
        if (TimeTickerUtil.getInstace().isTick("key_track_record") && isShown) {
            updateDataPanels()
        }

    }


    /**
     * 华为运动/HuaweiSportEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HuaweiSportEvent) {
        // Huawei sport changes can alter both panel types and values.
        updateDataPanels()
    }

    /**
     * 轨迹显示面板切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPanelChanged) {
        // Reloads panel types after the user picks different data panels.
        updateDataPanels()
    }

    /**
     * 运动皮肤改变EventRecordNavigationSkinValueChanged
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRecordNavigationSkinValueChanged) {
        // Reapplies font color and both backgrounds from the new skin data.
        updateSkin()
    }

}
