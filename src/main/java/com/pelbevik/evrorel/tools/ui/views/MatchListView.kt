/*
 * Shows a paged list of MatchInfo items in a recycler view, fetching pages over HTTP through an
 * inner data source and rendering each row with MatchInfoItemView. setup must run before refresh
 * or scrolling can load anything, because it creates the data source and adapter and hands both to
 * mvcHelper. Scrolling down near the end asks mvcHelper for the next page. Lists that belong to
 * the logged-in user are cached per match type.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import app.util.NetworkUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

/**
 * 活动列表
 */
class MatchListView : EvrorelRecyclerView<MatchInfo> {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private var adapter3: MatchInfoAdapter? = null
    private var dataSource: MatchInfoDataSource? = null
    private var matchType = 0
    /**
     * This is compared with the logged-in user id to decide whether the cache is read or written,
     * and a null value turns caching off.
     */
    private var ownerUserId: Long? = 0

    private fun init() {
        isClickable = false

        recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(context) {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page loads once the last visible row is within five of the end, but
                // only while scrolling down, while the network is up and while the source reports
                // more. For example, with 20 items and the last visible position at 15, the check
                // 15 >= 15 is true.
                val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                val visibleItemCount = linearLayoutManager.getItemCount()
                if (dataSource?.hasMore().orFalse()) {
                    if (lastVisibleItemPosition >= visibleItemCount - 5
                            && dy > 0 && NetworkUtils.isNetworkAvailable()) {
                        mvcHelper.loadMore()
                    }
                }
            }
        })
    }

    /**
     * This does nothing before setup, because adapter3 stays null until then.
     */
    fun reloadIfEmpty() {
        val adapter = adapter3
        if (adapter != null && adapter.isEmpty().orFalse()) {
            refresh()
        }
    }

    fun refresh() {
        mvcHelper.refresh()
    }

    private inner class MatchInfoAdapter(context: Context) :
            BaseListAdapter<MatchInfo>(context, R.layout.itemview_match_info_general, LinkedList()) {

        override fun convert(holder: ViewHolder, info: MatchInfo, position: Int) {
            (holder.getView<android.view.View>(R.id.vMatchInfoItemView) as MatchInfoItemView).setData(info)
        }
    }

    /**
     * 设置活动类型
     */
    fun setup(userId: Long?, matchType: Int) {
        ownerUserId = userId
        this.matchType = matchType
        // Each call builds a new data source and adapter, which replace the previous pair.
        dataSource = MatchInfoDataSource(matchType, userId)
        adapter3 = MatchInfoAdapter(context)
        mvcHelper.setDataSource(dataSource)
        mvcHelper.setAdapter(adapter3)
    }


    inner class MatchInfoDataSource(
            private var matchType: Int,
            private var userId: Long?) : HttpPagedDataSource<MatchInfo>() {
        /**
         * Each request asks for 20 items per page.
         */
        override fun getPageSize() = 20.toShort()

        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<MatchInfo>>) {
            // A null userId is sent as 0.
            MatchRequestProxy
                    .fetchMatchList(context, userId.orZero(), 0, 0, matchType, pageInfo, listener)
        }

        override fun saveToCache(newDatas: List<MatchInfo>) {
            // This writes to the cache only when the list belongs to the logged-in user, keyed by
            // matchType.
            if (ownerUserId != null && ownerUserId == BusinessConst.getUserId()) {
                SpUtils.saveMatchInfoList(matchType, newDatas)
            }
        }

        /**
         * Returns null for lists not owned by the logged-in user.
         */
        override fun loadFromCache(): List<MatchInfo>? {
            if (ownerUserId != null && ownerUserId == BusinessConst.getUserId()) {
                return SpUtils.getMatchInfoList(matchType)
            }
            return null
        }
    }
}
