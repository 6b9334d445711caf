/*
 * Shows a fullscreen, paged list of past outings and hands the tapped one back to a listener. The
 * constructor wires everything in order: it binds HistoryOutingDataSource to the list view,
 * installs an adapter that renders each OutingBriefInfo, adds dividers, enables auto load-more and
 * triggers the first refresh. Tapping an item calls the listener and closes the dialog at once
 * when the activity has nothing entered yet; otherwise a MessageDialog asks first.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.shizhefei.mvc.IAsyncDataSource
import kotlinx.android.synthetic.main.dialog_speediness_issue_outing.*
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.DateUtil

class HistoryOutingDialog(createOutingActivity: CreateOutingActivity, var listener: OnOutingSelectedListener?) :
        FullscreenBaseDialog(createOutingActivity) {
    /**
     * Starts empty and is passed to the adapter as its item list.
     */
    var outings = ArrayList<OutingBriefInfo>()
    val adapter: BaseListAdapter<OutingBriefInfo>
    private val recyclerView: EvrorelRecyclerView<OutingBriefInfo>
    private val dataSource: HttpPagedDataSource<OutingBriefInfo>

    init {
        setContentView(R.layout.dialog_speediness_issue_outing)
        titleBar.addBackButton(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        titleBar.setTitle("历史模板")
        // Unchecked cast of the layout's list view to its typed form, so the typed adapter and
        // data source can be attached.
        recyclerView = lvOutingList as EvrorelRecyclerView<OutingBriefInfo>
        lvOutingList.setLinearLayout(true)
        dataSource = HistoryOutingDataSource()
        // The data source must be attached before the refresh below, which asks it for the first
        // page.
        recyclerView.adapter?.setDataSource(dataSource)
        adapter = object : BaseListAdapter<OutingBriefInfo>(createOutingActivity, R.layout.itemview_speediness_issue_outing, outings) {
            override fun convert(viewHolder: ViewHolder?, item: OutingBriefInfo?, position: Int) {
                // A null item is skipped, so a recycled holder keeps whatever it showed before.
                if (item == null) {
                    return
                }
                viewHolder?.run {
                    setText(R.id.tvOutingName, item.outingName)
                    // Start time is formatted in the outing's own time zone, not the device's.
                    setText(R.id.tvTime, DateUtil.formatDateInZone(item.startTime, item.outingTimeZone))

                    (getView<View>(R.id.ivCover) as AutoLoadImageView).setDefaultResId(R.drawable.bg_speediness_issue_outing).loadScaledImage(item.outingCoverUrl(), 200, 200)
                    setOnClickListener(R.id.rlData, object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // Confirmation is only needed when choosing a template would overwrite
                            // entered data.
                            if (createOutingActivity.hasContent()) {
                                MessageDialog(createOutingActivity, "使用历史模板", "选择之后会替换之前编辑的活动信息，是否继续？", object : ButtonDialog.ButtonListener {
                                    // Cancel never notifies the listener, so the existing edits
                                    // stay.
                                    override fun cancel() {
                                        dismiss()
                                    }

                                    override fun ok() {
                                        listener?.onSelected(item)
                                        dismiss()
                                    }
                                }).show()
                            } else {
                                listener?.onSelected(item)
                                dismiss()
                            }
                        }
                    })
                }
            }
        }
        recyclerView.adapter?.setAdapter(adapter)
        recyclerView.recyclerView.addItemDecoration(DividerItemDecoration(createOutingActivity))
        // Load-more is enabled before the refresh, so later pages load as the user scrolls.
        recyclerView.autoLoadMore()
        recyclerView.adapter.refresh()
    }

    interface OnOutingSelectedListener {
        fun onSelected(outingBrief: OutingBriefInfo)
    }

    class HistoryOutingDataSource : HttpPagedDataSource<OutingBriefInfo>() {
        /**
         * Each request asks for 20 outings.
         */
        override fun getPageSize(): Short = 20

        /**
         * Returning null here and discarding items in saveToCache keeps this source from caching
         * anything.
         */
        override fun loadFromCache(): MutableList<OutingBriefInfo>? {
            return null
        }

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<OutingBriefInfo>?>) {
            // Passes the literal 1, the page info and the callback straight to the API.
            OutingApi.getMyOutingBriefInfos(1,pageInfo,listener)
        }

        override fun saveToCache(items: MutableList<OutingBriefInfo>?) {
        }

    }
}
