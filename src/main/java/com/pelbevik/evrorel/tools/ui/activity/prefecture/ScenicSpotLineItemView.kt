/*
 * Binds one track summary into a card showing its cover, name, formatted mileage and maximum
 * elevation, and makes the card open the track's detail map when tapped. Before it navigates, the
 * click checks whether the track's creator is the signed-in user. Navigation is skipped when
 * TrackMapLoader.isOffline reports true for that track.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.databinding.ScenicSpotLineItemViewBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.utils.StringUtils

class ScenicSpotLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: ScenicSpotLineItemViewBinding = ScenicSpotLineItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: TrackSimpleInfo?) {
        // Null data leaves the previous content and click listener in place.
        if (data != null) {
            binding.ivCover.loadFileImageScaled(data.thumbnail, 0, 0, 122)
            binding.tvTrackName.text = data.name
            binding.tvMileage.text = StringUtils.getFormatDistance(data.totalMileage)
            // A fractional elevation loses its fraction through toInt, so 1234.9 shows as "1234".
            binding.tvMaxElevation.text = data.maxElevation.toInt().toString()
            // Each call replaces the listener, so the click always refers to the most recently
            // bound track.
            setOnClickListener {
                // The ownership check runs at click time, so it uses whoever is signed in at that
                // moment; a missing creator id is checked as 0.
                val uploadMyself = AuthManager.getInstance().isCurrentUser(data.creater.orZero())
                if (!TrackMapLoader.isOffline(context, uploadMyself, data)) {
                    TrackDownDetailMapActivity.start(context, data.trackid, data.icon, data.createrName, data.thumbnail, uploadMyself, data.privacy, data)
                }
            }
        }
    }
}
