package com.pelbevik.evrorel.tools.list.multitype

import android.view.ViewGroup
import android.widget.LinearLayout
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.ui.views.horizontal.HomePageSpecialTagSubjectScrollView

/**
 * 话题锦集
 */
class HomePageSpecialTagSubjectDelegate(private val zeroTopMargin: Boolean) :
    ItemViewDelegate<FoundNewListInfo> {
    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 26
    }

    override fun convert(holder: ViewHolder, info: FoundNewListInfo, position: Int) {
        (holder.getView(R.id.ttvTitle) as TabTitleView).setData(info.displayTypeTitle)

        val hpstssv = holder.getView(R.id.hpstssv) as HomePageSpecialTagSubjectScrollView
        val lp = hpstssv.layoutParams
        // Fresh params on every bind, so a margin from an earlier bind never carries over. Width
        // is full, and the height is kept from the layout.
        val lpp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height)
        if (zeroTopMargin) {
            lpp.setMargins(0, 0, 0, 0)
        } else {
            // Both branches leave the top margin at 0. This one sets only a dp_1 bottom margin.
            lpp.setMargins(0, 0, 0, ContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.dp_1))
        }
        // The params are set before setDatas, so the content fills the final size.
        hpstssv.layoutParams = lpp

        hpstssv.setDatas(info)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_home_page_special_tag_subject_general
    }
}
