/*
 * Shows a paged list of events for the dataId/dataType pair taken from the launching intent, with
 * a hot-events view and a filter bar as list headers. A second copy of the filter bar sits outside
 * the list and is shown only once the list has scrolled past the hot view. onCreate builds the
 * list, its footer states, the data source and the adapter. onFirstResume then triggers the first
 * load and wires both filter bars. Choosing a city, time or type stores its id, copies the choice
 * to the other bar and reloads from page one. EventListDataSource reads those ids on every fetch
 * and records the page index, which the footer uses to choose its messages.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityPrefectureMatchListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.shizhefei.mvc.ILoadViewFactory
import com.shizhefei.mvc.MVCHelper
import com.evrorel.common.region.Region
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Keeps the filter ids, the current page and the scroll offset in fields shared by the filter
 * listeners, the footer callbacks, the scroll listener and the data source.
 */
class PrefectureMatchListActivity : TemplateActivity() {

    //列表头类型视图
    private var filterTitleView: MatchFilterTitleView? = null

    /**
     * Selected type id; null until the user picks a type, and passed to searchEventList as is.
     */
    private var typeId: Long? = null

    /**
     * Selected time id; null until a time is picked.
     */
    private var timeId: Long? = null

    /**
     * Selected city id; null until a city is picked, or again if a null Region is chosen.
     */
    private var cityId: Long? = null

    private lateinit var binding: ActivityPrefectureMatchListBinding

    /**
     * Read from the "dataId" extra that launch puts in the intent, defaulting to 0 when absent;
     * lazy, so it is read when the adapter or filters first need it.
     */
    private val dataId: Long by lazy {
        getIntentLong("dataId", 0)
    }

    /**
     * Read from the "dataType" extra, defaulting to 0; it is passed together with dataId to the
     * search, the hot list, both filter bars and the search screen.
     */
    private val dataType: Int by lazy {
        getIntentInteger("dataType", 0)
    }

    /**
     * Set by fetchPage from the requested page index; the footer treats 1 as the first page,
     * showing the empty image and retrying with refresh instead of loadMore.
     */
    private var currentPage: Int = 1

    //list顶部滑动距离
    var scrollOffset = 0

    /**
     * 热门赛事
     */
    private val hotMatchView by lazy {
        // Inflated with no parent; its measured height is the scroll distance after which the
        // outer filter bar appears.
        View.inflate(this, R.layout.item_view_hot_line_view, null)
    }

    /**
     * Backing list shared with the inner adapter; showNomore checks whether it is empty to choose
     * between the no-results and end-of-list messages.
     */
    private val mDatas by lazy { ArrayList<EventInfo>() }

    /**
     * Built on first access, which is setAdapter in initView; filterTitleView is assigned earlier
     * there, so the second header is the created view and not null.
     */
    private val adapter: MVCHeaderAndFooterWrapper<EventInfo> by lazy {
        val wrapper = MVCHeaderAndFooterWrapper<EventInfo>(object : MVCCommonAdapter<EventInfo>(mActivity, R.layout.item_view_match, mDatas) {
            override fun convert(holder: ViewHolder?, eventInfo: EventInfo?, position: Int) {
                holder?.getView<MatchListItemView>(R.id.lyItem)?.apply {
                    updateHeight(R.dimen.dp_145)
                    setRadius(R.dimen.dp_0_1)
                    setData(eventInfo)
                }
            }
        })
        // Starts loading the hot list as soon as the adapter is built, independent of the paged
        // request.
        hotMatchView.findViewById<PrefectureHotListView>(R.id.lyItem).apply {
            this.type = 0
            loadData(dataId, dataType)
        }
        // Header order is hot view then filter bar, so headersCount above 1 means the hot view is
        // present above the filter.
        wrapper.addHeaderView(hotMatchView)
        wrapper.addHeaderView(filterTitleView)
        wrapper
    }

    /**
     * Reloads from the first page and jumps to the top; the outer bar is hidden and the offset
     * zeroed because scrollOffset is summed from scroll deltas and would be stale after the jump.
     */
    private fun resetList() {
        binding.rvMatchList.mvcHelper.refresh()
        binding.rvMatchList.recyclerView.scrollToPosition(0)
        binding.vMatchFilterTitle.visibility = View.GONE
        scrollOffset = 0
    }

