package com.pelbevik.evrorel.tools.ui.widget

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder as CommonViewHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView

class MonthRecyclerView(context: Context, attributeSet: AttributeSet) : MyHorizontalRecyclerView<String>(context, attributeSet) {
    /**
     * Each call builds a new adapter over its own empty list, using the
     * item_medal layout.
     */
    override fun getAdapter(): CommonAdapter<String> = object : CommonAdapter<String>(context, R.layout.item_medal, ArrayList()) {
        override fun convert(holder: CommonViewHolder, info: String, index: Int) {
            holder.getView<AutoLoadImageView>(R.id.ivMedal)
            // Item clicks are consumed without further action
            holder.convertView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                }
            })
        }

    }

}
