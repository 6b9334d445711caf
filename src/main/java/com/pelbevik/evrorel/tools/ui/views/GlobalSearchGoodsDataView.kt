/*
 * Builds one search-result row for a goods item. It shows the cover resolved from the item's
 * picId, the name with the search text highlighted, and the real price after a currency sign.
 * Binding null hides the row, and a later bind with goods shows it again.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.equipment.Goods
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil

class GlobalSearchGoodsDataView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_global_search_goods_data, this, true)
    }

    /**
     * 设置展示数据
     *
     * @param goods 商品对象
     * @param searchText 搜索内容文本，用来高亮展示
     */
    fun setData(goods: Goods?, searchText: String) {
        if (goods != null) {
            this.visibility = View.VISIBLE
            //封面图地址
            val img = HttpUrlUtil.getUrlFromIdOrUrl("${goods.picId}", 91.toByte())
            // When no URL is resolved, setImageResource(0) clears the drawable. This way a cover
            // from an earlier bind does not stay on screen.
            if (!TextUtils.isEmpty(img)) {
                findViewById<AutoLoadImageView>(R.id.ivGoodsCover).loadScaledImage(img, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
            } else {
                findViewById<AutoLoadImageView>(R.id.ivGoodsCover).setImageResource(0)
            }

            //商品名称
            findViewById<SpannableStringTextView>(R.id.tvGoodsTitle).highlightText(goods.name, searchText, ContextCompat.getColor(context, R.color.green_19ba1d))

            //商品价格
            findViewById<TextView>(R.id.tvGoodsContent).text = "\u00a5${goods.realPrice}"
        } else {
            // Null hides the whole row; a later bind with goods shows it again.
            visibility = View.GONE
        }
    }

}