    /**
     * Wires two filter bars, the list header and the outer one; each listener stores the chosen
     * id, mirrors the choice onto the other bar so both stay in step, then reloads.
     */
    private fun initFilter() {
        filterTitleView?.setData(dataId, dataType, object : MatchFilterTitleView.OnSelectListener {
            override fun selectCity(city: Region?) {
                cityId = city?.id
                binding.vMatchFilterTitle.setSelectCity(city)
                resetList()
            }

            override fun selectTime(timeItem: TitleMenuItem, selectPosition: Int) {
                // The menu item id is widened to Long to match the field passed to the search.
                timeId = timeItem.id.toLong()
                binding.vMatchFilterTitle.setSelectTime(timeItem, selectPosition)
                resetList()
            }

            override fun selectType(typeItem: TitleMenuItem, selectPosition: Int) {
                typeId = typeItem.id.toLong()
                binding.vMatchFilterTitle.setSelectType(typeItem, selectPosition)
                resetList()
            }
        })
        binding.vMatchFilterTitle.setData(dataId, dataType, object : MatchFilterTitleView.OnSelectListener {
            override fun selectCity(city: Region?) {
                cityId = city?.id
                filterTitleView?.setSelectCity(city)
                resetList()
            }

            override fun selectTime(timeItem: TitleMenuItem, selectPosition: Int) {
                timeId = timeItem.id.toLong()
                filterTitleView?.setSelectTime(timeItem, selectPosition)
                resetList()
            }

            override fun selectType(typeItem: TitleMenuItem, selectPosition: Int) {
                typeId = typeItem.id.toLong()
                filterTitleView?.setSelectType(typeItem, selectPosition)
                resetList()
            }
        })
    }

    /**
     * Sets up the title bar with back and search actions, creates the header filter bar before the
     * adapter is needed, then configures the list footer, data source, adapter and scroll
     * handling.
     */
    private fun initView() {
        titleBar.apply {
            addBackButton(this@PrefectureMatchListActivity)
            this.setTitle(ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_0))
            addRightIcon(R.mipmap.title_search) {
                PrefectureSearchActivity.launch(mActivity, 3, dataId, dataType)
            }
        }
        filterTitleView = MatchFilterTitleView(this)
        // Custom footer that reuses the list_reload layout's image and text as a status and retry
        // area.
        binding.rvMatchList.setLinearLayout(true, MVCHelper.loadViewFactory.madeLoadView(), object : ILoadViewFactory.ILoadMoreView {
            // Lets the first showNormal clear the text instead of showing a message, and makes
            // showNomore do nothing beyond setting the image until that has happened.
            private var firstLoad = true
            var ivEmpty: ImageView? = null
            var tvEmpty: TextView? = null
            var footView: View? = null
            override fun init(addFootView: ILoadViewFactory.FootViewAdder, onRetryListener: View.OnClickListener?) {
                // The layout's own reload button is hidden; tvEmpty serves as the message and,
                // where a listener is set, as the retry target.
                footView = LayoutInflater.from(addFootView.contentView.context).inflate(R.layout.list_reload, null)
                ivEmpty = footView?.findViewById(R.id.ivEmpty)
                // The cast requires ivEmpty's layout params in list_reload to be LinearLayout
                // params; the image then gets a top margin of dp_80.
                val ivLayout = ivEmpty?.layoutParams as LinearLayout.LayoutParams
                ivLayout.topMargin = resources.getDimensionPixelSize(R.dimen.dp_80)
                ivEmpty?.layoutParams = ivLayout
                tvEmpty = footView?.findViewById(R.id.tvEmpty)
                footView?.findViewById<TextView>(R.id.tvReaload)?.visibility = View.GONE
                addFootView.addFootView(footView)
            }

            override fun showLoading() {
                ivEmpty?.visibility = if (currentPage == 1) View.VISIBLE else View.GONE
                tvEmpty?.text = ResourceUtil.getString(R.string.searchtrackonepagelistview_1701866221963_7)
                tvEmpty?.visibility = View.VISIBLE
                // Clears any retry listener so tapping the text while loading does nothing.
                tvEmpty?.setOnClickListener(null)
            }

            override fun showFail(e: Exception?) {
                ivEmpty?.visibility = if (currentPage == 1) View.VISIBLE else View.GONE
                // With a network, tapping retries the page that failed: refresh for page 1,
                // loadMore otherwise. Without one, only a different message is shown.
                if (NetworkUtil.isNetworkUseable()) {
                    tvEmpty?.text = ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_1)
                    tvEmpty?.setOnClickListener {
                        if (currentPage == 1) {
                            binding.rvMatchList.mvcHelper.refresh()
                        } else {
                            binding.rvMatchList.mvcHelper.loadMore()
                        }
                    }
                } else {
                    tvEmpty?.text = ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_2)
                }
                tvEmpty?.visibility = View.VISIBLE
            }

