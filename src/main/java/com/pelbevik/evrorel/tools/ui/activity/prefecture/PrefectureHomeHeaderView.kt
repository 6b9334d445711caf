/*
 * Header for a regional home page that shows weather, a cover image and shortcut buttons for one
 * HeaderInfo, and opens the matching screens on click. setData stores the info that the click and
 * search handlers read later, so before setData runs those handlers pass 0 for province id and
 * data type. Depending on dataType, setData switches between the match button and the basic info
 * panel. It then fetches a tickets URL, either directly by province id or after turning the
 * coordinates into a region, and the URL lands in ticketsUrl asynchronously.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.business.models.prefecture.HeaderInfo
import com.pelbevik.evrorel.tools.databinding.ViewPrefectureHomeHeaderBinding
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil

import org.jetbrains.anko.runOnUiThread

/**
 *@description：地方头部
 */
class PrefectureHomeHeaderView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet), View.OnClickListener {

    /**
     * Null until setData runs, and the handlers then fall back to 0 or an empty string.
     */
    private var headerInfo: HeaderInfo? = null
    /**
     * Empty until a tickets request answers, and reset to empty when the answer is null.
     */
    private var ticketsUrl = ""
    private lateinit var binding: ViewPrefectureHomeHeaderBinding
    init {
        // attachToRoot is true, so the layout's children are added into this view.
        binding = ViewPrefectureHomeHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnPrefectureMatch.setOnClickListener(this)
        binding.btnPrefectureScenicSpot.setOnClickListener(this)
        binding.btnPrefectureLine.setOnClickListener(this)
        binding.btnPrefectureFeatures.setOnClickListener(this)
        binding.btnPrefectureNews.setOnClickListener(this)
        binding.tvSearch.setInputHintText(ResourceUtil.getString(R.string.prefecturehomeheaderview_1701866224186_0))
        binding.tvSearch.setBackgroundResource(R.drawable.bg_search_grey_roundrect_transparent)
        binding.tvSearch.setSearchClickListener {
            PrefectureSearchActivity.launch(context, 0, headerInfo?.provinceId.orZero(), headerInfo?.dataType.orZero())
        }
        binding.wvWeather.setLightStyle(true)
    }

    /**
     * 门票预定
     */
    fun loadTicketsUrl(cityId: Long) {
        UserAPI.getTicketsUrl(context, cityId, object : HttpCallback<String>() {
            override fun onAfterUIThread(t: String?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Overwritten on every response, so when requests overlap the last one to arrive
                // wins.
                ticketsUrl = t ?: ""
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnPrefectureMatch -> PrefectureMatchListActivity.launch(context, headerInfo?.provinceId.orZero(), headerInfo?.dataType.orZero())
            R.id.btnPrefectureScenicSpot -> ChooseScenicSpotActivity.launch(context, headerInfo?.provinceId.orZero(), headerInfo?.dataType.orZero())
            R.id.btnPrefectureLine -> LineListActivity.launch(context, headerInfo?.provinceId.orZero(), headerInfo?.dataType.orZero())
            R.id.btnPrefectureFeatures -> CommonWebviewActivity.launch(context, headerInfo?.productLink ?: "", "")
            // News categories go as a JSON string, or an empty string when the list is null or
            // empty.
            R.id.btnPrefectureNews -> PrefectureNewsListActivity.launch(context, headerInfo?.provinceId.orZero(), headerInfo?.dataType.orZero(), if (headerInfo?.newsCategorys.isNullOrEmpty()) "" else JsonUtil.getJsonString(
                headerInfo?.newsCategorys))
        }
    }

    /**
     * 赋值
     */
    fun setData(info: HeaderInfo?) {
        headerInfo = info

        headerInfo?.run {
            // The weather view follows the header's coordinates.
            binding.wvWeather.setLatlng(LatLng(this.lat, this.lng, false))

            // The features button opens productLink, so it is hidden when there is no link.
            binding.btnPrefectureFeatures.visibility = if (this.productLink.isNullOrEmpty()) GONE else VISIBLE
            binding.ivPrefectureCover.loadFileImageScaled(this.cover.orZero(), 0, 0, 93.toByte())

            // dataType 2 shows the basic info panel, filled from details when present, and any
            // other value shows the match button instead.
            when (this.dataType) {
                2 -> {
                    binding.btnPrefectureMatch.visibility = GONE
                    binding.rlBasicInfo.visibility = VISIBLE
                    this.details?.let {
                        binding.rlBasicInfo.setData(it)
                    }
                }
                else -> {
                    binding.btnPrefectureMatch.visibility = VISIBLE
                    binding.rlBasicInfo.visibility = GONE
                }
            }

            when (this.dataType) {
                // For types 0 and 1, provinceId is used directly as the city id for the tickets
                // request.
                0, 1 -> {
                    loadTicketsUrl(this.provinceId)
                }
                else -> {
                    // Other types reverse-geocode the coordinates first to find a region id to
                    // request tickets with.
                    RegeoUtil.getBaseAddressQueue(LatLng(this.lat, this.lng, false), object : Result<RegeoBaseAddress> {
                        override fun onSuccess(address: RegeoBaseAddress) {
                            // The geocode callback's thread is not assumed, so the region lookup
                            // and the request run on the UI thread.
                            context?.runOnUiThread {
                                // The region is looked up by province and city name only, with the
                                // district left empty, and no match means no request.
                                val region = RegionManager.getInstance().queryRegion(address.province, address.city, "")
                                region?.let {
                                    loadTicketsUrl(region.id)
                                }
                            }
                        }

                        // A failed geocode is ignored, which leaves ticketsUrl unchanged.
                        override fun onFailed(exception: Throwable?, msg: String?) {}
                    })
                }
            }
        }

    }
}
