/*
 * Shows a PreferenceInfo for editing and sends the edited copy out when the user confirms. On
 * creation, each byte flag is shown in a CheckBox and each number in a TitleInputView. The button
 * handler reads every view back into the same preferenceInfo object, passes it to
 * BTGpsTrackerManager.postEvent and closes the dialog. Because the object is changed in place,
 * anyone else holding this reference sees the new values.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.PreferenceInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.nullToZero
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.views.TitleInputView

/**
 * The dialog keeps the PreferenceInfo reference it is given and writes the user's choices straight
 * into it.
 */
class PreferInfoSettingDialog(context:Context,val preferenceInfo: PreferenceInfo) : FullscreenBaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, because those lookups search
        // this content view.
        setContentView(R.layout.dialog_prefer_info_setting)
        // Each view id is paired with one field here and again in the click handler. A new setting
        // needs the same pairing in both blocks, or it will display without saving, or save
        // without displaying.
        findViewById<CheckBox>(R.id.紧急呼救状态).isChecked = preferenceInfo.urgencyCall.toBoolean()
        findViewById<CheckBox>(R.id.摇一摇功能).isChecked = preferenceInfo.roll.toBoolean()
        findViewById<CheckBox>(R.id.作为外置GPS).isChecked = preferenceInfo.useAsGps.toBoolean()
        findViewById<CheckBox>(R.id.轨迹记录播报).isChecked = preferenceInfo.recordTts.toBoolean()
        findViewById<CheckBox>(R.id.轨迹记录播报方式).isChecked = preferenceInfo.recordTtsType.toBoolean()
        findViewById<CheckBox>(R.id.自动导出轨迹).isChecked = preferenceInfo.autoExportTrack.toBoolean()
        findViewById<CheckBox>(R.id.偏离航线警告).isChecked = preferenceInfo.offtrackWarn.toBoolean()
        findViewById<CheckBox>(R.id.标注点播报方式).isChecked = preferenceInfo.markPointTts.toBoolean()
        findViewById<CheckBox>(R.id.位置上传开关).isChecked = preferenceInfo.posUploadToSer.toBoolean()
        findViewById<CheckBox>(R.id.省电模式).isChecked = preferenceInfo.powerSave.toBoolean()
        findViewById<CheckBox>(R.id.语音播报前震动).isChecked = preferenceInfo.vibrateBeforeTts.toBoolean()

        // Numeric fields are shown as decimal strings, so the user edits text that is parsed again
        // on save.
        findViewById<TitleInputView>(R.id.经纬度格式).content = preferenceInfo.lolaFormat.toString()
        findViewById<TitleInputView>(R.id.存点频率时间).content = preferenceInfo.recordMinTime.toString()
        findViewById<TitleInputView>(R.id.存点频率距离).content = preferenceInfo.recordMinDistance.toString()
        findViewById<TitleInputView>(R.id.播报频率时间).content = preferenceInfo.recordTtsGapTime.toString()
        findViewById<TitleInputView>(R.id.播报频率距离).content = preferenceInfo.recordTtsGapDistance.toString()
        findViewById<TitleInputView>(R.id.偏离航线警告距离).content = preferenceInfo.offtrackWarnDistance.toString()
        findViewById<TitleInputView>(R.id.标注点播报距离).content = preferenceInfo.markPointTtsDistance.toString()
        findViewById<TitleInputView>(R.id.位置上传频率).content = preferenceInfo.posUploadToSerFre.toString()
        findViewById<TitleInputView>(R.id.所处时区).content = preferenceInfo.timeArea.toString()
        findViewById<TitleInputView>(R.id.日期时间).content = preferenceInfo.utcTime.toString()


        // The views are read again at click time, so the handler picks up whatever the user
        // changed after the dialog opened.
        findViewById<Button>(R.id.设置).setOnClickListener{
            preferenceInfo.urgencyCall = findViewById<CheckBox>(R.id.紧急呼救状态).isChecked.toByte()
            preferenceInfo.roll = findViewById<CheckBox>(R.id.摇一摇功能).isChecked.toByte()
            preferenceInfo.useAsGps = findViewById<CheckBox>(R.id.作为外置GPS).isChecked.toByte()
            preferenceInfo.recordTts = findViewById<CheckBox>(R.id.轨迹记录播报).isChecked.toByte()
            preferenceInfo.recordTtsType = findViewById<CheckBox>(R.id.轨迹记录播报方式).isChecked.toByte()
            preferenceInfo.autoExportTrack = findViewById<CheckBox>(R.id.自动导出轨迹).isChecked.toByte()
            preferenceInfo.offtrackWarn = findViewById<CheckBox>(R.id.偏离航线警告).isChecked.toByte()
            preferenceInfo.markPointTts = findViewById<CheckBox>(R.id.标注点播报方式).isChecked.toByte()
            preferenceInfo.posUploadToSer = findViewById<CheckBox>(R.id.位置上传开关).isChecked.toByte()
            preferenceInfo.powerSave = findViewById<CheckBox>(R.id.省电模式).isChecked.toByte()
            preferenceInfo.vibrateBeforeTts = findViewById<CheckBox>(R.id.语音播报前震动).isChecked.toByte()

            // If the text is blank, not a number or outside the Byte range, toByteOrNull gives
            // null, and nullToZero supplies the stored value.
            preferenceInfo.lolaFormat = findViewById<TitleInputView>(R.id.经纬度格式).content.toByteOrNull().nullToZero()
            // An invalid entry becomes 0 rather than keeping the old value. For example, "40000"
            // is above Short.MAX_VALUE (32767), so toShortOrNull returns null and recordMinTime is
            // set to 0.
            preferenceInfo.recordMinTime =findViewById<TitleInputView>(R.id.存点频率时间).content.toShortOrNull()?:0
            preferenceInfo.recordMinDistance = findViewById<TitleInputView>(R.id.存点频率距离).content.toShortOrNull()?:0
            preferenceInfo.recordTtsGapTime=findViewById<TitleInputView>(R.id.播报频率时间).content.toShortOrNull()?:0
            preferenceInfo.recordTtsGapDistance=findViewById<TitleInputView>(R.id.播报频率距离).content.toShortOrNull()?:0
            preferenceInfo.offtrackWarnDistance=findViewById<TitleInputView>(R.id.偏离航线警告距离).content.toShortOrNull()?:0
            preferenceInfo.markPointTtsDistance=findViewById<TitleInputView>(R.id.标注点播报距离).content.toShortOrNull()?:0
            preferenceInfo.posUploadToSerFre =findViewById<TitleInputView>(R.id.位置上传频率).content.toShortOrNull()?:0
            // Negative values parse here, so "-5" stores -5. "200" is outside -128..127, so it
            // stores 0.
            preferenceInfo.timeArea = findViewById<TitleInputView>(R.id.所处时区).content.toByteOrNull()?:0
            // utcTime is parsed as a Long, so large numeric values fit.
            preferenceInfo.utcTime = findViewById<TitleInputView>(R.id.日期时间).content.toLongOrNull()?:0

            // The event is posted only after every field has been written, so it carries the
            // complete edited set.
            BTGpsTrackerManager.postEvent(preferenceInfo)

            dismiss()
        }
    }
}
