/*
 * Shows a form pre-filled from the given TtsPointInfo, writes the edited values back into that
 * same object, then sends it over Bluetooth together with pointType and closes. pointType picks
 * the title verb and the button label: 0 is add, 1 is modify and 2 is delete.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.TtsPointInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.views.TitleInputView

class SetTTsPointInfoDialog(context: Context, val pointType: Byte, val point: TtsPointInfo) : TemplateActivity2(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tts_point_info_setting)
        // Any pointType other than 0, 1 or 2 leaves the verb empty, so the title is only the noun
        // and the button has no text.
        val title = when (pointType.toInt()) {
            0 -> "添加"
            1 -> "修改"
            2 -> "删除"
            else -> ""
        }
        titleBar.setTitle("${title}播报点")

        findViewById<TitleInputView>(R.id.id).content = point.id.toString()
        findViewById<TitleInputView>(R.id.经度).content = point.lon.toString()
        findViewById<TitleInputView>(R.id.纬度).content = point.lat.toString()
        findViewById<TitleInputView>(R.id.播报点名称).content = point.name
        findViewById<TitleInputView>(R.id.播报类型).content = point.mode.toString()
        findViewById<TitleInputView>(R.id.播报间隔).content = point.ttsGap.toString()
        findViewById<TitleInputView>(R.id.触发距离).content = point.triggerDistance.toString()
        findViewById<TitleInputView>(R.id.自定义播报内容).content = point.ttsContent

        findViewById<Button>(R.id.设置).text = title
        findViewById<Button>(R.id.设置).setOnClickListener {
            try {
            // Fields are parsed in order straight into point, so if a later field fails to parse,
            // the earlier ones are already changed on the object.
            point.id = findViewById<TitleInputView>(R.id.id).content.toShort()
            point.lon = findViewById<TitleInputView>(R.id.经度).content.toFloat()
            point.lat = findViewById<TitleInputView>(R.id.纬度).content.toFloat()
            point.name = findViewById<TitleInputView>(R.id.播报点名称).content
            // The length is the UTF-8 byte count, not the character count: two Chinese characters
            // give 6. Counts above 127 wrap when cast to Byte, so 200 bytes becomes -56.
            point.nameLength = point.name.toByteArray(charset = Charsets.UTF_8).size.toByte()
            point.mode = findViewById<TitleInputView>(R.id.播报类型).content.toByte()
            point.ttsGap = findViewById<TitleInputView>(R.id.播报间隔).content.toShort()
            point.triggerDistance = findViewById<TitleInputView>(R.id.触发距离).content.toShort()
            point.ttsContent = findViewById<TitleInputView>(R.id.自定义播报内容).content
            point.ttsContentLength = point.ttsContent.toByteArray(charset = Charsets.UTF_8).size.toByte()
            } catch (e: NumberFormatException) {
                Toast.makeText(context, "输入格式有误", Toast.LENGTH_SHORT).show()
                // A bad number stops the handler here, so nothing is sent and the dialog stays
                // open for correction.
                return@setOnClickListener
            }

            // This is reached only after every field has parsed.
            BTGpsTrackerManager.sendTtsPoint(pointType, point)
            dismiss()
        }
    }
}
