/*
 * Shows a settings screen with a clipboard-reading switch and a row for each kind of system
 * permission. The switch state is kept in SpUtils: onCreate reads it once, and every change writes
 * it back. onClick picks a branch by view id. Each permission row opens a two-button
 * ConfirmDialog2 with its own title and message strings, and only the OK button does anything: it
 * sends the user to the app's permission page through XXPermissions. The lyOther row skips the
 * dialog. The companion launch opens this screen from whichever activity is on top.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import com.hjq.permissions.XXPermissions
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivitySystemPermissionSettingBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.evrorel.utils.ResourceUtil

class SystemPermissionSettingActivity : TemplateActivity() {

    /**
     * Set in onCreate before any read. Because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySystemPermissionSettingBinding

    /**
     * Inflates the layout through view binding, then adds the title bar's back button and title,
     * then sets up the clipboard checkbox.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySystemPermissionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224716_0))

        // The stored value is applied before the listener is attached, so restoring the checkbox
        // does not call onClipboardCheckedChanged and write back the value it just read. If the
        // two lines were swapped, opening the screen could trigger a redundant save.
        binding.cbClipboard.isChecked = SpUtils.isReadClipboard()
        binding.cbClipboard.setOnCheckedChangeListener { buttonView, isChecked -> onClipboardCheckedChanged(buttonView, isChecked) }
    }

    /**
     * 剪切板开关
     */
    private fun onClipboardCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Saves every toggle at once, with no confirm step, so the new preference applies as soon
        // as the box changes.
        SpUtils.saveReadClipboard(isChecked)
    }

    /**
     * Chooses a branch from the clicked view's id. An id that matches no branch does nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.lyLocation -> {
                // Every dialog branch passes its arguments in the same order: title, message, OK
                // label, second button label, then the listener. Only the title and message pair
                // differs from row to row. The arguments are positional, so swapping the first two
                // would swap the texts shown.
                ConfirmDialog2.showTwoButton(mActivity,
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224716_1),
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224716_2),
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.posteditactivity_1701866223190_6),
                    object : ConfirmDialog.ConfirmListener {
                        // The second button takes no action and leaves permissions unchanged.
                        override fun cancel() {}
                        override fun ok() {
                            // The qualified this is needed because a bare this here means the
                            // anonymous ConfirmListener, not the activity that XXPermissions
                            // needs.
                            XXPermissions.startPermissionActivity(this@SystemPermissionSettingActivity)
                        }
                    })
            }
            R.id.lyCamera -> {
                ConfirmDialog2.showTwoButton(mActivity,
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224716_5),
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224716_6),
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.posteditactivity_1701866223190_6),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {}
                        override fun ok() {
                            XXPermissions.startPermissionActivity(this@SystemPermissionSettingActivity)
                        }
                    })
            }
            R.id.lyBody -> {
                ConfirmDialog2.showTwoButton(mActivity,
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224717_11),
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224717_12),
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.posteditactivity_1701866223190_6),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {}
                        override fun ok() {
                            XXPermissions.startPermissionActivity(this@SystemPermissionSettingActivity)
                        }
                    })
            }
            R.id.lyAudio -> {
                ConfirmDialog2.showTwoButton(mActivity,
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224716_3),
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224716_4),
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.posteditactivity_1701866223190_6),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {}
                        override fun ok() {
                            XXPermissions.startPermissionActivity(this@SystemPermissionSettingActivity)
                        }
                    })
            }
            R.id.lyPhone -> {
                ConfirmDialog2.showTwoButton(mActivity,
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224717_13),
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224718_14),
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.posteditactivity_1701866223190_6),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {}
                        override fun ok() {
                            XXPermissions.startPermissionActivity(this@SystemPermissionSettingActivity)
                        }
                    })
            }
            R.id.lyFile -> {
                ConfirmDialog2.showTwoButton(mActivity,
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224717_9),
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224717_10),
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.posteditactivity_1701866223190_6),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {}
                        override fun ok() {
                            XXPermissions.startPermissionActivity(this@SystemPermissionSettingActivity)
                        }
                    })
            }
            R.id.lyContacts -> {
                ConfirmDialog2.showTwoButton(mActivity,
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224717_7),
                    ResourceUtil.getString(R.string.systempermissionsettingactivity_1701866224717_8),
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.posteditactivity_1701866223190_6),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {}
                        override fun ok() {
                            XXPermissions.startPermissionActivity(this@SystemPermissionSettingActivity)
                        }
                    })
            }
            // Unlike the other rows, this goes straight to the permission page with no dialog. A
            // plain this is correct here because the call is not inside an anonymous object.
            R.id.lyOther -> XXPermissions.startPermissionActivity(this)
        }
    }

    companion object {

        /**
         * Needs no context argument because it launches from
         * ActivityLifecycleListener.topActivity. When no activity is tracked as on top, the call
         * does nothing.
         */
        fun launch() {
            val topActivity: Activity? = ActivityLifecycleListener.topActivity
            if (topActivity != null) {
                BaseActivity.launchActivity(topActivity, SystemPermissionSettingActivity::class.java)
            }
        }

    }
}
