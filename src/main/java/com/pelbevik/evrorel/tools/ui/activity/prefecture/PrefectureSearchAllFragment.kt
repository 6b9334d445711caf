/*
 * Shows the combined search results for one zone, identified by dataId and dataType, as a vertical
 * list whose rows are either section titles or horizontally scrolling section contents. A caller
 * invokes search(), which records the query and, when needed, calls loadData() to request all
 * sections through EventSearchProxy.searchAll. The callback builds a flat row list on a background
 * thread, then replaces datas on the UI thread and notifies the adapter. Each row's displayType
 * selects one of PrefectureAdapter's inner delegates. Responses for a query that is no longer
 * current are dropped, because the query captured at request time is compared with searchContent.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventPrefectureSearchTabChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.prefecture.PrefectureInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.SpecialSearchResult
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureSearchAllBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.horizontal.BusinessOutingHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.FreeOutingHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.OutingEventHorizontalScrollView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Package com.pelbevik.evrorel.tools.ui.activity.prefecture
 * Description: 综合搜索
 */
class PrefectureSearchAllFragment : LazyLoadFragment() {


    /**
     * Set in onCreateView and used only through safe calls, so a result that arrives while no view
     * exists changes no views.
     */
    private var binding: FragmentPrefectureSearchAllBinding? = null
    // 专区id
    var dataId: Long = 0

    // 专区类型
    var dataType: Int = 0
    // 搜索内容
    private var searchContent: String? = ""

    // 列表数据
    private val datas by lazy {
        // The single row list the adapter is built from; loadData clears and refills it in place
        // and then calls notifyDataSetChanged.
        ArrayList<PrefectureInfo>()
    }

    // 列表适配器
    private val adapter by lazy {
        // Created on first access, which happens in initView, using mActivity as the context.
        PrefectureAdapter(mActivity, datas)
    }

    /**
     * Runs from onActivityCreated, after onCreateView has assigned binding.
     */
    private fun initView() {
        binding?.rlList?.adapter = adapter
    }

