/*
 * Shows a paged list of expansion records fetched over HTTP. onCreate inflates the binding and
 * connects the list view to an inner data source and to an adapter that holds the shared record
 * list. The first resume then loads the first page, and autoLoadMore asks for more pages as the
 * user scrolls.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ExpansionRecordInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityExpansionRecordBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil

class ExpansionRecordActivity : TemplateActivity() {

    private lateinit var binding: ActivityExpansionRecordBinding
    /**
     * Both lazy delegates are built on first access, and the adapter is given this same list
     * instance, so the adapter and the activity refer to one ArrayList.
     */
    private val datasLazy = lazy { ArrayList<ExpansionRecordInfo>() }
    private val mDatas: ArrayList<ExpansionRecordInfo> by datasLazy
    private val adapterLazy = lazy {
        ExpansionRecordAdapter(mActivity, mDatas)
    }
    private val mAdapter: MVCCommonAdapter<ExpansionRecordInfo> by adapterLazy

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.expansion_record))

        binding.rvExpansionRecord.setLinearLayout(true)
        // The data source has to be in place before onFirstResume calls refresh, because the first
        // page is requested through it.
        binding.rvExpansionRecord.mvcHelper.dataSource = ExpansionRecordDataSource()
        binding.rvExpansionRecord.mvcHelper.setAdapter(mAdapter)
        binding.rvExpansionRecord.autoLoadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExpansionRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // This runs once, after onCreate has set up the binding, data source and adapter, and
        // loads the first page.
        binding.rvExpansionRecord.mvcHelper.refresh()
    }

    inner class ExpansionRecordDataSource : HttpPagedDataSource<ExpansionRecordInfo>() {
        /**
         * Each request asks for 20 records per page.
         */
        override fun getPageSize(): Short {
            return 20
        }

        /**
         * Nothing is stored here, so fetched pages are dropped instead of being written to a
         * cache.
         */
        override fun saveToCache(newDatas: List<ExpansionRecordInfo>?) {

        }

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<ExpansionRecordInfo>>) {
            // The list helper's callback is passed unchanged to the capacity-detail API, so that
            // call reports each page straight back to the helper.
            UserAPI.getCapacityDetail(mActivity, pageInfo, listener)
        }

        /**
         * There is no local cache, so every page comes from fetchPage.
         */
        override fun loadFromCache(): MutableList<ExpansionRecordInfo>? {
            return null
        }

    }
}
