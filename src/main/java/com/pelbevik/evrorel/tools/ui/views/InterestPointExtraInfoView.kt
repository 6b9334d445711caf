/*
 * Shows a point of interest's creation time, coordinates, altitude, phone number and address, with
 * each property delegating to a child view's getter and setter so that reading or assigning it
 * goes through the text view. Each setData overload fills the view from its own point model and
 * hides the altitude and phone rows when they are empty. When the address is blank, it asks
 * ReverseGeocodeManager for one and posts the result back to the view. hasChanged compares the
 * view's current values with a point, and tapping the phone number opens a sheet to call or copy
 * it.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.util.AttributeSet
import android.view.View
import app.util.GeoUtils
import com.amap.api.maps.model.LatLng
import com.bennyhuo.kotlin.opd.delegateOf
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.pelbevik.evrorel.tools.utils.shortToast
import java.sql.SQLException
import kotlinx.android.synthetic.main.view_interest_point_extra_info.view.*
import kotlinx.android.synthetic.main.view_two_cancel.*
import org.jetbrains.anko.hintResource

class InterestPointExtraInfoView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    init {
        // The inflate has to run before the delegated properties below are initialised, because
        // they bind to the child views it creates.
        View.inflate(context, R.layout.view_interest_point_extra_info, this)
    }

    // Properties read from and written to the inflated text views
    var createTime by delegateOf(tvCreateTime::getTimeYMDHMS, tvCreateTime::setTimeYMDHMS)
    var latLon by delegateOf(tvLoc::getLatlonEWNS, tvLoc::setLatlonEWNS)
    var alt by delegateOf(tvAlt::getAlt, tvAlt::setAlt)
    var phoneNum by delegateOf(tvPhone::getText, tvPhone::setText)

    var address by delegateOf(tvAddress::getText, tvAddress::setText)


    init {
        // Tapping does nothing when the number is blank; otherwise a bottom sheet offers call,
        // copy and cancel, and each button dismisses the sheet after its action.
        tvPhone.setOnClickListener {
            val phone=phoneNum.toString()
            if (phone.isNotBlank()) {
                val dialog = BottomSheetDialog(context)
                dialog.setContentView(R.layout.view_two_cancel)
                // The buttons are looked up in the sheet's content view, and the safe calls skip
                // any the layout lacks.
                dialog.btn1?.run {
                    text ="呼叫"
                    setOnClickListener {
                        IntentUtil.makePhoneCall(context,phone)
                        dialog.dismiss()
                    }
                }
                dialog.btn2?.run {
                    text ="复制"
                    setOnClickListener {
                        ClipboardUtil.copy(phone)
                        shortToast("已复制号码${phone} 到剪贴板!")
                        dialog.dismiss()
                    }
                }
                dialog.btnCancel?.run {
                    text =context.getString(R.string.cancel)
                    setOnClickListener {
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
    }
    }
    /**
     * The listener is attached even when the button is hidden, and the default does nothing, so
     * calling with only false replaces any earlier handler with a no-op.
     */
    fun showEditBtn(isShow: Boolean, listener: (View) -> Unit = {}) {
        ivEdit.visibility = if (isShow) View.VISIBLE else View.GONE
        ivEdit.setOnClickListener(listener)
    }



    /**
     * 检测数据是否有修改
     */
    fun hasChanged(point: com.pelbevik.evrorel.tools.business.models.InterestPoint): Boolean {
        // Fields are checked in order and the first mismatch returns true; for example, if only
        // the elevation differs, the first four checks pass and the elevation check returns true.
        if (phoneNum != point.telephone) return true
        if (address != point.address) return true
        if (latLon.first != point.latitude) return true
        if (latLon.second != point.longitude) return true
        if (alt != point.elevation) return true

        return false
    }

    fun setData(point: com.pelbevik.android.entity.input.InterestPoint) {
        createTime = point.time
        latLon = point.latitude to point.longitude
        // A missing elevation becomes 0f, which the check further down treats as no altitude and
        // hides that row.
        alt = point.elevation ?: 0f
        phoneNum = point.telephone
        address = point.address
        if(address.isBlank()){
            tvAddress.hintResource = R.string.analysis
            // The GPS coordinate is converted to Baidu's system before the lookup, whereas the
            // other overload passes the model's own LatLng.
            val latLng = GeoUtils.gpsToBaidu(LatLng(point.latitude, point.longitude, false))
            ReverseGeocodeManager.requestAddress(latLng, object : GeocodeCallback {
                override fun onSuccess(addressInfo: QuaryLocationDetail.AddressInfo) {
                    // The update is wrapped in post so it runs from the view's UI-thread queue,
                    // and the resolved address is also written into the passed point.
                    post(object : Runnable {
                        override fun run() {
                            point.address = addressInfo.addressDetail
                            address = point.address
                        }
                    })
                }

                override fun onError() {
                    post(object : Runnable {
                        override fun run() {
                            // On failure the text stays empty and only the hint replaces the
                            // analysing hint.
                            tvAddress.hint = "地址解析失败"
                        }
                    })
                }
            })
        }

        if(alt == 0f){
            tvAlt.visibility = View.GONE
            tvTitleAlt.visibility = View.GONE
        }else{
            tvAlt.visibility = View.VISIBLE
            tvTitleAlt.visibility = View.VISIBLE
        }

        // Only an empty number hides the phone rows, so a number made of spaces stays visible.
        if(phoneNum.isEmpty()){
            tvTitlePhone.visibility = View.GONE
            tvPhone.visibility = View.GONE
        }else{
            tvTitlePhone.visibility = View.VISIBLE
            tvPhone.visibility = View.VISIBLE
        }
    }


    /**
     *查询地址
     * 重载
     */
    fun setData(point: com.pelbevik.evrorel.tools.business.models.InterestPoint) {
        createTime = point.time
        latLon = point.latitude to point.longitude
        // Here elevation is assigned without a fallback, so only an exact 0f hides the altitude
        // row below.
        alt = point.elevation
        phoneNum = point.telephone
        address = point.address
        if(address.isBlank()){
            tvAddress.hintResource = R.string.analysis
            val latLng = point.getLatLng()
            ReverseGeocodeManager.requestAddress(latLng, object : GeocodeCallback {
                override fun onSuccess(addressInfo: QuaryLocationDetail.AddressInfo) {
                    // The update map holds the whole AddressInfo under "address", not just its
                    // detail text.
                    val map = HashMap<String, Any>()
                    map.put("address", addressInfo)
                    //兴趣点更新地址信息
                    try {
                        // A failed database write is only printed, and the view still shows the
                        // resolved address afterwards.
                        InterestPointDB.getInstace().updateInterestPoint(point, map)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }
                    post(object : Runnable {
                        override fun run() {
                            address = addressInfo.addressDetail
                        }
                    })
                }

                override fun onError() {
                    post(object : Runnable {
                        override fun run() {
                            tvAddress.hint = "地址解析失败"
                        }
                    })
                }
            })
        }

        if(alt == 0f){
            tvAlt.visibility = View.GONE
            tvTitleAlt.visibility = View.GONE
        }else{
            tvAlt.visibility = View.VISIBLE
            tvTitleAlt.visibility = View.VISIBLE
        }

        if(phoneNum.isEmpty()){
            tvTitlePhone.visibility = View.GONE
            tvPhone.visibility = View.GONE
        }else{
            tvTitlePhone.visibility = View.VISIBLE
            tvPhone.visibility = View.VISIBLE
        }
    }


}
