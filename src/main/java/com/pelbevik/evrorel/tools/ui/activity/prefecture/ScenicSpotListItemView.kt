/*
 * A compound view that inflates its own layout into itself and shows one attraction's cover and
 * name. setData binds an item and makes the whole view clickable. The click target depends on the
 * item's indexType: 0 opens the scenic spot detail with the full object, and any other value opens
 * the prefecture home page by id.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.databinding.ItemviewScenicSpotListBinding

class ScenicSpotListItemView : RelativeLayout {

    /**
     * The binding is inflated with attachToRoot true, so the layout becomes a child of this view
     * when the view is constructed.
     */
    private var binding: ItemviewScenicSpotListBinding = ItemviewScenicSpotListBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    fun setData(data: LineAttractionsInfo?) {
        // A null item leaves the previous content and click listener in place.
        data ?: return
        binding.ivCover.loadFileImage(data.cover.orZero())
        binding.tvName.text = data.name
        // Each call replaces the listener, so a click always uses the most recently bound item.
        setOnClickListener { view ->
            openItemDetail(data, this@ScenicSpotListItemView, view)
        }
    }

    companion object {

        private fun openItemDetail(
            data: LineAttractionsInfo,
            itemView: ScenicSpotListItemView,
            view: View
        ) {
            if (data.indexType == 0) {
                ScenicSpotDetailActivity.launch(
                    itemView.context, data
                )
                return
            }
            // A null id is passed as 0.
            PrefectureHomePageActivity.launch(
                itemView.context,
                2,
                data.id.orZero(),
                5
            )
        }

    }
}
