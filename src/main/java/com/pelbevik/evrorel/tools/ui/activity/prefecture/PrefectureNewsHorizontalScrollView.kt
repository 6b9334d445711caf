/*
 * Horizontal recycler list of news cards. The adapter reuses the prefecture card layout and binds
 * each NewsInfo through PrefectureItemView.setNewsData.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

/**
 * 描述：列表
 */
class PrefectureNewsHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : MyHorizontalRecyclerView<NewsInfo>(context, attrs) {

    override fun getAdapter(): CommonAdapter<NewsInfo> {
        // Each getAdapter call builds a new adapter around its own list, which starts empty.
        val list = LinkedList<NewsInfo>()
        return object : CommonAdapter<NewsInfo>(context, R.layout.view_prefecture_general, list) {
            override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, t: NewsInfo?, position: Int) {
                // A null holder or a missing lyItem view is skipped. A null item still reaches
                // setNewsData, which then changes only visibility.
                val view = holder?.getView<PrefectureItemView>(R.id.lyItem)
                view?.setNewsData(t)
            }
        }
    }
}
