/*
 * Shows one match group's team ranking as a paged list with pull-to-refresh. bindData stores the
 * ids and loads the first page. Scrolling near the end loads the next page, and pulling down
 * reloads from the first. Each response replaces or extends teamRanks, updates listType for the
 * row binder, switches between the list and the empty text, and posts the user's team detail as an
 * event. hasMore is the one flag that both the scroll listener and the loader read, and the loader
 * writes it.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.NetworkUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.TeamGradeUpdate4GradeListEvent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.GradeListInfo
import com.pelbevik.evrorel.tools.competition.model.TeamRank
import com.pelbevik.evrorel.tools.competition.ui.PersonalGradeFragment
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.layout_match_grade_list.view.*

/**
 * 团体赛排名列表
 */
class TeamGradeListView(context: Context, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet) {
    private var eventId: String? = null
    private var groupId: String? = null
    private var teamId: String? = null
    // Starts at 2 and is replaced by each response's type, falling back to 2 when no data comes
    // back. Rows read it at bind time, so rows rebound after a response use the new type.
    private var listType = 2
    private var hasMore = true
    private val teamRanks = arrayListOf<TeamRank>()
    private val pageInfo = PageInfo.DEFAULT()
    // The adapter wraps teamRanks itself, so rows change by mutating that list and then calling
    // notifyDataSetChanged.
    private val mAdapter = object : BaseListAdapter<TeamRank>(context, R.layout.item_match_grade_list, teamRanks) {
        override fun convert(holder: ViewHolder?, item: TeamRank?, position: Int) {
            (holder?.getView(R.id.gradeListItem) as GradeListItemView?)?.bindTeamRank(item, listType)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_match_grade_list, this, true)
        tvNoData.visibility = View.GONE
        val layoutManager = LinearLayoutManager(context)
        rvListView.layoutManager = layoutManager
        rvListView.addItemDecoration(DividerItemDecoration(context))
        rvListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 40 rows, a load starts once position 35 is visible. Because the
                // loader clears hasMore before its request, further scroll events do nothing until
                // a response sets it again.
                if (hasMore && layoutManager.findLastVisibleItemPosition() >= teamRanks.size - 5) loadTeamRanks(true)
            }
        })
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) = loadTeamRanks()

            // A pull only counts as a refresh when rvListView cannot scroll further up, so pulling
            // in mid-list just scrolls.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?) =
                    PtrDefaultHandler.checkContentCanBePulledDown(frame, rvListView, header)
        })
    }

    /**
     * The team list of a match group; teamId picks out the user's own team, whose rank comes back
     * as teamDetail and is posted for the fragment's bottom bar.
     */
    fun bindData(eventId: String?, groupId: String?, teamId: String?) {
        this.eventId = eventId
        this.groupId = groupId
        this.teamId = teamId
        // The adapter is attached here rather than in init, so the list stays empty until ids are
        // bound.
        rvListView.adapter = mAdapter
        loadTeamRanks()
    }

    private fun loadTeamRanks(isLoadMore: Boolean = false) {
        // When offline, hasMore is left as it was, so a later scroll near the end tries again.
        if (!NetworkUtils.isUseable()) {
            ptrLayout.refreshComplete()
            showNoData(context.getString(R.string.network_error))
            return
        }
        // Only a successful response can turn this back on. After a failed load-more, further
        // pages come only after a refresh.
        hasMore = false
        val info = if (isLoadMore) pageInfo.nextPage() else pageInfo.firstPage()
        MatchRequestProxy.requestGradeList(eventId.orDefault(), groupId.orDefault(), teamId, PersonalGradeFragment.GENDER_ALL,
                info.CurrPageIndex.toInt(), info.PageSize.toInt(), object : HttpCallback<GradeListInfo>() {
            override fun onAfterUIThread(data: GradeListInfo?, code: Int, desc: String?, t: Exception?) {
                ptrLayout.refreshComplete()
                // A first-page response empties the list even when it failed, so the error text
                // then shows in place of the stale rows.
                if (!isLoadMore) teamRanks.clear()
                listType = data?.type ?: 2
                if (code == 0 && data != null) {
                    data.teamRank?.let { teamRanks.addAll(it) }
                    // Example: with a page size of 20, a page of 20 rows keeps paging on, while a
                    // page of 12, or none, stops it.
                    hasMore = data.teamRank?.size.orZero() >= pageInfo.PageSize
                    if (teamRanks.isEmpty()) showNoData("暂无此类数据") else showNoData(null)
                } else {
                    showNoData("${desc.orDefault("加载失败了")} 下拉重新加载")
                }
                // Posted after every response, success or not. On failure teamDetail is null, and
                // the flag tells the listener whether any rows exist.
                EventUtil.post(TeamGradeUpdate4GradeListEvent(data?.teamDetail, listType, teamRanks.isNotEmpty()))
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * A text replaces the list only while it has no rows; null shows the list.
     */
    private fun showNoData(text: String?) {
        // Text shows only over an empty list. If rows exist, the list stays visible and the text
        // only lands on the hidden view.
        val empty = text != null && teamRanks.isEmpty()
        tvNoData.visibility = if (empty) View.VISIBLE else View.GONE
        rvListView.visibility = if (empty) View.GONE else View.VISIBLE
        tvNoData.text = text
    }
}
