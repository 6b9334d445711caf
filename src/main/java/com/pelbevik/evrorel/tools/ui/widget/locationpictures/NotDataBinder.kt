/*
 * Binds placeholder rows for the no-data type, showing the module's data as the prompt text.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures

import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.tools.R

class NotDataBinder : ItemViewDelegate<CalendarFileInfoModule> {
    override fun isForViewType(module: CalendarFileInfoModule?, position: Int): Boolean {
        return module != null && module.dataType == CalendarFileInfoModule.DATA_TYPE_NOT_DATA
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_location_picture_not_data_general
    }

    override fun convert(holder: ViewHolder?, module: CalendarFileInfoModule?, position: Int) {
        // When the data is not a String, the text is set to null. This clears any prompt left on a
        // recycled row.
        holder?.convertView?.findViewById<TextView>(R.id.tvPromptContent)?.text = module?.data as? String
    }
}
