/*
 * Shows a paged carousel of outing cards with a dot indicator beneath it. setDatas copies the
 * list, shows the indicator only for two or more items, and tells the adapter to rebuild.
 * PageAdapter creates or reuses a SpecialCutOffItemView per position, tracks it in itemViews by
 * position, and moves destroyed views into a weak-reference pool that instantiateItem draws from.
 * A page-selection listener keeps the indicator on the current page.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_special_cut_off.view.*
import java.lang.ref.WeakReference
import java.util.LinkedList

class SpecialCutOffView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Maps each attached position to its view. destroyItem finds views by this key rather than
     * through the object it receives.
     */
    private var itemViews: HashMap<Int, SpecialCutOffItemView> = hashMapOf()
    /**
     * Weak references let pooled views be garbage collected; cleared entries are skipped when a
     * view is reused.
     */
    private var recycledViews: LinkedList<WeakReference<SpecialCutOffItemView>> = LinkedList()
    /**
     * Kept as a private copy, so later changes to the caller's list do not alter the page count.
     */
    private var datas: ArrayList<OutingBriefInfo> = arrayListOf()
    private var adapter: PageAdapter? = null

    init {
        View.inflate(context, R.layout.view_special_cut_off, this)
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        pageIndex.setDrawBorder(false)
        pageIndex.setFocusDotColor(ContextCompat.getColor(context,R.color.yellow_ff9600))
        pageIndex.setOtherDotColor(ContextCompat.getColor(context,R.color.gray_a4a4a4))
        // Keeps up to three pages on each side of the current one attached.
        viewPager.offscreenPageLimit = 3
        // The adapter is always null at this point in init, so a new PageAdapter is always
        // created.
        if (adapter == null) {
            adapter = PageAdapter()
        }
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePageIndex(position)
            }
        })
        viewPager.currentItem = 0
    }

    fun setDatas(data: ArrayList<OutingBriefInfo>?) {
        // A null list leaves the current pages untouched, while an empty list clears them.
        data ?: return
        datas.clear()
        datas.addAll(data)
        if (datas.isEmpty() || datas.size <= 1) {
            pageIndex.visibility = View.GONE
        } else {
            pageIndex.visibility = View.VISIBLE
            updatePageIndex(0)
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
        // re-instantiate every page, so each one is rebound to the new data.
        adapter?.notifyDataSetChanged()
        viewPager.setCurrentItem(0, false)
    }

    /**
     * Does nothing while there are no items.
     */
    fun updatePageIndex(index: Int) {
        val count = datas.size
        if (count > 0) {
            pageIndex.setPageInfo(count, index)
        }
    }

    inner class PageAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return datas.size
        }

        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Example: destroyItem at position 2 detaches the view stored under key 2 and appends
            // it to the end of the pool.
            val view = itemViews[position]
            if (view != null) {
                container.removeView(view)
                itemViews.remove(position)
                recycledViews.add(WeakReference(view))
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view: SpecialCutOffItemView? = null
            // 从末尾取出仍未被回收的条目视图复用
            for (i in recycledViews.size downTo 1) {
                view = recycledViews.removeAt(i - 1).get()
                if (view != null) {
                    break
                }
            }
            if (view == null)
                view = SpecialCutOffItemView(context)
            view.setWrapContentHeightViewPager(viewPager)
            container.addView(view)
            // Binding happens after addView. If the container is already attached, the attach-time
            // countdown update uses the view's previous data, and setDatas then recomputes it for
            // this position.
            view.setDatas(datas[position])
            // Overwrites any earlier view stored for this position.
            itemViews[position] = view
            return view
        }
    }
}
