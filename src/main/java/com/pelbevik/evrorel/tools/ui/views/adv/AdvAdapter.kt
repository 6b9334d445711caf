/*
 * Feeds a pager with views built from a list of ad entries, reusing a recycled ItemViewAdvScroll
 * when one is offered. When looping is on and there are at least two entries, the pager sees a
 * fixed virtual count, and getPosition folds each virtual position back onto the real list. The
 * adapter keeps the very list passed in, so setDatas clears and refills the caller's list too.
 */
package com.pelbevik.evrorel.tools.ui.views.adv

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.pelbevik.evrorel.tools.ui.activity.adapter.RecyclingPagerAdapter

class AdvAdapter(private val context: Context, imageIdList: ArrayList<AdInfo>) : RecyclingPagerAdapter() {
    private var infiniteLoop = false
    private val adInfos: ArrayList<AdInfo> = imageIdList
    var angleRadius = 0f

    override fun getCount(): Int {
        return if (infiniteLoop && realSize > 1) {
            VIRTUAL_COUNT
        } else realSize
    }

    val realSize: Int
        get() = adInfos.size

    /**
     * Positions at or past realSize wrap by modulo only while looping: with 3 entries, position 7
     * maps to 1; smaller positions are returned unchanged.
     */
    fun getPosition(position: Int): Int {
        var position = position
        if (infiniteLoop && 1 <= realSize && realSize <= position) {
            position %= realSize
        }
        return position
    }

    /**
     * Always reporting POSITION_NONE makes the pager rebuild every page after
     * notifyDataSetChanged.
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        var view = convertView
        val element = adInfos.getOrNull(getPosition(position))
        val itemViewAdvScroll = if (view is ItemViewAdvScroll) {
            view
        } else {
            ItemViewAdvScroll(context)
        }
        itemViewAdvScroll.setData(element)
        // The angle is applied only when positive, so a recycled view keeps whatever angle it was
        // given before.
        if (angleRadius > 0) {
            itemViewAdvScroll.setAngleRadius(angleRadius)
        }
        view = itemViewAdvScroll
        return view
    }

    fun setDatas(list: Collection<AdInfo>) {
        adInfos.clear()
        adInfos.addAll(list)
        notifyDataSetChanged()
    }

    fun isInfiniteLoop(isInfiniteLoop: Boolean): AdvAdapter {
        this.infiniteLoop = isInfiniteLoop
        return this
    }

    fun isInfiniteLoop(): Boolean {
        return infiniteLoop
    }

    companion object {
        private const val VIRTUAL_COUNT = 1000
    }
}
