/*
 * Displays an outing's start city, destination, gathering points and scenic spots inside a padded
 * white RelativeLayout. bindDetail fills the inflated views from an OutingDetailInfo and sorts its
 * sites by time. The earliest site goes in the header row, and the rest go into a ListView driven
 * by GatherSiteAdapter. An arrow toggles that list with rotation and scale animations, and tapping
 * a site opens LocationSearchMapActivity for it. startTime and outingDetail are kept from
 * bindDetail so that later clicks and list rows can format times in the outing's time zone.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.GatherSite
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.extensions.getStartCity
import com.pelbevik.evrorel.tools.extensions.scaleYBigIn
import com.pelbevik.evrorel.tools.extensions.scaleYBigOut
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchMapActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.evrorel.common.region.RegionManager
import kotlinx.android.synthetic.main.view_companion_address_info.view.*
import java.util.regex.Pattern

class CompanionAddressInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs), View.OnClickListener {

    /**
     * Set by bindDetail and read by showSiteOnMap for the time label; orZero turns null into 0
     * there.
     */
    var startTime : Long?=null
    /**
     * Kept so list rows and the map label can read outingTimeZone after binding; it is null until
     * bindDetail runs.
     */
    private var outingDetail: OutingDetailInfo?=null
    private var adapter : GatherSiteAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_companion_address_info, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        val dp10 = resources.getDimensionPixelSize(R.dimen.dp_10)
        setPadding(dp10, dp10, dp10, dp10)
        // The adapter starts empty so the list has something to bind before bindDetail supplies
        // the extra sites.
        val datas = arrayListOf<GatherSite>()
        adapter = GatherSiteAdapter(datas)
        lvGatherSites.adapter = adapter
    }

    @SuppressLint("SetTextI18n")
    fun bindDetail(detail: OutingDetailInfo, startTime: Long?) {
        this.startTime = startTime
        outingDetail = detail
        tvStartAddress.text = getStartCity(detail)
        val busiOuting = detail.isBusiOuting()
        if(busiOuting){
            val destinationCityIds = detail.destinationCityIds
            // When the id list is null or empty, the destination text is left as it was.
            if(destinationCityIds?.isNotEmpty().orFalse()){
                // Ids with no region or with a blank name are dropped, so ids naming A, nothing
                // and B give "A,B".
                tvDestination.text = detail.destinationCityIds.map { RegionManager.getInstance().queryRegion(it)?.name }.filterNot { it.isNullOrBlank() }.joinToString(",")
            }
        }else{
            tvDestination.text = detail.destination
        }

        //多个集合点只需要第一个，第一个为集合时间最早的
        if (detail.sites != null && detail.sites.isNullOrEmpty().not()) {
            // sortWith sorts in place, so the detail's own list stays earliest-first after this
            // call.
            detail.sites.sortWith(GatherSiteTimeComparator)
            if (detail.sites.size>1) {
                // The copy drops the earliest site because the header row shows it. For times 3,
                // 1, 2, the header shows 1 and the list holds 2 and 3.
                adapter?.setSites(ArrayList(detail.sites).apply { removeAt(0) })

                tvGatherSiteTitle.text = "集合点1："

                ivArrow.visibility = View.VISIBLE
                ivArrow.setOnClickListener {
                    // The list's visibility is the toggle state: visible means collapse, and
                    // anything else means expand with the arrow turned 180 degrees.
                    if (lvGatherSites.visibility == View.VISIBLE) {
                        collapseList()
                    } else {
                        ivArrow.animate().rotation(180.0f).setDuration(300).start()
                        // Rows are refreshed before the list is shown.
                        adapter?.notifyDataSetChanged()
                        lvGatherSites.scaleYBigIn()
                    }
                }
            } else {
                //集合点只1个，连“1”都不要了
                tvGatherSiteTitle.text = "集合点："
                ivArrow.visibility = View.GONE
            }

            val firstGatherSite = detail.sites?.firstOrNull()
            tvGatherSite.text = firstGatherSite?.showStr(detail.outingTimeZone)
            if (firstGatherSite != null) {
                llGatherSite.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    showSiteOnMap(firstGatherSite)
                }
            }
        }
        if(TextUtils.isEmpty(detail.scenic)){
            tvScenicSpotTitle.visibility = View.GONE
            vLine2.visibility = View.GONE
            tvScenicSpot.visibility = View.GONE
        }else{
            vLine2.visibility = View.VISIBLE
            tvScenicSpotTitle.visibility = View.VISIBLE
            tvScenicSpot.visibility = View.VISIBLE
            // Each run of apostrophes or spaces, ASCII commas, full-width commas, or tabs and
            // newlines becomes one "、". Adjacent runs of different kinds each get their own, so
            // "A, B，C" becomes "A、、B、C".
            tvScenicSpot.text = Pattern.compile("[' ']+|[,]+|[，]+|[\\t\\n]+").matcher(detail.scenic).replaceAll("、")
        }
    }

    /**
     * 收起多点列表
     */
    private fun collapseList() {
        // Turns the arrow back to 0 degrees, undoing the 180 set by the expand branch.
        ivArrow.animate().rotation(0.0f).setDuration(300).start()
        lvGatherSites.scaleYBigOut()
    }

    private fun showSiteOnMap(it: GatherSite) {
        // The map gets one entry, labelled with the site name plus its time formatted from
        // startTime (0 when null) in the outing's time zone.
        val locations = arrayListOf(LocationSearchResult(it.name + " (${it.getFormatedDataYMDHMFormDayTime1(startTime.orZero(), outingDetail?.outingTimeZone)})", "", LatLng(it.lat, it.lon)))
        // A null site name becomes an empty title.
        LocationSearchMapActivity.start(context.findActivity(), locations, it.name ?: "", 0)
    }

    override fun onClick(v: View?) {

    }

    /**
     * Orders sites by ascending time so the earliest gathering point comes first.
     */
    private object GatherSiteTimeComparator : Comparator<GatherSite> {
        override fun compare(o1: GatherSite, o2: GatherSite): Int {
            return o1.time.compareTo(o2.time)
        }

    }

    private inner class GatherSiteAdapter(private var sites: ArrayList<GatherSite>) : BaseAdapter() {
        /**
         * Count and item lookups go through ListUtil on the current sites list, which setSites
         * replaces wholesale.
         */
        override fun getCount() = ListUtil.getSize(sites)

        override fun getItem(position: Int): GatherSite {
            return ListUtil.getItem(sites, position)
        }

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: GatherSiteViewHolder

            // Each row is inflated once and then reused through the GatherSiteViewHolder stored in
            // its tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_outing_detail_gather_site, null)
                holder = GatherSiteViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as GatherSiteViewHolder
            }

            holder.bind(position, getItem(position))
            return view!!
        }

        fun setSites(datas: ArrayList<GatherSite>) {
            sites = datas
            notifyDataSetChanged()
        }


    }

    private inner class GatherSiteViewHolder(private val itemView: View) {

        private val siteNumView = itemView.findViewById<View>(R.id.tvSiteNum) as TextView
        private val resortTimeView = itemView.findViewById<View>(R.id.tvResortTime) as TextView

        fun bind(index: Int, site: GatherSite?) {
            // The list leaves out the first site, so position 0 is labelled as site 2.
            siteNumView.text = StringFormatUtil.format(R.string.placeholder_outing_detail_gather_site, index + 2)
            if (site != null) {
                // When site is null, the time text keeps whatever a recycled row last showed.
                resortTimeView.text = site.showStr(outingDetail?.outingTimeZone)
            }
            // The listener is set again on every bind, so a recycled row opens the map for the
            // site it now holds.
            itemView.findViewById<View>(R.id.llToHere).setOnClickListener {
                site?.let {
                    showSiteOnMap(it)
                }
            }
        }
    }
}
