/*
 * Shows one user's outings as a paged list. The list is a linear RecyclerView whose mvcHelper
 * pairs an OutingBriefDataSource2 with an adapter: the multi-type SelfOutingAdapter when userId is
 * the signed-in user, otherwise the single-layout OtherOutingAdapter. type and userId must be set
 * through newInstance or initData before onViewCreated, which reads them once to build the data
 * source. Loading runs through mvcHelper: lazy load, explicit calls and bus events trigger
 * refresh, and a scroll listener triggers loadMore near the end of the list. Bus events are
 * received only between onStart and onStop.
 */
package com.pelbevik.evrorel.tools.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventAppraiseOutingSuccess
import com.pelbevik.evrorel.domain.events.EventOutingChanged
import com.pelbevik.evrorel.domain.events.EventOutingDelete
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.datasource.OutingBriefDataSource2 as OutingDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.views.OtherOutingBriefInfoItemView
import com.pelbevik.evrorel.tools.ui.views.OutingBriefInfoView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNCHECKED_CAST", "LocalVariableName", "PrivatePropertyName", "MemberVisibilityCanBePrivate",
    "CanBeVal", "RedundantSemicolon"
)
class OutingListFragment : LazyLoadFragment() {

    /**
     * Passed unchanged to the data source in onViewCreated; changing type or userId later does not
     * affect a data source that already exists.
     */
    private var type: Byte = 0
    private var userId: Long = 0

    /**
     * onViewCreated creates only one of the two adapters, chosen by isCurrentUser; the other stays
     * null.
     */
    private var selfAdapter: SelfOutingAdapter? = null
    private var otherAdapter: OtherOutingAdapter? = null
    private var dataSource: OutingDataSource? = null
    private lateinit var recyclerView: EvrorelRecyclerView<OutingBriefInfo>
    /**
     * Set by setCurrentlyExpandedView and set to null by collapseCurrentlyExpandedView; neither
     * method changes the view itself.
     */
    private var expandedView: OutingBriefInfoView? = null
    var pageTitle: String? = null

    fun initData(type: Byte, userId: Long) {
        this.type = type
        this.userId = userId
    }

    companion object {
        fun newInstance(type: Byte, userId: Long): OutingListFragment {
            val fragment = OutingListFragment()
            fragment.type = type
            fragment.userId = userId
            return fragment
        }
    }

