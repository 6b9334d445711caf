/*
 * Shows an outing's destination, its first gathering site, the remaining gathering sites in an
 * expandable list, and its scenic spots. setDatas fills every part from an OutingDetailInfo: it
 * puts the first site in the gather row and copies the rest into otherSites, the list behind the
 * RecyclerView adapter built in init. The adapter reads startTime and detailInfo each time it
 * binds a row, so setStartTime only has to update the gather row and refresh the list. Tapping any
 * site opens LocationSearchMapActivity with that single location. setStartTime shows a time only
 * after setDatas has set selectedSite.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.DateUtil
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.GatherSite
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.scaleYBigIn
import com.pelbevik.evrorel.tools.extensions.scaleYBigOut
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchMapActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.evrorel.common.region.RegionManager
import kotlinx.android.synthetic.main.view_outing_address_info.view.*
import java.util.regex.Pattern

/**
 *   详情中目的地、集合点
 */
class OutingAddressInfoView constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private var detailInfo: OutingDetailInfo? = null
    private var startTime: Long? = null
    private var selectedSite: GatherSite? = null
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned; rows change only after notifyDataSetChanged.
     */
    private val otherSites = ArrayList<GatherSite>()
    /**
     * With siteIndex at 0, selectedSite is the site that setDatas leaves out of otherSites, so it
     * is not shown twice.
     */
    private var siteIndex: Int = 0  //当前集合点index

    init {
        LayoutInflater.from(context).inflate(R.layout.view_outing_address_info, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        val normalPadding = resources.getDimensionPixelSize(R.dimen.dp_10)
        // Uneven padding: with dp_10 at 30px this gives left 39, top 30, right 15 and bottom 30,
        // since the right value uses integer division.
        setPadding((normalPadding * 1.3).toInt(), normalPadding, normalPadding / 2, normalPadding)
        rvSites.adapter = object : BaseAdapter2<GatherSite>(context, R.layout.item_outing_detail_gather_site, otherSites) {
            override fun convert(holder: ViewHolder?, item: GatherSite?, position: Int) {
                if (item == null || holder == null) return
                val tvSiteNum = holder.getView(R.id.tvSiteNum) as TextView
                val tvResortTime = holder.getView(R.id.tvResortTime) as TextView
                if (mDatas.isNotEmpty()) {
                    // Rows are numbered from 2 because the first site appears above as site 1, so
                    // position 0 shows as site 2.
                    tvSiteNum.text = StringFormatUtil.format(R.string.placeholder_outing_detail_gather_site, position + 2)
                } else {
                    tvSiteNum.text = StringFormatUtil.getString(R.string.gather_site)
                }
                // The time is built from startTime as it is at bind time, which is why
                // setStartTime only needs notifyDataSetChanged.
                tvResortTime.text = item.showText(startTime.orZero(), detailInfo?.outingTimeZone)
                holder.convertView.setOnClickListener {
                    // For a business outing, the map label appends the site's date and time in
                    // parentheses; otherwise it appends the formatted time directly after the
                    // name.
                    val source = "${item.name}${if (detailInfo?.isBusiOuting().orFalse()) {
                        "(" + item.getFormatedDataYMDHMFormDayTime(startTime.orZero(), detailInfo?.outingTimeZone) + ")"
                    } else {
                        DateUtil.formatTime(item.time, detailInfo?.outingTimeZone)
                    }}"
                    val locations = arrayListOf(LocationSearchResult(source, "", LatLng(item.lat, item.lon)))
                    LocationSearchMapActivity.start(BaseActivity.fromContext(context), locations, item.name, 0)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setStartTime(startTime: Long?){
        this.startTime = startTime
        tvGatherSite.text = selectedSite?.showText(startTime.orZero(), detailInfo?.outingTimeZone)
        // A collapsed list is not refreshed here; expanding it calls notifyDataSetChanged, so it
        // picks up the new time then.
        if (rlDatas.visibility == View.VISIBLE) {
            rvSites.adapter?.notifyDataSetChanged()
        }
    }

    private fun collapseDatas() {
        // Rotating back to 0 undoes the 180 degree rotation applied on expand.
        ivArrow.animate().rotation(0f).setDuration(300).start()
        rlDatas.scaleYBigOut()
    }

    @SuppressLint("SetTextI18n")
    fun setDatas(detailInfo: OutingDetailInfo, startTime: Long?) {
        this.startTime = startTime
        this.detailInfo = detailInfo
        // Business outings build the destination from city ids; if none of the ids resolves,
        // tvDestination keeps its earlier text.
        if (detailInfo.isBusiOuting()) {
            //显示目的地
            if (detailInfo.destinationCityIds?.isNotEmpty().orFalse()) {
                val destinationCityBuilder = StringBuilder()
                for (cityId in detailInfo.destinationCityIds) {
                    val cityName = RegionManager.getInstance().queryRegion(cityId.toLong())
                    if (cityName != null) {
                        destinationCityBuilder.append(cityName.name).append(",")
                    }
                }
                if (destinationCityBuilder.isNotEmpty()) {
                    // Drops the trailing comma, so "A,B," becomes "A,B".
                    tvDestination.text = destinationCityBuilder.substring(0, destinationCityBuilder.length - 1)
                }
            }
        } else {
            tvDestination.text = detailInfo.destination
        }
        val sites = detailInfo.sites
        otherSites.clear()
        // With three sites, otherSites ends up holding the second and third.
        if (sites != null && sites.isNotEmpty() && sites.size > 1) {
            val mutableSites = ArrayList(sites)
            mutableSites.removeAt(0)
            otherSites.addAll(mutableSites)
        }
        selectedSite = sites?.getOrNull(siteIndex)
        //显示集合地点
        if (sites != null && sites.size > 1) {
            // The title is numbered only when more sites follow in the list.
            tvGatherSiteTitle.text = "集合点1："
        } else {
            tvGatherSiteTitle.text = "集合点："
        }
        selectedSite?.apply {
            tvGatherSite.text = showText(this@OutingAddressInfoView.startTime.orZero(), detailInfo.outingTimeZone)
            llGatherSite.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                val source = "${name}${if (detailInfo.isBusiOuting().orFalse()) {
                    "(" + getFormatedDataYMDHMFormDayTime(this@OutingAddressInfoView.startTime.orZero(), detailInfo.outingTimeZone) + ")"
                } else {
                    DateUtil.formatTime(time, detailInfo.outingTimeZone)
                }}"
                val locations = arrayListOf(LocationSearchResult(source, "", LatLng(lat, lon)))
                LocationSearchMapActivity.start(BaseActivity.fromContext(context), locations, source, 0)
            }
        }
        // The list starts collapsed each time data is set.
        rlDatas.visibility = View.GONE
        if (detailInfo.sites.isNullOrEmpty()) { //集合点列表为空
            // With no sites, the gather row is hidden and the section is shown without a toggle.
            llGatherSite.visibility = View.GONE
            rlDatas.visibility = View.VISIBLE
        } else {
            llGatherSite.visibility = View.VISIBLE
            // With exactly one site, the list view inside the section stays hidden.
            rvSites.visibility = if (otherSites.isEmpty()) View.GONE else View.VISIBLE
            ivArrow.setOnClickListener {
                if (rlDatas.visibility == View.VISIBLE) {
                    collapseDatas()
                } else {
                    ivArrow.animate().rotation(180f).setDuration(300).start()
                    rvSites.adapter?.notifyDataSetChanged()
                    rlDatas.scaleYBigIn()
                }
            }
        }
        if (TextUtils.isEmpty(detailInfo.scenic)) {
            tvScenicSpotTitle.visibility = View.GONE
            tvScenicSpot.visibility = View.GONE
        } else {
            tvScenicSpotTitle.visibility = View.VISIBLE
            tvScenicSpot.visibility = View.VISIBLE
            // Each run of spaces or apostrophes, ASCII commas, full-width commas, or tabs and
            // newlines becomes one "、", so "A  B,C" shows as "A、B、C".
            val matcher = Pattern.compile("[' ']+|[,]+|[，]+|[\\t\\n]+").matcher(detailInfo.scenic)
            tvScenicSpot.text = matcher.replaceAll("、")
        }
    }
}
