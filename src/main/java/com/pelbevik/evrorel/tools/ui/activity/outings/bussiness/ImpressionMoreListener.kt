/*
 * Reacts to LimitLinesFlowLayout reporting its layout result: when not every tag fits, it builds a
 * shorter tag list ending in a "查看更多" (view more) tag and re-renders it with refreshTags.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import com.pelbevik.android.entity.input.Impression
import com.zhy.view.flowlayout.LimitLinesFlowLayout

internal class ImpressionMoreListener(private val tags: ArrayList<String>, private val layout: LimitLinesFlowLayout, private val impressions: ArrayList<Impression>) : LimitLinesFlowLayout.DoneListener {

    override fun onDone(hasMore: Boolean, hasCount: Int) {
        if (hasMore) {//有更多，算出当前最多可以显示多少个标签，加一个更多，重新渲染
            val temp = ArrayList<String>()
            // Space is made for the extra tag by dropping one or two shown tags, depending on the
            // length of tags[hasCount]. For example, with hasCount 5 and a 3-character tags[5],
            // count is 3, so tags 0..2 are kept and "查看更多" is added.
            var count = if (tags[hasCount].length <= 4) {
                hasCount - 2
            } else {
                hasCount - 1
            }
            for ((index, tag) in tags.withIndex()) {
                if (index < count)
                    temp.add(tag)
            }
            temp.add("查看更多")
            refreshTags(temp, layout, impressions)
        }
    }
}
