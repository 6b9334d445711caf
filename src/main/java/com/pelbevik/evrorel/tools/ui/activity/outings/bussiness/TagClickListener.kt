/*
 * Handles a click on an impression tag: the "查看更多" tag expands the layout to unlimited rows and
 * rebuilds the tags from all impressions plus a trailing "收起" tag. Any other tag limits the layout
 * to three rows, and both paths then re-render the tags.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View
import com.pelbevik.android.entity.input.Impression
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.view.flowlayout.LimitLinesFlowLayout

internal class TagClickListener(private val text:String?,private val layout:LimitLinesFlowLayout,private val tags:ArrayList<String>,private val impressions:ArrayList<Impression>):(View?)->Unit{
    override fun invoke(v:View?): Unit {
        ButtonUtils.avoidClickRepeatly(v)
        if ((text == "查看更多")) {
            // The tags are rebuilt from impressions so the expanded list holds each impression
            // once.
            tags.clear()
            impressions.forEach {
                tags.add(it.content)
            }
            tags.add("收起")
            layout.setMaxRows(Int.MAX_VALUE)
        } else {
            layout.setMaxRows(3)
        }
        refreshTags(tags, layout, impressions)
    }
}
