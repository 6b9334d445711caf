/*
 * Supplies ad banners to a pager that can loop without end. When looping is on and there are at
 * least two ads, getCount reports Int.MAX_VALUE, and toRealPosition maps the large page index back
 * into the list. getView reuses or builds an ItemViewAdvScroll for each page. Because
 * getItemPosition returns POSITION_NONE, every page is rebuilt after setAds.
 */
package com.pelbevik.evrorel.tools.ui.views.adv

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelbevik.evrorel.tools.ui.activity.adapter.RecyclingPagerAdapter

class AdPagerAdapter(private val context: Context, private val imageIdList: ArrayList<AdInfo>) : RecyclingPagerAdapter() {

    var looping: Boolean = false
        private set

    val adCount get() = imageIdList.size

    fun setAds(list: Collection<AdInfo>) {
        imageIdList.clear()
        imageIdList.addAll(list)
        notifyDataSetChanged()
    }

    fun setLooping(looping: Boolean): AdPagerAdapter {
        this.looping = looping
        return this
    }

    override fun getCount(): Int {
        return if (!looping || adCount <= 1) {
            adCount
        } else {
            Int.MAX_VALUE
        }
    }

    private fun toRealPosition(position: Int): Int {
        var realPosition = position
        // The range check skips positions already inside the list. Example: with 3 ads, page 7
        // maps to 7 % 3 = 1, while page 2 stays 2.
        if (looping && adCount in 1..position) {
            realPosition %= adCount
        }
        return realPosition
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        val adInfo = imageIdList.getOrNull(toRealPosition(position))
        val itemView = convertView as? ItemViewAdvScroll ?: ItemViewAdvScroll(context)
        itemView.setData(adInfo)
        return itemView
    }

    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

}
