/*
 * Shows a bottom sheet that hosts a sport-recording control view, a track-navigation control view,
 * or both behind a two-button toggle. Which one appears depends on whether either recording
 * manager reports recording and whether a destination is stored. Attaching the sheet applies skin
 * colors, sets the title and toggle, shows or creates the sub views, and registers the sheet for
 * events. Track start or stop, sport status and destination events repeat the title and sub-view
 * refresh, and skin events reapply colors. When neither mode is active, the sheet dismisses
 * itself.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.domain.SkinInfo
import com.pelbevik.evrorel.domain.events.EventMainMapNavigationFinishProgress
import com.pelbevik.evrorel.domain.events.EventMainMapSportFinishProgress
import com.pelbevik.evrorel.domain.events.EventRecordNavigationSkinValueChanged
import com.pelbevik.evrorel.domain.events.EventTrackDestChange
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.domain.events.EventTrackStop
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.huawei.SportStatusEvent
import com.pelbevik.evrorel.tools.business.managers.RecordingManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapRecordingAndNavingDataAndCtrlBinding
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.widget.map.NavigatingDataAndCtrlView
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordingCtrlView
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordingDataAndCtrlView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地图上两个view的集合体：轨迹记录控制与数据、轨迹导航控制与数据
 */
class MapRecordingAndNavingDataAndCtrlBottomSheet(context: Context) : BottomSheetView(context, null) {
    /**
     * Holds the bundle key read by onReceiveData, where any stored value is clamped into 0..1.
     */
    companion object {
        /**
         * 默认展示哪个tab索引，0=运动记录，1=轨迹导航
         */
        const val ExtraDefaultTabIndex = "DefaultTabIndex"
    }

    /**
     * Assigned in onViewCreated only when contentView is non-null, which is why most methods check
     * isInitialized before touching it.
     */
    private lateinit var binding: BottomSheetMapRecordingAndNavingDataAndCtrlBinding
    /**
     * Null until first requested, and set back to null when recording ends while a destination
     * remains.
     */
    private var sportingView: SportRecordingDataAndCtrlView? = null
    /**
     * Null until first requested, and set back to null when the destination is gone while
     * recording continues.
     */
    private var navigatingView: NavigatingDataAndCtrlView? = null

    /**
     * Changing the value refreshes the sub views only once binding exists. Setting 1 while it is
     * already 1 does nothing. A value set before binding waits until onAttachedToWindow applies
     * it. The setter never updates the button selection, so callers do that themselves.
     */
    private var tabIndex = 0
        set(value) {
            val changed = field != value
            field = value
            if (changed && ::binding.isInitialized) {
                updateSubViews()
            }
        }

    private fun hasDestination(): Boolean = SpUtils.getDestination() != null

    /**
     * Multiplies each RGB channel by factor, truncates, clamps to 0..255 and keeps alpha. For
     * example, 100 at 0.7 gives 70, and 230 at 1.2 gives 276, which clamps to 255.
     */
    private fun scaleColor(color: Int, factor: Float): Int {
        val a = android.graphics.Color.alpha(color)
        val r = (android.graphics.Color.red(color) * factor).toInt().coerceIn(0, 255)
        val g = (android.graphics.Color.green(color) * factor).toInt().coerceIn(0, 255)
        val b = (android.graphics.Color.blue(color) * factor).toInt().coerceIn(0, 255)
        return android.graphics.Color.argb(a, r, g, b)
    }

    private fun getSportTypeName2(default: String): String = RecordingManager.getSportTypeName(default)

    /**
     * Recording counts as active if either the track recorder or the sport manager reports
     * recording.
     */
    private fun isRecording3(): Boolean =
        TrackRecordManager.getInstance().isRecording() || HuaweiSportManager.isRecording()

    /**
     * 根据当前状态更新标题和 Tab 切换状态
     */
    private fun updateTitleAndToggle() {
        if (!::binding.isInitialized) return
        val isRecording = isRecording3()
        val hasDest = hasDestination()

        // The cases are checked in order, so the dual case must come before the single-mode cases.
        when {
            isRecording && hasDest -> {
                // 双功能：显示Tab切换
                binding.tvTitle.visibility = View.GONE
                binding.llToggle.visibility = View.VISIBLE

                // Tab按钮文字
                binding.btnTracking.text = "${getSportTypeName2(ResourceUtil.getString(R.string.record))}${ResourceUtil.getString(R.string.zhong)}"
                // Button labels are set only in the dual case, because the toggle is hidden in
                // every other case.
                binding.btnNavigating.text = ResourceUtil.getString(R.string.navigating)

                // Keeps the selected button in step with tabIndex, including a tab index that came
                // in through onReceiveData.
                updateTabButtons()
            }

            isRecording -> {
                // 仅记录：显示标题
                binding.tvTitle.visibility = View.VISIBLE
                // The title is the sport type name, with the record string as its fallback,
                // followed by the zhong string.
                binding.tvTitle.text = "${getSportTypeName2(ResourceUtil.getString(R.string.record))}${ResourceUtil.getString(R.string.zhong)}"
                binding.llToggle.visibility = View.GONE
            }

            hasDest -> {
                // 仅导航：显示标题
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = ResourceUtil.getString(R.string.navigating)
                binding.llToggle.visibility = View.GONE
            }

            else -> {
                binding.tvTitle.visibility = View.VISIBLE
                // The title is cleared here, and updateSubViews dismisses the sheet in this same
                // state.
                binding.tvTitle.text = ""
                binding.llToggle.visibility = View.GONE
            }
        }

        // 全屏图标：只在录制中显示
        if (isRecording) {
            // The fullscreen icon depends only on recording, not on whether a destination exists.
            binding.ivFullscreen.visibility = View.VISIBLE
        } else {
            binding.ivFullscreen.visibility = View.GONE
        }
    }

