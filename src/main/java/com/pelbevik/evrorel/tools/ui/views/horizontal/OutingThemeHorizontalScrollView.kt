/*
 * Shows outing briefs in a horizontal list whose rows inflate
 * item_view_business_outing_brief_left. Binding hands each item and its adapter position to the
 * BusinessOutingItemView inside the row. That view does the display and the click handling.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

class OutingThemeHorizontalScrollView(context: Context, attrs: AttributeSet? = null) :
        MyHorizontalRecyclerView<OutingBriefInfo>(context, attrs) {

    override fun getAdapter(): CommonAdapter<OutingBriefInfo>? {
        return object : CommonAdapter<OutingBriefInfo>(context, R.layout.item_view_business_outing_brief_left,
                LinkedList<OutingBriefInfo>()) {
            override fun convert(viewHolder: com.zhy.adapter.recyclerview.base.ViewHolder, info: OutingBriefInfo, position: Int) {
                // The cast throws if the outingItemView id in the layout is not a
                // BusinessOutingItemView.
                val outingItemView = viewHolder.getView<View>(R.id.outingItemView) as BusinessOutingItemView
                // Real positions start at 0, so they pass the view's position >= 0 check and every
                // row reports its slot.
                outingItemView.bindData(info, position)
            }
        }
    }
}
