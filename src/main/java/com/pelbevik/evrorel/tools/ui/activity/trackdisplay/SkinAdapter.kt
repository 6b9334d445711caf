/*
 * Draws each SkinInfo row with its name, a VIP badge and a selected marker that is set when the
 * row id equals the activity's selectedSkinId. Tapping a row writes its id to the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.domain.SkinInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class SkinAdapter(val activity: RecordSkinSetUpActivity, list: ArrayList<SkinInfo>) :
    MVCCommonAdapter<SkinInfo>(activity, R.layout.itemview_skin_set_up, list) {

    override fun convert(holder: ViewHolder?, info: SkinInfo?, position: Int) {
        info?: return
        holder?.run {
            setText(R.id.tvSkinName, info.name)
            getView<ImageView>(R.id.ivSkinVip).visibility = if (info.isVip) View.VISIBLE else View.GONE
            getView<ImageView>(R.id.ivSkinSelect).isSelected = info.id == activity.selectedSkinId
            setOnClickListener(R.id.rlSkinData) {
                activity.selectedSkinId = info.id
                // Redraws every row, so the old row also loses its marker.
                notifyDataSetChanged()
            }
        }
    }
}
