/*
 * Lists outings that match a keyword within a scope set by dataId and dataType, loading pages
 * lazily. onCreateView inflates the binding, and initView, run from onActivityCreated, wires the
 * paged list to an OutingDataSource and to an adapter over mDatas. search stores the keyword and
 * may refresh the list. Each page fetch then reads keyword, dataId and dataType from the fragment.
 * A return-top button reacts to scrolling, and tapping it scrolls the list to the start and hides
 * the button.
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
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetailActivity
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ViewHolder

class PrefectureSearchOutingFragment : LazyLoadFragment() {
    private var binding : FragmentPrefectureSearchBinding? = null
    var dataId: Long = 0L
    var dataType: Int = 0
    /**
     * Every page fetch reads this value. search sets it, and onLazyLoad maps null to an empty
     * string before searching.
     */
    private var keyword: String? = ""
    /**
     * Only its length is read in this code: onLazyLoad starts no search while it is empty.
     */
    var title: String = ""

    /**
     * This is the backing list the adapter renders.
     */
    private val mDatas: ArrayList<OutingBriefInfo> by lazy { arrayListOf<OutingBriefInfo>() }

    private val mAdapter: MVCCommonAdapter<OutingBriefInfo> by lazy {
        object : MVCCommonAdapter<OutingBriefInfo>(mActivity, R.layout.itemview_global_search_data_outing, mDatas) {
            override fun convert(holder: ViewHolder?, t: OutingBriefInfo?, position: Int) {
                // Both the non-null assertion and the cast below need the item layout's root view
                // to be an OutingMultiTypeItemView.
                val convertView = holder?.convertView!!
                convertView as OutingMultiTypeItemView
                convertView.setData(t)
                convertView.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    t.gotoOutingDetailActivity(convertView)
                }
            }
        }
    }

    private fun initView() {
        // The data source and the adapter must be attached to the list's helper before the refresh
        // that search triggers can load anything.
        binding?.rlList?.setLinearLayout(true)
        binding?.rlList?.mvcHelper?.setDataSource(OutingDataSource())
        binding?.rlList?.mvcHelper?.setAdapter(mAdapter)
        binding?.rlList?.autoLoadMore()
        binding?.rlList?.recyclerView?.isVerticalScrollBarEnabled = false
        binding?.rlList?.addDivider()
        binding?.rlList?.recyclerView?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                RecyclerViewUtil.stickyTopView(binding?.rlList, binding?.ivReturnTop, 10)
            }
        })
        binding?.ivReturnTop?.setOnClickListener {
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPrefectureSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {
        // A first load happens only when a title has been set. It always forces a refresh (mode 1)
        // with the stored keyword.
        if (title.length > 0) {
            search(1, keyword ?: "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * Mode 1 always reloads. Mode 2 reloads only if the text differs from the stored keyword: with
     * keyword "tea", search(2, "tea") does nothing visible, while search(2, "cake") reloads. Any
     * other mode, including the default 0, only stores the text for the next load.
     */
    fun search(search: Int = 0, searchContent: String = "") {
        if (search == 1 || (search == 2 && keyword != searchContent)) {
            // The keyword is set before the refresh, so the pages fetched for it use the new text.
            keyword = searchContent
            binding?.rlList?.mvcHelper?.refresh()
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        } else {
            keyword = searchContent
        }
    }

    /**
     * This source keeps no cache, since saving is a no-op and loading returns null. Every page
     * therefore comes from the network.
     */
    inner class OutingDataSource : HttpPagedDataSource<OutingBriefInfo>() {
        override fun saveToCache(newDatas: MutableList<OutingBriefInfo>?) {
        }

        override fun loadFromCache(): MutableList<OutingBriefInfo>? {
            return null
        }

        override fun getPageSize(): Short {
            // Each request asks for 20 items per page.
            return 20
        }

        override fun fetchPage(pi: PageInfo?, callback: HttpCallback<PageData<OutingBriefInfo>>?) {
            // Each request sends the fragment's current dataId, dataType and keyword along with
            // the page info pi.
            EventSearchProxy.getOutingList(this@PrefectureSearchOutingFragment, 1, dataId, dataType, keyword, pi, object : HttpCallback<PageData<OutingBriefInfo>>() {
                override fun onAfterUIThread(t: PageData<OutingBriefInfo>?, errorCode: Int, errorDesc: String?, e: Exception?) {
                    // The list is told of every outcome. When errorCode is not 0, a toast also
                    // shows errorDesc, or "错误码:" plus the code when that is absent.
                    if (errorCode == 0) {
                        callback?.onAfterUIThread(t, errorCode, errorDesc, e)
                    } else {
                        callback?.onAfterUIThread(t, errorCode, errorDesc, e)
                        shortToast(errorDesc.orDefault("错误码:$errorCode"))
                    }
                }
            })
        }
    }
}
