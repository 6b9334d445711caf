/*
 * Shows a settings screen with two on/off switches and two interval pickers, one pair for
 * automatically sending position and one for uploading teammate positions. The inner Delegate
 * reads each value from BluetoothPrefs when it is created and writes it back whenever it changes.
 * Tapping a switch row flips its CheckBox, and that CheckBox's change listener saves the new
 * state. Tapping an interval row opens a list dialog of minute choices. Picking one saves the
 * interval in milliseconds and updates the row's text.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.zhy.adapter.recyclerview.base.ViewHolder
import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout
import org.jetbrains.anko.alert

class InterPhoneMoreSettingActivity : BtBaseActivity() {

    companion object : me.eugeniomarletti.extras.ActivityCompanion<ExtraKey>(ExtraKey, InterPhoneMoreSettingActivity::class) {
    }

    override fun getLayoutId(): Int { return R.layout.activity_inter_phone_more_setting }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Nothing keeps this instance; it is built only so its property initializers and init
        // block run. Both call findViewById, so the layout's views must already exist when
        // initView runs.
        Delegate()

        setTitle("更多设置")
    }

    inner class Delegate {
        var dialog: Dialog? = null

        /**
         * The getter returns the stored field. The setter saves to prefs, then rewrites the row
         * text through autoSendGap, and only then stores the field.
         */
        var autoSendGapMs: Long = BluetoothPrefs.getInterPhoneSendGap()
            set(value) {
                BluetoothPrefs.setInterPhoneSendGap(value)
                autoSendGap = formatMinutes(value)
                field = value
            }

        var autoUploadMatePosiGapMs: Long = BluetoothPrefs.getInterPhoneUploadGap()
            set(value) {
                BluetoothPrefs.setInterPhoneUploadGap(value)
                autoUploadMatePosiGap = formatMinutes(value)
                field = value
            }

        // These properties read from and write to their views directly
        var isAutoSend: Boolean by com.bennyhuo.kotlin.opd.delegateOf(findViewById<CheckBox>(R.id.cbAutoSend)::isChecked, findViewById<CheckBox>(R.id.cbAutoSend)::setChecked, BluetoothPrefs.isInterPhoneAutoSend())

        var isAutoUploadMatePosi: Boolean by com.bennyhuo.kotlin.opd.delegateOf(findViewById<CheckBox>(R.id.cbUploadMatePosi)::isChecked, findViewById<CheckBox>(R.id.cbUploadMatePosi)::setChecked, BluetoothPrefs.isInterPhoneUploadMatePosi())

        /**
         * Its initializer reads autoSendGapMs, so that property must stay declared above this one.
         * Kotlin runs initializers from top to bottom.
         */
        var autoSendGap: CharSequence by com.bennyhuo.kotlin.opd.delegateOf(findViewById<TextView>(R.id.tvAutoSendGap)::getText, findViewById<TextView>(R.id.tvAutoSendGap)::setText, formatMinutes(autoSendGapMs))

        var autoUploadMatePosiGap: CharSequence by com.bennyhuo.kotlin.opd.delegateOf(findViewById<TextView>(R.id.tvUploadMatePosiGap)::getText, findViewById<TextView>(R.id.tvUploadMatePosiGap)::setText, formatMinutes(autoUploadMatePosiGapMs))

        init {
            // Flipping the CheckBox also fires the listener set below, which saves the new state
            // to prefs.
            findViewById<ShapeRelativeLayout>(R.id.rlAutoSend).setOnClickListener { isAutoSend = !isAutoSend }
            findViewById<ShapeLinearLayout>(R.id.rlAutoSendGap).setOnClickListener {
                // Both pickers share one dialog field. While either picker is open, a tap on
                // either row does nothing. The dismiss listener clears the field, which lets a
                // picker open again.
                if (dialog == null) {
                    dialog = alert {
                        title = "设置自动发送位置间隔时间"
                        val recycler = RecyclerView(this@InterPhoneMoreSettingActivity)
                        recycler.layoutManager = LinearLayoutManager(this@InterPhoneMoreSettingActivity)
                        recycler.addItemDecoration(DividerItemDecoration(this@InterPhoneMoreSettingActivity))
                        recycler.adapter = object : BaseListAdapter<Int>(this@InterPhoneMoreSettingActivity, R.layout.text_view2, arrayListOf(1, 3, 5, 8, 10, 20, 30)) {
                            override fun convert(holder: ViewHolder, item: Int, position: Int) {
                                with(holder.getView<TextView>(R.id.tvBloodType)) {
                                    text = "$item 分钟"
                                    // Marks the entry that equals the stored interval in whole
                                    // minutes. For example, 180000 ms gives 3, which selects "3".
                                    // A stored value that is not in the list selects no entry.
                                    isSelected = item.toLong() == autoSendGapMs / 60000
                                    setOnClickListener {
                                        // Multiplying by a Long literal makes the result a Long.
                                        // Going through the setter also saves the value and
                                        // refreshes the row text.
                                        autoSendGapMs = item * 60000L
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        }
                        customView = recycler
                    }.show() as? Dialog

                    dialog?.setOnDismissListener { dialog = null }
                }
            }
            // Fires for row taps and for direct taps on the CheckBox alike, so every change to the
            // switch is saved here.
            findViewById<CheckBox>(R.id.cbAutoSend).setOnCheckedChangeListener { _, isChecked -> BluetoothPrefs.setInterPhoneAutoSend(isChecked) }

            findViewById<ShapeRelativeLayout>(R.id.rlUploadMatePosi).setOnClickListener { isAutoUploadMatePosi = !isAutoUploadMatePosi }
            findViewById<ShapeLinearLayout>(R.id.rlUploadMatePosiGap).setOnClickListener {
                if (dialog == null) {
                    dialog = alert {
                        title = "设置自动上传队友位置间隔时间"
                        val recycler = RecyclerView(this@InterPhoneMoreSettingActivity)
                        recycler.layoutManager = LinearLayoutManager(this@InterPhoneMoreSettingActivity)
                        recycler.addItemDecoration(DividerItemDecoration(this@InterPhoneMoreSettingActivity))
                        recycler.adapter = object : BaseListAdapter<Int>(this@InterPhoneMoreSettingActivity, R.layout.text_view2, arrayListOf(1, 5, 10, 20, 30)) {
                            override fun convert(holder: ViewHolder, item: Int, position: Int) {
                                with(holder.getView<TextView>(R.id.tvBloodType)) {
                                    text = "$item 分钟"
                                    // Same whole-minute comparison as the send picker, but against
                                    // the upload interval and its shorter list of choices.
                                    isSelected = item.toLong() == autoUploadMatePosiGapMs / 60000
                                    setOnClickListener {
                                        autoUploadMatePosiGapMs = item * 60000L
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        }
                        customView = recycler
                    }.show() as? Dialog

                    dialog?.setOnDismissListener { dialog = null }
                }
            }
            findViewById<CheckBox>(R.id.cbUploadMatePosi).setOnCheckedChangeListener { _, isChecked -> BluetoothPrefs.setInterPhoneUploadMatePosi(isChecked) }
        }

        /**
         * Integer division truncates. For example, 90000 ms becomes "1分钟" and anything under 60000
         * ms becomes "0分钟".
         */
        private fun formatMinutes(ms: Long): String = "${ms / 60000}分钟"
    }

    object ExtraKey {
    }
}
