/*
 * Shows LineAttractionsInfo items in a horizontal list. getAdapter builds a CommonAdapter that
 * starts with an empty list and inflates view_prefecture_general for each row. convert then gives
 * each item, possibly null, to the row's PrefectureItemView.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 景点水平滑布
 */
class PrefectureScenicSpotHorizontalScrollView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : MyHorizontalRecyclerView<LineAttractionsInfo>(context, attrs) {

  override fun getAdapter(): CommonAdapter<LineAttractionsInfo> {
    return object : CommonAdapter<LineAttractionsInfo>(
      context,
      R.layout.view_prefecture_general,
      arrayListOf()
    ) {

      override fun convert(
        holder: com.zhy.adapter.recyclerview.base.ViewHolder?,
        t: LineAttractionsInfo?,
        position: Int
      ) {
        // If the holder is null or the lyItem view is not found, binding is skipped for that row
        // without any error.
        holder?.getView<PrefectureItemView>(R.id.lyItem)?.apply {
          setScenicSoptData(t)
        }
      }
    }
  }
}