            override fun showNormal() {
                ivEmpty?.visibility = if (currentPage == 1) View.VISIBLE else View.GONE
                // After the first call, a normal state still shows a retry-capable message, chosen
                // by network availability as in showFail.
                if (firstLoad) {
                    tvEmpty?.text = ""
                    firstLoad = false
                } else {
                    if (NetworkUtil.isNetworkUseable()) {
                        tvEmpty?.text = ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_1)
                        tvEmpty?.setOnClickListener {
                            if (currentPage == 1) {
                                binding.rvMatchList.mvcHelper.refresh()
                            } else {
                                binding.rvMatchList.mvcHelper.loadMore()
                            }
                        }
                    } else {
                        tvEmpty?.text = ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_2)
                    }
                }
                tvEmpty?.visibility = View.VISIBLE
            }

            override fun showNomore() {
                ivEmpty?.visibility = if (currentPage == 1) View.VISIBLE else View.GONE
                if (firstLoad) {
                    return
                }
                // Example: page 1 returns zero events, so mDatas is empty and the no-results text
                // shows with the image; if earlier pages filled the list, the end text shows and
                // the image is hidden.
                if (NetworkUtil.isNetworkUseable()) {
                    if (mDatas.isEmpty()) {
                        tvEmpty?.text = ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_3)
                        ivEmpty?.visibility = View.VISIBLE
                    } else {
                        tvEmpty?.text = ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_4)
                        ivEmpty?.visibility = View.GONE
                    }
                } else {
                    tvEmpty?.text = ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_2)
                }
                tvEmpty?.visibility = View.VISIBLE
                tvEmpty?.setOnClickListener(null)
            }
        })
        // Data source goes in before the adapter, and autoLoadMore is attached last so paging runs
        // against both.
        binding.rvMatchList.mvcHelper.setDataSource(EventListDataSource())
        binding.rvMatchList.mvcHelper.setAdapter(adapter)
        binding.rvMatchList.autoLoadMore()
        binding.rvMatchList.recyclerView.apply {
            setVerticalScrollBarEnabled(false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Clamped at 0 so overscroll cannot push it negative; e.g. offset 10 with dy
                    // -30 gives 0, not -20.
                    scrollOffset = Math.max(0, scrollOffset + dy)
                    // Example: with both headers and a hot view 400px tall, the outer bar shows
                    // from offset 401 on; with one header it shows at any positive offset.
                    val triggerDistance = if (this@PrefectureMatchListActivity.adapter.headersCount > 1) {
                        hotMatchView.height
                    } else {
                        0
                    }
                    if (scrollOffset > triggerDistance) {
                        binding.vMatchFilterTitle.visibility = View.VISIBLE
                    } else {
                        binding.vMatchFilterTitle.visibility = View.GONE
                    }
                    // Positions count the two headers, so the button appears once the first
                    // visible row is past position 2.
                    if (binding.rvMatchList.firstVisibleItemPosition > 2) {
                        binding.ivReturnTop.visibility = View.VISIBLE
                    } else {
                        binding.ivReturnTop.visibility = View.GONE
                    }
                }
            })
        }
        // Same reset as resetList but without reloading.
        binding.ivReturnTop.setOnClickListener {
            binding.rvMatchList.recyclerView.scrollToPosition(0)
            binding.vMatchFilterTitle.visibility = View.GONE
            scrollOffset = 0
        }
    }

    /**
     * The binding must be set before initView, since every view lookup there goes through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrefectureMatchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * resetList runs before initFilter, so the first load starts with all filter ids still null.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        resetList()
        initFilter()
    }

    //查询分页赛事
    inner class EventListDataSource : HttpPagedDataSource<EventInfo>() {

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<EventInfo>>) {
            // A null page info or index becomes 0 through orZero; only 1 counts as the first page
            // for the footer.
            this@PrefectureMatchListActivity.currentPage = pageInfo?.CurrPageIndex.orZero().toInt()
            // Passes this source, the dataId/dataType pair, the current filter ids (null when not
            // chosen), null for the next argument, and the page info; results go to the listener.
            EventSearchProxy.searchEventList(this@EventListDataSource, dataId, dataType, cityId, typeId, timeId, null, pageInfo, listener)
        }

        /**
         * No caching: nothing is saved, and loadFromCache returns null.
         */
        override fun saveToCache(newDatas: List<EventInfo?>?) {
        }

        override fun loadFromCache(): List<EventInfo?>? {
            return null
        }

        /**
         * Requests 20 events per page.
         */
        override fun getPageSize(): Short {
            return 20
        }
    }

    companion object {
        /**
         * Builds a deep link URL carrying the same dataId and dataType query values that launch
         * puts in the intent.
         */
        fun generateUrlWithParms(dataId: Long, dataType: Int): String =
                "evrorel://com.pelbevik.evrorel.tools/PrefectureMatchListActivity?dataId=$dataId&dataType=$dataType"

        /**
         * @param context  上下文
         * @param dataId   搜索id
         * @param dataType 搜索类型
         */
        fun launch(context: Context, dataId: Long, dataType: Int) {
            // The extra keys match those read by the lazy dataId and dataType fields.
            val intent = Intent(context, PrefectureMatchListActivity::class.java)
            intent.putExtra("dataId", dataId)
            intent.putExtra("dataType", dataType)
            IntentUtil.startActivity(context, intent)
        }
    }
}
