/*
 * Adapts a nullable list of file references to an image grid. The count, item and id methods all
 * treat a null list as empty. getView recycles row views through a holder kept in each view's tag,
 * then starts a scaled image load for the item at that position.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil

/**
 * 描述:图片网格的adapter
 */
class ImageGridAdapter(val context: Context, var data: ArrayList<FileIdPath>?) : BaseAdapter() {

    override fun getCount(): Int {
        // A null list yields 0, so the grid shows no cells.
        return data?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return if (data == null) 0 else position.toLong()
    }

    override fun getItem(position: Int): FileIdPath? {
        // When the list is set, an out-of-range position throws from ArrayList.get. Null comes
        // back only when the list itself is null.
        return data?.get(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder?
        var view = convertView
        // A fresh row is inflated and its holder is stored in the tag. A recycled row reads that
        // tag back, so every view passed in as convertView must carry this ViewHolder.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.itemview_dialog_dynamic_group, null)
            holder = ViewHolder(view)
            view?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        if (item != null) {
            val url = item.fileLoadUrl(121.toByte())
            // Both target dimensions use the same ImageLoadUtil size constant.
            holder.image.loadScaledImage(url, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
        }
        return view!!
    }

    class ViewHolder(parent: View) {
        val image: AutoLoadImageView = parent.findViewById(R.id.avDynamicImage)
    }

}