    /**
     * 更新Tab按钮的选中状态
     */
    private fun updateTabButtons() {
        // For tabIndex 0 or 1, exactly one button is selected.
        binding.btnTracking.isSelected = tabIndex == 0
        binding.btnNavigating.isSelected = tabIndex == 1
    }

    /**
     * 根据当前状态显示/隐藏子视图
     */
    private fun updateSubViews() {
        if (!::binding.isInitialized) return
        val isRecording = isRecording3()
        val hasDest = hasDestination()

        when {
            // In dual mode the unselected view is hidden but kept, so switching tabs reuses the
            // existing instance.
            isRecording && hasDest -> {
                // 双功能：显示选中的子视图，隐藏另一个
                if (tabIndex == 0) {
                    getOrCreateSportingView().visibility = View.VISIBLE
                    // May still be null if the navigation tab was never opened.
                    navigatingView?.visibility = View.GONE
                } else {
                    sportingView?.visibility = View.GONE
                    getOrCreateNavigatingView().visibility = View.VISIBLE
                }
            }

            isRecording -> {
                // 仅记录
                getOrCreateSportingView().visibility = View.VISIBLE
                // With only one mode active, the other view is detached from the container and
                // dropped rather than hidden.
                navigatingView?.let { ViewUtils.removeFromParent(it) }
                navigatingView = null
            }

            hasDest -> {
                // 仅导航
                getOrCreateNavigatingView().visibility = View.VISIBLE
                // Mirrors the recording-only branch: the sport view is detached and dropped.
                sportingView?.let { ViewUtils.removeFromParent(it) }
                sportingView = null
            }

            else -> {
                // 两者都没开始，关闭面板
                ActivityLifecycleListener.getTopBaseActivity()?.dismissBottomSheet(this)
            }
        }
    }

