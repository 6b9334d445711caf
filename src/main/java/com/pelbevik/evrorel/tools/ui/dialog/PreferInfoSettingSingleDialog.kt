/*
 * Edits one preference of a passed PreferenceInfo in a full-screen dialog and sends it over
 * Bluetooth. onCreate fills every input from the object and then shows only the views that
 * settingId selects. A click on 设置 writes all inputs back into that same object, so the caller
 * sees the changes, then sends the bytes for settingId and closes.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.annotation.IntRange
import android.view.View
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.PreferenceInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.views.TitleInputView
import kotlinx.android.synthetic.main.dialog_prefer_info_single_setting.*

/**
 * 偏好设置项设置-->具体的某一项设置弹窗
 */
class PreferInfoSettingSingleDialog(context: Context, val preferenceInfo: PreferenceInfo, @IntRange(from = 1, to = 20) val settingId: Int, val title: String) : FullscreenBaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_prefer_info_single_setting)
        tvTitle.text = title
        // Every input is filled, visible or not, so the write-back on click returns the unchanged
        // values of hidden inputs instead of zeroing them.
        经纬度格式.content = preferenceInfo.lolaFormat.toString()
        存点频率时间.content = preferenceInfo.recordMinTime.toString()
        存点频率距离.content = preferenceInfo.recordMinDistance.toString()
        播报频率时间.content = preferenceInfo.recordTtsGapTime.toString()
        播报频率距离.content = preferenceInfo.recordTtsGapDistance.toString()
        偏离航线警告距离.content = preferenceInfo.offtrackWarnDistance.toString()
        标注点播报距离.content = preferenceInfo.markPointTtsDistance.toString()
        位置上传频率.content = preferenceInfo.posUploadToSerFre.toString()
        所处时区.content = preferenceInfo.timeArea.toString()
        日期时间.content = preferenceInfo.utcTime.toString()
        // Only the ids listed below show an input. Any other id in the allowed range matches no
        // case, and this block makes nothing visible.
        when (settingId) {
            // Shows the coordinate format input
            4 -> 经纬度格式.visibility = View.VISIBLE
            5 -> {
                轨迹记录存点频率.visibility = View.VISIBLE
                存点频率时间.visibility = View.VISIBLE
                存点频率距离.visibility = View.VISIBLE
            }
            8 -> {
                轨迹记录播报频率.visibility = View.VISIBLE
                播报频率时间.visibility = View.VISIBLE
                播报频率距离.visibility = View.VISIBLE
            }
            11 -> 偏离航线警告距离.visibility = View.VISIBLE
            13 -> 标注点播报距离.visibility = View.VISIBLE
            15 -> 位置上传频率.visibility = View.VISIBLE
            17 -> 所处时区.visibility = View.VISIBLE
            18 -> 日期时间.visibility = View.VISIBLE
            19 -> 自动息屏时间.visibility = View.VISIBLE
        }
        设置.setOnClickListener {
            // Text that does not parse, or that is out of range, becomes 0. For example, "40000"
            // exceeds Short's 32767, so toShortOrNull gives null and 0 is stored.
            preferenceInfo.lolaFormat = (经纬度格式.content.toByteOrNull() ?: 0)
            preferenceInfo.recordMinTime =  (存点频率时间.content.toShortOrNull() ?: 0)
            preferenceInfo.recordMinDistance = (存点频率距离.content.toShortOrNull() ?: 0)
            preferenceInfo.recordTtsGapTime = (播报频率时间.content.toShortOrNull() ?: 0)
            preferenceInfo.recordTtsGapDistance = (播报频率距离.content.toShortOrNull() ?: 0)
            preferenceInfo.offtrackWarnDistance = (偏离航线警告距离.content.toShortOrNull() ?: 0)
            preferenceInfo.markPointTtsDistance = (标注点播报距离.content.toShortOrNull() ?: 0)
            preferenceInfo.posUploadToSerFre = (位置上传频率.content.toShortOrNull() ?: 0)
            preferenceInfo.timeArea = (所处时区.content.toByteOrNull() ?: 0)
            preferenceInfo.utcTime = (日期时间.content.toLongOrNull() ?: 0)
            // The write-back above must run first so that getBytesById reads the edited values.
            // settingId fits in a Byte because of its 1 to 20 range.
            BTGpsTrackerManager.setPreference(settingId.toByte(), preferenceInfo.getBytesById(settingId))
            dismiss()
        }
    }
}
