/*
 * Binds section-title rows. It sets a top margin that depends on the row's position, then fills
 * the title from one of two data kinds. An OutingMultiTypeTitle may show a More button that opens
 * its scheme URL. A PositionFileDetail gets a fixed label and a More button that opens
 * NearbyPicturesDialog for that picture's position.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.NetworkUtils
import com.pelbevik.android.entity.input.PositionFileDetail
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.outingmultitype.OutingMultiTypeTitle
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.NearbyPicturesDialog
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.shortToast

class TitleBinder : ItemViewDelegate<CalendarFileInfoModule> {
    override fun isForViewType(module: CalendarFileInfoModule, position: Int): Boolean {
        return module.dataType == CalendarFileInfoModule.DATA_TYPE_TITLE
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_location_picture_title_general
    }

    override fun convert(holder: ViewHolder, module: CalendarFileInfoModule, position: Int) {
        val view = holder.convertView
        // The rlTitle lookup is force-unwrapped, so the layout must contain it. Its parent must
        // also be a FrameLayout, or the cast of its layoutParams fails.
        val tvName = view.findViewById(R.id.tvName) as TextView?
        val btnMore = view.findViewById(R.id.btnMore) as TextView?
        val rlTitle = view.findViewById(R.id.rlTitle) as RelativeLayout?
        val param = rlTitle!!.layoutParams as FrameLayout.LayoutParams
        // The first row has no top margin. Every later title row gets dp_10 to separate it from
        // the section above.
        if (position == 0) {
            param.setMargins(0, 0, 0, 0)
        } else {
            param.setMargins(0, view.context.resources.getDimensionPixelSize(R.dimen.dp_10), 0, 0)
        }
        // The params are set back on the view so that the changed margin is applied.
        rlTitle.setLayoutParams(param)

        // Any other data type leaves the name and More button exactly as the recycled row had
        // them.
        if(module.data is OutingMultiTypeTitle) {
            val mData = module.data as OutingMultiTypeTitle
            tvName!!.text = mData.name
            // More shows only when there is more data and a non-empty scheme URL. Tapping it fires
            // a VIEW intent for that URL.
            if (mData.isMoreData && !mData.schemeUrl.isNullOrEmpty()) {
                btnMore!!.visibility = View.VISIBLE
                btnMore.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        IntentUtil.startActivity(BaseActivity.fromContext(view.context), Intent("android.intent.action.VIEW", Uri.parse(mData.schemeUrl)))
                    }
                })
            } else {
                btnMore!!.visibility = View.GONE
            }
        }else if(module.data is PositionFileDetail){
            val mData = module.data as PositionFileDetail
            // This branch always shows More, even when base or file is null.
            tvName!!.text = "附近照片"
            btnMore!!.visibility = View.VISIBLE
            btnMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // With no usable network, a toast is shown and no dialog opens.
                    if(!NetworkUtils.isUseable()){
                        shortToast(R.string.login_text_4)
                        return
                    }
                    // The dialog gets the base text, the file's positionId, its longtitude and its
                    // latitude. A missing base or file makes the tap do nothing.
                    if (mData.base != null && mData.base.file != null) {
                        NearbyPicturesDialog(BaseActivity.fromContext(view.context),mData.base.text,mData.base.file.positionId,mData.base.file.longtitude,mData.base.file.latitude).show()
                    }
                }
            })
        }
    }
}
