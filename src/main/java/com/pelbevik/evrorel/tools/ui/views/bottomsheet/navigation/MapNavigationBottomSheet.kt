/*
 * Shows a bottom sheet with two tabs, track navigation and destination navigation, each backed by
 * a child view stacked in the same container and switched by visibility alone. onViewCreated binds
 * the layout, builds the tabs, wires the close button and creates both child views, then shows the
 * track view first. Tab selection goes through navigationType and applyNavigationType to the show
 * methods. While attached to a window the sheet receives EventTrackDestChange, and onResult passes
 * returned picks and search data to the matching child view.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.pelbevik.android.entity.input.SearchTrackInfo
import com.pelbevik.evrorel.domain.SearchLocation
import com.pelbevik.evrorel.domain.events.EventTrackDestChange
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapNavigationBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.SheetState
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 路径选择
 */
class MapNavigationBottomSheet(context: Context) : BottomSheetView(context, null) {

    /**
     * Assigned only when contentView is non-null in onViewCreated, and every init method reads it,
     * so they must run after that assignment.
     */
    private lateinit var binding: BottomSheetMapNavigationBinding

    /**
     * 当前的导航类型
     */
    private var navigationType = NavigationType.DESTINATION
    /**
     * 目的地导航视图
     */
    private var destinationView: DestinationSetView? = null
    /**
     * 轨迹导航视图
     */
    private var trackView: TrackSetView? = null

    override val contentLayoutRes: Int get() {
        return R.layout.bottom_sheet_map_navigation
    }

    /**
     * initContentViews must come after binding is set because it adds the child views to
     * binding.flContent.
     */
    override fun onViewCreated() {
        contentView?.also {
            binding = BottomSheetMapNavigationBinding.bind(it)

            initTabs()
            bindCloseButton()
            initContentViews()

            // The tab listener is added after both tabs exist, so the first tab's default
            // selection never reaches it; this call sets the matching initial view instead.
            showTrackView()
        }
    }


    /**
     * The sheet has a collapsed and an expanded state, with the expanded height read from dp_355
     * and converted to pixels.
     */
    override val defaultConfig: BottomSheetConfig get() {
        val expandedHeight = resources.getDimensionPixelSize(R.dimen.dp_355)
        return BottomSheetConfig.collapsedAndExpanded(expandedHeight)
    }

    /**
     * 初始化两个页面
     */
    private fun initContentViews() {
        destinationView = DestinationSetView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.visibility = View.GONE
        }

