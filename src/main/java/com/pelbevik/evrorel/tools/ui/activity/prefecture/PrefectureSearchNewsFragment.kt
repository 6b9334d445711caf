/*
 * A lazily loaded fragment that shows a paged news search list with a return-to-top icon.
 * onCreateView creates the view binding, and onActivityCreated then wires the list's data source,
 * adapter, auto load-more and scroll listener. search() stores the keyword and refreshes the list.
 * SearchNewsDataSource reads that keyword, together with dataId and dataType, each time it fetches
 * a page.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureSearchBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class PrefectureSearchNewsFragment : LazyLoadFragment() {

    /**
     * This is shared with SearchNewsDataSource, which reads it at fetch time, so every refresh
     * queries the value last passed to search().
     */
    private var keyword: String? = ""

    /**
     * The adapter receives this list as its item list.
     */
    private val mDatas: ArrayList<NewsInfo> by lazy { ArrayList<NewsInfo>() }

    private val mAdapter: MVCCommonAdapter<NewsInfo> by lazy {
        object : MVCCommonAdapter<NewsInfo>(activity, R.layout.item_view_news,
            mDatas as MutableList<NewsInfo>?) {
            override fun convert(holder: ViewHolder?, info: NewsInfo?, position: Int) {
                // Before its data is bound, each row gets its height and corner radius from
                // dimension resources.
                val listItem: NewsListItemView? = holder?.getView<NewsListItemView>(R.id.lyItem) as NewsListItemView?
                listItem?.updateHeight(R.dimen.dp_145)
                listItem?.setRadius(R.dimen.dp_0_1)
                listItem?.setData(info)
            }
        }
    }

    private fun initView() {
        binding?.rlList?.setLinearLayout(true)
        binding?.rlList?.mvcHelper?.setDataSource(SearchNewsDataSource())
        binding?.rlList?.mvcHelper?.setAdapter(mAdapter)
        binding?.rlList?.autoLoadMore()

        binding?.rlList?.recyclerView?.isVerticalScrollBarEnabled = false
        binding?.rlList?.recyclerView?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(activity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                RecyclerViewUtil.stickyTopView(binding?.rlList, binding?.ivReturnTop, 10)
            }
        })
        binding?.ivReturnTop?.let { it.setOnClickListener(ReturnTopClickListener(it, this)) }
    }

    var binding: FragmentPrefectureSearchBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPrefectureSearchBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onLazyLoad() {
    }

    /**
     * @param search    0 不处理，1 强制搜索，2 判断到关键字变了，才搜索
     * @param searchContent 搜索关键字
     */
    fun search(search: Int = 0, searchContent: String = "") {
        // Here is an example with keyword "a": search(2, "a") sets no refresh flag, search(2, "b")
        // does, and search(1, anything) always does.
        var needSearch = false
        if (search == 1) {
            needSearch = true
        }
        if (search == 2 && keyword != searchContent) {
            needSearch = true
        }

        // The keyword is overwritten even when no refresh follows. An empty searchContent never
        // refreshes, but it still clears the keyword, so a later search(2, "a") will refresh.
        keyword = searchContent
        if (needSearch && searchContent.isNotEmpty()) {
            binding?.rlList?.mvcHelper?.refresh()
            // A new result set starts at the top, so the scroll position is reset and the
            // return-to-top icon is hidden.
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        }
    }

    /**
     * These default to 0 and are sent unchanged with every page request, so callers should set
     * them before searching.
     */
    var dataType = 0
    var dataId: Long = 0

    inner class SearchNewsDataSource : HttpPagedDataSource<NewsInfo>() {
        override fun saveToCache(newDatas: List<NewsInfo>?) {
        }

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<NewsInfo>>) {
            EventSearchProxy.searchNewsList(this, dataId, dataType, null,
                keyword, pageInfo, listener)
        }

        /**
         * Together with the empty saveToCache, returning null means no cached items are ever
         * shown.
         */
        override fun loadFromCache(): List<NewsInfo>? {
            return null
        }

        override fun getPageSize(): Short {
            // Each request asks for 20 items per page.
            return 20
        }
    }

    /**
     * onClick resets the list in the same way search() does: it scrolls to the top and hides the
     * icon.
     */
    class ReturnTopClickListener(private val ivReturnTop: View, private val fragment: PrefectureSearchNewsFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            (ivReturnTop as ImageView)
            fragment.binding?.rlList?.scrollTo(0)
            fragment.binding?.ivReturnTop?.visibility = View.GONE
        }
    }
}
