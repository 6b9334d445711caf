/*
 * Shows one interest point as a list row with its name, type tag, address, sync status and a
 * selection checkbox. bindData fills the row. When the point has no usable address, it first
 * checks an address cache in the companion, which all rows share, and otherwise starts a
 * reverse-geocode request. AddressLookupListener stores the result in that cache. It writes the
 * result into the row only if the address view's tag still holds the same point id, because the
 * row may have been rebound before the request returns.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.entity.input.InterestPoint
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.utils.LatlonUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.LinkedHashMap

class InterestPointClaudItemView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        initView(context)
    }

    /**
     * Null only until initView runs in the constructor; bindData makes it visible only when
     * isSelect is true.
     */
    var cbShow: CheckBox? = null

    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_interest_point, this, true)
        cbShow = findViewById<CheckBox>(R.id.cbShow)

        findViewById<TextView>(R.id.tvShowInMap).visibility = View.GONE
    }

    fun setViewSelect(isSelect: Boolean) {
        cbShow?.isChecked = isSelect
    }

    fun bindData(ip: InterestPoint, isSelect: Boolean, localServerIdList: HashMap<Long, com.pelbevik.evrorel.tools.business.models.InterestPoint>) {

        findViewById<TextView>(R.id.tvName).text = ip.name
        findViewById<InterestTypeTagView>(R.id.ivInterestPointType).setType(ip)
        // The tag lets async callbacks check the view still shows this point
        findViewById<TextView>(R.id.tvAddess).tag = ip.id
        // True when the address is null, blank, or still contains the pending marker text; for
        // null, isNotBlank() yields null, which is != true.
        if (ip.address?.isNotBlank() != true || ip.address?.contains("解析中") != false) {
            val address = getAddress(ip.id)
            // The cached value is null either when it was never stored or when its SoftReference
            // was cleared, and both cases fall back to a new lookup.
            if (address?.isNotBlank() != true) {
                findViewById<TextView>(R.id.tvAddess).text = context.getString(R.string.analysis)
                val location = LatLng(ip.latitude, ip.longitude, false)
                ReverseGeocodeManager.requestAddress(location, AddressLookupListener(this, ip.id, ip))
            } else {
                findViewById<TextView>(R.id.tvAddess).text = address
            }
        } else {
            findViewById<TextView>(R.id.tvAddess).text = ip.address
        }
        cbShow?.let {
            it.visibility = if (isSelect) View.VISIBLE else View.GONE
        }
        // Shadows the entity parameter with the locally stored model for the same id, which is
        // null when the map has no entry for it.
        val ip = localServerIdList[ip.id]
        val tv = findViewById<TextView>(R.id.tvSyncStatus)
        com.pelbevik.evrorel.tools.business.models.InterestPoint.updateClaudSyncTextView(tv, ip)
    }

    companion object {

        class AddressLookupListener(private val view: InterestPointClaudItemView, private val id: Long, private val point: InterestPoint) : GeocodeCallback {


            override fun onError() {
                view.findViewById<TextView>(R.id.tvAddess).post {
                    if (view.findViewById<TextView>(R.id.tvAddess).tag != null && view.findViewById<TextView>(R.id.tvAddess).tag as Long == id) {
                        // On failure the row shows formatted coordinates in place of an address.
                        view.findViewById<TextView>(R.id.tvAddess).text = LatlonUtil.transToEWNS(point.latitude, point.longitude, true, "   ")
                    }
                }
            }

            override fun onSuccess(addressInfo: QuaryLocationDetail.AddressInfo) {
                val address = "" + addressInfo.addressDetail
                // Cached before the tag check, so even if the row now shows another point, the
                // next bind of this id finds the address without a new request.
                InterestPointClaudItemView.putAddress(id, address)
                view.findViewById<TextView>(R.id.tvAddess).post {
                    if (view.findViewById<TextView>(R.id.tvAddess).tag != null && view.findViewById<TextView>(R.id.tvAddess).tag as Long == id) {
                        // Writing back to the entity lets later binds take the ip.address branch
                        // directly.
                        point.address = address
                        view.findViewById<TextView>(R.id.tvAddess).text = address
                    }
                }

            }
        }

        private val addressMap = LinkedHashMap<Long, SoftReference<String>>()

        // Keeps at most 500 resolved addresses, dropping the oldest entry first
        fun putAddress(id: Long, address: String) {
            // The map keeps insertion order, so putting an existing id again does not move it;
            // after 501 distinct ids, the first one stored is the one removed.
            addressMap.put(id, SoftReference<String>(address))
            if (addressMap.size > 500) {
                val iterator = addressMap.iterator()
                iterator.next()
                iterator.remove()
            }
        }

        fun getAddress(id: Long): String? {
            return addressMap.get(id)?.get()
        }

        fun clearAddresses() {
            addressMap.clear()
        }
    }
}
