/*
 * Lets the user edit an interest point's coordinates, elevation, phone and address, with buttons
 * that fetch the altitude and address for the current coordinates. The coordinates are kept in two
 * fields that setLatLon updates, and the other values are read back from the edit lines. Nothing
 * is written to the point until confirmExit decides to save. The back button and every dismiss
 * call confirmExit(true), which asks before saving changes, while the confirm button saves without
 * asking.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.extensions.isSuccess
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.messageOr
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity
import com.pelbevik.evrorel.tools.ui.activity.map.AddInterestPointActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine
import com.pelbevik.evrorel.tools.utils.LatlonUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.pelbevik.evrorel.tools.utils.shortToast

class EditInterestPointExtraInfoDialog(
    val activity: BaseActivity,
    val interestPoint: InterestPoint
) : TemplateActivity2(activity) {

    init {
        setContentView(R.layout.dialog_edit_interest_point_extra_info)
        titleBar.addBackButton { confirmExit(true) }
        titleBar.setTitle("编辑兴趣点附属信息")
        // Confirm saves without asking, skipping the change check.
        titleBar.addRightText("确认") { v ->
            confirmExit(false)
        }

        setLatLon(interestPoint.latitude, interestPoint.longitude)
        findViewById<CommonEditLine>(R.id.ielLatLon).setOnClickListener {
            val mapPoint = InterestPoint()
            mapPoint.latitude = latitude
            mapPoint.longitude = longitude
            // Opens the map picker seeded with only the current coordinates; this dialog's
            // coordinates change only when setLatLon is called.
            AddInterestPointActivity.startForEdit(activity, mapPoint, EditInterestPointActivity.editRequestCode())
        }
        findViewById<CommonEditLine>(R.id.ielAlt).content = interestPoint.elevation.toString()
        findViewById<CommonEditLine>(R.id.ielAlt).setRightImageViewClickListener {
            activity.showLoading("获取海拔...")
            // Queries the altitude for the dialog's current coordinates, not the stored ones; on
            // failure the toast uses the server message, then the exception message, then a fixed
            // text.
            UserAPI.searchAltitudeByLatitudeAndLongitude(null, latitude, longitude, object : HttpCallback<Int>() {
                override fun onAfterUIThread(data: Int?, code: Int, msg: String?, e: Exception?) {
                    activity.dismissLoading()
                    if (code.isSuccess()) {
                        findViewById<CommonEditLine>(R.id.ielAlt).content = data.toString()
                    } else {
                        shortToast(messageOr(msg, messageOr(e?.message, "获取海拔失败")))
                    }
                }
            })
        }

        findViewById<CommonEditLine>(R.id.ielPhone).content = interestPoint.telephone
        findViewById<CommonEditLine>(R.id.ielAddress).content = interestPoint.getAddress()
        findViewById<CommonEditLine>(R.id.ielAddress).setRightImageViewClickListener {
            activity.showLoading("获取地址...")
            // Reverse geocodes the current coordinates and replaces the address line with the
            // detailed address; the loading indicator is cleared on both outcomes.
            ReverseGeocodeManager.requestAddress(LatLng(latitude, longitude), object : GeocodeCallback {
                override fun onError() {
                    activity.dismissLoading()
                    shortToast("获取地址失败")
                }

                override fun onSuccess(address: QuaryLocationDetail.AddressInfo) {
                    activity.dismissLoading()
                    findViewById<CommonEditLine>(R.id.ielAddress).content = address.addressDetail
                }
            })
        }
    }

    /**
     * Every dismiss goes through the change check; dismissDirectly is the only path that actually
     * closes the dialog.
     */
    override fun dismiss() {
        confirmExit(true)
    }

    /**
     * Kotlin runs these initializers after the init block above, in declaration order, so they
     * reassign the same values that setLatLon already stored.
     */
    private var latitude = interestPoint.latitude
    private var longitude = interestPoint.longitude

    /**
     * Updates both the fields used by the lookups and the save, and the displayed text, so a
     * caller can push in coordinates picked on the map.
     */
    fun setLatLon(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
        findViewById<CommonEditLine>(R.id.ielLatLon).content = LatlonUtil.transToEWNS(this.latitude, this.longitude, false, "，")
    }

    private fun confirmExit(needConfirm: Boolean) {
        launchOnUiThread {
            val shouldSave: Boolean
            if (needConfirm) {
                // Compares each value with the point. For example, the altitude text "12.0" equals
                // an elevation of 12, but an empty altitude parses to null and counts as a change.
                // Only when something differs is the user asked, and the user's answer decides
                // whether to save.
                shouldSave =
                        //数值没有修改
                        if (latitude == interestPoint.latitude && longitude == interestPoint.longitude && (findViewById<CommonEditLine>(R.id.ielAlt).content
                                ?: "").toFloatOrNull() == interestPoint.elevation && findViewById<CommonEditLine>(R.id.ielPhone).content == interestPoint.telephone && findViewById<CommonEditLine>(R.id.ielAddress).content == interestPoint.address
                        ) false else {
                            //数值有修改，需要提示是否保存
                            activity.showConfirm("保存改动", "兴趣点信息有改动,是否保存?", "保存", "不保存")
                        }
            } else {
                shouldSave = true
            }
            if (shouldSave) {
                interestPoint.apply {
                    this.latitude = this@EditInterestPointExtraInfoDialog.latitude
                    this.longitude = this@EditInterestPointExtraInfoDialog.longitude
                    // Empty or unparseable altitude text is saved as 0.
                    this.elevation = (findViewById<CommonEditLine>(R.id.ielAlt).content ?: "").toFloatOrNull().orZero()
                    this.telephone = findViewById<CommonEditLine>(R.id.ielPhone).content
                    this.address = findViewById<CommonEditLine>(R.id.ielAddress).content
                }
            }
            dismissDirectly()
        }
    }

    private fun dismissDirectly() {
        // Calls the base dismiss because the overridden dismiss would loop back into confirmExit.
        super.dismiss()
    }

}
