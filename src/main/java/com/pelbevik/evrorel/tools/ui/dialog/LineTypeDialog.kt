/*
 * Lets the user toggle line types shown as chips, writing each choice straight into mSelecteds.
 * The adapter binds every entry of lineTypes, checks it when mSelecteds contains it, and keeps the
 * confirm label's count current. The background and the confirm button both just dismiss, so the
 * caller reads the result from the same list object it passed in.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.CheckedTextView
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.extensions.setFlexboxLayoutManager
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import kotlinx.android.synthetic.main.dialog_line_type_select.*

class LineTypeDialog @JvmOverloads constructor(
        context: Context,
        val lineTypes:ArrayList<LineExtInfo> = ArrayList()
        ,val mSelecteds:ArrayList<LineExtInfo> = ArrayList()
): FullscreenBaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_line_type_select)

        rvLineTypes.setFlexboxLayoutManager()
        rvLineTypes.adapter = LineTypeAdapter(context)

        rlLineType.setOnClickListener {
            dismiss()
        }

        tvConfirm.setOnClickListener {
            dismiss()
        }
    }

    inner class LineTypeAdapter(context: Context):BaseListAdapter<LineExtInfo>(context,
            R.layout.item_busi_outing_type_textview,
            lineTypes )
    {
        fun updateConfirmText(){
            // An empty selection shows only "完成", while two selected items show "完成(2)".
            val lable = if(mSelecteds.isNotEmpty()) "(${mSelecteds.size})" else ""
            tvConfirm.text = "完成${lable}"
        }

        override fun convert(holder: ViewHolder?, info: LineExtInfo?, i: Int) {
            if(info == null) return
            if(holder == null) return
            val tv = holder.getView(R.id.checkBox1) as CheckedTextView
            tv.text = info.name
            // contains and remove use LineExtInfo equality, so an equal but distinct object counts
            // as selected.
            tv.isChecked = mSelecteds.contains(info)
            // Called on every bind so the label is already correct when the list first appears.
            updateConfirmText()
            tv.setOnClickListener {
                if(mSelecteds.contains(info)){
                    mSelecteds.remove(info)
                }else {
                    mSelecteds.add(info)
                }
                updateConfirmText()
                // Reads membership again instead of flipping the box, so the check mark always
                // matches the list.
                tv.isChecked = mSelecteds.contains(info)
            }
        }
    }
}
