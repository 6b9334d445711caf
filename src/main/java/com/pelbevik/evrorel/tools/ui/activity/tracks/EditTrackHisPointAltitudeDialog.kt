/*
 * Shows a dialog for viewing and changing the altitude of one track point, and writes the result
 * back into the TrackPoint it was given. The init block fills the edit line with the rounded
 * altitude and wires three actions: the back button, the confirm text and the edit line's right
 * image, which looks up an altitude for the point's coordinates through UserAPI. Every way out
 * ends in exitDialog(), which decides whether to store the field's value and then calls the
 * parent's dismiss().
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import android.view.View
import app.util.NumberUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.extensions.isSuccess
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine
import com.pelbevik.evrorel.tools.utils.shortToast

class EditTrackHisPointAltitudeDialog(val activity: BaseActivity, var trackPoint: TrackPoint) : TemplateActivity2(activity) {
    init {
        setContentView(R.layout.dialog_edit_track_his_point_altitude)

        titleBar.addBackButton(View.OnClickListener {
            dismiss()
        })
        titleBar.setTitle("编辑标注点海拔")
        // Confirm calls exitDialog(false), so the field's value is stored without asking, even
        // when it was not edited.
        titleBar.addRightText("确定") {
            exitDialog()
        }
        // The field shows a whole number, so an altitude of 123.6 appears as 124.
        findViewById<CommonEditLine>(R.id.ielAlt).content = NumberUtils.roundToInt(trackPoint.altitude).toString()
        findViewById<CommonEditLine>(R.id.ielAlt).setRightImageViewClickListener {
            val p = trackPoint
            activity.showLoading("获取海拔...")
            UserAPI.searchAltitudeByLatitudeAndLongitude(null, p.latitude, p.longitude, object : HttpCallback<Int>() {
                override fun onAfterUIThread(integer: Int?, errorCode: Int, errorDesc: String?, e: Exception?) {
                    activity.dismissLoading()
                    if (errorCode.isSuccess()) {
                        findViewById<CommonEditLine>(R.id.ielAlt).content = integer.toString()
                    } else {
                        // The message falls back from the server's error text to the exception
                        // message to a fixed failure text.
                        shortToast(errorDesc.orDefault(e?.message.orDefault("获取海拔失败")))
                    }
                }
            })
        }

    }

    /**
     * Routing dismiss through exitDialog(true) makes the back button and any other dismiss ask
     * before discarding an edit.
     */
    override fun dismiss() {
        exitDialog(true)
    }

    /**
     * 退出此界面
     * @param tipSave Boolean
     */
    private fun exitDialog(tipSave: Boolean = false) {
        launchOnUiThread {
            // With tipSave true, the confirm prompt is shown only when the field differs from the
            // rounded altitude. Example: 123.6 shown as 124 and left alone means no prompt, and
            // 123.6 is kept.
            val saveByAsync = !tipSave || (findViewById<CommonEditLine>(R.id.ielAlt).content != NumberUtils.roundToInt(trackPoint.altitude).toString() && activity.showConfirm("保存改动", "轨迹标注点海拔改动,是否保存?", "保存", "不保存"))
            if (saveByAsync) {
                // Empty or non-numeric text is stored as 0.
                trackPoint.altitude = findViewById<CommonEditLine>(R.id.ielAlt).content?.toDoubleOrNull().orZero()
            }
            super.dismiss()
        }
    }

}
