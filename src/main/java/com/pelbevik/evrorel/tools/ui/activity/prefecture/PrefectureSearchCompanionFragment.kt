/*
 * Shows a paged, searchable list of outing briefs inside a lazily loaded fragment. onCreateView
 * inflates the binding, and initView then wires the list to the adapter and a CompanionDataSource.
 * Each page request reads the current searchKeyword, dataId and dataType and sends them to
 * EventSearchProxy.getOutingList. search() updates the keyword and decides whether the list
 * reloads. Because every list call goes through the nullable binding, a search made before the
 * view exists only stores the keyword.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureSearchBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionBriefInfoFullWidthView
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

//搜索页——组队 Fragment
class PrefectureSearchCompanionFragment : LazyLoadFragment() {
    /**
     * 传入title
     */
    var title = ""

    /**
     * 数据ID
     */
    var dataId = 0L

    /**
     * 活动类型
     */
    var dataType = 0

    /**
     * Read again by fetchPage on every page request, so a new value takes effect on the next
     * refresh or load-more.
     */
    private var searchKeyword: String? = ""

    /**
     * 数据集
     */
    private val datas by lazy { ArrayList<OutingBriefInfo>() }

    private val adapter by lazy {
        // Binds the same datas list that the paged list fills, and is first created when initView
        // reads it.
        object : MVCCommonAdapter<OutingBriefInfo>(mActivity, R.layout.item_companion_search_brief_info, datas) {
            override fun convert(holder: ViewHolder?, info: OutingBriefInfo?, position: Int) {
                holder?.getView<CompaionBriefInfoFullWidthView>(R.id.cbifwInfo)?.let {
                    // A vipLevel of 1 gets a yellow frame with dp_2 padding. Any other value,
                    // including a null info, clears both, which matters because recycled views
                    // would otherwise keep the frame.
                    if (info?.initiatorInfo?.vipLevel == 1) {
                        it.setBackgroundResource(R.drawable.bg_corners_yellow_hollow_5_1)
                        val dimensionPixelOffset = it.resources.getDimensionPixelOffset(R.dimen.dp_2)
                        it.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset)
                    } else {
                        it.setBackgroundResource(0)
                        it.setPadding(0, 0, 0, 0)
                    }
                    it.setData(info)
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        binding?.rlList?.setLinearLayout(true)
        binding?.rlList?.mvcHelper?.setDataSource(CompanionDataSource())
        binding?.rlList?.mvcHelper?.setAdapter(adapter)
        binding?.rlList?.autoLoadMore()
        binding?.rlList?.recyclerView?.isVerticalScrollBarEnabled = false
        binding?.rlList?.addDivider()
        binding?.rlList?.recyclerView?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // On every scroll event, RecyclerViewUtil.stickyTopView is given the list and the
                // return-to-top button.
                RecyclerViewUtil.stickyTopView(binding?.rlList, binding?.ivReturnTop, 10)
            }
        })
        binding?.ivReturnTop?.setOnClickListener {
            // Jumps back to the top and hides the button until scrolling brings it back.
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        }

    }

    var binding: FragmentPrefectureSearchBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPrefectureSearchBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onLazyLoad() {
        // The first load happens only when a title was set, and it reuses whatever keyword
        // search() stored earlier.
        if (title.isNotEmpty()) {
            search(1, searchKeyword ?: "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding already exists when the list is wired.
        initView()
    }

    /**
     * Mode 1 always reloads, and mode 2 reloads only when the keyword changed. Any other mode,
     * including the default 0, only stores the keyword. For example, with searchKeyword "a",
     * search(2, "a") does not reload, while search(2, "b") does.
     */
    fun search(search: Int = 0, searchContent: String = "") {
        if (search == 1 || (search == 2 && searchKeyword != searchContent)) {
            // The keyword is assigned before refresh() so that fetchPage sends the new keyword.
            searchKeyword = searchContent
            binding?.rlList?.mvcHelper?.refresh()
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        } else {
            searchKeyword = searchContent
        }
    }

    inner class CompanionDataSource : HttpPagedDataSource<OutingBriefInfo>() {

        override fun getPageSize(): Short {
            // Each request asks for 20 items.
            return 20
        }

        override fun loadFromCache(): MutableList<OutingBriefInfo>? {
            // Nothing is cached here: this returns null, and saveToCache keeps nothing.
            return null
        }

        override fun saveToCache(newDatas: MutableList<OutingBriefInfo>?) {

        }

        override fun fetchPage(pageInfo: PageInfo?, httpCallback: HttpCallback<PageData<OutingBriefInfo>>?) {
            EventSearchProxy.getOutingList(this@PrefectureSearchCompanionFragment, 0, dataId, dataType, searchKeyword, pageInfo, PageCallback(httpCallback))
        }

        inner class PageCallback(private val callback: HttpCallback<PageData<OutingBriefInfo>>?) : HttpCallback<PageData<OutingBriefInfo>>() {
            override fun onAfterUIThread(t: PageData<OutingBriefInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Only resultCode 0 reaches the list's callback. For any other code, errorInfo is
                // toasted, or "错误码:" plus the code when errorInfo is absent, and the wrapped
                // callback is not called.
                if (resultCode == 0) {
                    callback?.onAfterUIThread(t, resultCode, errorInfo, e)
                } else {
                    errorInfo.orDefault("错误码:$resultCode").shortToast()
                }
            }
        }
    }

}
