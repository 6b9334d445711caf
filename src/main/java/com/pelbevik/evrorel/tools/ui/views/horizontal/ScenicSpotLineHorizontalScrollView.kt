/*
 * Supplies the horizontal list with an adapter for track summaries. Each row inflates the
 * scenic-spot line layout, and its lyItem view, cast to ScenicSpotLineItemView, is handed the item
 * to display.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.prefecture.ScenicSpotLineItemView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedList

/**
 * Desc 风景区路线轮播图
 *
 */
class ScenicSpotLineHorizontalScrollView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
) : MyHorizontalRecyclerView<TrackSimpleInfo>(context, attrs) {

  override fun getAdapter(): CommonAdapter<TrackSimpleInfo>? {
    val context = context
    return object : CommonAdapter<TrackSimpleInfo>(
        context, R.layout.item_view_scenic_spot_line_scroll, LinkedList<TrackSimpleInfo>()
    ) {
      override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, t: TrackSimpleInfo?, position: Int) {
        val areaItemView = holder?.getView<View>(R.id.lyItem) as ScenicSpotLineItemView
        areaItemView.setData(t)
      }
    }
  }
}
