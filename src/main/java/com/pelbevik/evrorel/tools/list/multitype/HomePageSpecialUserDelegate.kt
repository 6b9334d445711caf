package com.pelbevik.evrorel.tools.list.multitype

import android.view.ViewGroup
import android.widget.LinearLayout
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.ui.views.horizontal.HomePageSpecialUserScrollView

/**
 * 首页特刊
 */
class HomePageSpecialUserDelegate(private val zeroTopMargin: Boolean) :
    ItemViewDelegate<FoundNewListInfo> {
    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 28
    }

    override fun convert(holder: ViewHolder, info: FoundNewListInfo, position: Int) {
        (holder.getView(R.id.ttvTitle) as TabTitleView).setData(info.displayTypeTitle)

        val hpsusv = holder.getView(R.id.hpsusv) as HomePageSpecialUserScrollView
        val lp = hpsusv.layoutParams
        // Full width, with the current height. Recreated each bind so the margin always matches
        // zeroTopMargin for this delegate.
        val lpp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height)
        if (zeroTopMargin) {
            lpp.setMargins(0, 0, 0, 0)
        } else {
            // Only the bottom margin changes here, to dp_1. Top, left and right stay 0.
            lpp.setMargins(0, 0, 0, ContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.dp_1))
        }
        // Replaces the params from the layout with the LinearLayout ones built above.
        hpsusv.layoutParams = lpp

        hpsusv.setDatas(info)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_home_page_special_user_general
    }
}
