/*
 * Shows a dialog that lists shop goods for one dataId and type, loaded page by page over HTTP.
 * onCreate sets the inflated binding as content. It then runs initView, which gives the recycler
 * view's mvcHelper a ShopDataSource and a PaperShopListAdapter, and only then calls refresh.
 * ShopDataSource sends each page request to ArticleProxy.getCommunityGoods with the dialog's
 * dataId and type. The adapter binds each ShopInfo into a row whose clicks open its detailUrl in
 * CommonWebviewActivity. No cache is used: saving does nothing and loading from cache yields null.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelbevik.android.entity.input.ShopInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogPaperShopListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.showOrNotByContent
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimalRoundHalfUp
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList
import org.jetbrains.anko.append

class PaperShopListDialog(context: Context, val dataId: Long, val type: Int) :
    BaseDialog2(context) {
    /**
     * Inner so rows can reach the dialog's context; it starts from an empty LinkedList and gets
     * its items through the mvcHelper.
     */
    inner class PaperShopListAdapter : MVCCommonAdapter<ShopInfo>(context, R.layout.itemview_forum_article_shop, LinkedList()) {
        override fun convert(holder: ViewHolder?, info: ShopInfo?, position: Int) {
            // Returning here leaves a recycled row showing whatever it was last bound to.
            if (info == null) return
            holder?.let {
                val rlGoods = it.getView<RelativeLayout>(R.id.rlgoods)
                val ivImage = it.getView<AutoLoadImageView>(R.id.ivImage)
                val tvTitle = it.getView<TextView>(R.id.tvTitle)
                val tvShopType = it.getView<TextView>(R.id.tvShopType)
                val tvDiscountType = it.getView<TextView>(R.id.tvDiscountType)
                val tvDiscountType1 = it.getView<TextView>(R.id.tvDiscountType1)
                val tvUnderlinePrice = it.getView<TextView>(R.id.tvUnderlinePrice)
                val tvPrice = it.getView<TextView>(R.id.tvPrice)
                val btnGoBuy = it.getView<Button>(R.id.btnGoBuy)
                val ivDelete = it.getView<View>(R.id.ivDelete)
                ivDelete.visibility = View.GONE
                rlGoods.setBackgroundResource(R.drawable.bg_white_radian)
                // A null or empty promotion list hides all three tag views at once.
                if (info.umpPromotionList.isNullOrEmpty()) {
                    tvShopType.visibility = View.GONE
                    tvDiscountType.visibility = View.GONE
                    tvDiscountType1.visibility = View.GONE
                } else {
                    // Clear texts left over from a recycled item
                    tvShopType.text = ""
                    tvDiscountType.text = ""
                    tvDiscountType1.text = ""
                    // Only the first three promotions are shown, one per tag view, and any from
                    // index 3 on are dropped. With two promotions the third view keeps the empty
                    // text set above, and showOrNotByContent gets that text.
                    info.umpPromotionList?.forEachIndexed { index, s ->
                        when {
                            index >= 3 -> {

                            }
                            index == 0 -> {
                                tvShopType.text = s
                            }
                            index == 1 -> {
                                tvDiscountType.text = s
                            }
                            index == 2 -> {
                                tvDiscountType1.text = s
                            }
                        }
                    }
                    tvShopType.showOrNotByContent(true)
                    tvDiscountType.showOrNotByContent(true)
                    tvDiscountType1.showOrNotByContent(true)
                }
                ivImage.loadScaledImage(info.image, 200, 200)
                tvTitle.text = info.title
                // A discountPrice of zero or less means no discount: only the regular price is
                // shown and the struck-through view is hidden.
                if (info.discountPrice <= 0) {
                    var builder = SpannableStringBuilder()
                    builder.append("￥", RelativeSizeSpan(0.8f))
                    // Prices are divided by 100 before formatting, so a price of 1990 becomes
                    // 19.9f.
                    builder.append((info.price.toFloat() / 100).toStrWithoutZeroDecimalRoundHalfUp())
                    val spannedString = SpannedString(builder)
                    //价格
                    tvPrice.text = spannedString
                    tvUnderlinePrice.visibility = View.GONE
                } else {
                    //商品商品热销价格
                    var builder = SpannableStringBuilder()
                    builder.append("￥", RelativeSizeSpan(0.8f))
                    builder.append((info.discountPrice.toFloat() / 100).toStrWithoutZeroDecimalRoundHalfUp())
                    val spannedString = SpannedString(builder)
                    //价格
                    tvPrice.text = spannedString
                    //原价
                    tvUnderlinePrice.visibility = View.VISIBLE
                    // The struck-through original price is plain text, without the smaller
                    // currency-sign span.
                    tvUnderlinePrice.text =
                        "￥" + (info.price.toFloat() / 100).toStrWithoutZeroDecimalRoundHalfUp()
                    // Assigning replaces all paint flags with strike-through and anti-alias, so
                    // whatever flags the view had before are cleared.
                    tvUnderlinePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
                // The flDatas area and the buy button both open the same detailUrl, with an empty
                // string as the third argument.
                it.setOnClickListener(R.id.flDatas, View.OnClickListener {
                    CommonWebviewActivity.launch(this@PaperShopListDialog.context, info.detailUrl, "")
                })
                btnGoBuy.setOnClickListener {
                    CommonWebviewActivity.launch(this@PaperShopListDialog.context, info.detailUrl, "")
                }
            }
        }
    }

    /**
     * Inflated when the dialog is constructed, so the binding exists before onCreate runs.
     */
    private val binding: DialogPaperShopListBinding = DialogPaperShopListBinding.inflate(layoutInflater)

    private fun initView() {
        // The tab view's background must be a GradientDrawable, or this cast throws.
        val drawable = binding.rlTabView.background as GradientDrawable
        drawable.setColor(ContextCompat.getColor(context, R.color.white))

        binding.rvShopList.setLinearLayout(true)
        binding.rvShopList.autoLoadMore()
        // The data source and adapter must be set here before onCreate calls refresh.
        binding.rvShopList.mvcHelper.setDataSource(ShopDataSource())
        binding.rvShopList.mvcHelper.setAdapter(PaperShopListAdapter())

        binding.btnClose.setOnClickListener { dismiss() }
        // Tapping rlShopData closes the dialog just like the close button.
        binding.rlShopData.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()

        // Starts the first page load through ShopDataSource.fetchPage.
        binding.rvShopList.mvcHelper.refresh()
    }

    inner class ShopDataSource : HttpPagedDataSource<ShopInfo>() {
        /**
         * Left empty, so fetched pages are never stored.
         */
        override fun saveToCache(newDatas: MutableList<ShopInfo>?) {
        }

        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<ShopInfo>>) {
            // Passes this data source, the dialog's dataId and type, and the paging info to the
            // proxy; the listener receives the PageData result.
            ArticleProxy.getCommunityGoods(this, dataId, type, pageInfo, listener)
        }

        override fun loadFromCache(): MutableList<ShopInfo>? = null

        /**
         * Each request asks for 20 items.
         */
        override fun getPageSize(): Short = 20
    }
}
