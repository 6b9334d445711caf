/*
 * Horizontal recycler list of DynamicInfo cards, each inflated from view_prefecture_general and
 * bound through the PrefectureItemView with id lyItem.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet

import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedList

class PrefectureDynamicHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MyHorizontalRecyclerView<DynamicInfo>(context, attrs) {
    /**
     * Each call builds a new adapter over a new empty list, so callers needing one instance must
     * keep the returned adapter.
     */
    override fun getAdapter(): CommonAdapter<DynamicInfo> {
            // The backing list starts empty, so rows appear only after data is added through this
            // adapter.
            val mData = LinkedList<DynamicInfo>()
            return object : CommonAdapter<DynamicInfo>(context, R.layout.view_prefecture_general, mData) {
                override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, t: DynamicInfo?, position: Int) {
                    // A null holder or a missing lyItem view skips binding, but a null item is
                    // still passed on.
                    holder?.getView<PrefectureItemView>(R.id.lyItem)?.setDynamicData(t)

                }

            }
        }
}
