/*
 * Shows a list of text lines in a dialog. initViews wires the close button, then fills the
 * RecyclerView with one row per string in duties.
 */
package com.pelbevik.evrorel.tools.competition.ui

import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseLoadingDialog

/**
 * 显示职责和权利的对话框
 */
class DutiesAndPowerDialog(context: Context, val duties: List<String>) : BaseLoadingDialog(context) {

    override fun initViews() {
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            dismiss()
        }
        // The adapter binds the duties list passed to the constructor directly, so the rows follow
        // that list's order and count.
        findViewById<RecyclerView>(R.id.rvDutiesAndPower).adapter = object : BaseListAdapter<String>(context, R.layout.item_duties_and_power, duties) {
            override fun convert(holder: ViewHolder?, item: String?, position: Int) {
                // A null holder is skipped, and that row's text is left unset.
                holder ?: return

                (holder.getView<android.view.View>(R.id.tvDutiesAndPower) as TextView).text = item
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_duties_and_power
    }

}
