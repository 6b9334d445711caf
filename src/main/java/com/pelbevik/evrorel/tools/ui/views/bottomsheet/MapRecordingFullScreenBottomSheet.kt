/*
 * Shows the full-screen recording panel with live track data and a lock mode that swaps the
 * controls for a slide-to-unlock strip. onViewCreated binds the layout and wires up the data view,
 * lock icon, slide toggle and end-recording progress listener, so it must run before anything that
 * reads binding. The locked flag drives updateByLockChanged, which sets the visibility of the lock
 * overlay, lock icon and controls, then refreshes the recording-device row. While attached, the
 * sheet listens on the event bus for track stop, sport status and skin changes, and either closes
 * itself or recolors.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.view.View
import com.pelbevik.evrorel.domain.SkinInfo
import com.pelbevik.evrorel.domain.events.EventRecordNavigationSkinValueChanged
import com.pelbevik.evrorel.domain.events.EventTrackStop
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.huawei.SportStatusEvent
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapRecordingFullscreenBinding
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.dialog.GuidanceDialog
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.views.slidetoggleview.SlideToggleView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip

/**
 * 记录中锁屏和不锁屏的状态界面
 * */
class MapRecordingFullScreenBottomSheet(context: Context) : BottomSheetView(context, null) {
    /**
     * Written only through setLocked, so the view update runs only on real transitions.
     */
    private var locked = false
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomSheetMapRecordingFullscreenBinding

    override val contentLayoutRes: Int
        get() = R.layout.bottom_sheet_map_recording_fullscreen

    override val dragAreaLayoutRes: Int
        get() = 0

    override val defaultConfig: BottomSheetConfig
        get() = BottomSheetConfig.onlyExpanded()


    /**
     * Shows the device row only while the sport manager reports recording and the lock overlay is
     * not visible. Otherwise it hides the row and clears its text and drawables so no stale icon
     * remains.
     */
    private fun updateRecordDeviceView() {
        if (HuaweiSportManager.isRecording() && binding.flRecordLock.visibility != View.VISIBLE) {
            binding.lyRecordDevice.visibility = View.VISIBLE
            binding.tvRecordDevice.text = ResourceUtil.getString(R.string.tracksharepic_1701866221575_0)
            TextViewUtil.addLeftDrawableToTextView(binding.tvRecordDevice, R.mipmap.ic_huawei, 0, context.dip(3))

        } else {
            binding.lyRecordDevice.visibility = View.GONE
            binding.tvRecordDevice.text = ""
            binding.tvRecordDevice.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun onViewCreated() {
        // Returns without binding when there is no content view, which leaves binding
        // uninitialized.
        val contentView = contentView ?: return
        binding = BottomSheetMapRecordingFullscreenBinding.bind(contentView)
        binding.vDataView.setDataListener(BackPressedListener())
        binding.vDataView.updateTrackPanelDatas()
        binding.vDataView.updateAllDatas()
        // The flag is saved before the guide is shown, so the guide appears only on the first
        // opening even if it is never dismissed.
        if (!SpUtils.getBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", false)) {
            SpUtils.setBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", true)
            // Posting defers the measurement until after layout, so the text view has a window
            // position and size to anchor the guide.
            binding.vDataView.getValue1TextView().post { showDataConvertGuide(this) }
        }

        binding.ivRecordlock.setOnClickListener(LockClickListener(binding.ivRecordlock, this))
        binding.stvRecordUnLock.setSlideToggleListener(object : SlideToggleView.SlideToggleListener {

            override fun onBlockPositionChanged(view: SlideToggleView, left: Int, total: Int, slide: Int) {

            }

            // Sliding the strip open unlocks the sheet and saves the lock screen as closed.
            override fun onSlideOpen(view: SlideToggleView) {
                setLocked(false)
                SpUtils.saveOpenLockScreen(false)
            }
        })
        // Each end-recording progress value is forwarded to the event bus.
        binding.ctrlView.setEndRecordProgressListener(SportProgressListener())
    }

    /**
     * Anchors the guide at the horizontal center and about two thirds down the value text view, in
     * window coordinates. For example, a view at (100, 400) sized 200x100 gives (200, 466),
     * because the integer division 100/3 yields 33 before doubling.
     */
    private fun showDataConvertGuide(sheet: MapRecordingFullScreenBottomSheet) {
        val location = IntArray(2)
        binding.vDataView.getValue1TextView().getLocationInWindow(location)
        location[0] += binding.vDataView.getValue1TextView().width / 2
        location[1] += binding.vDataView.getValue1TextView().height / 3 * 2
        GuidanceDialog(sheet.context, GuidanceDialog.CONVERT_KEY, location).show()
    }

    /**
     * Updates the views only when the value actually changes, so repeated calls with the same
     * state do nothing.
     */
    fun setLocked(locked: Boolean) {
        val change = this.locked != locked
        this.locked = locked
        if (change) {
            updateByLockChanged()
        }
    }

    private fun isLocked(): Boolean {
        return locked
    }

    /**
     * The device row refresh comes last because it reads the flRecordLock visibility set just
     * above.
     */
    public fun updateByLockChanged() {
        if (isLocked()) {
            binding.flRecordLock.visibility = View.VISIBLE
            binding.ivRecordlock.visibility = View.INVISIBLE
            binding.ctrlView.visibility = View.INVISIBLE
        } else {
            binding.ivRecordlock.visibility = View.VISIBLE
            binding.flRecordLock.visibility = View.INVISIBLE
            binding.ctrlView.visibility = View.VISIBLE
            binding.stvRecordUnLock.closeToggle()
        }
        updateRecordDeviceView()
    }

    /**
     * Reapplies the skin and lock visuals on every attach before registering, so a reattached
     * sheet shows the current state without waiting for an event.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateSkin()
        updateByLockChanged()
        EventUtil.register(this)
    }

    /**
     * Unregistering stops a detached sheet from receiving bus events; the abnormal-recording
     * animation is cancelled as well.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
        binding.vDataView.cancelRecordAbnormalAnimation()
    }


    /**
     * Uses the stored skin's background color, with the dark sheet color passed as the default to
     * SkinInfo.getColor and also used when no skin is stored. White is the second color. Without a
     * skin, the controls background is cleared.
     */
    private fun updateSkin() {
        val skinInfo = RecordSkinStore.getRecordNavigationSkinData()
        val normalBackgroundColor = resources.getColor(R.color.bottom_sheet_bg_dark)
        changeBackgroundColor(
                if (skinInfo != null) SkinInfo.getColor(skinInfo.backgroundColor, normalBackgroundColor) else normalBackgroundColor,
                resources.getColor(R.color.white)
        )
        if (skinInfo != null) {
            binding.ctrlView.background = SkinInfo.getImage(context, skinInfo.downBackImage)
        } else {
            binding.ctrlView.background = null
        }
    }

    /**
     *
     * 运动结束监听器
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStop) {
        // Closes whatever bottom sheet the top activity is showing once the track stops.
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SportStatusEvent) {
        // Only status 4 closes the sheet; all other statuses are ignored.
        if (event.newSportStatus == 4) {
            ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet()
        }
    }

    /**
     * A skin change event reapplies the colors and the controls background immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRecordNavigationSkinValueChanged) {
        updateSkin()
    }
}
