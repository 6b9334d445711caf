/*
 * A scrolling list pages outing summaries from OutingApi and lets the user select at most one by
 * tapping. initData must run before the other public methods, because it creates the lateinit data
 * source and adapter and hands both to mvcHelper. The selected id lives in this view and every row
 * reads it when bound, with 0 meaning nothing is selected. A tap changes that id, redraws the rows
 * and reports the new id to the listener.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.forum.SelectOutingItemView
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

class SelectOutingListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EvrorelRecyclerView<OutingBriefInfo>(context, attrs) {
    private var selectedListener: OnOutingSelectedListener? = null
    /**
     * Zero stands for no selection, and a second tap on the selected row sets it back to 0L.
     */
    private var selectedOutingId: Long = 0

    private lateinit var mSelectOutingDataSource: HttpPagedDataSource<OutingBriefInfo>

    init {
        isClickable = false
        autoLoadMore()
    }

    /**
     * 如过列表数据为空时显示空界面
     */
    fun showEmptyIfNeeded() {
        // oAdapter is lateinit, so this throws if initData has not run yet.
        if (oAdapter.isEmpty) {
            showEmptyView()
        }
    }

    /**
     *
     * @Brief 显示空视图
     */
    fun showEmptyView() {
        // Goes through mvcHelper.refresh() on the data source set in initData.
        mvcHelper.refresh()
    }

    /**
     *
     * @Brief 显示内容
     */
    fun showContent() {
        mvcHelper.loadView.restore()
    }

    fun setSelectedlistener(listener: OnOutingSelectedListener?) {
        selectedListener = listener
    }

    private lateinit var oAdapter: SelectOutingAdapter

    /**
     * 初始化
     *
     * @param type 报名的活动为0，我的活动为1
     */
    fun initData(type: Int, selectedOutingId: Long) {
        this.selectedOutingId = selectedOutingId
        // Type 0 loads through getMyOutingBriefInfos, and any other value loads through
        // getMyBusiOutingBriefInfos.
        this.mSelectOutingDataSource = SelectOutingDataSource(type)
        oAdapter = SelectOutingAdapter(context)
        mvcHelper.setDataSource(mSelectOutingDataSource)
        mvcHelper.setAdapter(oAdapter)
    }

    /**
     * 用于更新当前选择的活动id
     */
    fun updateSelectedOutingId(selectedOutingId: Long) {
        this.selectedOutingId = selectedOutingId
        // A full redraw lets both the previously selected row and the newly selected row bind
        // against the new id.
        oAdapter.notifyDataSetChanged()
    }

    private inner class SelectOutingAdapter(context: Context) : BaseListAdapter<OutingBriefInfo>(
        context, R.layout.itemview_select_outing_list, LinkedList()
    ) {
        override fun convert(holder: ViewHolder, info: OutingBriefInfo, position: Int) {
            val selectOutingItemView = holder.getView<android.view.View>(
                R.id.vSelectOutingItem
            ) as SelectOutingItemView
            selectOutingItemView.bind(info, selectedOutingId)
            selectOutingItemView.setOnClickListener {
                // Taps toggle the selection: with 5 selected, tapping row 5 gives 0, while tapping
                // row 7 gives 7.
                if (selectedOutingId == info.outingId) {
                    selectedOutingId = 0L
                } else {
                    selectedOutingId = info.outingId
                }
                // Every row is redrawn, because the row that loses its selection may be anywhere
                // in the list.
                oAdapter.notifyDataSetChanged()
                //选择回调
                selectedListener?.onOutingSelected(selectedOutingId)
            }
        }
    }

    class SelectOutingDataSource(private val type: Int) : HttpPagedDataSource<OutingBriefInfo>() {
        override fun fetchPage(limit: PageInfo?, listener: HttpCallback<PageData<OutingBriefInfo>?>) {
            if (type == 0) {
                OutingApi.getMyOutingBriefInfos(
                    2,
                    limit,
                    listener
                )
            } else {
                OutingApi.getMyBusiOutingBriefInfos(limit, listener)
            }
        }

        /**
         * Nothing is cached, so this returns null and saveToCache does nothing.
         */
        override fun loadFromCache(): List<OutingBriefInfo>? {
            return null
        }

        override fun saveToCache(data: List<OutingBriefInfo>?) {}
        override fun getPageSize(): Short {
            // Each request asks for 20 items per page.
            return 20
        }
    }

    interface OnOutingSelectedListener {
        /**
         * The parameter is nullable, but this view always passes a non-null id, with 0 meaning
         * none.
         */
        fun onOutingSelected(selectedOutingId: Long?)
    }
}
