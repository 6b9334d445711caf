/*
 * Shows the properties of the connected intercom and lets the user edit its name and its maximum
 * send time. Values are read from and written into the shared
 * InterPhoneManager.mDeviceBean.protertyData, then pushed to the device through
 * InterPhoneManager.writeToDevice. Each edit opens an InputDialog that checks the text and reports
 * back with the new value and whether it changed. EventBus events refresh the screen when the bean
 * changes and close it when the connection state changes. The command callback is added in
 * initView and removed in onDestroy.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Bundle
import androidx.annotation.RequiresApi
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.livinglifetechway.k4kotlin.isNumeric
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.shortToast
import com.livinglifetechway.k4kotlin.value
import com.pelbevik.evrorel.bluetooth.InterPhoneManager
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanProtertyDataChanged
import com.pelbevik.evrorel.domain.events.EventInterPhoneConnectStateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.showSoftInput
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout
import com.pelbevik.evrorel.tools.utils.shortToast as showShortToast
import kotlinx.android.synthetic.main.dialog_inter_phone_edite_device_name.*
import me.eugeniomarletti.extras.ActivityCompanion
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

@RequiresApi(23)
class InterPhonePrefActivity : BtBaseActivity() {
    companion object : ActivityCompanion<ActivityKey>(ActivityKey, InterPhonePrefActivity::class)

    object ActivityKey


    /**
     * Lazy, so the same instance is added in initView and removed in onDestroy; a second instance
     * would stay registered with the manager.
     */
    private val callback: DefaultCmdCallback by lazy { DefaultCmdCallback(this) }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        InterPhoneManager.addCmdCallback(callback)
        findViewById<ShapeButton>(R.id.btnDisconnect)
            .setOnClickListener {
                showDisconnectDialog()
            }
        setTitle("设备属性")
        refreshDeviceInfo()
        // Type 0 dialog: the check needs exactly six characters, all letters or digits. For
        // example, "AB12C3" passes, while "AB12" fails on length before the character test runs.
        findViewById<ShapeLinearLayout>(R.id.llDeviceName).setOnClickListener {
            val userId = InterPhoneManager.mDeviceBean.protertyData.userId
            InputDialog(
                0,
                userId,
                { str ->
                    if (str.length != 6) {
                        return@InputDialog false to "设备名称的长度必须是6!"
                    }
                    // Counts the characters that are neither letters nor digits; any nonzero count
                    // rejects the input.
                    val size = str.filter { !it.isLetterOrDigit() }.length
                    if (size != 0) {
                        return@InputDialog false to "只支持输入数字或字母!"
                    }
                    true to ""

                },
                { str, hasChanged ->
                    if (hasChanged) {
                        findViewById<TextView>(R.id.tvDeviceName).text = str
                        // The bean is updated and cached before the write, and restored if the write fails.
                        val oldName = InterPhoneManager.mDeviceBean.protertyData.userId
                        InterPhoneManager.mDeviceBean.protertyData.userId = str
                        InterPhoneManager.cacheBtDeviceName()
                        InterPhoneManager.writeToDevice { ok, msg ->
                            if (ok) {
                                forceShowLoading("写入配置到对讲机")
                            } else {
                                InterPhoneManager.mDeviceBean.protertyData.userId = oldName
                                InterPhoneManager.cacheBtDeviceName()
                                findViewById<TextView>(R.id.tvDeviceName).text = oldName
                                showShortToast(msg)
                            }
                        }
                    }
                }).show()
        }

        findViewById<ShapeConstraintLayout>(R.id.clSendLimit).setOnClickListener {
            val totTime = InterPhoneManager.mDeviceBean.protertyData.totTime
            // Type 1 dialog for the send limit, starting from the current totTime as text.
            InputDialog(
                1,
                totTime.toString(),
                { str ->
                    if (!str.isNumeric()) {
                        return@InputDialog false to "只支持输入数字!"
                    }
                    // The range is inclusive: "29" is rejected, "30" and "180" pass.
                    if (str.toInt() !in (30..180)) {
                        return@InputDialog false to "只支持30-180!"
                    }
                    true to ""

                },
                { str, hasChanged ->
                    if (hasChanged) {
                        // Unlike the name edit, the label and bean are not restored if the write
                        // fails.
                        findViewById<TextView>(R.id.tvSendLimit).text = "$str 秒"
                        InterPhoneManager.mDeviceBean.protertyData.totTime = str.toInt()
                        writeToDevice()
                    }
                }).show()
        }


    }

    /**
     * Reads every shown value from the shared bean. It runs once at setup and again on each
     * property-change event. The radio rate is always the same fixed text.
     */
    private fun refreshDeviceInfo() {
        val protertyData = InterPhoneManager.mDeviceBean.protertyData
        findViewById<TextView>(R.id.tvDeviceRadioRate).text = "400-480 MHz"
        findViewById<TextView>(R.id.tvDeviceSerNo).text = protertyData.serialNumber
        findViewById<TextView>(R.id.tvDeviceModel).text = protertyData.deviceMode
        findViewById<TextView>(R.id.tvSendLimit).text = "${protertyData.totTime} 秒"
        findViewById<TextView>(R.id.tvDeviceName).text = protertyData.userId
    }


    /**
     * Built on first use and reused, so repeated taps on disconnect show one dialog instance.
     * Cancel does nothing beyond closing.
     */
    private val mDialog: MessageDialog by lazy {
        MessageDialog.showTwoButtonDialog(
            activity,
            "断开连接",
            "确定断开连接？",
            "断开",
            "点错了",
            object : ButtonDialog.ButtonListener {
                override fun ok() {
                    disconnectInterPhone()
                }

                override fun cancel() {
                }
            })
    }

    /**
     * Locks on the activity instance, so concurrent callers cannot run the lazy init or show at
     * the same time.
     */
    @Synchronized
    private fun showDisconnectDialog() {
        mDialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inter_phone_pref
    }


    /**
     * Shared write path for settings other than the name. Success shows a forced loading state,
     * and failure shows the manager's message as a toast.
     */
    private fun writeToDevice() {
        InterPhoneManager.writeToDevice { ok, msg ->
            if (ok) {
                forceShowLoading("写入配置到对讲机")
            } else {
                showShortToast(msg)
            }
        }
    }


    /**
     * checkScrop returns a pair: whether the text is valid, and the message to toast when it is
     * not. callback gets the accepted text and whether it differs from initData. type selects the
     * editor setup: 0 for the name, 1 for the send limit.
     */
    private inner class InputDialog(
        val type: Int,
        val initData: String,
        val checkScrop: (String) -> Pair<Boolean, String>,
        val callback: (String, Boolean) -> Unit
    ) : TemplateActivity2(this@InterPhonePrefActivity) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_inter_phone_edite_device_name)
            titleBar.addBackButton(this)
            // Save runs the check on the current text. It calls back and dismisses only on
            // success, and otherwise toasts the message while the dialog stays open.
            val view = titleBar.addRightText("保存") {
                val pair = checkScrop(edtContent.value)
                if (pair.first) {
                    callback(edtContent.value, initData != edtContent.value)
                    dismiss()
                } else {
                    shortToast(pair.second)
                }
            }
            edtContent.value = initData
            // The value must be set first so the cursor can be placed after its last character.
            edtContent.setSelection(initData.length)
            edtContent.showSoftInput(true)
            when (type) {
                0 -> {
                    titleBar.setTitle("修改设备名称")
                    edtContent.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    edtContent.maxEms = 6
                    edtContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                    edtContent.setRegexp("[0-9a-fA-F]*")
                    tvTips.text = "设备名称需六个字符组成，仅允许通过字母A~F及数字0~9组合。"
                    edtContent.hint = "请输入数字0~9或字母A~F"
                    // Save starts enabled only if the starting name already has six characters;
                    // the watcher below re-checks after every edit.
                    val boolean = initData.length.orZero() == 6
                    view.isEnabled = boolean
                    view.textColor = if (boolean) 0xff13C60E.toInt() else 0xffBAF1B9.toInt()
                    edtContent.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(p0: Editable?) {
                            // A null Editable gives length 0 through orZero, so Save is disabled.
                            val boolean = p0?.length.orZero() == 6
                            view.isEnabled = boolean
                            view.textColor = if (boolean) 0xff13C60E.toInt() else 0xffBAF1B9.toInt()
                        }

                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                    })
                }
                // No watcher here; Save stays enabled, and the range is checked only when it is
                // pressed.
                1 -> {
                    titleBar.setTitle("设置发射限时")
                    edtContent.inputType = InputType.TYPE_CLASS_NUMBER
                    edtContent.maxEms = 3
                    edtContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                    edtContent.setRegexp("[0-9]*")
                    tvTips.text="限制最长发射时间，避免对讲机因超长发射而损坏，范围为30～180秒，推荐为60秒"
                }

            }


        }


    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDeviceBeanProtertyDataChanged(event: EventDeviceBeanProtertyDataChanged) {
        refreshDeviceInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterPhoneConnectStateChanged) {
        //处于连接状态
        if (event.connectState != 4096) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addCmdCallback in initView, so the manager no longer calls into this
        // destroyed activity.
        InterPhoneManager.removeCmdCallback(callback)
    }
}
