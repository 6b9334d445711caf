/*
 * Fills a commodity recommendation row with a name, a formatted price, an optional struck-through
 * original price and a picture. Tapping the picture works only when the commodity has a non-blank
 * url: it logs the click and opens that url in the common web view, titled with the shopping-mall
 * string.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.CommodityInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getRootView
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import kotlinx.android.synthetic.main.itemview_commodity_recommend.view.*

class CommodityRecommendItemView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    fun setData(info: CommodityInfo) {
        tvName.text = info.name
        tvPrice.text = info.price.formatMoneyWithPrecision()
        // The original price appears only when it is positive and differs from the price; for
        // example, a price of 80 with an original of 99 shows the 99 struck through.
        if (info.originalPrice > 0 && info.price != info.originalPrice) {
            if (!tvOriginalPrice.isShown) {
                tvOriginalPrice.visibility = View.VISIBLE
            }
            tvOriginalPrice.text = "¥" + info.originalPrice
            // The assignment replaces the paint's whole flag set with the strike-through flag
            // alone.
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            tvOriginalPrice.visibility = View.GONE
        }
        ivPic.loadFileImage(info.pic)
        ivPic.setOnClickListener(FunctionClickListener {
            if (!info.url.isNullOrBlank()) {
                BehaviorLogManager.getInstance().trackViewClick(context.getRootView(), it)
                CommonWebviewActivity.start(context, info.url, App.app.getString(R.string.outdoor_shopping_mall), false)
            }
        })
    }
}
