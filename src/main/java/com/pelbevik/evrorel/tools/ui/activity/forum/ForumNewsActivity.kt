/*
 * Shows community articles as a paged list below an ad header view, loaded ten at a time from the
 * network with no cache. onCreate inflates the binding and hands ArticleDataSource and the
 * header-wrapped adapter to the list view's mvcHelper. It then turns on auto load-more and calls
 * refresh to request the first page. Each page comes from ArticleProxy.queryArticleList with the
 * current city name, and its result passes through ArticleCallback before reaching the helper's
 * callback. Two buttons open web pages; only the community-home button also closes this screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.os.Bundle
import android.view.View
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.CityManager
import com.pelbevik.evrorel.tools.business.models.CommunityArticleBase
import com.pelbevik.evrorel.tools.databinding.ActivityForumNewsBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.ui.views.ClickListenerWrapper
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.ForumNewsItemView
import com.pelbevik.evrorel.tools.utils.shortToast
import com.evrorel.utils.ResourceUtil
import app.config.AppWebUrls
import com.zhy.adapter.recyclerview.base.ViewHolder

class ForumNewsActivity : TemplateActivity() {
    /**
     * Assigned in onCreate before any lazy member that reads it is touched; reading recyclerView
     * earlier would throw because binding is lateinit.
     */
    private lateinit var binding: ActivityForumNewsBinding

    private val recyclerView: EvrorelRecyclerView<CommunityArticleBase> by lazy {
        binding.rvNews as EvrorelRecyclerView<CommunityArticleBase>
    }

    /**
     * The same list instance is given to the inner adapter, so the adapter reads whatever this
     * list holds.
     */
    private val articles: ArrayList<CommunityArticleBase> = ArrayList()
    /**
     * Inflated with no parent and used only as the adapter's header row.
     */
    private val adView by lazy {
        View.inflate(this, R.layout.item_view_news_list_ad_view, null)
    }
    private val adapter by lazy {
        // Null items are skipped in convert, so that row's ForumNewsItemView keeps whatever data
        // it held before.
        MVCHeaderAndFooterWrapper(object : MVCCommonAdapter<CommunityArticleBase>(mActivity, R.layout.itemview_forum_news, articles) {
            override fun convert(holder: ViewHolder?, t: CommunityArticleBase?, position: Int) {
                val itemInfo = t ?: return
                holder?.getView<ForumNewsItemView>(R.id.ivForumNews)?.setArticleData(itemInfo)
            }
        }).apply {
            // Runs once, when the lazy adapter is first built in onCreate, so the header is added
            // a single time.
            addHeaderView(adView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle(ResourceUtil.getString(com.pelbevik.evrorel.tools.R.string.forumnewsactivity_1701866223203_0))
        titleBar.addBackButton(this)
        recyclerView.setLinearLayout(true)
        recyclerView.addDivider()
        // The data source and adapter must be set on mvcHelper before refresh below, because
        // refresh starts loading through them.
        recyclerView.mvcHelper.setDataSource(ArticleDataSource())
        recyclerView.mvcHelper.setAdapter(adapter)
        recyclerView.autoLoadMore()

        binding.tvGotoHome.setOnClickListener(ClickListenerWrapper {
            CommonWebviewActivity.launch(this, AppWebUrls.communityHomeUrl(),
                ResourceUtil.getString(com.pelbevik.evrorel.tools.R.string.home_head_grid_community),
                false
            )
            // Because this screen is closed, pressing back from the web page does not return to
            // this list, unlike the search button.
            finish()
        })
        binding.tvSearch.setOnClickListener(ClickListenerWrapper {
            CommonWebviewActivity.launch(this, AppWebUrls.ART_SEARCH_URL,
                ResourceUtil.getString(com.pelbevik.evrorel.tools.R.string.search), false)
        })

        // Starts the first page load; later pages come from the auto load-more set up above.
        refresh()
    }

    private fun refresh() {
        recyclerView.mvcHelper.refresh()
    }

    private inner class ArticleDataSource : HttpPagedDataSource<CommunityArticleBase>() {
        override fun getPageSize() = 10.toShort()

        override fun fetchPage(pageInfo: PageInfo?, httpCallback: HttpCallback<PageData<CommunityArticleBase>>?) {
            // Only pageInfo and the city name change between calls; the other arguments are fixed,
            // and the helper's callback is wrapped.
            ArticleProxy.queryArticleList(this@ForumNewsActivity, 1, 4, 0, 0,
                ResourceUtil.getString(R.string.forumnewsactivity_1701866223203_1), 0,
                CityManager.getCityName(), pageInfo, ArticleCallback(httpCallback)
            )
        }

        /**
         * No cache is read and saveToCache does nothing, so every load depends on the network
         * request.
         */
        override fun loadFromCache(): List<CommunityArticleBase>? = null

        override fun saveToCache(newDatas: List<CommunityArticleBase>?) {

        }

        /**
         * The wrapped callback may be null; the safe calls below then forward nothing.
         */
        inner class ArticleCallback(private val callback: HttpCallback<PageData<CommunityArticleBase>>?) : HttpCallback<PageData<CommunityArticleBase>>() {
            override fun onAfterUIThread(t: PageData<CommunityArticleBase>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Every result code reaches the list. Any non-zero code first shows a toast with
                // errorInfo, or "错误码: " plus the code when errorInfo is absent, and then the wrapped
                // callback is called so loading can finish.
                if (resultCode == 0) {
                    callback?.onAfterUIThread(t, resultCode, errorInfo, e)
                } else {
                    shortToast(orDefault(errorInfo, "错误码: $resultCode"))
                    callback?.onAfterUIThread(t, resultCode, errorInfo, e)
                }
            }
        }
    }
}
