/*
 * Binds a LineInfo to a row showing its cover, name and intro, and opens the line's detail screen
 * on tap.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.ListitemRecommentLineBinding
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity

class RecommentLineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(
    context, attrs
) {
    private var binding: ListitemRecommentLineBinding =
        ListitemRecommentLineBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setData(data: LineInfo?) {
        if (data != null) {
            // Null fields fall back, a missing cover to zero and missing text to empty; a null
            // LineInfo changes nothing and leaves the earlier content and listener in place.
            binding.ivCover.loadFileImage(data.cover.orZero())
            binding.tvTitle.text = data.name ?: ""
            binding.tvContent.text = data.intro ?: ""

            // The listener captures this data, so a tap opens the detail screen for the most
            // recent non-null item.
            setOnClickListener {
                LineDetailActivity.launch(context, data)
            }
        }
    }
}
