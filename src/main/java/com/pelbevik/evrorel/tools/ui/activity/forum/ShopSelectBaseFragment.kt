/*
 * Shows a lazily loaded, paged list of shop items fetched over HTTP and filtered by a search type
 * and search text. Each row shows a price, an optional struck-through original price and an
 * optional commission; tapping the row opens the item's detail page and the add button reports the
 * item to a listener. onCreateView inflates the binding, onActivityCreated wires the list to the
 * data source and adapter, and the first lazy load calls search to trigger a refresh. The data
 * source reads searchText and searchType each time it fetches a page, so initSearchType should be
 * called before loading starts.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelbevik.android.entity.input.ShopInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentShopSelectBaseBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimalRoundHalfUp
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.append

class ShopSelectBaseFragment : LazyLoadFragment() {
    /**
     * Sent with every page request; only initSearchType changes it.
     */
    private var searchType = 0

    /**
     * Starts as null, so the first search("") differs from it and still triggers a refresh.
     */
    private var searchText :String? = null

    private var listener :OnShopSelectListener? = null

    private lateinit var binding: FragmentShopSelectBaseBinding

    /**
     * The adapter renders rows from this list.
     */
    private val mDatas: ArrayList<ShopInfo> by lazy { ArrayList() }

    /**
     * Created on first access, which uses mActivity; initView is the first place that touches it.
     */
    private val mAdapter: MVCCommonAdapter<ShopInfo> by lazy {
        object : MVCCommonAdapter<ShopInfo>(mActivity, R.layout.itemview_shop_select, mDatas) {
            /**
             * Skips binding entirely when the holder or item is null.
             */
            override fun convert(holder: ViewHolder?, info: ShopInfo?, position: Int) {
                if (holder != null && info != null) {
                    val ivImage = holder.getView<AutoLoadImageView>(R.id.ivImage)
                    val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                    val tvExpectedToEarn = holder.getView<TextView>(R.id.tvExpectedToEarn)
                    val tvUnderlinePrice = holder.getView<TextView>(R.id.tvUnderlinePrice)
                    val tvPrice = holder.getView<TextView>(R.id.tvPrice)
                    val btnAdd = holder.getView<Button>(R.id.btnAdd)

                    //设置图片
                    ivImage.loadScaledImage(info.image, 200, 200)

                    //设置标题
                    tvTitle.text = info.title

                    //电商-判断如果有原价和折扣价的情况下，显示折扣价和原价
                    if (info.discountPrice > 0) {
                        val builder = SpannableStringBuilder()
                        // The currency sign is drawn at 80% of the text size.
                        builder.append("￥", RelativeSizeSpan(0.8f))
                        builder.append(toStrWithoutZeroDecimalRoundHalfUp(info.discountPrice / 100f))
                        tvPrice.text = SpannedString(builder)
                        tvUnderlinePrice.visibility = View.VISIBLE
                        tvUnderlinePrice.text = "￥" + toStrWithoutZeroDecimalRoundHalfUp(info.price / 100f)
                        // This assignment replaces all existing paint flags with strike-through
                        // plus anti-aliasing.
                        tvUnderlinePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    } else {
                        val builder = SpannableStringBuilder()
                        builder.append("￥", RelativeSizeSpan(0.8f))
                        builder.append(toStrWithoutZeroDecimalRoundHalfUp(info.price / 100f))
                        tvPrice.text = SpannedString(builder)
                        tvUnderlinePrice.visibility = View.GONE
                    }

                    //设置预计赚多少钱，有的时候显示，没有的时候隐藏
                    if (info.commissionPrice > 0) {
                        tvExpectedToEarn.visibility = View.VISIBLE

                        val builder = SpannableStringBuilder()
                        builder.append(ResourceUtil.getString(R.string.shopselectbasefragment_1701866223208_0))
                        builder.append("￥", RelativeSizeSpan(0.8f))
                        builder.append(toStrWithoutZeroDecimalRoundHalfUp(info.commissionPrice / 100f))
                        tvExpectedToEarn.text = SpannedString(builder)
                    } else {
                        tvExpectedToEarn.visibility = View.GONE
                    }

                    //设置条目点击事件和按钮点击事件
                    holder.setOnClickListener(R.id.rlDatas) {
                        // Opens the detail URL with an empty title.
                        CommonWebviewActivity.launch(this@ShopSelectBaseFragment.mActivity, info.detailUrl, "")
                    }

                    btnAdd.setOnClickListener {
                        listener?.selectShop(info)
                    }
                }
            }
        }
    }


    /**
     * Needs the binding, so it must run after onCreateView.
     */
    private fun initView() {
        //设置列表
        binding.rlList.setLinearLayout(true)
        binding.rlList.mvcHelper.setDataSource(ShopDataSource())
        binding.rlList.mvcHelper.setAdapter(mAdapter)
        binding.rlList.autoLoadMore()
        binding.rlList.recyclerView.isVerticalScrollBarEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentShopSelectBaseBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Runs search with its defaults: empty text and refresh enabled.
     */
    override fun onLazyLoad() {
        search()
    }

    /**
     * If this is never called, the type stays 0 and the add button does nothing because the
     * listener is null.
     */
    fun initSearchType(searchType :Int,listener: OnShopSelectListener) {
        this.searchType = searchType
        this.listener = listener

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * 搜索
     */
    fun search(searchContent :String = "", refresh :Boolean = true) {
        // Repeating the current text does nothing. With refresh false, the new text is stored but
        // the list is not reloaded; the next page fetch uses it.
        if (searchContent != searchText) {
            searchText = searchContent
            if (refresh) {
                binding.rlList.mvcHelper.refresh()
                // Returns to the top so the refreshed results start from their first row.
                binding.rlList.scrollTo(0)
            }
        }
    }

    /**
     * Being inner, it reads the fragment's current searchText and searchType on every fetch.
     */
    inner class ShopDataSource() : HttpPagedDataSource<ShopInfo>() {
        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<ShopInfo>>) {
            ArticleProxy.getGoodsList(this, searchText, searchType, pageInfo, listener)
        }

        /**
         * No caching: saving does nothing and loading always returns null.
         */
        override fun saveToCache(newDatas: MutableList<ShopInfo>?) {}

        override fun loadFromCache(): List<ShopInfo>? = null

        /**
         * Requests 20 items per page.
         */
        override fun getPageSize(): Short = 20
    }

    interface OnShopSelectListener {
        fun selectShop(info :ShopInfo)
    }
}
