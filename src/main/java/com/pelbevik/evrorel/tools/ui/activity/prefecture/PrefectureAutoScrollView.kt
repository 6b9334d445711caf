/*
 * Shows items in a view pager that wraps around, while subclasses build the page views. setDatas
 * copies the list and installs a new adapter. With two or more items the adapter reports
 * Int.MAX_VALUE pages and maps each pager position back to an item by modulo. Each page view comes
 * from the subclass's instantiateItem. curPosition's setter divides by items.size, so it needs
 * setDatas to have been called first with a non-empty list.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.pelbevik.evrorel.tools.databinding.ViewPrefectureAutoScrollBinding

abstract class PrefectureAutoScrollView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Protected so that subclasses can reach the pager and the other inflated views.
     */
    protected lateinit var binding: ViewPrefectureAutoScrollBinding
    /**
     * A copy of the last list passed to setDatas, which the curPosition setter reads.
     */
    private val items = ArrayList<Any>()

    /**
     * Must add the returned view to container, because destroyItem removes that same object and
     * isViewFromObject compares by identity.
     */
    abstract fun instantiateItem(container: ViewGroup, data: Any?, position: Int): View
    init {
        // The two-argument inflate attaches the layout's views directly to this view.
        binding = ViewPrefectureAutoScrollBinding.inflate(LayoutInflater.from(context), this)
        clipChildren = false
    }

    /**
     * 设置数据
     */
    fun setDatas(sourceList: List<Any>) {
        items.clear()
        items.addAll(sourceList)
        binding.vp.adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val v: View = instantiateItem(container, getItem(position), position)
                return v
            }

            private fun getItem(position: Int): Any? {
                var any: Any? = null
                if (sourceList.isNotEmpty()) {
                    // Wraps the raw pager position, for example size 3 and position 7 gives 7 % 3
                    // = 1, the second item.
                    any = sourceList[position % (sourceList.size)]
                }
                return any
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }

            override fun getItemPosition(any: Any): Int {
                // Makes the pager drop and rebuild every page whenever the adapter is notified of
                // a change.
                return PagerAdapter.POSITION_NONE
            }

            override fun isViewFromObject(view: View, any: Any): Boolean {
                return view == any
            }

            override fun getCount(): Int {
                // A single item does not loop, and an empty list shows no pages.
                return if (sourceList.size > 1) Int.MAX_VALUE else sourceList.size
            }
        }
        binding.vp.onDataLengthChanged(sourceList.size)

    }

    var curPosition: Int
        get() = binding.vp.currentItem
        set(position) {
            // Starts near page 100 on a multiple of the size so it can scroll backward, for
            // example size 3 and position 1 gives 100 - 1 + 1 = 100, and 100 % 3 = 1 selects item
            // 1.
            binding.vp.setCurrentItem(100 - 100 % items.size + position, false)
        }

    /**
     * 设置宽高（传入尺寸资源id）
     */
    fun setWidthHeight(width: Int, height: Int) {
        // The argument values are dimension resource ids, converted to pixels below, and the cast
        // needs the pager to sit in a RelativeLayout.
        val params = binding.vp.layoutParams as LayoutParams
        params.width = context.resources.getDimensionPixelSize(width)
        params.height = context.resources.getDimensionPixelSize(height)
        binding.vp.layoutParams = params
    }


}
