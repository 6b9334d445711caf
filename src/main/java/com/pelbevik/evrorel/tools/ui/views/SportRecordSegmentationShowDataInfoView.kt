/*
 * Hosts the segmentation table and owns the row list and its adapter. Before each refresh it finds
 * the rows that carry the given minimum and maximum pace, so the adapter can highlight them.
 * initView must run first to attach the adapter. setData then recomputes both indices and
 * refreshes the list.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.SportRecordSegmentationData
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordSegmentationShowDataInfoBinding
import java.util.LinkedList

class SportRecordSegmentationShowDataInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    RelativeLayout(context, attrs) {
    private val binding = ViewSportRecordSegmentationShowDataInfoBinding.inflate(LayoutInflater.from(context),this,true)

    private val mDatas by lazy { LinkedList<SportRecordSegmentationData>() }
    private val mAdapter by lazy { SegmentationDataAdapter(context,this, mDatas) }
    private var portrait: Boolean = true
    private var minPace:Long = 0
    private var maxPace:Long = 0

    /**
     * -1 means no row matched. The adapter can read this value, but only this view sets it.
     */
    internal var minPaceIndex = -1
        private set
    internal var maxPaceIndex= -1
        private set

    fun initView(){

        binding.rvList.adapter = mAdapter

    }

    fun setData(portrait: Boolean = true,data: LinkedList<SportRecordSegmentationData>,minPace:Long,maxPace:Long){
        this.minPace=minPace
        this.maxPace=maxPace
        this.portrait = portrait
        // Reset so that indices from an earlier data set do not linger when the new data has no
        // matching row.
        minPaceIndex = -1
        maxPaceIndex = -1
        // Remember the first rows that hold the minimum and maximum pace
        data.forEachIndexed { index, sportRecordSegmentationData ->
            if (minPaceIndex== -1&&sportRecordSegmentationData.avgPace==minPace.toLong()){
                minPaceIndex = index
            }
            if (maxPaceIndex== -1&&sportRecordSegmentationData.avgPace==maxPace.toLong()){
                maxPaceIndex = index
            }
        }
        // The list handed to the adapter is refilled only after both indices are set, so the
        // rebind from notifyDataSetChanged sees them.
        mDatas.clear()
        mDatas.addAll(data)
        mAdapter.notifyDataSetChanged()
    }
}
