/*
 * Offers three export rows and reports the tapped one as an index through ItemListener: 0 for the
 * KML track row, 1 for the KML route row and 2 for the GPX row. Taps do nothing until a listener
 * is set.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R

class TrackShareFileView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs),
    View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_track_share_file, this, true)
        findViewById<RelativeLayout>(R.id.lyTypeKmlTrack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyTypeKmlRoute).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lyTypeGpx).setOnClickListener(this)
    }

    var listener: ItemListener? = null

    override fun onClick(v: View?) {
        // A view id other than these three rows produces no callback.
        when (v?.id) {
            R.id.lyTypeKmlTrack -> {
                listener?.item(0)
            }
            R.id.lyTypeKmlRoute -> {
                listener?.item(1)
            }
            R.id.lyTypeGpx -> {
                listener?.item(2)
            }
        }
    }

    /**
     * A later call replaces any earlier listener.
     */
    fun setItemListener(listener: ItemListener) {
        this.listener = listener
    }

    interface ItemListener {
        fun item(position: Int)
    }
}
