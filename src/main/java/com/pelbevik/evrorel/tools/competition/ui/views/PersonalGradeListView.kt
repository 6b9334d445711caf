/*
 * Shows a paged, pull-to-refresh list of personal rankings for one match and group, fetched
 * through MatchRequestProxy. setUp stores the filter values, attaches the adapter and loads the
 * first page. After that, a pull-down reloads from page one and scrolling near the end loads the
 * next page. Each response goes through the shared callback, which appends rows to allGradeList
 * (the adapter's backing list), updates hasMore, listType and selectedRank, and posts an update
 * event.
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
import com.pelbevik.evrorel.domain.events.PersonalGradeUpdate4GradeListEvent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.GradeListInfo
import com.pelbevik.evrorel.tools.competition.model.PersonalRank
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ViewHolder
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.layout_match_grade_list.view.*

/**
 * 个人赛排名列表
 */
class PersonalGradeListView : RelativeLayout {
    private var matchId: String? = null
    private var groupId: String? = null
    private var searchKey: String? = null
    // Sent unchanged with every request and with every posted event.
    private var gradeMode = 2
    // Replaced by the response's type after each reply, falling back to 2, and used to bind every
    // row.
    private var listType = 2

    /**
     * 是否有更多
     */
    private var hasMore = true
    // Overwritten by each reply's personDetail, even when that value is null.
    private var selectedRank: PersonalRank? = null
    // The same list instance the adapter displays, so clearing or appending here followed by
    // notifyDataSetChanged changes what is shown.
    private val allGradeList by lazy { arrayListOf<PersonalRank>() }
    private val pageInfo by lazy { PageInfo.DEFAULT() }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_match_grade_list, this, true)
        tvNoData.visibility = View.GONE
        val layoutManager = LinearLayoutManager(context)
        rvListView.layoutManager = layoutManager
        rvListView.addItemDecoration(DividerItemDecoration(context))
        rvListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val pastVisiblesItems = layoutManager.findLastVisibleItemPosition()
                // Prefetches once the last visible row is within five of the end; with 20 rows,
                // reaching position 15 triggers it. Because loadGradeList sets hasMore to false
                // before requesting, later scroll events do not start a second request while one
                // is pending.
                if (pastVisiblesItems>=allGradeList.size-5&&hasMore)
                    loadGradeList(true)
            }
        })
        ptrLayout.setLastUpdateTimeRelateObject(this)
        ptrLayout.setDurationToCloseHeader(1000)
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadGradeList()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // A pull-down only starts a refresh when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvListView, header)
            }

        })
    }

    private val mAdapter by lazy { PersonalGradeListAdapter(context, R.layout.item_match_grade_list, allGradeList) }
    fun setUp(matchId: String?, groupId: String?, searchKey: String?,gradeMode: Int ) {
        this.matchId = matchId
        this.groupId = groupId
        this.searchKey = searchKey
        this.gradeMode = gradeMode
        // The adapter is attached here rather than in the constructor, so setUp has to run before
        // any loading happens.
        rvListView.adapter = mAdapter
        context?.showLoading("")
        loadGradeList()
    }

    fun postUpdateEvent(type: Int? = 2) {
        // The event carries the grade mode, the given type, the selected rank and whether any rows
        // are loaded.
        EventUtil.post(PersonalGradeUpdate4GradeListEvent(gradeMode, type, selectedRank, allGradeList.isNotEmpty()))
    }

    private fun showEmptyState(type: Int, msg: String? = "") {
        // Reacts only while the first page is loaded and nothing is displayed, so a failed later
        // page keeps the rows already shown. Type 0 reaches the else branch, which shows the list
        // again and hides the message.
        if (pageInfo.CurrPageIndex.toInt()==1&&mAdapter.data.isEmpty()){
            tvNoData.visibility = View.VISIBLE
            rvListView.visibility = View.GONE
            tvNoData.text = when(type){
                1->context.resources.getString(R.string.network_error)
                2->"${msg} 下拉重新加载"
                3->"暂无此类数据"
                else->{
                    rvListView.visibility = View.VISIBLE
                    tvNoData.visibility = View.GONE
                    ""
                }
            }
        }
    }

    private fun loadGradeList(isLoadMore: Boolean = false) {
        if (!NetworkUtils.isUseable()) {
            context?.dismissLoading()
            showEmptyState(1)
            ptrLayout.refreshComplete()
            return
        }
        // Paging stays blocked until the callback checks how many rows came back.
        hasMore = false
        // A refresh empties the list right away instead of waiting for the new page.
        if (!isLoadMore) {
            allGradeList.clear()
            mAdapter.notifyDataSetChanged()
        }
        // Moves the shared pageInfo either forward one page or back to the first page.
        val info = if (isLoadMore) pageInfo.nextPage() else pageInfo.firstPage()
        MatchRequestProxy.requestGradeList(matchId.orDefault(), groupId.orDefault(), searchKey, gradeMode, info.CurrPageIndex.toInt(), info.PageSize.toInt(), callback)
    }

    private val callback by lazy {
        object : HttpCallback<GradeListInfo>() {
            override fun onAfterUIThread(info: GradeListInfo?, code: Int, desc: String?, t: Exception?) {
                context.dismissLoading()
                ptrLayout.refreshComplete()
                hasMore = false
                listType = info?.type ?: 2
                selectedRank = info?.personDetail
                if (code == 0 && info!=null) {
                    if (info.personRank?.size.orZero()>0){
                        showEmptyState(0)
                        // A full page means more pages may follow: with PageSize 20, 20 rows set
                        // hasMore to true and 12 rows set it to false.
                        hasMore = (info.personRank?.size.orZero() >= pageInfo.PageSize)
                        info.personRank?.let { allGradeList.addAll(it) }
                    }else{
                        // Reports "no data" only when this reply was for the first page.
                        showEmptyState(3)
                    }
                } else {
                    shortToast(desc.orDefault("加载失败了"))
                    showEmptyState(2, desc)
                }
                // Runs after every reply, whether it succeeded or failed.
                postUpdateEvent(listType)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private inner class PersonalGradeListAdapter(context: Context, layoutId: Int, items: List<PersonalRank>) :
        BaseListAdapter<PersonalRank>(context, layoutId, items) {
        override fun convert(addr: ViewHolder?, item: PersonalRank?, position: Int) {
            (addr?.getView(R.id.gradeListItem) as GradeListItemView?)?.bindPersonalRank(item,listType)
        }

    }

}
