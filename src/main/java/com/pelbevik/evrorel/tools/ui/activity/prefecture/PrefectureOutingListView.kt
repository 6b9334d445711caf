/*
 * Shows outing entries as pages of a PrefectureAutoScrollView, with each page sized by two
 * dimension resources set in init. setData hands the list to setDatas. instantiateItem inflates
 * one item view per entry, binds an OutingBriefInfo with the current callback, and adds the view
 * to the container.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionBriefInfoFullWidthView

/**
 * 景点的约行列表
 */
class PrefectureOutingListView(
  context: Context, attributeSet: AttributeSet? = null
) : PrefectureAutoScrollView(context, attributeSet) {

  init {
    setWidthHeight(R.dimen.dp_254, R.dimen.dp_145)
  }

  /**
   * The callback is read when each page is built, so pages built before it is assigned keep the
   * old value.
   */
  var onOutingCallback: ((Boolean) -> Unit)? = null

  override fun instantiateItem(container: ViewGroup, data: Any?, position: Int): View {
    return View.inflate(context, R.layout.item_view_scenic_spot_outing, null).apply {
      if (data is OutingBriefInfo) {
        // This cast assumes the inflated root is a CompaionBriefInfoFullWidthView. Data of any
        // other type still gets an unbound view added.
        with(this as CompaionBriefInfoFullWidthView) {
          setData(data)
          setOnCallback(onOutingCallback)
        }
      }
    }.also {
      container.addView(it)
    }
  }

  fun setData(datas: ArrayList<OutingBriefInfo>) {
    setDatas(datas)
  }
}