    /**
     * Sends the current query, dataId and dataType to searchAll and turns the reply into rows; it
     * shows a loading indicator that the callback dismisses.
     */
    private fun loadData() {
        // Captured so that both the callback and the later uiThread block can tell whether the
        // user has searched for something else since this request was sent.
        val query = searchContent
        context?.showLoading("")
        EventSearchProxy.searchAll(this, dataId, dataType, searchContent, object : HttpCallback<SpecialSearchResult>() {
            override fun onAfterUIThread(t: SpecialSearchResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Dismissed before the staleness check, so even a discarded reply hides the
                // indicator.
                context?.dismissLoading()
                // Example: the user searches "a" and then "ab"; when the reply for "a" arrives,
                // query is "a" and searchContent is "ab", so the reply is ignored.
                if (query != searchContent) return
                // Success requires result code 0 and a non-null body; anything else takes the
                // failure branch.
                if (resultCode == 0 && t != null){
                    // Hidden right away; the uiThread block shows it again if every section turns
                    // out empty.
                    binding?.rlEmpty?.visibility = View.GONE
                    // The rows are assembled off the main thread, and only the final swap into
                    // datas happens inside uiThread.
                    t.doAsync {
                        val list = ArrayList<PrefectureInfo>()
                        // Each non-empty section adds two rows, a title (type 19) and a content
                        // row. The order is fixed: spots, routes, events, news, outing, aaOutings,
                        // dynamic. Example: 3 spots, no routes and 2 news give four rows with
                        // types 19, 13, 19, 16.
                        if (t.spots != null && !t.spots!!.isEmpty()){
                            val info = PrefectureInfo()
                            info.displayType = 19
                            // The title's "more" action posts EventPrefectureSearchTabChanged with
                            // this section's index, 1 for spots; the later sections use 2 to 7 in
                            // order.
                            info.titleInfo = TabOutingTitleInfo(0, ResourceUtil.getString(R.string.prefecturesearchactivity_1701866224187_0), getString(R.string.more),onMoreClick = {
                                EventUtil.post(EventPrefectureSearchTabChanged(1))
                            })
                            list.add(info)

                            val info1 = PrefectureInfo()
                            info1.displayType = 13
                            // The reply's spot list is passed to the content row as is.
                            info1.scenicSpotList = t.spots
                            list.add(info1)
                        }

                        // Routes use tab index 2 and content type 14.
                        if (t.routes != null && !t.routes!!.isEmpty()){
                            val info = PrefectureInfo()
                            info.displayType = 19
                            info.titleInfo = TabOutingTitleInfo(0, ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224207_4), getString(R.string.more),onMoreClick = {
                                EventUtil.post(EventPrefectureSearchTabChanged(2))
                            })
                            list.add(info)

                            val info1 = PrefectureInfo()
                            info1.displayType = 14
                            info1.lineInfoList = t.routes
                            list.add(info1)
                        }

                        // Events use tab index 3 and content type 15.
                        if (t.eventInfos != null && !t.eventInfos!!.isEmpty()){
                            val info = PrefectureInfo()
                            info.displayType = 19
                            info.titleInfo = TabOutingTitleInfo(0, ResourceUtil.getString(R.string.home_head_grid_match), getString(R.string.more),onMoreClick = {
                                EventUtil.post(EventPrefectureSearchTabChanged(3))
                            })
                            list.add(info)

                            val info1 = PrefectureInfo()
                            info1.displayType = 15
                            info1.matchInfoList = t.eventInfos
                            list.add(info1)
                        }

                        // News uses tab index 4 and content type 16.
                        if (t.news != null && !t.news!!.isEmpty()){
                            val info = PrefectureInfo()
                            info.displayType = 19
                            info.titleInfo = TabOutingTitleInfo(0, ResourceUtil.getString(R.string.home_head_grid_news), getString(R.string.more),onMoreClick = {
                                EventUtil.post(EventPrefectureSearchTabChanged(4))
                            })
                            list.add(info)

                            val info1 = PrefectureInfo()
                            info1.displayType = 16
                            info1.newsInfoList = t.news
                            list.add(info1)
                        }

                        // Outing uses tab index 5 and content type 17, stored in outingInfoList.
                        if (t.outing != null && !t.outing!!.isEmpty()){
                            val info = PrefectureInfo()
                            info.displayType = 19
                            info.titleInfo = TabOutingTitleInfo(0, ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224205_1), getString(R.string.more),onMoreClick = {
                                EventUtil.post(EventPrefectureSearchTabChanged(5))
                            })
                            list.add(info)

                            val info1 = PrefectureInfo()
                            info1.displayType = 17
                            info1.outingInfoList = t.outing
                            list.add(info1)
                        }

                        // aaOutings also fills outingInfoList, so only displayType 18, as opposed
                        // to 17, decides which delegate draws it.
                        if (t.aaOutings != null && !t.aaOutings!!.isEmpty()){
                            val info = PrefectureInfo()
                            info.displayType = 19
                            info.titleInfo = TabOutingTitleInfo(0, ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224206_2), getString(R.string.more),onMoreClick = {
                                EventUtil.post(EventPrefectureSearchTabChanged(6))
                            })
                            list.add(info)

                            val info1 = PrefectureInfo()
                            info1.displayType = 18
                            info1.outingInfoList = t.aaOutings
                            list.add(info1)
                        }

                        // Dynamic items use tab index 7 and content type 20.
                        if (t.dynamicInfos != null && !t.dynamicInfos!!.isEmpty()) {
                            val info = PrefectureInfo()
                            info.displayType = 19
                            info.titleInfo = TabOutingTitleInfo(0, ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224206_3), getString(R.string.more),onMoreClick = {
                                EventUtil.post(EventPrefectureSearchTabChanged(7))
                            })
                            list.add(info)

                            val info1 = PrefectureInfo()
                            info1.displayType = 20
                            info1.dynamicInfoList = t.dynamicInfos
                            list.add(info1)
                        }
                        // The old rows are replaced as a whole. A success with every section empty
                        // leaves the list empty and shows rlEmpty.
                        uiThread {
                            // Checked again because searchContent can change while the background
                            // build is running.
                            if (query != searchContent) return@uiThread
                            binding?.rlEmpty?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                            datas.clear()
                            datas.addAll(list)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }else{
                    // On failure the old rows are cleared, the empty view is shown and errorInfo
                    // is passed to a toast.
                    binding?.rlEmpty?.visibility = View.VISIBLE
                    datas.clear()
                    adapter.notifyDataSetChanged()
                    ToastUtil.showToastInfo(errorInfo, true)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated without attaching to container, since the returned root is attached by the
        // caller.
        binding = FragmentPrefectureSearchAllBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Left empty, so nothing loads when the fragment becomes visible; requests start only from
     * search().
     */
    override fun onLazyLoad() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * 开始搜索
     * @param isSearch Int  0 初始化，1 开始搜索，2改变搜索内容搜索
     */
    fun search(isSearch: Int = 0, searchContent: String? = "") {
        // Mode 1 always requests when the text is non-empty. Mode 2 requests only when the text
        // differs from the stored one. Mode 0 only stores the text. Example: with "tea" stored,
        // search(2, "tea") sends nothing, while search(1, "tea") searches again.
        if (isSearch == 1
                || (isSearch == 2&&searchContent!=this.searchContent)) {
            this.searchContent = searchContent
            // A null or empty query is stored but sends no request and leaves the current rows and
            // empty view as they are.
            if (!searchContent.isNullOrEmpty()) {
                // 请求数据
                loadData()
                // Scrolls to the top as soon as the request is sent, before the new rows arrive.
                binding?.rlList?.scrollToPosition(0)
            }
        }
        // Runs in every mode, so a mode 0 call still records the text and makes a later mode 2
        // call with the same text a no-op.
        this.searchContent = searchContent
    }

    /**
     * A null datas argument is replaced by a new empty list.
     */
    inner class PrefectureAdapter(context: Context, datas: ArrayList<PrefectureInfo>?) : MVCMultiItemTypeAdapter<PrefectureInfo>(context, datas ?: ArrayList()) {

        init {
            // These keys must match the displayType values loadData assigns and each delegate's
            // isForViewType check.
            addItemViewDelegate(15, MatchGeneralDelegate())
            addItemViewDelegate(13, ScenicSpotDelegate())
            addItemViewDelegate(14, LineDelegate())
            addItemViewDelegate(16, NewsDelegate())
            addItemViewDelegate(17, OutingDelegate())
            addItemViewDelegate(18, CompanionDelegate())
            addItemViewDelegate(19, TitleDelegate())
            addItemViewDelegate(20, DynamicDelegate())
        }

        override fun getViewType(data: PrefectureInfo?, position: Int): Int {
            // A null item maps to Int.MAX_VALUE, for which no delegate is registered.
            return data?.displayType ?: Int.MAX_VALUE
        }

        /**
         * 赛事列表
         */
        inner class MatchGeneralDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.view_prefecture_match_general
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 15
            }

            /**
             * Draws the event content row (type 15).
             */
            override fun convert(holder: ViewHolder?, info: PrefectureInfo?, position: Int) {
                if (holder == null || info == null) {
                    return
                }
                // Uses a hard cast, so the layout's root view must be an
                // OutingEventHorizontalScrollView; the other delegates use safe casts that skip
                // binding when the root has another type.
                info.matchInfoList?.let {
                    (holder.convertView as OutingEventHorizontalScrollView).setDatas(it)
                }
            }
        }

        /**
         * 景点列表
         */
        inner class ScenicSpotDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.view_prefecture_scenic_spot_general
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 13
            }

            /**
             * Draws the scenic spot content row (type 13).
             */
            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null || briefInfo == null) {
                    return
                }
                // A null list skips the call, leaving the view's previous contents in place.
                briefInfo.scenicSpotList?.let {
                    (holder.convertView as? PrefectureScenicSpotHorizontalScrollView)?.setDatas(it)
                }
            }
        }

        /**
         * 线路列表
         */
        inner class LineDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.item_view_prefecture_line_view
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 14
            }

            /**
             * Unlike the other delegates, it binds a child found by id rather than the root, and
             * it still looks up that view when briefInfo is null.
             */
            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) {
                    return
                }
                val lvLines = holder.getView<PrefectureLineListView>(R.id.lyItem)
                briefInfo?.lineInfoList?.let {
                    lvLines.setData(it)
                }
            }
        }

        /**
         * 新闻列表
         */
        inner class NewsDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.view_prefecture_news_general
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 16
            }

            /**
             * Draws the news content row (type 16).
             */
            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null || briefInfo == null) {
                    return
                }
                briefInfo.newsInfoList?.let {
                    (holder.convertView as? PrefectureNewsHorizontalScrollView)?.setDatas(it)
                }
            }
        }

        /**
         * 活动
         */
        inner class OutingDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.view_prefecture_outing_general
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 17
            }

            /**
             * Reads outingInfoList and binds it to a BusinessOutingHorizontalScrollView.
             */
            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null || briefInfo == null) {
                    return
                }
                briefInfo.outingInfoList?.let {
                    (holder.convertView as? BusinessOutingHorizontalScrollView)?.setDatas(it)
                }
            }
        }

        /**
         * 同行
         */
        inner class CompanionDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.view_prefecture_companion_general
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 18
            }

            /**
             * Reads the same outingInfoList field as OutingDelegate but binds to a
             * FreeOutingHorizontalScrollView, for rows built from aaOutings.
             */
            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null || briefInfo == null) {
                    return
                }
                briefInfo.outingInfoList?.let {
                    (holder.convertView as? FreeOutingHorizontalScrollView)?.setDatas(it)
                }
            }
        }

        /**
         * 标题
         */
        inner class TitleDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.view_tab_title_view
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 19
            }

            /**
             * Passes the row's TabOutingTitleInfo, with its text and "more" action, to a
             * TabTitleView root; it does nothing if the holder, item or title is null.
             */
            override fun convert(holder: ViewHolder?, info: PrefectureInfo?, position: Int) {
                info?.let {
                    it.titleInfo?.let {info->
                        (holder?.convertView as? TabTitleView)?.setData(info)
                    }
                }
            }
        }

        /**
         * 动态
         */
        inner class DynamicDelegate : ItemViewDelegate<PrefectureInfo?> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.view_prefecture_dynamic_general
            }

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean {
                return item?.displayType == 20
            }

            /**
             * Draws the dynamic content row (type 20) from dynamicInfoList.
             */
            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null || briefInfo == null) {
                    return
                }
                briefInfo.dynamicInfoList?.let {
                    (holder.convertView as? PrefectureDynamicHorizontalScrollView)?.setDatas(it)
                }
            }
        }

    }
}
