/*
 * Shows OutingBriefInfo cards in a looping, auto-scrolling pager, vp. When there is more than one
 * item, the adapter reports Int.MAX_VALUE pages and maps each page onto the list with a modulo.
 * setDatas then starts near page 100, so the user can also swipe backwards. ScaleTransformer
 * shrinks the neighbouring pages, and callers start or stop the auto-scroll from outside.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.FoundBusinessOutingItemView
import kotlinx.android.synthetic.main.view_found_busi_outing_gallery.view.*
import org.jetbrains.anko.dimen

class FoundBusiOutingGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_found_busi_outing_gallery, this)
        // Stops this layout from clipping its children to their bounds, so the side pages can be
        // drawn.
        clipChildren = false
        vp.setInterval(4000L)
        // Touching the pager halts the auto-scroll.
        vp.setStopScrollWhenTouch(true)
        vp.setSlideBorderMode(1)
    }

    fun startAutoScroll() {
        vp.startAutoScroll()
    }

    fun stopAutoScroll() {
        vp.stopAutoScroll()
    }

    fun setDatas(sourceList: List<OutingBriefInfo>) {
        vp.pageMargin = context.dimen(R.dimen.dp_m_15)  //调整页间距
        // 设置缩小边界页面，可以显示前后两页的内容
        vp.offscreenPageLimit = 3
        vp.setPageTransformer(true, ScaleTransformer)
        // Each call to setDatas builds a new adapter around the given list.
        val adapter = object : PagerAdapter() {
            private fun getItem(position: Int): OutingBriefInfo? {
                // For example, with 3 items, position 101 gives 101 % 3 = 2, which is the third
                // item. An empty list yields null, but getCount is then 0.
                return if (sourceList.isNotEmpty()) sourceList[position % sourceList.size] else null
            }

            override fun getCount(): Int {
                // A single item gives a count of 1, so it does not loop; an empty list gives 0.
                return if (sourceList.size > 1) Int.MAX_VALUE else sourceList.size
            }

            override fun isViewFromObject(view: View, any: Any): Boolean {
                // Page keys are the views themselves, as returned by instantiateItem.
                return view == any
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = getItem(position)
                // The layout is inflated without a parent and added by hand, and the cast requires
                // its root to be a FoundBusinessOutingItemView.
                val view = View.inflate(this@FoundBusiOutingGalleryView.context, R.layout.item_view_found_business_outing_scroll, null) as FoundBusinessOutingItemView
                // The raw pager position is passed on, not the index into the list.
                view.bindData(item, position)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        vp.adapter = adapter
        val size = sourceList.size
        if (size > 0) {
            // Rounds down to a multiple of size so the first item is shown: with 3 items, 100 - 1
            // = 99. A list of more than 100 items starts at 0, which leaves nothing to swipe back
            // to.
            val currentItem = 100 - 100 % size
            vp.currentItem = currentItem
        }
    }


    /**
     * Shrinks pages the further they are from the centre.
     */
    private object ScaleTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Position 0 keeps full size, ±1 scales to 0.8, and ±2 scales to 0.6.
            val scaleValue = 1f - Math.abs(position * 0.2f)
            page.scaleX = scaleValue
            page.scaleY = scaleValue
        }
    }
}
