package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class ScenicSpotListAdapter(
    private val activity: ScenicSpotListActivity,
    context: Activity,
    data: ArrayList<LineAttractionsInfo>?
) : MVCCommonAdapter<LineAttractionsInfo>(context, R.layout.view_scenic_spot_list, data) {

    @SuppressLint("DefaultLocale")
    override fun convert(holder: ViewHolder?, data: LineAttractionsInfo?, position: Int) {
        // A null item or holder leaves the recycled row showing whatever it held before.
        data ?: return
        holder ?: return
        val tvType: TextView = holder.getView(R.id.tvType)
        val ivCover: ImageFilterView = holder.getView(R.id.ivCover)
        val tvNotCover: TextView = holder.getView(R.id.tvNotCover)
        val tvBrowsed: TextView = holder.getView(R.id.tvBrowsed)
        val tvDistance: TextView = holder.getView(R.id.tvDistance)
        val tvTime: TextView = holder.getView(R.id.tvTime)
        val ivCollection: ImageView = holder.getView(R.id.ivCollection)
        val tvCollectionNum: TextView = holder.getView(R.id.tvCollectionNum)
        if (!data.typeName.isNullOrEmpty()) {
            tvType.visibility = View.VISIBLE
            tvType.text = data.typeName
        } else tvType.visibility = View.GONE
        // A cover id of 0 or null counts as no image, and the text placeholder is shown instead.
        if (data.cover.orZero() > 0) {
            ImageLoader2.with(activity.mActivity).load(
                HttpUrlUtil.getDownloadFileUrl(
                    data.cover.orZero(),
                    91.toByte()
                )
            ).error(R.drawable.bg_loading_grey_image_padding).into(ivCover)
            tvNotCover.visibility = View.GONE
        } else {
            tvNotCover.visibility = View.VISIBLE
        }
        // Browsed state is looked up by id, and a null id is treated as 0.
        if (activity.browsedIds.contains(data.id.orZero()))
            tvBrowsed.visibility = View.VISIBLE
        else tvBrowsed.visibility = View.GONE

        holder.setText(R.id.tvName, data.name)
        holder.setText(R.id.tvAddress, data.address)
        // Falls back to the cached location when there is no accurate fix. With neither, the
        // distance text is cleared.
        var location = LocationManager2.getInstance().accurateLocation
        if (location == null) {
            location = SpUtils.getCachedLocation()
        }
        // Both branches set the text, so a recycled holder never keeps another item's distance.
        if (data.lat == null || data.lon == null || location == null) {
            tvDistance.text = ""
        } else {
            tvDistance.text = ResourceUtil.format(
                R.string.from_you,
                StringUtils.getFormatDistance(
                    GeoUtils.getDistanceData(
                        LatLng(location.latitude, location.longitude, false),
                        LatLng(data.lat.orZero().toDouble(), data.lon.orZero().toDouble(), false)
                    ).toInt(),
                    true
                )
            )
        }
        val openTime = data.openTime
        if (openTime == null || openTime.isEmpty()) {
            // INVISIBLE keeps the row's layout space, so rows without opening hours line up with
            // the others.
            tvTime.visibility = View.INVISIBLE

        } else {
            tvTime.text =
                ResourceUtil.format(R.string.scenic_spot_list_activity_9, data.openTime)
            tvTime.visibility = View.VISIBLE
        }
        activity.updateFavoriteView(ivCollection, tvCollectionNum, data)
        // Listeners are set again on every bind so a click acts on this item, not on whatever the
        // recycled holder showed before. The icon and the count both toggle the favorite.
        ivCollection.setOnClickListener(ViewClickListener {
            activity.toggleFavorite(ivCollection, tvCollectionNum, data)

        })
        tvCollectionNum.setOnClickListener(ViewClickListener {
            activity.toggleFavorite(ivCollection, tvCollectionNum, data)
        })

        // Opens the detail screen by id, so a null id opens id 0.
        holder.setOnClickListener(R.id.clDatas) { view ->
            openScenicSpotDetail(activity, data, view)
        }
    }

    companion object {

        private fun openScenicSpotDetail(
            activity: ScenicSpotListActivity,
            data: LineAttractionsInfo,
            view: View
        ) {
            ScenicSpotDetailActivity.launch(
                activity.mActivity, data.id.orZero()
            )
        }

    }

}
