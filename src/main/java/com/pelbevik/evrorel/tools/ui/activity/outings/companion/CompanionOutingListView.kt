/*
 * A RelativeLayout that shows a paged list of companion outings with a footer line and an
 * empty-state block. initData wires the RecyclerView once; it and refresh, search and searchKey
 * reset paging and call requestPage. requestPage picks one of two BuddyActivityProxy requests by
 * type and sends the result to handlePageResult, which updates items, hasMore, the footer and the
 * empty view. The paging flags and footer state are shared by these reloads, the scroll-driven
 * load-more and the footer's retry click. onCallback reports whether each load succeeded.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.companion

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewCompanionOutingListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.views.outing.CompanionBriefInfoView
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ViewHolder

class CompanionOutingListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout's views are attached directly under it.
     */
    private val binding = ViewCompanionOutingListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds OutingDetailInfo or BuddyActivityDto entries, depending on type; given to the adapter,
     * and handlePageResult clears and appends to it before notifying.
     */
    private val items = ArrayList<Any>()
    /**
     * Footer line added to the list in setupRecycler; it stays hidden until setFooterState shows
     * an error or end-of-list message.
     */
    private val footerTextView by lazy {
        TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            val padding = resources.getDimensionPixelSize(R.dimen.dp_12)
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, R.color.text_color_gray))
            // Size is given in pixels, using the pixel value of the same dimen as the padding.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_12))
            visibility = View.GONE
        }
    }
    private val linearLayoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Wrapped in MVCHeaderAndFooterWrapper so setupRecycler can attach footerTextView below the
     * rows.
     */
    private val listAdapter by lazy {
        object : MVCCommonAdapter<Any>(context, R.layout.item_companion_brief_info, items) {
            override fun convert(holder: ViewHolder?, info: Any?, position: Int) {
                // Each row gets the raw item plus the current type, so a change of type rebinds
                // all rows through the type setter.
                holder?.getView<CompanionBriefInfoView>(R.id.vInfo)?.setData(info, type)
            }
        }.let { MVCHeaderAndFooterWrapper(it) }
    }

    /**
     * A null condition means there is nothing to query; requestPage then only updates the empty
     * view and reports failure.
     */
    private var condition: SelectOutingCondition? = null
    /**
     * Last page that loaded successfully; a load-more asks for currentPage + 1.
     */
    private var currentPage = 1
    private var hasMore = true
    /**
     * Blocks overlapping requests; cleared when a result is handled or when type matches neither
     * request.
     */
    private var requesting = false
    /**
     * Set by the first real request; until then the empty view stays hidden, even with no items.
     */
    private var conditionApplied = false
    private var destroyed = false
    private var footerState = FooterState.NONE
    private var initialized = false
    /**
     * Remembered so that a value set before setupRecycler runs is still applied to the inner list.
     */
    private var nestedScrollingEnabled = true
    var onCallback: ((Boolean) -> Unit)? = null
    var type: Int = 0
        set(value) {
            field = value
            // Rows are only rebound once the recycler is set up; reading listAdapter earlier would
            // create it ahead of time.
            if (initialized) {
                listAdapter.notifyDataSetChanged()
            }
        }
    /**
     * For type 1 requests, sends 0 in place of the condition's province and city ids.
     */
    var isSearch: Boolean = false

    private fun setupRecycler() {
        // initData can be called many times; the adapter, footer and load-more hook are installed
        // only once.
        if (initialized) {
            return
        }
        initialized = true
        binding.rvCompanionList.apply {
            layoutManager = linearLayoutManager
            adapter = listAdapter
            isNestedScrollingEnabled = nestedScrollingEnabled
        }
        listAdapter.addFootView(footerTextView)
        binding.rvCompanionList.autoLoadMore(
            canLoadMore = ::canLoadMore,
            loadMore = ::loadMoreIfNeeded
        )
        setFooterState(FooterState.NONE)
    }

    private fun loadMoreIfNeeded() {
        // Load-more is skipped while a request is running or after the last page was reached.
        if (!requesting && hasMore) {
            requestPage(false)
        }
    }

    /**
     * An error footer stops automatic load-more, so a failed page is not re-requested on each
     * scroll; the footer's click retries instead.
     */
    private fun canLoadMore(): Boolean = hasMore && footerState != FooterState.ERROR

    fun updateEmptyViewPosition(type: Int) {
        // Only the top margin changes: 0 gives dp_20, 1 gives dp_100, and any other value keeps
        // the current margins.
        val layoutParams = binding.layoutEmpty.layoutParams as? RelativeLayout.LayoutParams ?: return
        when (type) {
            0 -> {
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    resources.getDimensionPixelSize(R.dimen.dp_20),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
            }
            1 -> {
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    resources.getDimensionPixelSize(R.dimen.dp_100),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
            }
        }
        binding.layoutEmpty.layoutParams = layoutParams
    }

    fun setEmptyImage(resId: Int) {
        binding.ivEmpty.setImageResource(resId)
    }

    fun setEmptyText(@StringRes resId: Int) {
        binding.tvEmpty.setText(resId)
    }

    /**
     * The RecyclerView is wired before the first request so results have an adapter to land in.
     */
    fun initData(condition: SelectOutingCondition?, type: Int) {
        setupRecycler()
        this.condition = condition
        this.type = type
        resetState()
        if (condition == null) {
            updateEmptyView()
        } else {
            requestPage(true)
        }
    }

    fun refresh() {
        resetState()
        if (condition == null) {
            updateEmptyView()
        } else {
            requestPage(true)
        }
    }

    /**
     * A null condition is stored but triggers no reload, so current items stay until the next
     * refresh.
     */
    fun search(condition: SelectOutingCondition?) {
        this.condition = condition
        if (condition != null) {
            refresh()
        }
    }

    /**
     * Builds a new condition holding only the keyword, so earlier filters are not sent.
     */
    fun searchKey(key: String) {
        val condition = SelectOutingCondition().apply {
            keyword = key
        }
        this.condition = condition
        refresh()
    }

    fun isAtTop(): Boolean = isListScrolledToTop()

    /**
     * Passed to both this view and the inner RecyclerView so nested scrolling is on or off for
     * both together.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingEnabled = enabled
        super.setNestedScrollingEnabled(enabled)
        binding.rvCompanionList.isNestedScrollingEnabled = enabled
    }

    /**
     * Parents see this view as scrollable exactly when the inner list is.
     */
    override fun canScrollVertically(direction: Int): Boolean = binding.rvCompanionList.canScrollVertically(direction)

    override fun isNestedScrollingEnabled(): Boolean =
        nestedScrollingEnabled && binding.rvCompanionList.isNestedScrollingEnabled

    fun destroyMvcHelper() {
        // Results still in flight are dropped by handlePageResult once this is set; resetState
        // clears it again.
        destroyed = true
        binding.rvCompanionList.adapter = null
    }

    fun innerRecyclerView(): RecyclerView = binding.rvCompanionList

    fun scrollToPosition(position: Int) {
        binding.rvCompanionList.scrollToPosition(position)
    }

    /**
     * Items are not cleared here; the next first-page success replaces them.
     */
    private fun resetState() {
        destroyed = false
        hasMore = true
        requesting = false
        currentPage = 1
        setFooterState(FooterState.NONE)
    }

    private fun requestPage(refresh: Boolean) {
        if (requesting || destroyed) {
            return
        }
        val queryCondition = condition
        if (queryCondition == null) {
            updateEmptyView()
            notifyCallback(false)
            return
        }
        // From now on an empty result may show the empty view.
        conditionApplied = true
        if (refresh) {
            currentPage = 1
            setFooterState(FooterState.NONE)
        } else if (footerState == FooterState.ERROR) {
            setFooterState(FooterState.NONE)
        }
        requesting = true
        // With currentPage 3 a load-more asks for page 4, while a refresh always asks for page 1;
        // pages hold 20 rows, which computeHasMore also assumes.
        val targetPage = if (refresh) 1 else currentPage + 1
        val pageInfo = PageInfo(targetPage.toShort(), 20)
        when (type) {
            0 -> {
                val params = HttpParamsUtil.getCommonParams()
                // Type 0 uses the common HTTP params and the full condition object.
                BuddyActivityProxy.reqIndexOutingBriefInfoListNew(params, queryCondition, pageInfo, 1, object :
                    HttpCallback<PageData<OutingDetailInfo>>() {
                    override fun onAfterUIThread(t: PageData<OutingDetailInfo>?, errorCode: Int, err: String?, e: Exception?) {
                        handlePageResult(targetPage, t?.pageDatas, t?.totalCount ?: 0, errorCode, err)
                    }
                })
            }
            1 -> {
                // Type 1 sends the condition's fields one by one.
                BuddyActivityProxy.getBuddyActivityList(
                    null,
                    queryCondition.keyword,
                    if (isSearch) 0L else queryCondition.provinceId,
                    if (isSearch) 0L else queryCondition.cityId,
                    queryCondition.endProvinceId,
                    queryCondition.endCityId,
                    pageInfo,
                    object : HttpCallback<PageData<BuddyActivityDto>>() {
                        override fun onAfterUIThread(t: PageData<BuddyActivityDto>?, errorCode: Int, err: String?, e: Exception?) {
                            handlePageResult(targetPage, t?.pageDatas, t?.totalCount ?: 0, errorCode, err)
                        }
                    }
                )
            }
            else -> {
                // No request is made for other types, so the flag is released at once and failure
                // is reported.
                requesting = false
                notifyCallback(false)
            }
        }
    }

    /**
     * An errorCode of 0 is treated as success; any other value goes to showLoadError.
     */
    private fun handlePageResult(targetPage: Int, data: List<*>?, totalCount: Int, errorCode: Int, err: String?) {
        if (destroyed) {
            return
        }
        val isFirstPage = targetPage == 1
        if (errorCode == 0) {
            // Null entries are dropped, so a page of nulls counts as empty.
            val newItems = data?.filterNotNull().orEmpty()
            hasMore = computeHasMore(newItems.size, totalCount, isFirstPage)
            if (isFirstPage) {
                items.clear()
                // A first-page result replaces the list and scrolls back to the top.
                binding.rvCompanionList.scrollToPosition(0)
            }
            items.addAll(newItems)
            // currentPage only advances on success, so a failed page is requested again under the
            // same number.
            currentPage = targetPage
            listAdapter.notifyDataSetChanged()
            // With no items the footer is hidden and the empty view takes over.
            if (items.isEmpty()) {
                setFooterState(FooterState.NONE)
            } else {
                if (hasMore) {
                    setFooterState(FooterState.NONE)
                } else {
                    setFooterState(FooterState.NO_MORE)
                }
            }
        } else {
            showLoadError(isFirstPage, err, errorCode)
        }
        // Cleared before updateEmptyView, which shows nothing while a request is marked as
        // running.
        requesting = false
        updateEmptyView()
        notifyCallback(errorCode == 0)
    }

    /**
     * Examples: first page with 12 of 30 total gives true; 12 with total 0 gives true (12 >= 10);
     * 8 with total 0 gives false; 20 rows or any later non-empty page gives true; an empty page
     * gives false.
     */
    private fun computeHasMore(pageSize: Int, totalCount: Int, isFirstPage: Boolean): Boolean {
        if (pageSize <= 0) {
            return false
        }
        return if (isFirstPage && pageSize < 20) {
            if (totalCount > 0) pageSize < totalCount else pageSize >= 10
        } else {
            true
        }
    }

    private fun showLoadError(isFirstPage: Boolean, err: String?, errorCode: Int) {
        // Falls back to a message built from the error code when err is null.
        val errorMsg = err.orDefault("错误码:$errorCode")
        // A failed later page with rows showing becomes a clickable error footer; otherwise the
        // message goes into the empty text once a request has been made.
        if (!isFirstPage && items.isNotEmpty()) {
            setFooterState(FooterState.ERROR, errorMsg)
        } else {
            setFooterState(FooterState.NONE)
            if (conditionApplied && items.isEmpty()) {
                binding.tvEmpty.text = errorMsg
            }
        }
        shortToast(errorMsg)
        notifyCallback(false)
    }

    /**
     * Keeps footerState and the footer's text, visibility and click handler in step.
     */
    private fun setFooterState(state: FooterState, message: String? = null) {
        footerState = state
        when (state) {
            FooterState.NONE -> {
                footerTextView.visibility = View.GONE
                footerTextView.text = ""
                footerTextView.setOnClickListener(null)
            }
            FooterState.ERROR -> {
                footerTextView.visibility = View.VISIBLE
                footerTextView.text = message ?: context.getString(R.string.network_abnormal_text)
                // Clicking retries the next page; requestPage clears the error footer first.
                footerTextView.setOnClickListener { requestPage(false) }
            }
            FooterState.NO_MORE -> {
                footerTextView.visibility = View.VISIBLE
                footerTextView.text = context.getString(R.string.outingfootview_1701866221594_2)
                footerTextView.setOnClickListener(null)
                // Also forces hasMore off, so canLoadMore and loadMoreIfNeeded stop further pages.
                hasMore = false
            }
        }
    }

    private fun updateEmptyView() {
        // Shown only after a request was made, with no items and none running.
        val showEmpty = conditionApplied && items.isEmpty() && !requesting
        binding.layoutEmpty.visibility = if (showEmpty) View.VISIBLE else View.GONE
    }

    private fun notifyCallback(isSuccess: Boolean) {
        onCallback?.invoke(isSuccess)
    }

    /**
     * An empty list counts as at the top; without a LinearLayoutManager it falls back to whether
     * the list can scroll up.
     */
    private fun isListScrolledToTop(): Boolean {
        val recyclerView = binding.rvCompanionList
        if (recyclerView.childCount == 0) {
            return true
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        return if (layoutManager == null) {
            !recyclerView.canScrollVertically(-1)
        } else {
            // A result of 0 or -1 (no fully visible row) still needs the first child's top at or
            // below the top padding; a child at -5 with padding 0 gives false.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                val firstChild = recyclerView.getChildAt(0)
                (firstChild?.top ?: 0) >= recyclerView.paddingTop
            } else {
                false
            }
        }
    }

    /**
     * NONE hides the footer, ERROR shows a retry message and NO_MORE marks the end of the list.
     */
    private enum class FooterState {
        NONE,
        ERROR,
        NO_MORE
    }
}
