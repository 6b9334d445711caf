package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.Impression
import com.pelbevik.evrorel.tools.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 领队印象：标题与印象标签（内容 + 次数）
 */
class ImpressedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_impressed, this, true)
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun setImpressions(impressions: List<Impression>) {
        val tagFlowLayout = findViewById<TagFlowLayout>(R.id.tflTag)
        tagFlowLayout.adapter = object : TagAdapter<Impression>(impressions) {
            override fun getView(parent: FlowLayout?, position: Int, impression: Impression?): View {
                val view = LayoutInflater.from(context).inflate(R.layout.itemview_tagflowlayout_textview, tagFlowLayout, false)
                // A tag given more than once shows its count after the content.
                view.findViewById<TextView>(R.id.tvTagflowlayoutName).text =
                    if (impression != null && impression.num > 1) "${impression.content} ${impression.num}" else impression?.content
                return view
            }
        }
    }
}
