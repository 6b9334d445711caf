/*
 * Shows a two-column grid of outings related to one outing id, loaded from the server 20 items per
 * page with no local cache. launch stores the id in the intent, and outingId reads it lazily.
 * initView, called from onCreate, attaches the adapter and data source to the list's mvcHelper,
 * and onFirstResume then starts the first refresh. Each fetched page returns through
 * PageResultCallback to the listener the paged data source supplied, and the adapter hands each
 * item to its item view.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityOutingRecommendListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.startSafe
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource as BaseDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 文件描述: 相关户外推荐列表
 */
class OutingRecommendListActivity : TemplateActivity() {
    private lateinit var binding:ActivityOutingRecommendListBinding
   /**
    * Read on first use from the "EXTRA_OUTING_ID" extra written by launch; it falls back to 0 when
    * the extra is missing.
    */
   private val outingId by lazy {
        getIntentLong("EXTRA_OUTING_ID", 0L)
    }

    inner class OutingDataSource : BaseDataSource<OutingBriefInfo>() {
        /**
         * Caching is turned off: nothing is saved, and loadFromCache returns null, so each load
         * asks the server.
         */
        override fun saveToCache(newDatas: MutableList<OutingBriefInfo>?) = Unit

        override fun loadFromCache(): List<OutingBriefInfo>? = null

        override fun getPageSize(): Short = 20

        override fun fetchPage(pageInfo: PageInfo?, listener: OnResultTListener<PageData<OutingBriefInfo>>?) {
            BuddyActivityProxy.reqRelatedBusinessOutingList(
                this,
                outingId,
                pageInfo,
                PageResultCallback(listener)
            )
        }

        /**
         * Bridges the HTTP result back to the paging listener on the UI thread.
         */
        inner class PageResultCallback(private val listener: OnResultTListener<PageData<OutingBriefInfo>>?) :
            HttpCallback<PageData<OutingBriefInfo>>() {
            override fun onAfterUIThread(
                t: PageData<OutingBriefInfo>?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                // The first argument is always 0; the result code, error text and page data pass
                // through unchanged, while the exception e is not forwarded, and a null listener
                // drops the result.
                listener?.onResponse(0, resultCode, errorInfo, t)
            }
        }
    }

    inner class OutingRecommendAdapter :
        MVCCommonAdapter<OutingBriefInfo>(this@OutingRecommendListActivity, R.layout.itemview_outing_recommend1, mutableListOf()) {
        override fun convert(holder: ViewHolder?, t: OutingBriefInfo?, position: Int) {
            // Each call on holder or view is null-safe, so a missing holder or outingItemView
            // leaves the cell unbound.
            holder?.getView<BusinessOutingItemView>(R.id.outingItemView)?.setData(t)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOutingRecommendListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Loading starts here, after initView has set the adapter and data source, because a
        // refresh before that would have nowhere to load from or bind to.
        binding.rvOutingList.mvcHelper.refresh()
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.outingrecommendlistactivity_1701866224055_0))
        titleBar.addRightIcon(R.mipmap.title_search){
            BusiOutingSearchActivity.startSafe(this) { }
        }

        // Two items per row.
        binding.rvOutingList.setGridLayout(2)
        binding.rvOutingList.autoLoadMore()
        binding.rvOutingList.mvcHelper.setAdapter(OutingRecommendAdapter())
        binding.rvOutingList.mvcHelper.setDataSource(OutingDataSource())

    }

    companion object {
        fun launch(context: Context, outingId: Long) {
            val intent = Intent()
            intent.setClass(context, OutingRecommendListActivity::class.java)
            // This key must match the one outingId reads.
            intent.putExtra("EXTRA_OUTING_ID", outingId)
            IntentUtil.startActivity(context, intent)
        }
    }

}
