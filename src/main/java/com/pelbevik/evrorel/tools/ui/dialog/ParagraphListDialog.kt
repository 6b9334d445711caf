/*
 * Shows the caller's paragraphs as a vertical, divided list inside a left-entering dialog, and on
 * a tap passes that paragraph's stored position to the optional listener, then closes.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.LeftEnterExitDialog
import kotlinx.android.synthetic.main.dialog_paragraph_list.*
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder

class ParagraphListDialog(context: Context, val datas: MutableList<ParagraphListInfo>, val listener: OnParagraphSelectListener?) : LeftEnterExitDialog(context) {

    init {
        // The content layout is inflated before rvParagraph is used, because the synthetic view
        // lookup needs it to exist.
        inflateContent(R.layout.dialog_paragraph_list)
        rvParagraph.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        rvParagraph.adapter = ParagraphAdapter()
        rvParagraph.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    inner class ParagraphAdapter : BaseAdapter2<ParagraphListInfo>(context, R.layout.itemview_paragraph_list, datas) {
        override fun convert(holder: ViewHolder?, item: ParagraphListInfo?, position: Int) {
            (holder?.getView(R.id.tvParagraph) as TextView?)?.apply {
                this.text = item?.paragraoh ?: ""
                this.setOnClickListener{
                    // Reports the item's own position field rather than the adapter row, so a null
                    // item sends 0.
                    listener?.onParagraphSelected(item?.position ?: 0)
                    dismiss()
                }
            }
            (holder?.getView(R.id.tvIndex) as TextView?)?.apply {
                // The label is one-based plus a slash, so adapter position 0 shows "1/".
                this.text = (position + 1).toString() + "/"
            }
        }
    }

    interface OnParagraphSelectListener {
        fun onParagraphSelected(position: Int)
    }

    /**
     * The position field carries the caller's index, which is handed back on selection.
     */
    data class ParagraphListInfo(val paragraoh: String, val position: Int) {
        override fun toString(): String {
            return "ParagraphListInfo(paragraoh=$paragraoh, position=$position)"
        }
    }
}
