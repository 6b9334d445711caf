/*
 * Shows one track's summary as a search result row and opens that track's detail map when tapped.
 * The constructor inflates the row layout and attaches the click handler. bind() copies a
 * TrackSimpleInfo into the child views, or hides the whole row when given null. The click handler
 * reads the fields that bind() last stored, so a tap before any bind passes track id 0 and null
 * info.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import app.util.TimeUtils
import kotlinx.android.synthetic.main.view_global_search_track_data.view.*

class GlobalSearchTrackDataView : RelativeLayout {

    // Written only by bind() and read when the row is clicked; a null bind leaves the previous
    // values in place.
    private var trackInfo : TrackSimpleInfo? = null
    private var trackId: Long = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_global_search_track_data, this, true)
        // The lambda reads trackId and trackInfo when the tap happens, so the most recent bind()
        // decides which track opens.
        rlTrackData.setOnClickListener {
            TrackDownDetailMapActivity.start(context, trackId, false, trackInfo)
        }
    }

    fun bind(info: TrackSimpleInfo?, searchText: String) {
        if (info != null) {
            this.visibility = VISIBLE
            this.trackInfo = info
            this.trackId = info.trackid
            val url = HttpUrlUtil.getUrlFromIdOrUrl("${info.thumbnail}", 91.toByte())
            if (!TextUtils.isEmpty(url)) {
                ivTrackCover.loadScaledImage(url, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
            } else {
                // Resource 0 clears any cover image left over from an earlier bind().
                ivTrackCover.setImageResource(0)
            }
            // The matching parts of the name are highlighted in green.
            tvTrackName.highlightText(info.name, searchText, ContextCompat.getColor(context,R.color.green_19ba1d))

            val typeDrawable = ContextCompat.getDrawable(context, TrackType.netToLocalType(info.trackTypeId.toInt()).trackTypeSmallBitmapResource)
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its own minimum size.
            typeDrawable?.setBounds(0, 0, typeDrawable.minimumWidth, typeDrawable.minimumHeight)
            tvTrackType.setCompoundDrawables(typeDrawable, null, null, null)
            tvTrackType.text = TrackType.netToLocalType(info.trackTypeId.toInt()).trackTypeName

            tvTrackMileage.text = StringUtils.getFormatDistance(info.totalMileage)
            // Multiplying by the Long 1000L makes the product a Long, e.g. 3600 becomes 3600000
            // before it is formatted.
            tvTrackClock.text = TimeUtils.getFormatedTimeHMS((info.timeUsed * 1000L))

            ivPhoto.loadAvatar(info.icon)
            tvTrackUploader.text = info.createrName

            // Zero or negative counts use GONE, so the label also gives up its layout space.
            if (info.markPoints > 0){
                tvHisPointNum.visibility = View.VISIBLE
                tvHisPointNum.text = "${info.markPoints}标注点"
            } else {
                tvHisPointNum.visibility = View.GONE
            }
        } else {
            // The row is hidden, but the stored id and info are kept, so a later tap would still
            // open the old track.
            this.visibility = GONE
        }
    }

}
