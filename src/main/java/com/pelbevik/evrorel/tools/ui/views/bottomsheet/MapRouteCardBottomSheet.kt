/*
 * Shows a collapsed-only bottom sheet holding a horizontally paging list of route cards. When the
 * sheet is added, the list is seeded with firstRoute, the RecyclerView is set up with a pager
 * snap, and a tagged request fetches more routes for searchParams, appending them after the seed.
 * Whenever scrolling settles, the snapped card's index updates the "n/total" label and is reported
 * through RouteCardCallback. Removing the sheet cancels the tagged request and notifies the
 * callback. binding is only set in onViewCreated, so the other members depend on that running
 * first.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteItemDto
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapSearchParams
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapRouteCardBinding
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView

/**
 * @Description 路线卡片
 */
class MapRouteCardBottomSheet(
    context: Context,
    val firstRoute: RouteItemDto,
    val searchParams: RouteMapSearchParams,
) : BottomSheetView(context, null) {


    private var adapter: RouteCardAdapter? = null
    /**
     * Adapter data; null until onViewAdded, after which index 0 is firstRoute and fetched routes
     * follow it.
     */
    private var routes: ArrayList<RouteItemDto>? = null

    /**
     * Assigned only when contentView is non-null; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomSheetMapRouteCardBinding

    private var callback: RouteCardCallback? = null

    fun setCallback(callback: RouteCardCallback) {
        this.callback = callback
    }

    override fun onViewCreated() {
        contentView?.let { binding = BottomSheetMapRouteCardBinding.bind(it) }
    }

    override fun onViewAdded() {
        super.onViewAdded()
        changeBackgroundColor(null)
        // Each add resets the list to just the first route, so routes fetched for an earlier add
        // are not kept.
        routes = arrayListOf(firstRoute)
        setupRecyclerView()
        // Runs after setup so the adapter exists when the response calls notifyDataSetChanged.
        loadRoutes()
    }

    override fun onViewRemoved() {
        super.onViewRemoved()
        // Cancels any pending route request by its tag before telling the callback the sheet is
        // gone.
        OkHttpUtil.cancelRequest(HttpCardRouteTag)
        callback?.onViewRemoved()
    }

    override val contentLayoutRes get() = R.layout.bottom_sheet_map_route_card

    override val dragAreaLayoutRes: Int get() {
        return 0
    }

    /**
     * Only the collapsed state is offered, at the dp_120 height.
     */
    override val defaultConfig get() =
        BottomSheetConfig.onlyCollapsed(resources.getDimensionPixelSize(R.dimen.dp_120))

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            // Recomputes side padding from the new width, e.g. 1080 px gives 108 px per side, then
            // rebinds so onBindViewHolder resizes the cards.
            val paddingSide = (resources.displayMetrics.widthPixels * 0.1f).toInt()
            binding.recyclerView.setPadding(paddingSide, 0, paddingSide, 0)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        adapter = RouteCardAdapter()
        // 10% padding per side plus clipToPadding false lets neighbouring cards show at the edges;
        // at 1080 px a card is 950 px wide.
        val paddingSide = (resources.displayMetrics.widthPixels * 0.1f).toInt()
        val layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.setPadding(paddingSide, 0, paddingSide, 0)
            recyclerView.clipToPadding = false
            // dp_4 is applied to both sides of every card, so adjacent cards are separated by
            // twice that.
            recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.dp_4)))
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports only once scrolling stops, so positions passed during a fling are
                    // never sent.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lm = recyclerView.layoutManager as? LinearLayoutManager
                        if (lm != null) {
                            val snapView = snapHelper.findSnapView(lm)
                            if (snapView != null) {
                                val position = lm.getPosition(snapView)
                                showPosition(position)
                            }
                        }
                    }
                }
            })
            // Posted so it runs after layout, when the view at position 0 exists and its snap
            // distance can be measured.
            recyclerView.post {
                snapToFinalPosition(layoutManager, snapHelper, recyclerView)
            }
        }
        // Reports the first route before any fetch completes; the label reads 1/1.
        showPosition(0)
    }

    private fun loadRoutes() {
        // Drops an earlier request with the same tag before starting a new one.
        OkHttpUtil.cancelRequest(HttpCardRouteTag)
        LineExtInfoProxy.getRouteMapCardList(
            HttpCardRouteTag,
            searchParams,
            PageInfo(1, 50),
            object : HttpCallback<ArrayList<RouteItemDto>>() {
                override fun onAfterUIThread(
                    t: ArrayList<RouteItemDto>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // Failures or null results leave only firstRoute; results are appended as-is,
                    // so a returned copy of firstRoute appears twice.
                    if (resultCode == 0 && t != null) {
                        routes?.addAll(t)
                        adapter?.notifyDataSetChanged()
                        // Resets the label to the first card with the new total, e.g. 1 seed plus
                        // 12 fetched gives "1/13".
                        showPosition(0)
                    }
                }
            })
    }

    private fun showPosition(position: Int) {
        // The label is one-based: position 2 of 5 routes shows "3/5".
        binding.tvPosition.text = "${position + 1}/${routes?.size ?: 0}"

        // Out-of-range positions still update the label but skip the callback.
        routes?.getOrNull(position)?.let { data ->
            callback?.onItemChanged(position, data)
        }
    }

    /**
     * Receives the route of the card that settled under the snap, and a notice when the sheet is
     * removed.
     */
    interface RouteCardCallback {
        fun onItemChanged(index: Int, data: RouteItemDto)

        fun onViewRemoved()
    }

    inner class HorizontalSpaceItemDecoration(private val space: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.right = space
            outRect.left = space
        }
    }

    inner class RouteCardAdapter : RecyclerView.Adapter<RouteCardAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The item layout's root must be a MapLineListItemView, or the cast throws
            // ClassCastException.
            val itemV =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_map_route_card, parent, false) as MapLineListItemView
            val itemWidth = (parent.resources.displayMetrics.widthPixels * 0.88f).toInt()
            itemV.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            return ViewHolder(itemV)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The non-null assertion holds because getItemCount returns 0 while routes is null.
            val data = routes!![position]
            // Width is reapplied on every bind because onConfigurationChanged relies on rebinding
            // to resize existing cards.
            holder.itemView.layoutParams.width = (holder.itemView.resources.displayMetrics.widthPixels * 0.88f).toInt()
            (holder.itemView as MapLineListItemView).setData(data)
        }

        override fun getItemCount(): Int = routes?.size ?: 0

        inner class ViewHolder(itemView: MapLineListItemView) :
            RecyclerView.ViewHolder(itemView)
    }

    private fun snapToFinalPosition(
        layoutManager: LinearLayoutManager,
        snapHelper: PagerSnapHelper,
        recyclerView: RecyclerView
    ) {
        // Aligns the first card to the snap position; if it isn't laid out yet, nothing moves.
        val targetView = layoutManager.findViewByPosition(0)
        if (targetView != null) {

            val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)

            snapDistance?.let {
                // Scrolls only when either axis is off, e.g. [12, 0] moves 12 px horizontally.
                if (it[0] != 0 || it[1] != 0) {
                    recyclerView.scrollBy(it[0], it[1])
                }
            }
        }
    }

    companion object {
        /**
         * Shared by loadRoutes and onViewRemoved to cancel the same request.
         */
        const val HttpCardRouteTag = "HttpCardRoute"
    }
}