        trackView = TrackSetView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Half-expands only from EXPANDED and expands only when not already EXPANDED, so a
            // request for the state the sheet is already in does nothing.
            it.setOnCallback { halfExpandSheet, expandSheet ->
                if (halfExpandSheet && getCurrentState() == SheetState.EXPANDED) {
                    halfExpand()
                }
                if (expandSheet && getCurrentState() != SheetState.EXPANDED) {
                    expand()
                }
            }
        }
        // Both children fill the container, so whichever one is VISIBLE is the only one seen; the
        // destination view starts as GONE.
        binding.flContent.let {
            it.addView(destinationView)
            it.addView(trackView)
        }
    }

    /**
     * 关闭弹框
     */
    private fun dismissSheet() {
        // Dismisses whatever bottom sheet the top activity currently holds, unlike onEvent, which
        // names this sheet.
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet()
    }

    private fun bindCloseButton() {
        binding.btnClose.let {
            it.setOnClickListener {
                dismissSheet()
            }
        }
    }

    /**
     * 初始化tab
     */
    private fun initTabs() {
        binding.tabLayout.let {
            /*
             * 微调: 去掉默认的 minHeight 及上下内边距
             */
            it.minimumHeight = 0
            it.setPadding(
                    it.paddingLeft,
                    0,
                    it.paddingRight,
                    0
            )

            it.addTab(it.newTab().setText("轨迹导航"))
            it.addTab(it.newTab().setText("目的地导航"))

            // Posted so it runs after the TabLayout has created its tab views; the strip is taken
            // as the first child and the step is skipped if that child is not a LinearLayout.
            it.post {
                /*
                 * 调整: 将每个tab的宽度更改为固定宽
                 */
                val tabWidth = context.resources.getDimensionPixelSize(R.dimen.dp_100)
                val tabStrip = it.getChildAt(0)
                if (!(tabStrip is LinearLayout)) {
                    return@post
                }

                val tabCount = it.tabCount
                for (tabIndex in 0 until tabCount) {
                    tabStrip.getChildAt(tabIndex)?.also { tab ->
                        tab.layoutParams?.width = tabWidth
                        tab.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

                        tab.minimumHeight = 0
                        tab.setPadding(
                                tab.paddingLeft,
                                0,
                                tab.paddingRight,
                                0
                        )

                        tab.requestLayout()
                    }
                }
            }

            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Positions follow the order the tabs were added: 0 is track and 1 is
                    // destination; a null tab or any other position changes nothing.
                    when (tab?.position) {
                        1 -> {
                            // 目的地
                            TrackingUtil.trackClick("main_map_nav_destination", null, null)
                            navigationType = NavigationType.DESTINATION
                            applyNavigationType(navigationType)
                        }
                        0 -> {
                            // 轨迹导航
                            TrackingUtil.trackClick("main_map_nav_track", null, null)
                            navigationType = NavigationType.TRACK
                            applyNavigationType(navigationType)
                        }
                    }
                }

            })
        }
    }

    /**
     * Maps the enum to the show method; each show method hides the other view, so exactly one is
     * visible afterwards.
     */
    private fun applyNavigationType(type: NavigationType) {
        when (type) {
            NavigationType.DESTINATION -> {
                showDestinationView()
            }
            NavigationType.TRACK -> {
                showTrackView()
            }
        }
    }

    private fun showTrackView() {
        destinationView?.also { it.visibility = View.GONE }
        trackView?.also { it.visibility = View.VISIBLE }
    }

    private fun showDestinationView() {
        destinationView?.also { it.visibility = View.VISIBLE }
        trackView?.also { it.visibility = View.GONE }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistering on detach, so events reach the sheet only
        // while it is in a window.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    override fun onViewRemoved() {
        super.onViewRemoved()
        // Clears the track line that the track view drew on the map when this view is removed.
        trackView?.removeMapTrackLine()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: EventTrackDestChange) {
        // Dismisses only if a destination is stored; if getDestination returns null the sheet
        // stays open.
        SpUtils.getDestination() ?: return
        ActivityLifecycleListener.topBaseActivity?.dismissBottomSheet(this)
    }

    /**
     * 处理选点及搜索轨迹的返回结果
     */
    override fun onResult(data: Bundle) {
        // The start and end points go to the destination view, and a SearchTrackInfo goes to the
        // track view's bank list. A bundle can carry any mix of these keys, and each one found is
        // handled.
        super.onResult(data)
        if (data.containsKey("ResultStartPoint")) {
            (data.getSerializable("ResultStartPoint") as SearchLocation?)?.also { mStartPoint ->
                destinationView?.setStartLocation(mStartPoint)
            }
        }
        if (data.containsKey("ResultEndPoint")) {
            (data.getSerializable("ResultEndPoint") as SearchLocation?)?.also { mEndPoint ->
                destinationView?.setEndLocation(mEndPoint)
            }
        }
        (data.getSerializable("SearchTrackInfo") as? SearchTrackInfo)?.also { searchInfo ->
            trackView?.trackBankListView?.also {
                // The filter view is updated before the search runs with the returned info.
                it.updateFilterView()
                it.search(searchInfo)
            }
        }
    }


    /**
     * 导航类型
     */
    enum class NavigationType {
        /**
         * 目的地导航
         */
        DESTINATION,

        /**
         * 轨迹导航
         */
        TRACK,
    }
}
