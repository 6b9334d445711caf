/*
 * Auto-scrolling pager of line cards with a fixed size and a white background. setData passes its
 * list straight to the parent's setDatas.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.R
import com.pelbevik.android.entity.input.LineInfo
import org.jetbrains.anko.backgroundColor

class PrefectureLineListView(context: Context, attributeSet: AttributeSet? = null) : PrefectureAutoScrollView(context, attributeSet) {

    /**
     * Read when each page is built, so assigning it later does not reach cards that already exist.
     */
    var onLineCallback: ((isSelected: Boolean) -> Unit)? = null

    init {
        setWidthHeight(R.dimen.dp_254, R.dimen.dp_135)
        backgroundColor = context.getColor(R.color.white)
    }

    /**
     * Data that is not LineInfo still adds a line layout, but with nothing bound to it.
     */
    override fun instantiateItem(container: ViewGroup, data: Any?, position: Int): View {
        val subView: View = View.inflate(context, R.layout.item_view_hot_line, null)
        if (data is LineInfo) {
            val itemView = subView as SpotLineListItemView
            itemView.updateHeight(R.dimen.dp_125)
            itemView.setRadius(R.dimen.dp_5)
            itemView.setData(data)
            itemView.setOnCallback(onLineCallback)
        }
        container.addView(subView)
        return subView
    }

    fun setData(datas: ArrayList<LineInfo>) {
        setDatas(datas)
    }
}
