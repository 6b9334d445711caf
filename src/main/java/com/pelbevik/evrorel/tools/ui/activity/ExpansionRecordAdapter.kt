/*
 * Fills one row of itemview_expansion_record with a record's remark, formatted creation time and
 * capacity. The activity builds this adapter around the same list it uses for its paged data
 * source, and the base adapter calls convert for each row it binds.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.widget.TextView
import com.pelbevik.evrorel.domain.ExpansionRecordInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpansionRecordAdapter(activity: Activity, list: ArrayList<ExpansionRecordInfo>) :
    MVCCommonAdapter<ExpansionRecordInfo>(activity, R.layout.itemview_expansion_record, list) {

    override fun convert(holder: ViewHolder?, info: ExpansionRecordInfo?, position: Int) {
        // If the record or the holder is null, the row is left unchanged instead of throwing.
        info?.let {
            holder?.let {
                with(holder) {
                    val tvName: TextView = getView(R.id.tvName)
                    val tvTime: TextView = getView(R.id.tvTime)
                    val tvCapacity: TextView = getView(R.id.tvCapacity)
                    // toString() converts remark to text before it is set on the view.
                    tvName.text = info.remark.toString()
                    tvTime.text = DateFormatUtil.getFormatedDateYMDHMS(info.createTime)
                    tvCapacity.text = info.capacity
                }
            }
        }
    }
}
