/*
 * Shows the segmentation panel for a track and opens a full-screen segmentation screen. The
 * TtkTrackInfo overload shows the panel only when paceList or timePerKms has at least two entries.
 * It also keeps segmentPosition in step with the segment the user picks and forwards that pick to
 * onCallback. The SportRecord overload wires the full-screen button, whose listener reads
 * segmentPosition when clicked, so the screen opens on the segment selected most recently.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordSegmentationDataBinding
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordSegmentationDataActivity

class SportRecordSegmentationDataView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null) : RelativeLayout(context, attributeSet) {

    private val binding = ViewSportRecordSegmentationDataBinding.inflate(LayoutInflater.from(context), this, true)
    var onCallback: ((page:Int) -> Unit)? = null
    internal var segmentPosition = 0

    fun setSegmentationData(sportRecord: SportRecord?, ttkFileId:Long){
        binding.btnFullScreen.setOnClickListener ( SegmentClickListener(binding.btnFullScreen,sportRecord,ttkFileId,this))
    }

    /**
     * 设置分段数据
     */
    fun setSegmentationData(sportDetail: TtkTrackInfo, curPosition: Int) {
        segmentPosition = curPosition
        // Replaces any earlier callback on each call. segmentPosition is updated after onCallback
        // runs.
        binding.svSegmentationShow.onCallback = { position ->
            onCallback?.invoke(position)
            segmentPosition = position
        }
        // The panel needs at least two pace entries. If there are fewer, it falls back to at least
        // two per-km times from the GPS statistics.
        if (sportDetail.paceList.isNotEmpty() && sportDetail.paceList.size > 1) {
            visibility = View.VISIBLE
            binding.svSegmentationShow.setSegmentationData(sportDetail,true,curPosition)
        } else {
            val allGpsLocationStatistics = sportDetail.allGpsLocationStatistics
            if (allGpsLocationStatistics.timePerKms.isNotEmpty() && allGpsLocationStatistics.timePerKms.size > 1) {
                visibility = View.VISIBLE
                binding.svSegmentationShow.setSegmentationData(sportDetail,true,curPosition)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Holds the parent view rather than a copy of the position, so every click reads the current
     * segmentPosition.
     */
    class SegmentClickListener( val view: View, val record: SportRecord?, val ttkFileId: Long, val parent:SportRecordSegmentationDataView):OnClickListener{
        override fun onClick(v: View) {
            SportRecordSegmentationDataActivity.launch(view.context,record,ttkFileId,parent.segmentPosition)
        }

    }
}
