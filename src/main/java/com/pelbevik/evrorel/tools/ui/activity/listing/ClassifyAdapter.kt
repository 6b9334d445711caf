/*
 * Binds one classify row of the outdoor listing. The header shows the name and the selected count
 * over the option count, and a nested list shows the options. The row's delete, add-option and
 * collapse buttons are wired to listeners that change the activity's listingInfo and then rebind
 * this adapter through notifyDataChanged.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.domain.ListingClassifyInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.ArrayList

/**
 * 外业推荐某个分类的适配器
 */
class ClassifyAdapter(private val activity: OutdoorListingActivity, context: Activity, list: ArrayList<ListingClassifyInfo>) :
        MVCCommonAdapter<ListingClassifyInfo>(context, R.layout.itemview_add_outdoor_listing, list) {
    override fun convert(holder: ViewHolder?, info: ListingClassifyInfo?, position: Int) {
        if (info == null) {
            return
        }
        holder?.apply {
            // For example, a classify with 2 of its 5 options selected reads "name 2/5".
            setText(R.id.tvClassifyName, "${info.name} ${info.selectedNum}/${info.optionsList.size}")
            val btnDeleteClassify = getView<ImageView>(R.id.btnDeleteClassify)
            val ivContraction = getView<ImageView>(R.id.btnContraction)
            val rvOptionsList = getView<RecyclerView>(R.id.rvOptionsList)
            val btnAddOptions = getView<ShapeButton>(R.id.btnAddOptions)

            // A new OptionsAdapter is built on every bind, so the nested list always uses the
            // current info and row position.
            val optionAdapter = activity.OptionsAdapter(info, position)
            rvOptionsList.adapter = optionAdapter
            optionAdapter.notifyDataChanged(info.optionsList, true)

            val status = activity.status
            // The delete button appears only when the activity status is 2; in any other status it
            // is removed from the layout.
            if (status == 2) {
                btnDeleteClassify.visibility = View.VISIBLE
                btnDeleteClassify.setOnClickListener(DeleteClassifyClickListener(btnDeleteClassify, activity, position, info))
            } else {
                btnDeleteClassify.visibility = View.GONE
            }
            btnAddOptions.setOnClickListener(AddOptionsClickListener(btnAddOptions, activity, position))
            // info.switch decides whether the option list and add button are shown and which arrow
            // is drawn.
            if (info.switch) {//展开
                ivContraction.setImageResource(R.mipmap.commom_arrow_up_grey)
                showViews(rvOptionsList, btnAddOptions)
            } else {
                ivContraction.setImageResource(R.mipmap.commom_arrow_down_grey)
                hideViews(rvOptionsList, btnAddOptions)
            }
            // The listener gets the row's own views, so a tap can flip them directly without a
            // rebind.
            ivContraction.setOnClickListener(ContractionClickListener(ivContraction, activity,
                    btnAddOptions, ivContraction, rvOptionsList, position))
        }
    }

}