    /**
     * Evaluated on every read, so the result follows the current userId and the signed-in user id.
     */
    private val isCurrentUser: Boolean
        get() = userId == BusinessConst.getUserId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_outing_list, container, false)
        // Assigns the lateinit recyclerView; any member that reads it before this line throws.
        recyclerView = view.findViewById(R.id.vOutingList)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so the handlers below run only
        // while the fragment is started.
        EventUtil.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventUtil.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setLinearLayout(true)
        dataSource = OutingDataSource(type, userId)
        if (isCurrentUser) {
            selfAdapter = SelfOutingAdapter(requireContext())
            recyclerView.mvcHelper.setDataSource(dataSource)
            recyclerView.mvcHelper.setAdapter(selfAdapter)
        } else {
            otherAdapter = OtherOutingAdapter(requireContext())
            recyclerView.mvcHelper.setDataSource(dataSource)
            recyclerView.mvcHelper.setAdapter(otherAdapter)
        }
        // Besides its inherited scroll handling, this listener drives paging.
        recyclerView.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(requireContext()) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = this@OutingListFragment.recyclerView.linearLayoutManager.findLastVisibleItemPosition()
                val totalItemCount = this@OutingListFragment.recyclerView.linearLayoutManager.itemCount
                if (dataSource?.hasMore() ?: false) {
                    // Example: with 20 items, loadMore fires once the last visible position
                    // reaches 15 while scrolling down (dy > 0). It is skipped when there is no
                    // more data, when the data source is null, or when the network check fails.
                    if (lastVisibleItem >= totalItemCount - 5 && dy > 0) {
                        if (NetworkUtil.isNetworkUseable()) {
                            this@OutingListFragment.recyclerView.mvcHelper.loadMore()
                        }
                    }
                }
            }
        })
    }

    // 更新活动列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingChanged) {
        refreshDatas()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAppraiseOutingSuccess) {
        refreshDatas()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingDelete) {
        // Only the signed-in user's list is trimmed; for another user's list selfAdapter is null
        // and the handler returns without refreshing.
        val data = selfAdapter?.getData()
        if (data == null) return
        data.iterator().apply {
            while (hasNext()) {
                val info = next()
                if (info.outingId == event.outingId) {
                    when {
                        // An item is removed when its outingId matches and the event has no start
                        // time (<= 0) or the start times are equal. Only the first such item is
                        // removed, because the return leaves the loop.
                        event.outingStartTime <= 0 -> {
                            // 未指定开始时间，直接删除
                            remove()
                            selfAdapter?.notifyDataSetChanged()
                            // This exits only the apply block, so the refresh below still runs
                            // after a removal.
                            return@apply
                        }
                        event.outingStartTime == info.startTime -> {
                            // 开始时间一致，删除
                            remove()
                            selfAdapter?.notifyDataSetChanged()
                            return@apply
                        }
                    }
                }
            }
        }
        // Runs whether or not an item was removed, reloading the list from the data source.
        refreshDatas()
    }

    fun collapseCurrentlyExpandedView() {
        expandedView = null
    }

    /**
     * Remembers the item view passed last.
     */
    fun setCurrentlyExpandedView(view: OutingBriefInfoView) {
        this.expandedView = view
    }

    private inner class OtherOutingAdapter(context: Context) : MVCCommonAdapter<OutingBriefInfo>(context, R.layout.itemview_outing_other, LinkedList()) {
        override fun convert(holder: ViewHolder, info: OutingBriefInfo, position: Int) {
            // The item layout must contain a view with id vOutingOther whose type is
            // OtherOutingBriefInfoItemView, or this cast throws.
            val view = holder.getView<View>(R.id.vOutingOther) as OtherOutingBriefInfoItemView
            view.setData(info)
        }
    }

    private inner class SelfOutingAdapter(context: Context) : MVCMultiItemTypeAdapter<OutingBriefInfo>(context, LinkedList()) {
        init {
            // Keys 0 and 1 both map to the same delegate type, so both source types share one
            // layout.
            addItemViewDelegate(0, SelfOutingDelegate())
            addItemViewDelegate(1, SelfOutingDelegate())
        }

        override fun getViewType(data: OutingBriefInfo?, position: Int): Int {
            // The view type comes from the item's sourceType. A null item or null sourceType maps
            // to Int.MAX_VALUE, which is not one of the registered keys.
            return data?.sourceType?.getTypeInt() ?: Int.MAX_VALUE
        }

        private inner class SelfOutingDelegate : ItemViewDelegate<OutingBriefInfo> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.itemview_outing_self
            }

            override fun isForViewType(item: OutingBriefInfo, position: Int): Boolean {
                // The delegate accepts only items for which is2Bulu() or isMoFang() is true.
                return item.is2Bulu() || item.isMoFang()
            }

            override fun convert(holder: ViewHolder, info: OutingBriefInfo, position: Int) {
                // The root of itemview_outing_self must be an OutingBriefInfoView, or this cast
                // throws.
                val view = (holder.convertView as OutingBriefInfoView)
                view.setData(info, position)
            }

        }
    }

    // 延迟处理,等oncreateview执行完之后，再做
    fun refreshDatas() = excuteAfterOnCreateViewTask {
        recyclerView.mvcHelper.refresh()
    }

    // 延迟处理,等oncreateview执行完之后，再做
    fun destroyMvcHelper() = excuteAfterOnCreateViewTask {
        // Passes the task through the same deferral as refreshDatas.
        recyclerView.mvcHelper.destory()
    }

    override fun onLazyLoad() {
        if (isCurrentUser) {
            // orFalse turns a null adapter into false, so nothing loads before onViewCreated has
            // created an adapter. An adapter that already holds data is left as it is.
            if (selfAdapter?.isEmpty.orFalse()) {
                recyclerView.mvcHelper.refresh()
            }
        } else {
            if (otherAdapter?.isEmpty.orFalse()) {
                recyclerView.mvcHelper.refresh()
            }
        }
    }

    /**
     * Uses the same empty check as onLazyLoad, but goes through refreshDatas, so the refresh is
     * deferred and the call is allowed before the view exists.
     */
    fun checkWeatherHaveDatas() {
        if (isCurrentUser) {
            if (selfAdapter?.isEmpty.orFalse()) {
                refreshDatas()
            }
        } else {
            if (otherAdapter?.isEmpty.orFalse()) {
                refreshDatas()
            }
        }
    }
}
