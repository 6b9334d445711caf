/*
 * Shows the small-change account's money records as a scrolling list. On first start, the list
 * view gets a MoneyRecordDataSource and a SmallChangeAdapter. On first resume, it refreshes only
 * when the network is usable and otherwise shows a toast. Each record is bound to one row by
 * convert.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import app.util.DateUtil
import app.util.NetworkUtils
import app.toast.ToastManager
import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.MoneyRecord
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.datasource.MoneyRecordDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.shizhefei.mvc.IAsyncDataSource
import kotlinx.android.synthetic.main.activity_small_change_list.*
import org.jetbrains.anko.textColor
import java.util.LinkedList

/**
 * 零钱账户明细
 *
 */
class SmallChangeListActivity : TemplateActivity() {
    private val adapter by lazy { SmallChangeAdapter(this) }
    /**
     * Attached to the list view in onFirstStart and loaded by the refresh in onFirstResume.
     */
    private val dataSource = MoneyRecordDataSource()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_small_change_list)
        setTitle("零钱明细")
        titleBar.addBackButton(this)
    }

    class SmallChangeAdapter(context: Context, layoutId: Int, datas: MutableList<MoneyRecord>) : BaseListAdapter<MoneyRecord>(context, layoutId, datas) {

        constructor(context: Context) : this(context, R.layout.itemview_small_chang, LinkedList())

        /**
         * A null view holder skips binding, and a null record leaves the row's views as they were.
         */
        override fun convert(viewHolder: ViewHolder?, data: MoneyRecord?, position: Int) {
            viewHolder?.itemView?.run {
                val tvAccount = findViewById<TextView>(R.id.tvAccount)
                val tvLink = findViewById<TextView>(R.id.tvLink)
                val tvTime = findViewById<TextView>(R.id.tvTime)
                val tvAmount = findViewById<TextView>(R.id.tvAmount)
                if (data != null) {
                    tvAccount?.text = data.title
                    tvLink?.text = data.link
                    // The link row is hidden when the link is null or empty, for example "" gives
                    // GONE.
                    tvLink?.visibility = if (data.link.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // A missing time is formatted as 0L.
                    tvTime?.text = DateUtil.formatDateTime(data.time ?: 0L)
                    tvAmount?.text = data.getRealAmount().toString()
                    // income in green, expense in dark grey
                    tvAmount?.textColor = (if (data.isIncome()) 0xFF13C60E else 0xFF494949).toInt()
                }
            }
        }
    }

    override fun onFirstStart() {
        super.onFirstStart()
        (rvListView as EvrorelRecyclerView<MoneyRecord>).run {
            setLinearLayout(true)
            adapter?.setDataSource(dataSource as IAsyncDataSource<MoneyRecord>)
            adapter?.setAdapter(this@SmallChangeListActivity.adapter)
            addDivider()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        if (NetworkUtils.isUseable()) {
            // Loads through the data source attached in onFirstStart; with no network, nothing is
            // loaded and only the toast appears.
            rvListView.adapter.refresh()
        } else {
            ToastManager.showText(getString(R.string.network_text_1), false)
        }
    }
}
