/*
 * Lists what lies around one coordinate: nearby tracks, recommended business outings and
 * recommended companion outings, grouped into titled sections. `start` passes the coordinate as
 * two Double extras, and the lazy properties read them back. `onCreate` wires the list and
 * pull-to-refresh, then calls `loadSurrounding`, which runs again on every refresh.
 * `loadSurrounding` starts a reverse-geocode lookup that may fill `region` and, independently, the
 * surrounding search, whose result `showSurround` turns into rows. The two calls are not ordered,
 * so `region` may still be null, or left from an earlier load, when the rows are built.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import app.util.coord.CoordTransform
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.domain.SearchSurround
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.models.outingmultitype.OutingMultiTypeTitle
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackMapUpToEndActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.lzy.okgo.OkGo
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_search_surrounding.*

/**
 * 附近
 */
class SearchSurroundingActivity : TemplateActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, longitude: Double, latitude: Double) {
            val intent = Intent(context, SearchSurroundingActivity::class.java)
            intent.putExtra(EXTRA_LONGITUDE, longitude)
            intent.putExtra(EXTRA_LATITUDE, latitude)
            IntentUtil.startActivity(context, intent)
        }

        // 经度
        const val EXTRA_LONGITUDE = "longitude"
        // 纬度
        const val EXTRA_LATITUDE = "latitude"
    }

    private val adapter by lazy {
        SurroundingAdapter(this)
    }

    // Lazy, so the intent is read only on first use, which is the first `loadSurrounding` call in
    // `onCreate`.
    private val longitude by lazy { getIntentDouble(EXTRA_LONGITUDE, 0.0) }

    private val latitude by lazy { getIntentDouble(EXTRA_LATITUDE, 0.0) }

    // Written only by the reverse-geocode callback and read by `showSurround`. It is never
    // cleared, so a later refresh can reuse the region found earlier.
    private var region: Region? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_surrounding)
        setTitle(R.string.v441_search_peripheral)
        titleBar.addBackButton(this)
        rvData.layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh is allowed only while the list is at its top. The first fully visible
        // position is 0 there, or -1 when no item is fully visible, such as on an empty list.
        rvData.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstCompletelyVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                ptrLayout.isEnabled = firstCompletelyVisibleItemPos<=0
            }
        })
        rvData.adapter = adapter
        ptrLayout.setLastUpdateTimeRelateObject(this)
        // The refresh header closes 1000 ms after `refreshComplete`.
        ptrLayout.setDurationToCloseHeader(1000)
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadSurrounding()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }
        })
        // The loading indicator appears only on the first load, and refreshes show the pull header
        // instead. The search callback dismisses it either way.
        showLoading()
        loadSurrounding()
    }

    override fun onDestroy() {
        // Cancels the OkGo requests tagged with this activity, so callbacks don't touch views
        // after destruction.
        OkGo.getInstance().cancelTag(this)
        super.onDestroy()
    }

    private fun loadSurrounding() {
        // The geocode lookup is skipped for out-of-range coordinates, and `region` then stays as
        // it was. The surround search below still runs.
        if (!CoordTransform.isOutOfRange(latitude, longitude)) {
            ReverseGeocodeManager.requestAddress(LatLng(latitude, longitude, false), object : GeocodeCallback {
                override fun onSuccess(address: QuaryLocationDetail.AddressInfo) {
                    // The region is replaced only when the address has detail text; otherwise the
                    // previous value is kept.
                    if (!TextUtils.isEmpty(address.addressDetail)) {
                        region = RegionManager.getInstance().queryRegion(address.province, address.city, "")
                    }
                }

                // Failures are ignored, and `showSurround` then falls back to keyword links.
                override fun onError() {
                }

            })
        }
        UserAPI.searchSurrounding(this, longitude, latitude, object : HttpCallback<SearchSurround>() {
            override fun onAfterUIThread(surround: SearchSurround?, errorCode: Int, message: String?, e: Exception?) {
                // Both run before the branch, so the loading state and refresh header end on
                // failure as well as on success.
                dismissLoading()
                ptrLayout.refreshComplete()
                // Success needs both error code 0 and a non-null body. Anything else hides the
                // list and shows the server message, or the default text when the message is
                // empty.
                if (errorCode == 0 && surround != null) {
                    rvData.visibility = View.VISIBLE
                    tvNoData.visibility = View.GONE
                    showSurround(surround)
                } else {
                    rvData.visibility = View.GONE
                    tvNoData.visibility = View.VISIBLE
                    tvNoData.text = message.orDefault("未查询到周边数据")
                }
            }

        })
    }

    // Each non-empty group adds a title row followed by one row per item, and empty or null groups
    // add nothing. For example, 2 tracks, no business outings and 3 free outings give 1+2+1+3 = 7
    // rows. If every group is empty, an empty list is shown with the no-data text hidden.
    private fun showSurround(surround: SearchSurround) {
        val data = arrayListOf<CalendarFileInfoModule>()
        if (!surround.tracks.isNullOrEmpty()) {
            // The section's "more" target is the track-map URI built from this screen's latitude
            // and longitude.
            data.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_TITLE, OutingMultiTypeTitle(getString(R.string.nearby_track), TrackMapUpToEndActivity.buildUri(999.0, 999.0, latitude, longitude, "", "", true), true)))
            surround.tracks?.forEach {
                data.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_NEARBY_TRACK, it))
            }
        }
        if (!surround.businessOutings.isNullOrEmpty()) {
            // With a known region, "more" opens the city search by region id. Otherwise it opens a
            // keyword search with an empty keyword.
            val more = if (region != null) {
                BusiOutingSearchActivity.buildCityUri(region!!.id)
            } else {
                BusiOutingSearchActivity.buildKeywordUri("")
            }
            data.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_TITLE, OutingMultiTypeTitle(getString(R.string.recommend_activity), more, true)))
            surround.businessOutings?.forEach {
                data.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_BUSI_OUTING, it))
            }
        }
        if (!surround.freeOutings.isNullOrEmpty()) {
            val more = if (region != null) {
                // Companion outings are filtered by region name, unlike business outings, which
                // use the id.
                CompanionOutingSearchActivity.buildAddressUri(region!!.name)
            } else {
                CompanionOutingSearchActivity.buildKeywordUri("")
            }
            data.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_TITLE, OutingMultiTypeTitle(getString(R.string.recommend_companion), more, true)))
            surround.freeOutings?.forEach {
                data.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_OUTING, it))
            }
        }
        // Rows are built in a fresh list and passed to the adapter in a single call.
        adapter.notifyDataChanged(data, true)
    }
}
