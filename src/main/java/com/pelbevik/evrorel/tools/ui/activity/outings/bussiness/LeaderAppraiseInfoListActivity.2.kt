package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.Impression
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.view.flowlayout.LimitLinesFlowLayout

/**
 * Rebuilds every tag view from tags. Only a last tag reading 查看更多 or 收起 gets a click handler and
 * is shown selected; all other tags are made non-clickable.
 */
fun refreshTags(tags : ArrayList<String>, tflTag: LimitLinesFlowLayout, impressions: ArrayList<Impression>){
    tflTag.removeAllViews()
    for ((index,tag) in tags.withIndex()) {
        var canClick = false
        val tagView = LayoutInflater.from(tflTag.context).inflate(R.layout.outing_appraise_textview_show2, null) as TextView
        tagView.text = tag
        canClick = if (index == tags.lastIndex && arrayListOf("查看更多","收起") .contains(tag)) {
            tagView.setOnClickListener(FunctionClickListener9({ view ->
                ButtonUtils.avoidClickRepeatly(view)
                if (tag == "查看更多") {
                    // Expanding overwrites the caller's tags list in place: each impression's
                    // content, then 收起.
                    tags.clear()
                    impressions.map {
                        tags.add(it.content)
                    }
                    tags.add("收起")
                    tflTag.setMaxRows(Integer.MAX_VALUE)
                    refreshTags(tags,tflTag,impressions)
                } else {
                    // Collapsing keeps the full list and only limits the layout to 3 rows.
                    tflTag.setMaxRows(3)
                    refreshTags(tags,tflTag,impressions)
                }
            }))
            true
        } else {
            tagView.isClickable = canClick
            false
        }
        tagView.isSelected = canClick
        tflTag.addView(tagView)
    }
}
