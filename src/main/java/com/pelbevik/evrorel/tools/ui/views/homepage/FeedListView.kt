/*
 * Shows a home-page feed as a staggered grid inside a RelativeLayout, paging data over HTTP
 * through callbacks supplied in a HomePageListConfig. Call init(config) first: it stores the
 * config, builds the layout manager, data source and header/footer-wrapped adapter, and turns on
 * auto load-more. Rows go to an ad delegate (type 1) or a feed-card delegate (everything else).
 * While the list scrolls, FeedItemView is told the visible range; when scrolling stops, feed items
 * in view are reported to exposure tracking once each until the next refreshData. While attached,
 * the view listens on the event bus for like results and patches matching rows in place.
 */
package com.pelbevik.evrorel.tools.ui.views.homepage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.Feed
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventFeedLikeSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.databinding.ViewFeedListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.FeedItemView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.setImageIdWithBg
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

class FeedListView(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with this layout as its root, so the list and the return-to-top button are children
     * of this view.
     */
    internal val binding = ViewFeedListBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Feed ids already sent to exposure tracking, so each id is reported only once per load;
     * refreshData empties it so a reloaded list reports again.
     */
    private val exposedFeedIds = mutableSetOf<String>()

    /**
     * Wraps the item adapter so header views can be added; the wrapper's headersCount shifts
     * adapter positions away from data indexes.
     */
    val listAdapter by lazy { MVCHeaderAndFooterWrapper(FeedAdapter(context)) }

    private var dataSource: FeedDataSource? = null
    private var config: HomePageListConfig? = null
    /**
     * Kept so that later span-count changes reuse the same manager instead of replacing it.
     */
    private var waterfallLayoutManager: StaggeredGridLayoutManager? = null

    init {
        setClickable(false)
        binding.rvFeedInfo.recyclerView.addOnScrollListener(object :
            PauseImageLoaderRecycleViewScrollListener(context) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both hide out-of-range item state; only the idle state
                // records exposures, so items that merely flash past are not tracked.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideOutOfRangeItemViews(recyclerView)
                } else {
                    trackExposedFeeds(recyclerView)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                RecyclerViewUtil.stickyTopView(binding.rvFeedInfo, binding.ivReturnTop, 15)
                hideOutOfRangeItemViews(recyclerView)
            }

            private fun hideOutOfRangeItemViews(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is StaggeredGridLayoutManager) {
                    // A staggered grid reports one position per span, so the visible range runs
                    // from the smallest first to the largest last; firsts [3,4] and lasts [9,8]
                    // give 3..9.
                    val firstPositions = IntArray(layoutManager.spanCount)
                    val lastPositions = IntArray(layoutManager.spanCount)
                    layoutManager.findFirstVisibleItemPositions(firstPositions)
                    layoutManager.findLastVisibleItemPositions(lastPositions)
                    val firstVisible = firstPositions.minOrNull() ?: 0
                    val lastVisible = lastPositions.maxOrNull() ?: RecyclerView.NO_POSITION
                    FeedItemView.hideAnyShownIfOutOfRange(firstVisible, lastVisible)
                } else {
                    // Other layout managers have no per-span positions, so FeedItemView checks
                    // visibility itself.
                    FeedItemView.hideAnyShownIfInvisible()
                }
            }
        })
        binding.rvFeedInfo.recyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) = Unit
            // Lets FeedItemView drop any state tied to a recycled or removed item view.
            override fun onChildViewDetachedFromWindow(view: View) {
                FeedItemView.onChildDetached(view)
            }
        })
        binding.ivReturnTop.setOnClickListener {
            // Repeated taps inside the fast-click window are ignored.
            if (AppUtil.isFastClick()) return@setOnClickListener
            binding.rvFeedInfo.recyclerView.scrollToPosition(0)
            config?.onReturnTopClick?.invoke()
            binding.ivReturnTop.visibility = GONE
        }
    }

    /**
     * Takes the list view as a parameter because refreshData calls it from a posted runnable.
     */
    private fun resetScrollToTop(view: FeedListView) {
        view.binding.rvFeedInfo.recyclerView.scrollToPosition(0)
        view.binding.ivReturnTop.visibility = GONE
    }

    /**
     * A span-count provider in the config wins; without a config or provider the screen-size
     * default is used.
     */
    private fun resolveSpanCount(): Int {
        return config?.spanCountProvider?.invoke() ?: spanCount
    }

    /**
     * Visible adapter positions include header rows, so headersCount is subtracted to reach data
     * indexes; with one header, position 5 maps to data[4]. Positions that land on headers or
     * footers fall outside the data and are skipped.
     */
    internal fun trackExposedFeeds(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            val lastPositions = IntArray(layoutManager.spanCount)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            val lastVisibleItem = lastPositions.maxOrNull() ?: RecyclerView.NO_POSITION
            val firstPositions = IntArray(layoutManager.spanCount)
            layoutManager.findFirstVisibleItemPositions(firstPositions)
            val firstVisibleItem = firstPositions.minOrNull() ?: 0
            val offset = listAdapter.headersCount
            for (i in firstVisibleItem..lastVisibleItem) {
                val index = i - offset
                if (index < 0 || index >= listAdapter.data.size) {
                    continue
                }
                val item = listAdapter.data[index]
                val type = item.type
                val feedId = item.id
                // Only type 2 rows with an id are tracked, and the set check keeps repeat scrolls
                // from sending the same id again.
                if (type != null && type == 2 && feedId != null && !exposedFeedIds.contains(feedId)) {
                    exposedFeedIds.add(feedId)
                    TrackingUtil.trackPageExpose(
                        "home_feed_exposure",
                        item.id,
                        mapOf("id" to (item.id ?: ""))
                    )
                }
            }
        }
    }

    /**
     * Every row whose bizId and type match is updated, not just the first. The counter is bumped
     * before the test, so i - 1 is the data index, and adding headersCount gives the adapter
     * position. A like on a null count gives 1; an unlike on a null count gives 0.
     */
    private fun updateLikeState(bizId: String?, dataType: Int, isLike: Boolean) {
        var i = 0
        listAdapter.data.forEach {
            i++
            if (it.bizId == bizId && it.type != null && dataType == it.type!!) {
                it.liked = isLike
                if (isLike) {
                    it.likeCount = it.likeCount.orZero() + 1
                } else {
                    it.likeCount = (it.likeCount ?: 1) - 1
                }
                listAdapter.notifyItemChanged(i - 1 + listAdapter.headersCount)
            }
        }
    }

    private fun setupWaterfallLayout(spanCount: Int) {
        // The first call creates the manager; later calls only change its span count on the cached
        // one.
        val layoutManager = waterfallLayoutManager ?: StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }.also {
            waterfallLayoutManager = it
        }
        if (layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
        }
        binding.rvFeedInfo.recyclerView.layoutManager = layoutManager
        binding.rvFeedInfo.staggeredLayoutManager = layoutManager
        binding.rvFeedInfo.recyclerView.setHasFixedSize(false)
        // Without an item animator, rows redraw in place after notifyItemChanged and span moves.
        binding.rvFeedInfo.recyclerView.itemAnimator = null
        // Forces items to be reassigned to spans, so a changed span count takes effect on the next
        // layout.
        layoutManager.invalidateSpanAssignments()
    }

    /**
     * A view can have only one parent, so it is taken out of any current parent before it becomes
     * a header.
     */
    fun addHeaderView(view: View) {
        if (view.parent != null && view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        listAdapter.addHeaderView(view);
    }

    /**
     * Starts a load only when the adapter reports no data; existing data is left alone.
     */
    fun checkHaveData() {
        if (listAdapter.isEmpty().orFalse()) {
            refreshData();
        }
    }

    /**
     * Four columns on large screens, two otherwise, including when the context resolves to no
     * BaseActivity.
     */
    val spanCount: Int
        get() = if (BaseActivity.fromContext(context)?.let { ScreenSizeUtil.isLargeScreen(it) } == true) 4 else 2

    /**
     * The config is stored before resolveSpanCount so that its provider is used, and the data
     * source and adapter are set on the helper before auto load-more starts.
     */
    fun init(config: HomePageListConfig) {
        this.config = config
        val spanCount = resolveSpanCount()
        binding.rvFeedInfo.setStaggeredGridLayout(spanCount)
        setupWaterfallLayout(spanCount)
        dataSource = FeedDataSource(config)
        binding.rvFeedInfo.mvcHelper.setDataSource(dataSource)
        binding.rvFeedInfo.mvcHelper.setAdapter(listAdapter)
        binding.rvFeedInfo.autoLoadMore()
    }

    /**
     * Registering on attach and unregistering on detach keeps event delivery limited to the time
     * the view is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Delivered on the main thread, so adapter notifications happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFeedLikeSuccess) {
        updateLikeState(event.bizId, event.dataType, event.isLike)
    }
    /**
     * Exposures are cleared before the reload, and the scroll reset is posted so it runs after the
     * current message finishes.
     */
    fun refreshData() {
        exposedFeedIds.clear()
        binding.rvFeedInfo.mvcHelper.refresh();
        binding.rvFeedInfo.recyclerView.post { resetScrollToTop(this) }
    }

    fun setPullToRefresh(isRefresh: Boolean) {
        binding.rvFeedInfo.setPullToRefresh(isRefresh);
    }

    /**
     * Reapplies the resolved span count to the existing layout manager without reloading data.
     */
    fun updateSpanCount() {
        setupWaterfallLayout(resolveSpanCount())
    }

    /**
     * Pages come from config.loadPage and cached items from config.localData; new pages are never
     * saved to a cache.
     */
    inner class FeedDataSource(private val config: HomePageListConfig) : HttpPagedDataSource<Feed>() {
        override fun saveToCache(newDatas: MutableList<Feed>) = Unit

        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<Feed>>) {
            config.loadPage.invoke(pageInfo, listener)
        }

        override fun loadFromCache(): MutableList<Feed>? {
            return config.localData?.invoke()
        }

        override fun getPageSize(): Short {
            return config.pageSize
        }
    }

    /**
     * Stable ids come from the hash of the feed id, or the position when the item or its id is
     * missing.
     */
    private inner class FeedAdapter(context: Context) :
        MVCMultiItemTypeAdapter<Feed>(context, LinkedList()) {
        init {
            addItemViewDelegate(ITEM_TYPE_AD, AdItemDelegate())
            addItemViewDelegate(ITEM_TYPE_FEED, FeedItemDelegate())
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            val item = getDatas().getOrNull(position)
            return item?.id?.hashCode()?.toLong() ?: position.toLong()
        }

        override fun getViewType(info: Feed?, position: Int): Int {
            // A null item gets a type that neither delegate's constant uses; type 1 is an ad and
            // any other type, null included, is a feed card.
            if (info == null) return Int.MAX_VALUE
            return when (info.type) {
                1 -> ITEM_TYPE_AD
                else -> ITEM_TYPE_FEED
            }
        }
    }

    /**
     * The computed ad width is cached and recomputed only when the span count changes.
     */
    inner class AdItemDelegate : ItemViewDelegate<Feed> {
        private var lastSpanCount: Int = -1
        private var adWidth: Int = -1

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_feed_ad
        }

        override fun isForViewType(item: Feed, position: Int): Boolean {
            return item.type == 1
        }

        override fun convert(holder: ViewHolder?, info: Feed?, position: Int) {
            if (info == null || holder == null) return
            val adPic = holder.getView<ImageFilterView>(R.id.ivAdPic)
            val cover = info.cover
            val spanCount = resolveSpanCount()
            if (lastSpanCount != spanCount) {
                lastSpanCount = spanCount
                val spacing = resources.getDimensionPixelSize(R.dimen.dp_7)
                // The width is the screen minus one spacing on each side and between columns,
                // split across the spans; for example 1080 px, 20 px spacing and 2 spans give
                // (1080 - 60) / 2 = 510.
                adWidth = (App.app.screenWidth - spacing * (spanCount + 1)) / spanCount
            }
            var containerWidth = adWidth
            // Used when the cover has no size: a 510 width gives a height of 678.
            var containerHeight = (adWidth * 1.33f).toInt()
            val coverWidth = cover?.width.orZero()
            val coverHeight = cover?.height.orZero()
            // Landscape covers use 4:3, portrait covers 3:4, square covers 1:1
            if (coverWidth != 0 && coverHeight != 0) {
                val ratio = coverWidth.toFloat() / coverHeight
                // A known cover size is snapped to one of three shapes; an 800 x 600 cover becomes
                // 4:3, so a 510 width gives a height of 382.
                val clampRatio = when {
                    ratio > 1.0f -> 4f / 3f
                    ratio < 1.0f -> 3f / 4f
                    else -> 1f
                }
                containerHeight = (adWidth / clampRatio).toInt()
            }
            adPic.layoutParams?.let {
                it.width = containerWidth
                it.height = containerHeight
                adPic.layoutParams = it
            }
            adPic.setImageIdWithBg(info.cover?.fileId.orZero(), 123.toByte(), R.drawable.bg_loading_grey_image)
            // A click handler in the config takes over ad clicks; otherwise the item handles its
            // own link jump.
            adPic.setOnClickListener { v: View ->
                if (config?.onAdClick != null) {
                    config?.onAdClick?.invoke(info)
                } else {
                    info.handleLinkJump(context)
                }
            }
        }
    }

    inner class FeedItemDelegate : ItemViewDelegate<Feed> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_feed_list
        }

        /**
         * Accepts exactly the items the ad delegate rejects, plus null, so every row has a
         * delegate.
         */
        override fun isForViewType(item: Feed?, position: Int): Boolean {
            return item == null || item.type != 1
        }

        override fun convert(holder: ViewHolder, info: Feed, position: Int) {
            val itemView = holder.getView<FeedItemView>(R.id.vHomePageItem)
            // The position passed here is the one this delegate receives, which may differ from
            // the wrapper's adapter position when headers exist.
            itemView.setAdapterPosition(position)
            itemView.setOnFeedClick(config?.onFeedClick)
            itemView.setData(info)
            itemView.postInvalidate()
        }
    }

    /**
     * These match the Feed.type values tested in getViewType and trackExposedFeeds; ITEM_TYPE_FEED
     * also covers every type other than 1.
     */
    companion object {
        private const val ITEM_TYPE_AD = 1
        private const val ITEM_TYPE_FEED = 2
    }
}
