/*
 * Shows a four-page tabbed picker of interest types, each page a four-column grid, with the tabs
 * tied to the pager in init. The pager adapter builds a RecyclerView for each page on demand and
 * keeps the live ones in recyclerViews, dropping them when the pager destroys a page. Tapping a
 * cell saves the type through InterestTypeMapping, redraws every live grid, then hands the type to
 * the callback set by setOnChooseCallback. setCurChoosedType also redraws all live grids when the
 * chosen type changes.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.InterestType
import com.pelbevik.evrorel.tools.business.models.InterestTypeMapping
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.view_tab_view_pager.view.*

/**
 *
 * @description 兴趣点希望类型选择
 */
class InterestPointTypeChoose @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // Only pages the pager currently holds are kept here, so refreshes never reach destroyed
    // pages.
    private val recyclerViews = ArrayList<RecyclerView>()
    // Defaults to a no-op, so a tap before setOnChooseCallback does nothing beyond saving and
    // redrawing.
    private var onChooseCallback: (InterestType) -> Unit = { }

    init {
        View.inflate(context, R.layout.view_tab_view_pager, this)
        tabView.setupWithViewPager(viewPager)
        viewPager.offsetLeftAndRight(6)

        viewPager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, any: Any) = view == any
            override fun getCount() = 4

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                // Drops the page from the refresh list before detaching it from the pager.
                recyclerViews.remove(any as RecyclerView)
                container.removeView(any as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = RecyclerView(context)
                view.layoutManager = GridLayoutManager(context, 4)
                // The page index picks the list: 0 recently used, 1 outdoor, 2 city, and any other
                // index the remaining list; getPageTitle uses the same order.
                val interestTypes: ArrayList<InterestType> = if (position == 0) {
                    InterestTypeMapping.recentlyUsed
                } else if (position == 1) {
                    InterestTypeMapping.outerdoor
                } else if (position == 2) {
                    InterestTypeMapping.city
                } else {
                    InterestTypeMapping.more
                }
                view.adapter = object : BaseListAdapter<InterestType>(context, R.layout.item_view_interest_type, interestTypes) {
                    override fun convert(holder: ViewHolder, type: InterestType, position: Int) {
                        val typeTagView = holder.getView<InterestTypeTagView>(R.id.ivType)
                        val tvType = holder.getView<TextView>(R.id.tvType)
                        typeTagView.applyType(type)
                        tvType.text = type.name
                        holder.convertView.setOnClickListener {
                            // Saving comes before the refresh so redrawn pages read state after
                            // the save, and the callback runs last.
                            InterestTypeMapping.save(type)
                            // Refreshes every live page, so the recently-used page is updated.
                            recyclerViews.forEach { it.adapter?.notifyDataSetChanged() }
                            onChooseCallback(type)
                        }

                    }
                }
                recyclerViews.add(view)
                container.addView(view)
                return view
            }

            override fun getPageTitle(position: Int) = if (position == 0) "常用" else if (position == 1) "户外" else if (position == 2) "城市" else "更多"
        }

    }

    private var curChoosedType: InterestType? = null
    fun setCurChoosedType(interestType: InterestType) {
        // A repeat of the current type returns early and skips redrawing every grid.
        if (curChoosedType == interestType) return
        curChoosedType = interestType
        recyclerViews.forEach { it.adapter?.notifyDataSetChanged() }
    }

    fun setOnChooseCallback(callback: (InterestType) -> Unit) {
        this.onChooseCallback = callback
    }

}
