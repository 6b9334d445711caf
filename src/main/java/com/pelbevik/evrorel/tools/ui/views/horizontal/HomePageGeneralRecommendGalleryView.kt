/*
 * Shows advertisements in a pager that loops without end when there is more than one item.
 * setDatas installs a new PagerAdapter that reports Int.MAX_VALUE pages and maps each page
 * position back onto the list with a modulo, inflating a fresh item view for each page.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewHomePageGeneralRecommendGalleryBinding
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageGneeralRecommendItemView

class HomePageGeneralRecommendGalleryView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * This two-argument inflate attaches the layout directly to this view.
     */
    private var binding = ViewHomePageGeneralRecommendGalleryBinding.inflate(
        LayoutInflater.from(
            context
        ), this
    )

    init {
        // Lets the children draw outside this layout's bounds instead of being clipped.
        clipChildren = false
    }

    fun setDatas(sourceList: List<AdvertisementInfo>) {
        binding.vp.adapter = object : PagerAdapter() {
            // Position 7 with three ads gives 7 % 3 = 1, the second ad; with an empty list it
            // returns null.
            private fun getAdvertisement(position: Int): AdvertisementInfo? {
                return if (sourceList.isNotEmpty()) sourceList[position % sourceList.size] else null
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }

            override fun getCount(): Int {
                // One ad gives a single, non-looping page and an empty list gives none; only two
                // or more ads loop.
                return if (sourceList.size > 1) Int.MAX_VALUE else sourceList.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val advertisement = getAdvertisement(position)
                // The layout's root must be HomePageGneeralRecommendItemView, or this cast throws.
                val view = inflate(context, R.layout.item_view_home_page_general_recommend_scroll, null) as HomePageGneeralRecommendItemView
                view.setData(advertisement, position)
                container.addView(view)
                return view
            }

            // instantiateItem returns the page view itself as its key, so the key is compared with
            // the view directly.
            override fun isViewFromObject(view: View, any: Any): Boolean {
                return view == any
            }
        }
        // Passes the real list size, which differs from getCount whenever the pager loops.
        binding.vp.onDataLengthChanged(sourceList.size)
    }
}
