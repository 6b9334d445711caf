/*
 * Settings screen with two persisted switches, plus rename and help entries. Each switch shows its
 * stored value before it gets a listener, and every change is written back to preferences. The
 * power-save switch also sends a status request through BluetoothManager2. The help entry opens a
 * web page in CommonWebviewActivity.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.pelbevik.evrorel.bluetooth.BluetoothManager2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.preference
import kotlinx.android.synthetic.main.activity_hai_liao_setting.*
import org.jetbrains.anko.startActivity

/**
 * @Description 海聊设置界面
 *
 */
class DradeBexSettingActivity : BtBaseActivity() {

    /**
     * Both properties are backed by preferences under these keys, so assignments persist across
     * launches; they default to true and false.
     */
    private var mUseAsGps by preference(this, "KEY_BEIDOU_USE_AS_GPS", true)
    private var mPowerSaveMode by preference(this, "KEY_BEIDOU_POWER_SAVE_MODE", false)

    override fun getLayoutId(): Int {
        return R.layout.activity_hai_liao_setting
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setTitle(com.pelbevik.globallib.R.string.beidou_setting)
        cb_use_as_extra_gps_device.apply {
            isChecked = mUseAsGps
            setOnCheckedChangeListener { _, isChecked -> mUseAsGps = isChecked }
        }
        cb_rd_module.apply {
            isChecked = mPowerSaveMode
            // Tapping the label toggles the checkbox through performClick, which also fires the
            // listener below.
            tv_rd_module.setOnClickListener {
                performClick()
            }
            // Attached after isChecked is set, so restoring the saved value sends no request. The
            // second argument is the inverse of the power-save state.
            setOnCheckedChangeListener { _, isChecked ->
                mPowerSaveMode = isChecked
                BluetoothManager2.getInstance().requestRdStatus(true, !isChecked, null)
            }
        }
        tv_modify_device_name.setOnClickListener {
            // 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(this, "暂时不支持改名!", 0).show()
        }
        tv_help.setOnClickListener {
            CommonWebviewActivity.launch(getActivity(), "https://www.beidou.im", "海聊帮助")
        }
    }

    companion object {
        /**
         * Lets Java callers write DradeBexSettingActivity.start(activity).
         */
        @JvmStatic
        fun start(context: Activity) {
            context.startActivity<DradeBexSettingActivity>()
        }
    }
}