    /**
     * 应用皮肤颜色（背景色 + Tab按钮颜色）
     */
    private fun applySkinColors() {
        // A null skin falls back to the dark bottom-sheet color and the default toggle tints.
        val skin = RecordSkinStore.getRecordNavigationSkinData()
        val defaultBg = resources.getColor(R.color.bottom_sheet_bg_dark)
        val bgColor = if (skin != null) SkinInfo.getColor(skin.backgroundColor, defaultBg) else defaultBg

        // Passes the background color and white to the base class.
        changeBackgroundColor(bgColor, resources.getColor(R.color.white))

        // 应用皮肤颜色到Tab按钮
        if (skin != null) {
            // Equal to bgColor in this branch, since skin is non-null.
            val mainColor = SkinInfo.getColor(skin.backgroundColor, defaultBg)

            // 容器背景：用背景色的深色版本
            val containerColor = scaleColor(mainColor, 0.7f)
            // The container is 70% of the background. For example, channels 60, 110 and 160 become
            // 42, 77 and 112.
            binding.llToggle.backgroundTintList = ColorStateList.valueOf(containerColor)

            // 按钮颜色：选中用背景色的亮色版，未选中用背景色的暗色版
            val selectedBg = scaleColor(mainColor, 1.2f)  // 选中：比背景色更亮
            // The unselected tab has the container color, so only the selected tab stands out.
            val unselectedBg = containerColor             // 未选中：和容器同色

            // State order matters: the empty state set matches any state, so it must come after
            // state_selected or it would win.
            val tabTint = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),  // 选中
                    intArrayOf()                                 // 未选中
                ),
                intArrayOf(
                    selectedBg,
                    unselectedBg
                )
            )

            binding.btnTracking.backgroundTintList = tabTint
            binding.btnNavigating.backgroundTintList = tabTint
        } else {
            // 默认主题：深灰色容器 + 默认选择器按钮
            binding.llToggle.backgroundTintList = ColorStateList.valueOf(0xFF333333.toInt())
            // Without a skin, both buttons use the selector resource instead of computed colors.
            binding.btnTracking.backgroundTintList =
                ColorUtil.getColorStateList(context, R.color.selector_toggle_button_tint)
            binding.btnNavigating.backgroundTintList =
                ColorUtil.getColorStateList(context, R.color.selector_toggle_button_tint)
        }
    }

    override val contentLayoutRes: Int get() = R.layout.bottom_sheet_map_recording_and_naving_data_and_ctrl

    override val dragAreaLayoutRes: Int get() = 0

    /**
     * The sheet config is built from the dp_200 dimension in pixels.
     */
    override val defaultConfig: BottomSheetConfig get() =
        BottomSheetConfig.onlyCollapsed(resources.getDimensionPixelSize(R.dimen.dp_200))

    /**
     * Binds the content and wires the click handlers. If contentView is null, nothing is bound.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        contentView?.let {
            binding = BottomSheetMapRecordingAndNavingDataAndCtrlBinding.bind(it)

            binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack))

            // Tab切换点击
            binding.btnTracking.setOnClickListener {
                // Assigning tabIndex swaps the visible sub view through its setter. The next call
                // then updates the button selection.
                tabIndex = 0
                updateTabButtons()
            }
            binding.btnNavigating.setOnClickListener {
                tabIndex = 1
                updateTabButtons()
            }

            // 全屏按钮
            binding.ivFullscreen.setOnClickListener(FullScreenClickListener(binding.ivFullscreen))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Colors come first, then the title, then the sub views, which may dismiss the sheet.
        // Registering last means events only arrive after the initial state is drawn.
        applySkinColors()
        updateTitleAndToggle()
        updateSubViews()
        // Paired with the unregister in onDetachedFromWindow, so events are received only while
        // the sheet is attached.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * A missing key leaves tabIndex unchanged. A stored 5 becomes 1, and -2 becomes 0.
     */
    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        if (data.containsKey(ExtraDefaultTabIndex)) {
            tabIndex = data.getInt(ExtraDefaultTabIndex).coerceIn(0, 1)
        }
    }

    override fun reCaculatePeekHeight() {
        // Sets the peek height to the bottom of the container that holds the sub views.
        setPeekHeightToViewBottom(binding.flContainer)
    }

    /**
     * 获取导航控制与数据view，没有则创建
     */
    private fun getOrCreateNavigatingView(): NavigatingDataAndCtrlView {
        // The view is created and added to flContainer on first request after binding exists,
        // or after it was dropped. Later calls return the same instance.
        if (::binding.isInitialized && navigatingView == null) {
            // The end-navigation progress listener is attached once, at creation.
            navigatingView = NavigatingDataAndCtrlView(context).apply {
                setEndNavigationProgressListener(NavigatingProgressListener())
            }
            binding.flContainer.addView(navigatingView)
        }
        // The caller must have binding initialized when no view exists yet, otherwise the !!
        // throws. Both callers run after the guard in updateSubViews.
        return navigatingView!!
    }

    /**
     * 获取记录控制与数据view，没有则创建
     */
    private fun getOrCreateSportingView(): SportRecordingDataAndCtrlView {
        // The view is created and added to flContainer on first request after binding exists,
        // or after it was dropped. Later calls return the same instance.
        if (::binding.isInitialized && sportingView == null) {
            // The end-record progress listener is attached once, at creation.
            sportingView = SportRecordingDataAndCtrlView(context).apply {
                setEndRecordProgressListener(SportProgressListener())
            }
            binding.flContainer.addView(sportingView)
        }
        // The same binding precondition as getOrCreateNavigatingView applies here.
        return sportingView!!
    }

    /**
     * Every subscriber runs on the main thread, because each one touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        updateTitleAndToggle()
        updateSubViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStop) {
        updateTitleAndToggle()
        updateSubViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SportStatusEvent) {
        // Only statuses 0 and 4 trigger a refresh, and any other value is ignored.
        when (event.newSportStatus) {
            0 -> {
                updateTitleAndToggle()
                updateSubViews()
            }
            4 -> {
                updateTitleAndToggle()
                updateSubViews()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackDestChange) {
        updateTitleAndToggle()
        updateSubViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRecordNavigationSkinValueChanged) {
        applySkinColors()
    }

    /**
     * Casts the given view to ImageView, so any other view type throws. A click opens the
     * full-screen sheet using that view's context.
     */
    class FullScreenClickListener(v: View) : View.OnClickListener {
        private val ref = v as ImageView

        override fun onClick(v: View?) {
            ActivityLifecycleListener.getTopBaseActivity()?.showBottomSheet(
                MapRecordingFullScreenBottomSheet(ref.context)
            )
        }
    }

    /**
     * Forwards the navigation sub view's end-progress value as an event.
     */
    class NavigatingProgressListener : NavigatingDataAndCtrlView.NavigationProgressListener {
        override fun onProgress(progress: Int) {
            EventUtil.post(EventMainMapNavigationFinishProgress(progress))
        }
    }

    /**
     * Forwards the recording sub view's end-progress value as an event.
     */
    class SportProgressListener : SportRecordingCtrlView.EndRecordProgressListener {
        override fun onProgress(progress: Int) {
            EventUtil.post(EventMainMapSportFinishProgress(progress))
        }
    }

    /**
     * The same ImageView cast applies here. A click dismisses the top activity's current bottom
     * sheet, and does nothing if there is no top activity.
     */
    class BackClickListener(v: View) : View.OnClickListener {
        private val ref = v as ImageView

        override fun onClick(v: View?) {
            ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet()
        }
    }
}
