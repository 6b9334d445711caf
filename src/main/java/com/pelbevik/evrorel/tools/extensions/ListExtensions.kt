/*
 * Adds paging to RecyclerView. A scroll listener measures how close the visible range is to the
 * loading end and calls loadMore when the caller's canLoadMore allows it. For EvrorelRecyclerView,
 * the defaults ask the list's data source whether more exists and its adapter whether a load is
 * running. Visible positions are read according to the layout manager type, with -1 for
 * unsupported types.
 */
package com.pelbevik.evrorel.tools.extensions

import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/*
 * Lists: paging as the list scrolls, visible positions, safe element access.
 */

/**
 * 滚动到距末尾（reverse 时为开头）preloadCount 项以内时，canLoadMore 成立就调用 loadMore
 */
fun RecyclerView.autoLoadMore(reverse: Boolean = false, preloadCount: Int = 5,
                              canLoadMore: () -> Boolean = { true }, loadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Returns on scrolls toward the other end and on zero-delta onScrolled calls, so only
            // movement toward the loading end is checked.
            if ((if (reverse) dy > 0 else dy < 0) || (dx == 0 && dy == 0)) {
                return
            }
            val count = recyclerView.adapter?.itemCount ?: 0
            val near = if (reverse) {
                recyclerView.findFirstVisibleItemPosition() in 0..preloadCount
            } else {
                // With 20 items and preloadCount 5, any last visible position of 14 or more
                // triggers a load. The check repeats on every scroll event, so canLoadMore has to
                // reject calls while a load is running.
                recyclerView.findLastVisibleItemPositionOf() >= count - 1 - preloadCount
            }
            // count > 0 keeps an empty list from triggering, since a last position of -1 is >= -6
            // and would otherwise pass.
            if (count > 0 && near && canLoadMore()) {
                loadMore()
            }
        }
    })
}

/**
 * 列表的下一页由它自己的加载器读取：还有更多且不在加载中时才加载。
 * pageCount 为每页条数，预加载不超过一页。
 */
fun EvrorelRecyclerView<*>.autoLoadMore(reverse: Boolean = false, preloadCount: Int = 5, pageCount: Int = Int.MAX_VALUE,
                                        canLoadMore: () -> Boolean = { hasMore() && adapter?.isLoading == false },
                                        loadMore: () -> Unit = { this.loadMore() }) {
    // Preload is capped at one page: pageCount 3 with preloadCount 5 gives 3. The Int.MAX_VALUE
    // default leaves preloadCount unchanged.
    recyclerView.autoLoadMore(reverse, minOf(preloadCount, pageCount), canLoadMore, loadMore)
}

fun EvrorelRecyclerView<*>.hasMore(): Boolean = adapter?.dataSource?.hasMore() ?: false

fun EvrorelRecyclerView<*>.loadMore() {
    adapter?.loadMore()
}

fun EvrorelRecyclerView<*>.findLastVisibleItemPositionOf(): Int = recyclerView.findLastVisibleItemPositionOf()

/** 最后一个可见项的位置，没有时为 -1 */
fun RecyclerView.findLastVisibleItemPositionOf(): Int = when (val lm = layoutManager) {
    is LinearLayoutManager -> lm.findLastVisibleItemPosition()
    is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOrNull() ?: -1
    else -> -1
}

/**
 * Unknown or missing layout managers give -1, which lies outside 0..preloadCount, so reverse mode
 * starts no load for them.
 */
private fun RecyclerView.findFirstVisibleItemPosition(): Int = layoutManager?.findFirstVisibleItemPosition2() ?: -1

/** 第一个可见项的位置，没有时为 -1 */
fun RecyclerView.LayoutManager.findFirstVisibleItemPosition2(): Int = when (this) {
    is LinearLayoutManager -> findFirstVisibleItemPosition()
    is StaggeredGridLayoutManager -> findFirstVisibleItemPositions(null).minOrNull() ?: -1
    else -> -1
}

/** 标签式的横向自动换行排列 */
fun RecyclerView.setFlexboxLayoutManager() {
    // Items are laid out in rows and wrap to the next line when the width runs out.
    layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
}

fun ViewHolder.loadPic(@IdRes viewId: Int, url: String?, placeholder: Int = 0) {
    ImageLoadUtil.loadImageIntoView(convertView.context, getView(viewId), url, placeholder, placeholder, 0, 0)
}

/**
 * Gives null for a null list and for any out-of-range index, including negative ones.
 */
fun <T> List<T>?.getOrNullAt(index: Int): T? = this?.getOrNull(index)

/** 下标超出末尾时从头算起 */
fun <T> getItem(list: List<T>, index: Int): T? = if (list.isEmpty()) null else list[Math.floorMod(index, list.size)]

fun safeSize(list: Collection<*>?): Int = list?.size ?: 0

/**
 * Uses removeAt(size - 1); an empty list gives null instead of throwing.
 */
fun <T> MutableList<T>.safeRemoveLast(): T? = if (isEmpty()) null else removeAt(size - 1)
