/*
 * Keeps a scrollable tab bar and a pager in step, with one pre-built SportOptimalRecordByTypeView
 * page for each entry of the matching title and type arrays. The init block inflates the layout,
 * links pager and tabs in both directions, then adds each tab and its page in one loop, so index i
 * means the same sport in both. Selecting a tab restyles it, moves the pager and calls loadDataBD
 * on the page now shown.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

import android.content.Context
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_sport_optimal_record.view.*
import org.jetbrains.anko.dimen
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

/**
 * Shows the best sport records, one page per sport type, switched by a scrollable tab bar.
 */
class SportOptimalRecordView constructor(
        context: Context, attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) {

    /**
     * Must keep the same length and order as tabTypes, because the init loop pairs them by index.
     */
    private val tabTitles = arrayOf("全部", "徒步", "爬山", "骑行", "跑步", "游泳", "散步", "轮滑", "滑雪")
    // Sport type passed to each page; -1 shows all types
    private val tabTypes = arrayOf(-1, 18, 3, 2, 1, 7, 0, 4, 5)

    /**
     * Holds every page for the view's lifetime; the adapter only attaches and detaches these
     * views.
     */
    private val pageViews = ArrayList<View>()

    private var pagerAdapter: RecordPagerAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_optimal_record, this, true)
        // Keeps up to three pages on each side of the current one attached.
        viewPager.offscreenPageLimit = 3
        pagerAdapter = RecordPagerAdapter()
        viewPager.adapter = pagerAdapter
        // Page swipes update the tab bar here, and the tab listener below moves the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabView))
        tabView.tabMode = TabLayout.MODE_SCROLLABLE
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabSelectedState(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabSelectedState(tab, true)
                // A null tab falls back to position 0 through orZero.
                viewPager.currentItem = tab?.position.orZero()
                // TabLayout selects the first tab as it is added, before its page exists, so this
                // skips that load and init loads page 0 itself.
                if (pageViews.isNotEmpty()) {
                    (pageViews[viewPager.currentItem] as SportOptimalRecordByTypeView).loadDataBD()
                }
            }
        })

        for (i in tabTitles.indices) {
            tabView.addTab(tabView.newTab().apply {
                customView = createTabView(tabTitles[i])
            })
            pageViews.add(SportOptimalRecordByTypeView(context, tabTypes[i]))
        }
        viewPager.currentItem = 0 //默认重第一个TAB开始显示
        pagerAdapter?.notifyDataSetChanged()
        (pageViews[viewPager.currentItem] as SportOptimalRecordByTypeView).loadDataBD()
    }

    /**
     * Pages backed by the pre-built per-type record views.
     */
    private inner class RecordPagerAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page is its own key, since instantiateItem returns the view itself.
            return view == obj
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(pageViews[position])
        }

        override fun getItemPosition(obj: Any): Int {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild all attached pages.
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pageViews[position])
            return pageViews[position]
        }
    }

    private fun createTabView(text: String) = TextView(context).apply {
        this.text = text
        layoutParams = ViewGroup.LayoutParams(wrapContent, wrapContent)
        gravity = Gravity.CENTER
        // Padding is in raw pixels, while the text size comes from a dimension resource.
        setPadding(20, 10, 20, 10)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_13).toFloat())
        textColorResource = R.color.white
    }

    private fun setTabSelectedState(tab: TabLayout.Tab?, selected: Boolean) {
        // The cast relies on every tab's custom view being the TextView from createTabView.
        val textView = tab?.customView as TextView
        if (selected) {
            textView.setBackgroundResource(R.drawable.fillet_green_fill)
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }
}
