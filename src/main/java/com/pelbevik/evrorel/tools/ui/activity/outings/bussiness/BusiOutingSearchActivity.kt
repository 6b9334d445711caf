/*
 * Search screen for business outings, opened through ActivityCompanion with typed extras or
 * through a deep link carrying a keyword or city id. The lazy condition is built from those inputs
 * on first use and is then changed by the search box, while OutingPageSource reads it for every
 * page request. A new search therefore only edits the condition and refreshes. Outings passed in
 * the intent fill the adapter's list before the first page arrives.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pelbevik.android.entity.input.BusinessOutingCondition
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.shortToast

/**
 * 商业活动搜索界面：按关键字、集合城市或目的地城市搜索商业活动，传入的活动在第一次加载前先显示。
 */
class BusiOutingSearchActivity : BaseActivity() {

    companion object : me.eugeniomarletti.extras.ActivityCompanion<IntentOptions>(IntentOptions, BusiOutingSearchActivity::class) {
        const val EXTRA_KEYWORD = "keyword"
        const val EXTRA_CITY_ID = "cityId"
        const val URI = "evrorel://com.pelbevik.evrorel.tools/BusiOutingSearchActivity"
        @JvmStatic
        fun buildCityUri(cityId: Long) = "$URI?$EXTRA_CITY_ID=$cityId"
        @JvmStatic
        fun buildKeywordUri(key: String) = "$URI?$EXTRA_KEYWORD=${Uri.encode(key)}"
    }

    /** The intent extras, set as `start(context) { intent -> putKeyword(intent, "...") }`. */
    object IntentOptions {
        /**
         * Prefixed with the object's canonical name, so these keys stay distinct from the short
         * keyword and cityId keys.
         */
        private val OUTINGS_KEY = IntentOptions::class.java.canonicalName + "::outings"
        private val DESTINATION_ID_KEY = IntentOptions::class.java.canonicalName + "::destinationId"
        private val DESTINATION_NAME_KEY = IntentOptions::class.java.canonicalName + "::destinationName"

        fun putKeyword(intent: Intent, keyword: String?) { intent.putExtra(EXTRA_KEYWORD, keyword) }
        fun putCityId(intent: Intent, cityId: Long) { intent.putExtra(EXTRA_CITY_ID, cityId) }
        fun putDestinationId(intent: Intent, destinationId: Long) { intent.putExtra(DESTINATION_ID_KEY, destinationId) }
        fun putDestinationName(intent: Intent, name: String?) { intent.putExtra(DESTINATION_NAME_KEY, name) }
        fun putOutings(intent: Intent, outings: ArrayList<OutingBriefInfo>?) { intent.putExtra(OUTINGS_KEY, outings) }

        /**
         * 0 when absent; the condition treats 0 and below as no destination.
         */
        fun getDestinationId(intent: Intent) = intent.getLongExtra(DESTINATION_ID_KEY, 0L)
        fun getDestinationName(intent: Intent): String? = intent.getStringExtra(DESTINATION_NAME_KEY)
        @Suppress("UNCHECKED_CAST")
        fun getOutings(intent: Intent) = intent.getSerializableExtra(OUTINGS_KEY) as ArrayList<OutingBriefInfo>?
    }

    /**
     * Keyword and city come from the extras or the deep link's query. A destination without an id
     * is searched by its name.
     */
    private val condition by lazy {
        BusinessOutingCondition().apply {
            val destinationId = IntentOptions.getDestinationId(intent)
            // The fallback depends on the destination: with id 7 it is empty and endCityId carries
            // the filter; with id 0 and name "Lake" the keyword becomes "Lake".
            keyword = getIntentString(EXTRA_KEYWORD, "").orDefault(if (destinationId > 0) "" else IntentOptions.getDestinationName(intent).orEmpty())
            // takeIf turns 0 or a negative id into null, so the condition holds null rather than
            // 0.
            gatherCityId = getIntentLong(EXTRA_CITY_ID, 0L).takeIf { it > 0 }
            endCityId = destinationId.takeIf { it > 0 }
        }
    }
    /**
     * Given to the adapter as its list; a missing extra starts it empty.
     */
    private val mDatas by lazy { IntentOptions.getOutings(intent) ?: arrayListOf() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_busi_outing_search)
        findViewById<TitleBar>(R.id.titleBar).addBackButton(this)
        val svSearch = findViewById<SearchEditView>(R.id.svSearch)
        val rv = findViewById<EvrorelRecyclerView<OutingBriefInfo>>(R.id.rv)
        svSearch.setInputText(condition.keyword)
        svSearch.setSearchCallback(object : SearchEditView.SearchCallback {
            override fun onSearch(text: String?, realtime: Boolean) {
                // Only the final search reloads; typing alone does not.
                if (!realtime) {
                    // Changes the shared condition, which the next fetchPage sends.
                    condition.keyword = text
                    rv.mvcHelper.refresh()
                }
            }
        })
        rv.setLinearLayout(true)
        // Data source and adapter are set before the first refresh asks for a page.
        rv.mvcHelper.setDataSource(OutingPageSource())
        rv.mvcHelper.setAdapter(OutingAdapter(this, mDatas))
        rv.autoLoadMore()
        rv.mvcHelper.refresh()
    }

    private inner class OutingPageSource : HttpPagedDataSource<OutingBriefInfo>() {
        override fun saveToCache(newDatas: MutableList<OutingBriefInfo>?) {
        }

        /**
         * No cache, so every refresh goes to the network.
         */
        override fun loadFromCache(): MutableList<OutingBriefInfo>? = null

        override fun getPageSize(): Short = 20

        override fun fetchPage(pageInfo: PageInfo?, callback: HttpCallback<PageData<OutingBriefInfo>>?) {
            OutingApi.searchBusiOutings(HttpParamsUtil.getCommonParams(), condition, pageInfo, object : HttpCallback<PageData<OutingBriefInfo>?>() {
                override fun onAfterUIThread(pageData: PageData<OutingBriefInfo>?, errorCode: Int, desc: String?, e: Exception?) {
                    // Both branches forward the result to the paging callback; a failure first
                    // shows a toast with the server's text or, without one, the code.
                    if (errorCode == 0) {
                        callback?.onAfterUIThread(pageData, errorCode, desc, e)
                    } else {
                        shortToast(desc.orDefault("错误码:$errorCode"))
                        callback?.onAfterUIThread(pageData, errorCode, desc, e)
                    }
                }
            })
        }
    }
}
