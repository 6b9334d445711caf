/*
 * Shows a comment heading with an optional count in parentheses, plus a divider, inside a vertical
 * LinearLayoutCompat.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.CommentTitleBinding
import com.evrorel.utils.ResourceUtil

class CommentTitle constructor(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
    /**
     * Lazy, so the layout is inflated into this view only on the first setter call; until then the
     * view has no children.
     */
    private val binding by lazy { CommentTitleBinding.inflate(LayoutInflater.from(context), this) }

    init {
        orientation = VERTICAL
    }

    constructor(context: Context) : this(context, null)

    fun setCommentNum(commentNum: Int, showNum: Boolean) {
        // For example, a count of 12 with showNum true appends "(12)", while false shows only the
        // label.
        binding.tvCommentTitle.text = ResourceUtil.getString(R.string.pinglun) + if (showNum) "($commentNum)" else ""
    }

    fun setCommentNum(commentNum: Int) {
        setCommentNum(commentNum, true)
    }

    fun setDividerVisible(visible: Boolean) {
        if (visible) binding.vDivider.visibility = View.VISIBLE else binding.vDivider.visibility = View.GONE
    }
}
