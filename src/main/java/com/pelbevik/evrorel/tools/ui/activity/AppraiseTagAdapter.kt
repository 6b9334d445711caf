package com.pelbevik.evrorel.tools.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * Impression tags of one appraisal. As the layout's limit listener it shows the more label when
 * the tags need more rows than are allowed.
 */
internal class AppraiseTagAdapter(tags: List<String>, private val tvMore: TextView)
    : TagAdapter<String>(tags), FlowLayout.OnLimitListener {

    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        val tagView = LayoutInflater.from(parent.context).inflate(R.layout.outing_appraise_textview_show2, parent, false) as TextView
        tagView.text = t
        return tagView
    }

    override fun onLimit(shownCount: Int) {
        tvMore.visibility = View.VISIBLE
    }
}
