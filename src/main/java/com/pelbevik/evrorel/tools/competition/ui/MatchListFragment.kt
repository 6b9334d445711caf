/*
 * Shows a paged list of match entries for one user inside a lazily loaded fragment. The user id,
 * entry type and switches are set through newInstance or initData. onViewCreated then connects an
 * adapter, a data source and a scroll listener to the list's mvcHelper. The first load runs
 * through refresh only while the adapter exists and is empty, and further pages are requested as
 * the user scrolls down near the end. The data source reads and writes a local cache, keyed by
 * entry type, only when the id is the signed-in user's.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.android.entity.input.UserOnOff
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.MatchInfoItemView
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedList

class MatchListFragment : LazyLoadFragment() {
    companion object {
        /**
         * The fields are assigned on the new instance and must be set before onViewCreated, which
         * reads entryType and userId.
         */
        fun newInstance(targetUserId: Long, entryType: Int, userOnOff: UserOnOff?) = MatchListFragment().apply {
            userId = targetUserId
            this.entryType = entryType
            this.userOnOff = userOnOff
        }
    }

    private var userId = 0L
    /**
     * Only the value 1 selects the first title string; the default 0 and any other value select
     * the second.
     */
    private var entryType = 0
    private lateinit var matchListView: EvrorelRecyclerView<MatchInfo>
    private var userOnOff: UserOnOff? = null
    /**
     * Stays null until onViewCreated, so isEmpty yields null, orFalse turns it into false, and no
     * refresh happens before the view is wired.
     */
    private var adapter: MatchInfoAdapter? = null
    var pageTitle: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_match_list_simple, container, false)
        matchListView = root.findViewById(R.id.vMatchList)
        return root
    }

    override fun onLazyLoad() {
        // A list that already holds rows is not reloaded when the fragment becomes visible again.
        if (adapter?.isEmpty.orFalse()) {
            matchListView.mvcHelper.refresh()
        }
    }

    fun checkDataAndLoad() {
        if (adapter?.isEmpty.orFalse()) {
            matchListView.mvcHelper.refresh()
        }
    }

    private fun releaseMvcHelper(fragment: MatchListFragment) {
        fragment.matchListView.mvcHelper.destory()
    }

    fun destroyMvcHelper() {
        // The work is handed over as a Runnable instead of running directly, because matchListView
        // is lateinit and is set only in onCreateView, so touching it earlier would throw.
        excuteAfterOnCreateViewTask(Runnable(fun() {
            releaseMvcHelper(this@MatchListFragment)
        }))
    }

    /**
     * The data source copies entryType and userId when onViewCreated runs, so calling this later
     * does not change a data source that has already been built.
     */
    fun initData(targetUserId: Long, entryType: Int, userOnOff: UserOnOff?) {
        this.userId = targetUserId
        this.entryType = entryType
        this.userOnOff = userOnOff
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        matchListView.setLinearLayout(true, if (entryType == 1) {
            ResourceUtil.getString(R.string.matchinfoview_1701866221565_0)
        } else {
            ResourceUtil.getString(R.string.matchinfoview_1701866221566_1)
        })
        adapter = MatchInfoAdapter(requireContext())
        // The data source takes its own copies of entryType and userId at this moment.
        matchListView.mvcHelper.setDataSource(MatchListDataSource(entryType, userId))
        matchListView.mvcHelper.setAdapter(adapter)
        matchListView.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(requireContext()) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //数据底部
                val index = matchListView.linearLayoutManager.findLastVisibleItemPosition()
                // With 40 items, the threshold is 35, so load more fires once the last visible
                // position reaches 35; it fires only on downward scrolls and only while the
                // network is usable.
                if (index >= matchListView.linearLayoutManager.itemCount - 5) {
                    if (dy > 0) {
                        if (NetworkUtil.isNetworkUseable()) {
                            matchListView.mvcHelper.loadMore()
                        }
                    }
                }
            }
        })
    }

    private inner class MatchInfoAdapter(context: Context
    ) : MVCCommonAdapter<MatchInfo>(context, R.layout.itemview_match_info_general, LinkedList()) {
        override fun convert(viewHolder: ViewHolder, info: MatchInfo, pos: Int) {
            (viewHolder.getView<View>(R.id.vMatchInfoItemView) as MatchInfoItemView).setData(info)
        }
    }

    private inner class MatchListDataSource(
            private val entryType: Int,
            private val userId: Long
    ) : HttpPagedDataSource<MatchInfo>() {

        override fun saveToCache(newDatas: MutableList<MatchInfo>) {
            // Caching only the signed-in user's own list keeps another user's entries out of the
            // shared cache for this entry type.
            if (userId == BusinessConst.getUserId()) {
                SpUtils.saveMatchInfoList(entryType, newDatas)
            }
        }

        override fun loadFromCache(): List<MatchInfo>? {
            // Returning null for other users means the list has no cached rows to start from.
            return if (userId == BusinessConst.getUserId()) {
                SpUtils.getMatchInfoList(entryType)
            } else {
                null
            }
        }

        override fun getPageSize(): Short {
            return 20
        }

        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<MatchInfo>>) {
            // pageInfo and listener are passed straight through, and the page result goes back to
            // the paging code through listener.
            MatchProxy.getJoinEvents(requireContext(), userId, 0L, 0L, entryType, pageInfo, listener)
        }
    }
}
