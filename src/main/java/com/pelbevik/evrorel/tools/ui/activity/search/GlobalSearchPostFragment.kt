/*
 * Shows a paged, staggered grid of travel article search results that can be sorted three ways.
 * search() stores the keyword, and each sort button stores a sortType; both then scroll to the top
 * and ask the list helper to refresh. The helper pulls pages from SearchPostDataSource, which
 * reads the current keyword and sortType when each request is sent and wraps the returned list in
 * PageData. DataAdapter binds each article and sizes its cover from the screen width and the
 * image's proportions. The binding is created in onCreateView, and initView runs in
 * onActivityCreated; most methods return early until the binding exists.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.softwarecenter.utils.ImageRatioUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchPostBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleDetailActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchPostFragment : LazyLoadFragment() {
    private lateinit var binding: FragmentGlobalSearchPostBinding
    private var adapter: DataAdapter? = null
    /**
     * Starts as "" so a default search("") matches it and triggers nothing. A null value is sent
     * to the server as "".
     */
    private var keyword: String? = ""
    /**
     * The sort buttons set this to 0, 2 or 3, and fetchPage passes it to searchCommunityList.
     * Starting at 0 means the upload button is highlighted first.
     */
    private var sortType = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGlobalSearchPostBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Left empty, so nothing loads on first display; the first request comes from search() or a
     * sort button.
     */
    override fun onLazyLoad() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * Gives 4 columns on large screens and 2 otherwise. This must match the column divisor in
     * DataAdapter.convert, or covers will not fit their columns.
     */
    private fun getSpanCount(): Int {
        return if (ScreenSizeUtil.isLargeScreen(mActivity)) 4 else 2
    }

    /**
     * Each button gets the highlight fill and text colour only when sortType equals its own value.
     * Since sortType only takes 0, 2 or 3, exactly one button is highlighted.
     */
    private fun refreshSortButtonColors() {
        if (!::binding.isInitialized) return
        binding.sbSort.setMFillColor(
            ContextCompat.getColor(
                mActivity,
                if (sortType == 2) R.color.green_e519ba1d else R.color.gray_f4f4f4
            )
        )
        binding.sbSort.setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (sortType == 2) R.color.g_19ba1d else R.color.gray_5d5d5d
            )
        )
        binding.sbUpload.setMFillColor(
            ContextCompat.getColor(
                mActivity,
                if (sortType == 0) R.color.green_e519ba1d else R.color.gray_f4f4f4
            )
        )
        binding.sbUpload.setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (sortType == 0) R.color.g_19ba1d else R.color.gray_5d5d5d
            )
        )
        binding.sbLike.setMFillColor(
            ContextCompat.getColor(
                mActivity,
                if (sortType == 3) R.color.green_e519ba1d else R.color.gray_f4f4f4
            )
        )
        binding.sbLike.setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (sortType == 3) R.color.g_19ba1d else R.color.gray_5d5d5d
            )
        )
    }

    /**
     * Only a StaggeredGridLayoutManager gets the new span count; any other layout manager is left
     * unchanged.
     */
    private fun updateSpanCount() {
        if (!::binding.isInitialized) return
        val spanCount = getSpanCount()
        val layoutManager =
            binding.rvListView.recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager.spanCount = spanCount
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
        // Rebinding every item makes convert run again, so cover widths are recalculated for the
        // new span count.
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.rvListView.mvcHelper.destory()
    }

    /**
     * The layout is set before the adapter and data source are attached. No load is started here,
     * so the grid stays empty until a keyword or sort choice arrives.
     */
    private fun initView() {
        binding.rvListView.setStaggeredGridLayout(getSpanCount())
        binding.rvListView.autoLoadMore()
        adapter = DataAdapter()
        val mvcHelper = binding.rvListView.mvcHelper
        mvcHelper?.setAdapter(adapter)
        val dataSource = SearchPostDataSource()
        binding.rvListView.mvcHelper?.setDataSource(dataSource)
        binding.sbSort.setOnClickListener {
            // sortType is set before loadData so the fetch that follows reads the new value.
            sortType = 2
            loadData()
            refreshSortButtonColors()
        }
        binding.sbUpload.setOnClickListener {
            sortType = 0
            loadData()
            refreshSortButtonColors()
        }
        binding.sbLike.setOnClickListener {
            sortType = 3
            loadData()
            refreshSortButtonColors()
        }
        refreshSortButtonColors()
    }

    private fun loadData() {
        if (!::binding.isInitialized) return
        // Scrolls to the top first so the refreshed results are shown from their first item.
        binding.rvListView.recyclerView.scrollToPosition(0)
        binding.rvListView.mvcHelper?.refresh()
    }

    /**
     * The work is deferred until the view exists. An unchanged keyword does nothing. A null or
     * empty keyword is stored, but no reload happens, so earlier results stay on screen.
     */
    fun search(keyword: String? = "") {
        excuteAfterOnCreateViewTask {
            if (this.keyword != keyword) {
                this.keyword = keyword
                if (!keyword.isNullOrEmpty()) {
                    if (::binding.isInitialized) {
                        loadData()
                    }
                }
            }
        }
    }


    inner class DataAdapter : MVCCommonAdapter<TravelArticleBaseInfo>(
        mActivity,
        R.layout.itemview_global_search_post,
        ArrayList()
    ) {
        override fun convert(
            viewHolder: ViewHolder?,
            info: TravelArticleBaseInfo?,
            position: Int
        ) {
            // Binding is skipped when there is no view to bind. A null info still binds, with
            // empty text and a zero view count.
            if (viewHolder == null || viewHolder.convertView == null) return

            val itemView = viewHolder.convertView
            val rlPic: RelativeLayout = viewHolder.getView(R.id.rlPic)
            val ivPic: AutoLoadImageView = viewHolder.getView(R.id.ivPic)
            val ivUserPic: CircleAvatarImageView = viewHolder.getView(R.id.ivUserPic)

            viewHolder.setText(R.id.tvTitle, info?.title)
            ivUserPic.loadByPicId(info?.author?.picId)
            viewHolder.setText(R.id.tvUserName, info?.author?.nickName)
            // A missing view count is shown as "0".
            viewHolder.setText(R.id.tvBrowseNum, info?.viewCount.orZero().toString())

            val rlPicLayoutParams =
                rlPic.layoutParams as ViewGroup.MarginLayoutParams
            val ivPicLayoutParams =
                ivPic.layoutParams as RelativeLayout.LayoutParams
            val fileDto: FileDto? = info?.cover
            val imageWidth = fileDto?.width.orZero()
            val imageHeight = fileDto?.height.orZero()
            val screenWidth: Int = App.app.screenWidth
            val spacing: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_10)

            // 计算图片宽度
            val spanCount = if (ScreenSizeUtil.isLargeScreen(mActivity)) 5 else 3
            // Here spanCount counts the gaps, one more than the columns. Example: a 1080 px screen
            // with 30 px spacing on a normal screen gives (1080 − 3×30) / 2 = 495 px.
            val mWidth = (screenWidth - spacing * spanCount) / if (ScreenSizeUtil.isLargeScreen(
                    mActivity
                )
            ) 4 else 2
            // The default height is 1.33 × width, for example 495 → 658. It is used as-is when the
            // cover has no height, which also avoids dividing by an unknown ratio.
            var mHeight: Int = (mWidth * 1.33).toInt()
            if (imageHeight != 0) {
                val ratio =
                    ImageRatioUtil.setSingleImageRatio(imageWidth, imageHeight)
                val ivPicHeight = (mWidth / ratio).toInt() // 用图片比例计算得出图片高
                // The height from the ratio is used only when it does not exceed the default cap.
                // Example: ratio 1.5 gives 330 and is kept, while ratio 0.5 gives 990 and is
                // capped to 658.
                mHeight = ivPicHeight.takeIf { it <= mHeight } ?: mHeight
            }

            // The container gets the same width as the image so the card matches its column.
            rlPicLayoutParams.width = mWidth

            ivPicLayoutParams.width = mWidth
            ivPicLayoutParams.height = mHeight
            ivPic.layoutParams = ivPicLayoutParams

            // 加载图片
            ImageLoadUtil.loadImageIntoView(itemView.context, ivPic, fileDto?.fileLoadUrl(91.toByte()), 0, 0,
                ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
            // A click opens the article detail for this item's articleId. When info is null, the
            // click does nothing.
            viewHolder.getView<View>(R.id.cvPic).setOnClickListener {
                info?.let {
                    ForumArticleDetailActivity.launch(mActivity, it.articleId)
                }
            }
        }
    }

    inner class SearchPostDataSource : HttpPagedDataSource<TravelArticleBaseInfo>() {

        /**
         * No caching happens here: saved pages are discarded, and loadFromCache returns null, so
         * every refresh goes to the network.
         */
        override fun saveToCache(newDatas: MutableList<TravelArticleBaseInfo>?) {}

        /**
         * Each request asks for 20 articles.
         */
        override fun getPageSize(): Short = 20

        override fun loadFromCache(): MutableList<TravelArticleBaseInfo>? = null

        override fun fetchPage(pageInfo: PageInfo?, httpCallback: HttpCallback<PageData<TravelArticleBaseInfo>>?) {
            // sortType and keyword are read when each page is fetched, so loading more pages uses
            // the current sort and keyword.
            ArticleProxy.searchCommunityList(this, sortType, keyword ?: "", pageInfo, SearchResultCallback(httpCallback))
        }

        /**
         * Adapts the plain list returned by searchCommunityList into the PageData the paged source
         * expects.
         */
        inner class SearchResultCallback(
            private val callback: HttpCallback<PageData<TravelArticleBaseInfo>>?
        ) : HttpCallback<java.util.ArrayList<TravelArticleBaseInfo>>() {
            override fun onAfterUIThread(pageData: java.util.ArrayList<TravelArticleBaseInfo>?, resultCode: Int, errorResult: String?, e: Exception?) {
                // The result code, error text and exception are passed on unchanged. If the
                // wrapped callback is null, the result is dropped.
                callback?.onAfterUIThread(PageData(pageData), resultCode, errorResult, e)
            }
        }
    }
}
