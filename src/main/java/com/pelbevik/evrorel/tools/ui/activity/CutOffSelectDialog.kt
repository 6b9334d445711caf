/*
 * Shows a fullscreen dialog that lists an outing's promotions in a RecyclerView. Each row shows a
 * promotion's show_info, adver_language and explanation texts. The confirm button only dismisses
 * the dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.Promotion
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getPromotions
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import kotlinx.android.synthetic.main.dialog_cut_off_select.*
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder

class CutOffSelectDialog(act: Activity, outingDetail: OutingDetailInfo?) : FullscreenBaseDialog(act) {
    val activity: Activity

    init {
        activity = act
        // The layout must be set before the synthetic btnConfirm and rvCutOff views are used
        // below, or they cannot be found.
        this.setContentView(R.layout.dialog_cut_off_select)
        btnConfirm.setOnClickListener { dismiss() }
        val promotions = outingDetail.getPromotions()
        // The adapter gets its own ArrayList built from the promotions.
        rvCutOff.adapter = object : BaseAdapter2<Promotion>(activity, R.layout.item_cut_off_select, ArrayList(promotions)) {
            override fun convert(holder: ViewHolder?, item: Promotion?, position: Int) {
                // If the holder or item is null, binding is skipped and the row keeps its inflated
                // texts.
                if (item == null || holder == null) return
                holder.setText(R.id.tvName, item.show_info)
                holder.setText(R.id.tvCountdown, item.adver_language)
                holder.setText(R.id.tvCutOffContent, item.explanation)
            }
        }

    }
}
