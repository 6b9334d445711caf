/*
 * Shows album items in a horizontal list built on MyHorizontalRecyclerView, which gets its adapter
 * from getAdapter. Each row shows a cover and a name. When the item's id is positive, a tap logs a
 * click and opens the article detail screen. setDatas keeps its own running list so pages can be
 * appended. setOnReachEndListener reports when a rightward scroll hits the end, so a caller can
 * fetch the next page and pass it with replace false.
 */
package com.pelbevik.evrorel.tools.ui.activity.line

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.domain.RouteAlbumItemDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleDetailActivity
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView
import com.pelbevik.evrorel.tools.utils.setImageId
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class LineScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : MyHorizontalRecyclerView<RouteAlbumItemDto>(context, attrs) {
    override fun getAdapter(): CommonAdapter<RouteAlbumItemDto> {
        val owner = this
        return object : CommonAdapter<RouteAlbumItemDto>(
            context, R.layout.itemview_line_scroll_view, ArrayList()) {
            override fun convert(
                holder: com.zhy.adapter.recyclerview.base.ViewHolder?, info: RouteAlbumItemDto?, position: Int
            ) {
                if (info == null || holder == null) {
                    return
                }
                val ivCover = holder.getView<ImageFilterView>(R.id.ivCover)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                ivCover.setImageId(info.coverId, 47)
                tvTitle.text = info.name
                holder.setOnClickListener(R.id.rlData) {
                    // Items with an id of zero or below ignore taps entirely: they are neither
                    // tracked nor opened.
                    if (info.id >0) {
                        TrackingUtil.trackClick("route_subject_click"
                            , null, mapOf("id" to info.id.toString()))
                        ForumArticleDetailActivity.launch(
                            owner.context, info.id
                        )
                    }
                }
            }
        }
    }

    /** The items shown, so later pages can be appended. */
    private val shownDatas = ArrayList<RouteAlbumItemDto>()

    /**
     * Shows datas: replace starts the list again (a first page), otherwise they are appended.
     */
    fun setDatas(datas: List<RouteAlbumItemDto>, replace: Boolean) {
        if (replace) {
            shownDatas.clear()
        }
        shownDatas.addAll(datas)
        // Hands the base class the whole running list, not just the new page; for example, a first
        // page of 10 with replace true, then 10 more with replace false, gives 20 rows.
        setDatas(shownDatas)
    }

    /**
     * Calls listener when a scroll towards the end reaches the last item.
     */
    fun setOnReachEndListener(listener: () -> Unit) {
        // Each call adds one more listener and none are removed, so calling this twice fires both
        // listeners.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dx means the list is moving towards its end, and
                // canScrollHorizontally(1) returning false means nothing is left to the right. The
                // listener can therefore fire on several consecutive scroll events near the end.
                if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
                    listener()
                }
            }
        })
    }
}
