/*
 * Inflates a list item layout into itself and, for non-null data, attaches a click listener; null
 * data leaves the view unchanged.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.HeadWidget
import com.pelbevik.evrorel.tools.R

class PendantListItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_news_list, this, true)
    }

    fun setData(data: HeadWidget?) {
        data ?: return
        setOnClickListener {

        }
    }
}
