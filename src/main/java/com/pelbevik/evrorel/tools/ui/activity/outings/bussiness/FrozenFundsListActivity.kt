/*
 * Shows a paged list of income records from the frozen-funds query, loading the first page on the
 * first resume and further pages as the user scrolls near the end. Each request goes through
 * LeaderProxy.queryIncomeRecord, and the shared callback appends the results to mDatas and
 * refreshes the wrapped adapter. hasMore and isLoading are shared between the scroll listener,
 * loadPage and the callback, so only one request is in flight at a time. The user role sent with
 * each request comes from an Intent extra, read through the RoleTypeExtra delegate exposed by the
 * Holder companion.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.IncomeRecord
import com.pelbevik.evrorel.domain.QueryIncomeRecordRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDateTime
import com.pelbevik.evrorel.tools.extensions.formatFundsAmount
import com.pelbevik.evrorel.tools.extensions.getDateBriefText2
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_frozen_funds_list.*
import java.util.ArrayList
import kotlin.jvm.internal.CallableReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class FrozenFundsListActivity : TemplateActivity() {

    /**
     * A missing extra gives null, which orZero turns into 0, so loadPage then sends user role 4.
     */
    private val roleType by lazy { with(Holder.intentOptions) { intent.roleType }.orZero() }
    private val pageInfo by lazy { PageInfo.DEFAULT() }
    private val mDatas by lazy { ArrayList<IncomeRecord>() }
    private var hasMore = true
    private var isLoading = false
    private val callback by lazy {
        object : HttpCallback<QueryIncomeRecordRes?>() {

            override fun onAfterUIThread(res: QueryIncomeRecordRes?, errorCode: Int, errorMsg: String?, throwable: Exception?) {
                dismissLoading()
                isLoading = false
                // Cleared before the result is checked, so a failure or an empty page stops
                // further paging.
                hasMore = false
                if (errorCode == 0 && res != null) {
                    showContentView()
                    rvListView.visibility = View.VISIBLE
                    val records = res.records
                    if (records != null && records.isNotEmpty()) {
                        tvEmpty.visibility = View.GONE
                        // A full page means more may follow: with a PageSize of 20, 20 records
                        // keep paging on, while 12 records end it.
                        hasMore = records.size >= pageInfo.PageSize
                        mDatas.addAll(records)
                    } else {
                        // The empty view appears only when nothing has been loaded yet; an empty
                        // later page leaves the existing rows visible.
                        if (mDatas.isEmpty()) {
                            rvListView.visibility = View.GONE
                            tvEmpty.visibility = View.VISIBLE
                        }
                    }
                } else {
                    shortToast(errorMsg.orDefault("加载失败了"))
                    // Any failed request closes the screen, including a request for a later page.
                    finish()
                }
                // Notifying the header and footer wrapper also redraws the inner list adapter it
                // wraps.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private val mAdapter by lazy {
        HeaderAndFooterWrapper<IncomeRecord>(object : BaseListAdapter<IncomeRecord>(this@FrozenFundsListActivity, R.layout.itemview_frozen_funds_info, mDatas) {
            override fun convert(holder: ViewHolder?, item: IncomeRecord?, position: Int) {
                if (item == null) return
                holder?.run {
                    setText(R.id.tvFunds, item.amount.formatFundsAmount())
                    setText(R.id.tvContent, item.outingBriefInfo?.outingName)
                    setText(R.id.tvOutingTime, item.outingBriefInfo?.getDateBriefText2())
                    setText(R.id.tvAdmissionTime, item.time.orZero().formatDateTime())
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frozen_funds_list)
        titleBar.addBackButton(this)
        titleBar.setTitle("冻结资产")
        ivReturnTop.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this)
        rvListView.layoutManager = layoutManager
        rvListView.adapter = mAdapter

        rvListView.addItemDecoration(DividerItemDecoration(mActivity))
        rvListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads ahead of the end: with 30 loaded records, the next page is requested once
                // position 25 or later is visible.
                if (layoutManager.findLastVisibleItemPosition() >= mDatas.size - 5) {
                    if (hasMore && !isLoading) {
                        loadPage(true)
                    }
                }
                // The back-to-top button is shown only after position 8 has scrolled into view,
                // and hidden again above that.
                if (layoutManager.findLastVisibleItemPosition() >= 8) {
                    if (ivReturnTop.visibility != View.VISIBLE) ivReturnTop.visibility = View.VISIBLE
                } else {
                    if (ivReturnTop.visibility == View.VISIBLE) ivReturnTop.visibility = View.GONE
                }
            }
        })
        ivReturnTop.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            rvListView.scrollToPosition(0)
            ivReturnTop.visibility = View.GONE
        }
        // The content stays hidden until the first successful response calls showContentView.
        hideContentView()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume starts a full load, so returning to this screen keeps the list and
        // its scroll position.
        if (isFirstResume) {
            loadPage()
        }
    }

    /**
     * A first-page load clears mDatas and shows the loading view, while a next-page load keeps the
     * rows and only advances pageInfo.
     */
    private fun loadPage(isNextPage: Boolean = false) {
        val page = if (isNextPage) {
            pageInfo.nextPage()
        } else {
            showLoading("")
            mDatas.clear()
            pageInfo.firstPage()
        }
        // roleType 1 maps to user role 3; every other value, including the default 0, maps to 4.
        val userRole = if (roleType == 1) 3 else 4
        // Set before the request is sent, so scroll events that arrive while it is running do not
        // start another load.
        isLoading = true
        LeaderProxy.queryIncomeRecord(userRole, 0, page, callback)
    }

    object RoleTypeExtra {
        /**
         * The getter returns null when the extra is absent, and the setter ignores null, so an
         * existing value cannot be cleared through it.
         */
        var Intent.roleType: Int? by object : ReadWriteProperty<Intent, Int?> {
            // Assigned in provideDelegate, which runs before any get or set.
            private lateinit var name: String

            override fun getValue(thisRef: Intent, property: KProperty<*>): Int? =
                if (thisRef.hasExtra(name)) thisRef.getIntExtra(name, 0) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Int?) {
                if (value != null) {
                    thisRef.putExtra(name, value)
                }
            }

            // Extra key: owner's canonical name and property name, or the property name alone
            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Intent, Int?> {
                val owner = (property as? CallableReference)?.owner
                val prefix = if (owner is KClass<*>) owner.java.canonicalName else null
                name = if (prefix != null) "$prefix::${property.name}" else property.name
                return this
            }
        }
    }

    companion object Holder : me.eugeniomarletti.extras.ActivityCompanion<RoleTypeExtra>(RoleTypeExtra, FrozenFundsListActivity::class)
}
