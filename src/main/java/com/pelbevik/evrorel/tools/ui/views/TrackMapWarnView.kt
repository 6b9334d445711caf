/*
 * Shows a warning button over a track map, with a tip text that the button toggles. setData picks
 * the tip text from the track source and the track's age. It then opens the tip as a one-line
 * scrolling marquee.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TrackSource
import com.pelbevik.evrorel.tools.databinding.ViewTrackMapWarnBinding
import com.pelbevik.evrorel.tools.ui.drawable.SolidColorDrawable
import com.evrorel.utils.ResourceUtil

class TrackMapWarnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ViewTrackMapWarnBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 0xEEFFFFFF is above Int.MAX_VALUE, so the literal is a Long. toInt() keeps its 32 bits
        // as the ARGB colour int.
        binding.tvWarnTip.background = SolidColorDrawable(0xEEFFFFFF.toInt())
        binding.btnWarn.setOnClickListener { v->
            onWarnClick(this,v)
        }
    }

    private fun onWarnClick(warnView: TrackMapWarnView, view: View) {
        // Shows the tip when it is not visible and hides it otherwise. updateWarnTip switches the
        // button icon along with it.
        updateWarnTip(binding.tvWarnTip.visibility != View.VISIBLE)
    }

    private fun updateWarnTip(visible: Boolean) {
        if (visible) {
            binding.btnWarn.setImageResource(R.mipmap.ic_track_map_warn_clore)
            binding.tvWarnTip.visibility = View.VISIBLE
        } else {
            binding.btnWarn.setImageResource(R.mipmap.ic_track_map_warn)
            binding.tvWarnTip.visibility = View.GONE
        }
    }

    fun setData(beginTime: Long, trackSource: TrackSource) {
        binding.tvWarnTip.text = when(trackSource){
            TrackSource.DrawTrack->ResourceUtil.getString(R.string.trackmapwarnview_1701866221675_0)
            // Tracks older than 728 days get their own warning
            else->if (beginTime>0&&System.currentTimeMillis()-beginTime>2*364*24*60*60*1000L){
                ResourceUtil.getString(R.string.trackmapwarnview_1701866221675_1)
            }else{
                ResourceUtil.getString(R.string.trackmapwarnview_1701866221675_2)
            }
        }
        updateWarnTip(true)
        // A marquee TextView scrolls only while it is selected, so isSelected is set together with
        // MARQUEE and single-line mode.
        binding.tvWarnTip.isSelected=true
        binding.tvWarnTip.ellipsize= TextUtils.TruncateAt.MARQUEE
        binding.tvWarnTip.isSingleLine=true
    }
}
