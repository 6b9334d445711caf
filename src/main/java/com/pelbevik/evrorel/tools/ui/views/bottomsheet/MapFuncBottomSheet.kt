/*
 * A draggable bottom sheet for the main map offers record, navigation, route and track entries
 * above a dynamic content list. Each click logs a tracking event and opens another sheet through
 * the top activity. Which sheet opens depends on whether a recording is running or a destination
 * is saved. While the sheet is attached, event-bus events refresh the record and nav titles, and
 * those refreshes start or stop pulsing alpha animations on the icons. binding is set in
 * onViewCreated only when contentView is non-null, and the other members rely on it being set
 * first.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.pelbevik.evrorel.domain.MainMapLoadTrackInfo
import com.pelbevik.evrorel.domain.events.EventMainMapAddTrackLine
import com.pelbevik.evrorel.domain.events.EventMainMapRemoveTrackLine
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.domain.events.EventTrackDestChange
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.domain.events.EventTrackStop
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.huawei.SportStatusEvent
import com.pelbevik.evrorel.tools.business.managers.RecordingManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapFuncBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation.MapNavigationBottomSheet
import com.pelbevik.evrorel.tools.ui.views.homepage.HomePageListConfig
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.evrorel.utils.AppContextHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapFuncBottomSheet(context: Context) : BottomSheetView(context, null) {

    private lateinit var binding: BottomSheetMapFuncBinding
    /**
     * Holds the running pulse for the record icon, or null when stopped, so a second animator is
     * not stacked on top of it.
     */
    private var recordAnimator: ObjectAnimator? = null
    private var navAnimator: ObjectAnimator? = null

    override val contentLayoutRes get() = R.layout.bottom_sheet_map_func

    override fun onViewCreated() {
        dragAreaView?.setBackgroundColor(Color.WHITE)
        contentView?.let {
            binding = BottomSheetMapFuncBinding.bind(it)
            binding.llRecord.setOnClickListener {
                // state is "1" when TrackRecordManager or HuaweiSportManager reports an active
                // recording, otherwise "0".
                TrackingUtil.trackClick(
                    "main_map_record_click", null, mapOf(
                        "state" to if (isRecording()) "1"
                        else "0"
                    )
                )
                // With no recording this opens the record sheet; otherwise it opens the combined
                // recording and navigation data-and-control sheet with no bundle.
                if (!isRecording()) {
                    val baseActivity = ActivityLifecycleListener.getTopBaseActivity()
                    baseActivity?.showBottomSheet(MapRecordBottomSheet(context))
                } else {
                    val baseActivity = ActivityLifecycleListener.getTopBaseActivity()
                    baseActivity?.showBottomSheet(
                        MapRecordingAndNavingDataAndCtrlBottomSheet(
                            context
                        )
                    )
                }
            }
            binding.llNav.setOnClickListener {
                TrackingUtil.trackClick(
                    "main_map_nav_click", null, mapOf(
                        "state" to if (hasDestination()) "1"
                        else "0"
                    )
                )
                if (!hasDestination()) {
                    val baseActivity = ActivityLifecycleListener.getTopBaseActivity()
                    baseActivity?.showBottomSheet(MapNavigationBottomSheet(context))
                } else {
                    val baseActivity = ActivityLifecycleListener.getTopBaseActivity()
                    // The destination case opens the same combined sheet as a running recording,
                    // but passes DefaultTabIndex 1 in a bundle.
                    val bundle = Bundle().apply {
                        this.putInt("DefaultTabIndex",1)
                    }
                    baseActivity?.showBottomSheet(
                        MapRecordingAndNavingDataAndCtrlBottomSheet(
                            context
                        ), bundle
                    )
                }
            }
            binding.llRouters.setOnClickListener {
                TrackingUtil.trackClick(
                    "main_map_route_click", null, null
                )
                val baseActivity = ActivityLifecycleListener.getTopBaseActivity()
                // RouteCallback is attached before the sheet is shown, so its line add/remove and
                // close actions reach the map through the event bus.
                baseActivity?.showBottomSheet(MapRouteBottomSheet(context).also {
                    it.callback = RouteCallback()
                },Bundle().apply {
                    putInt("Mode", 0)
                    putInt("Sort", 8)
                })
            }
            binding.llTracks.setOnClickListener {
                TrackingUtil.trackClick(
                    "main_map_track_click", null, null
                )
                val baseActivity = ActivityLifecycleListener.getTopBaseActivity()
                baseActivity?.showBottomSheet(MapTrackBottomSheet(context))
            }
        }
    }

    /**
     * Built from allStates with the dp_100 dimension and then copied with dragging enabled;
     * because it is a getter, it is rebuilt on each read.
     */
    override val defaultConfig: BottomSheetConfig get() =
        BottomSheetConfig.allStates(resources.getDimensionPixelSize(R.dimen.dp_100)).copy(isDraggable = true)

    override fun reCaculatePeekHeight() {
        // Places the peek height at the bottom of llFuncs.
        setPeekHeightToViewBottom(binding.llFuncs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The titles are refreshed on attach because events posted while detached are not
        // delivered, so the state may have changed.
        updateRecordTitle()
        updateNavTitle()
        // Registration here is paired with unregistration in onDetachedFromWindow.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animators repeat forever, so they are cancelled when the sheet leaves the window.
        stopRecordAnimation()
        stopNavAnimation()
        EventUtil.unregister(this)
    }

    private fun isRecording(): Boolean {
        return TrackRecordManager.getInstance().isRecording || HuaweiSportManager.isRecording()
    }

    /**
     * 是否有目的地
     */
    private fun hasDestination(): Boolean = SpUtils.getDestination() != null

    private fun updateRecordTitle() {
        if (isRecording()) {
            // The title is the result of getSportTypeName, given the map_func_record string,
            // followed by the zhong suffix. startRecordAnimation returns early if an animator is
            // already running, so repeated events are harmless.
            binding.tvRecordTitle.text =
                RecordingManager.getSportTypeName(AppContextHolder.getContext().getString(R.string.map_func_record)) + AppContextHolder.getContext().getString(
                    R.string.zhong
                )
            startRecordAnimation()
        } else {
            binding.tvRecordTitle.text = AppContextHolder.getContext().getString(R.string.map_func_record)
            stopRecordAnimation()
        }
    }

    private fun updateNavTitle() {
        if (hasDestination()) {
            // Mirrors the record title, using the map_func_nav string with the zhong suffix.
            binding.tvNavTitle.text = AppContextHolder.getContext().getString(R.string.map_func_nav) + AppContextHolder.getContext().getString(R.string.zhong)
            startNavAnimation()
        } else {
            binding.tvNavTitle.text = AppContextHolder.getContext().getString(R.string.map_func_nav)
            stopNavAnimation()
        }
    }

    private fun startAlphaAnimator(
        view: View,
        duration: Long = 1600,
        startDelay: Long = 0L,
        minAlpha: Float = 0.45f,
        maxAlpha: Float = 1f
    ): ObjectAnimator {
        // The keyframes go max, min, max, so each 1600 ms cycle fades linearly from 1 to 0.45 and
        // back, then restarts indefinitely. The animator is started before it is returned.
        return ObjectAnimator.ofFloat(view, "alpha", maxAlpha, minAlpha, maxAlpha).apply {
            this.duration = duration
            this.interpolator = LinearInterpolator()
            this.repeatCount = ObjectAnimator.INFINITE
            this.repeatMode = ObjectAnimator.RESTART
            this.startDelay = startDelay
            this.start()
        }
    }

    private fun startRecordAnimation() {
        // Skips starting while the existing animator is running, so every event does not restart
        // the pulse.
        if (recordAnimator?.isRunning == true) {
            return
        }
        recordAnimator = startAlphaAnimator(binding.ivRecord)
    }

    private fun stopRecordAnimation() {
        recordAnimator?.cancel()
        recordAnimator = null
        // Cancelling leaves the icon at its mid-cycle alpha, such as 0.6, so alpha is reset to
        // fully opaque.
        binding.ivRecord.alpha = 1f
    }

    private fun startNavAnimation() {
        if (navAnimator?.isRunning == true) {
            return
        }
        // The 401 ms start delay offsets the nav pulse from the record pulse, so the two do not
        // fade in step when both run.
        navAnimator = startAlphaAnimator(binding.ivNav, startDelay = 401)
    }

    private fun stopNavAnimation() {
        navAnimator?.cancel()
        navAnimator = null
        binding.ivNav.alpha = 1f
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        updateRecordTitle()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStop) {
        updateRecordTitle()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SportStatusEvent) {
        when {
            // Only newSportStatus values 0 and 4 trigger a title refresh; every other value is
            // ignored.
            event.newSportStatus == 0 -> updateRecordTitle()
            event.newSportStatus == 4 -> updateRecordTitle()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackDestChange) {
        updateNavTitle()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventNetworkUseableChanged) {
        // Reloads only when the network becomes usable; losing the network leaves the current list
        // unchanged.
        if (event.currentNetworkUseable) {
            binding.lvDynamicList.refreshData()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The span count is recomputed and the adapter notified, so the list lays out again for
        // the new configuration.
        binding.lvDynamicList.updateSpanCount()
        binding.lvDynamicList.listAdapter.notifyDataSetChanged()
    }

    override fun onViewAdded() {
        super.onViewAdded()
        // The loader picks the second saved address id when there are two or more, the first when
        // there is one, and 0 when there are none. For example, [11, 22, 33] gives 22 and [11]
        // gives 11.
        binding.lvDynamicList.init(HomePageListConfig({ pageInfo, listener ->
            val addrIds = SpUtils.getAddressIds()
            val addrId = if (addrIds.isNotEmpty()) {
                if (addrIds.size > 1) {
                    addrIds[1]
                } else {
                    addrIds[0]
                }
            } else 0
            UserAPI.getSameCityContent(null, addrId.toLong(), 3, pageInfo, listener)
        }))
        // Pull-to-refresh is disabled, so this refreshData call and network recovery are the
        // list's only reload triggers in this class.
        binding.lvDynamicList.setPullToRefresh(false)
        binding.lvDynamicList.refreshData()
    }

    /**
     * Forwards route-sheet actions to the map as events; onCityChanged and
     * onSearchConditionChanged do nothing.
     */
    private class RouteCallback : MapRouteBottomSheet.Callback {

        override fun onAddTrackLine(routeId: Long, info: MainMapLoadTrackInfo) {
            // Only info is posted; the map side handles adding the line.
            EventUtil.post(EventMainMapAddTrackLine(info))
        }

        override fun onCityChanged(cityId: Long) {
        }

        override fun onClose() {
            val baseActivity = ActivityLifecycleListener.getTopBaseActivity()
            // Closes whichever bottom sheet the top activity is currently showing, which is
            // expected to be the route sheet.
            baseActivity?.dismissCurrentBottomSheet()
        }

        override fun onRemoveTrackLine(mapLoadTrackInfoId: Int) {
            EventUtil.post(EventMainMapRemoveTrackLine(mapLoadTrackInfoId))
        }

        override fun onSearchConditionChanged() {

        }

    }
}
