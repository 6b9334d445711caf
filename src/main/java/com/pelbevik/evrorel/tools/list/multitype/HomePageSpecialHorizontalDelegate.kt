package com.pelbevik.evrorel.tools.list.multitype

import android.view.ViewGroup
import android.widget.LinearLayout
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.ui.views.horizontal.HomePageSpecialHorizontalScrollView

/**
 * 首页特刊
 */
class HomePageSpecialHorizontalDelegate(private val zeroTopMargin: Boolean) :
    ItemViewDelegate<FoundNewListInfo> {
    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 25
    }

    override fun convert(holder: ViewHolder, info: FoundNewListInfo, position: Int) {
        (holder.getView(R.id.ttvTitle) as TabTitleView).setData(info.displayTypeTitle)

        val hpshsv = holder.getView(R.id.hpshsv) as HomePageSpecialHorizontalScrollView
        val lp = hpshsv.layoutParams
        // Rebuilt on each bind at full width. The height is copied from the current params, and
        // margins start at 0.
        val lpp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height)
        if (zeroTopMargin) {
            lpp.setMargins(0, 0, 0, 0)
        } else {
            // The top margin stays 0 in both branches. This branch adds only a dp_1 bottom margin
            // below the scroll view.
            lpp.setMargins(0, 0, 0, ContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.dp_1))
        }
        // Assigning new params makes the view lay out again with this width and margin.
        hpshsv.layoutParams = lpp

        hpshsv.setDatas(info)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_home_page_special_general
    }
}
