/*
 * Lists an user's outing summaries with paged loading, and shows one layout for the current user's
 * own outings and another for other users' outings. Call loadOrders first, because it sets the
 * data source and the adapter that refreshList and refreshIfEmpty reload through mvcHelper. The
 * view listens on the event bus only while it is attached to a window. Any change to an outing or
 * an outing order then reloads the whole list.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventOutingChanged
import com.pelbevik.evrorel.domain.events.EventOutingOrderChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.OutingBriefDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen

/**
 * 活动列表
 * 用户查看自己的活动，用户查看其他用户的活动
 */
class BOutingInfoOrderListView(context: Context, attrs: AttributeSet? = null) :
    EvrorelRecyclerView<Any>(context, attrs) {

    /**
     * Holds the adapter chosen by loadOrders; it stays null until then, so refreshIfEmpty does
     * nothing before the first load.
     */
    private var listAdapter: BaseListAdapter<*>? = null

    init {
        isClickable = false
        autoLoadMore()
        // Puts a 10dp gap in the activity background color between items.
        val dimen = context.dimen(R.dimen.dp_10)
        val bgColor = ContextCompat.getColor(context, R.color.bg_activity)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                1,
                dimen,
                bgColor
            )
        )
    }

    fun loadOrders(userId: Long) {
        mvcHelper.setDataSource(OutingBriefDataSource(userId))
        // Compares the user against the logged-in user ID to decide whether the outings are the
        // viewer's own.
        listAdapter = if (userId == BusinessConst.getUserId()) {
            OwnOutingAdapter(context)
        } else {
            OtherOutingAdapter(context)
        }
        // The adapter is set after the data source, so both match the same userId before the next
        // refresh.
        mvcHelper.setAdapter(listAdapter)
    }

    fun refreshList() {
        mvcHelper.refresh()
    }

    fun refreshIfEmpty() {
        val data = listAdapter?.data
        // Reloads only when an adapter exists and has no items; a list that already has data keeps
        // it.
        if (data != null && data.isEmpty()) {
            mvcHelper.refresh()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistration in onDetachedFromWindow, so a detached view
        // gets no events and is not held by the bus.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Both handlers run on the main thread and reload the list from the start through the data
     * source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingChanged) {
        refreshList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingOrderChanged) {
        refreshList()
    }

    /**
     * 用于展示自己的活动
     */
    class OwnOutingAdapter(context: Context) : BaseListAdapter<OutingBriefInfo>(
        context,
        R.layout.itemview_business_outing_self,
        ArrayList()
    ) {
        /**
         * Binding is passed to the child BusinessBriefInfoView, which also gets the item position.
         */
        override fun convert(holder: ViewHolder, info: OutingBriefInfo, position: Int) {
            val infoView: BusinessBriefInfoView =
                holder.getView<BusinessBriefInfoView>(R.id.bInfoView)
            infoView.setData(info, position)

        }
    }

    /**
     * 用于展示别人的活动
     */
    class OtherOutingAdapter(context: Context) : BaseListAdapter<OutingBriefInfo>(
        context,
        R.layout.itemview_business_brief_info_for_other_user,
        ArrayList()
    ) {
        override fun convert(holder: ViewHolder, info: OutingBriefInfo, position: Int) {
            // The item layout's root view must itself be a BusinessBriefInfoForOtherView, or this
            // cast throws.
            val infoView: BusinessBriefInfoForOtherView = holder.convertView as BusinessBriefInfoForOtherView
            infoView.setData(info)
        }
    }
}
