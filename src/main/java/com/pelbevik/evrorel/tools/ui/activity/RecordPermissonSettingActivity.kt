/*
 * Shows a checklist of device settings and permissions and lets the user open the matching request
 * or system screen for each item. Each row has an update method that reads the current state and
 * either marks the row's button done through setCompletedButton or arms it through setActionButton
 * with a click handler. onResume calls every update method, so changes made in a system settings
 * screen show up when the user comes back; some permission callbacks also re-run their own update
 * after a grant. The binding field is set in onCreate and is read by every update method. The
 * companion object offers a summary flag for whether any checked item is still unset, plus a
 * launcher.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.pelbevik.evrorel.tools.BatteryOptimizationHelper
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityRecordPermissonSettingBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PermissionReasons
import com.pelbevik.evrorel.tools.utils.PermissonResults
import com.pelbevik.evrorel.tools.utils.RomUtil
import com.pelbevik.evrorel.tools.utils.getBackgroundLocationPermissions
import com.pelbevik.evrorel.tools.utils.checkAndRequestPermission
import com.pelbevik.evrorel.tools.utils.checkAndRequestPermissions
import com.pelbevik.evrorel.tools.utils.isNeedBackgroundLocationPermission
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.textSizeDimen

class RecordPermissonSettingActivity : TemplateActivity() {
    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException, so
     * update methods must not run before onCreate.
     */
    private lateinit var binding: ActivityRecordPermissonSettingBinding
    /**
     * Styles a row button as a pending action: red-tinted rounded background, white text, enabled,
     * with the given click handler. setCompletedButton resets the text, background, color, size,
     * enabled state and listener, so one button can flip between the two states on each refresh.
     */
    private fun setActionButton(
        textView: TextView,
        buttonText: String = ResourceUtil.getString(R.string.recordpermissonsettingactivity_1701866224703_2),
        clickListener: View.OnClickListener
    ) {
        textView.text = buttonText
        textView.setBackgroundResource(R.drawable.shape_green_radian_15dp)
        textView.backgroundTintList = ColorUtil.getColorStateList(this, R.color.holo_red_dark)
        textView.setTextColor(Color.WHITE)
        textView.textSizeDimen = R.dimen.dp_11
        textView.isEnabled = true
        textView.setOnClickListener(clickListener)
    }

    /**
     * Marks a row as done by removing the background, using black text, and disabling the button
     * with no listener, so taps do nothing.
     */
    private fun setCompletedButton(
        textView: TextView,
        buttonText: String = ResourceUtil.getString(R.string.set_ok)
    ) {
        textView.text = buttonText
        textView.background = null
        textView.setTextColor(Color.BLACK)
        textView.textSizeDimen = R.dimen.com_textsize_medium_small
        textView.isEnabled = false
        textView.setOnClickListener(null)
    }

    /**
     * 更新“始终允许”位置状态
     */
    fun updateBackgroundLocationState() {
        // Rows that don't apply on this device are hidden with GONE rather than shown as done.
        val needBackgroundLocationPermission = isNeedBackgroundLocationPermission()
        if (needBackgroundLocationPermission) {
            binding.lyAllowLocation.visibility = View.VISIBLE
            // The same permission list is checked here and requested in the click handler, so a
            // granted request makes this branch true on the next call.
            if (PermissionUtil.hasPermissions(getBackgroundLocationPermissions())) {
                setCompletedButton(binding.btnAllowLocationSet)
            } else {
                setActionButton(binding.btnAllowLocationSet, clickListener = {
                    checkAndRequestPermissions(
                        getBackgroundLocationPermissions(),
                        PermissionReasons.BackgroundLocateReason,
                        object : PermissonResults {
                            // Re-runs this method so the row turns to done at once instead of
                            // waiting for onResume; a denial leaves the button armed.
                            override fun allAlowed() {
                                updateBackgroundLocationState()
                            }

                            override fun denied(denieds: MutableList<String>) {
                            }
                        })
                })
            }
        } else {
            binding.lyAllowLocation.visibility = View.GONE
        }
    }

    /**
     * 更新 通知 状态
     */
    private fun updateNotifyState() {
        val haveNotifyPermission = PermissionUtil.isHaveNotifyPermission
        if (haveNotifyPermission) {
            setCompletedButton(binding.btnAllowNotify)
        } else {
            // The button only starts a settings screen and gets no result back, so the row is
            // refreshed by onResume when the user returns.
            setActionButton(binding.btnAllowNotify, clickListener = {
                val notifySetIntent = IntentUtil.getNotifySetIntent()
                if (notifySetIntent != null) {
                    IntentUtil.startActivity(this, notifySetIntent)
                } else {
                    // When getNotifySetIntent gives null, a toast is shown instead of starting an
                    // activity.
                    ToastUtil.showToastInfo(
                        ResourceUtil.getString(R.string.recordpermissonsettingactivity_1701866224704_3),
                        false
                    )
                }
            })
        }
    }

    /**
     * 更新 手机管家 状态
     */
    private fun updatePhoneManagerState() {
        // This row has no done state: the button is only shown or hidden by whether an intent
        // exists. The listener is cleared when hidden, so an intent captured on an earlier resume
        // is not started later.
        val phoneManagerIntent = IntentUtil.getPhoneManagerIntent()
        if (phoneManagerIntent != null) {
            binding.btnBackgroundRunSet.visibility = View.VISIBLE
            binding.btnBackgroundRunSet.setOnClickListener {
                IntentUtil.startActivity(this, phoneManagerIntent)
            }
        } else {
            binding.btnBackgroundRunSet.visibility = View.GONE
            binding.btnBackgroundRunSet.setOnClickListener(null)
        }
    }

    /**
     * 更新 加入电池白名单 状态
     */
    private fun updateBatteryWhiteListState() {
        // The first check decides whether the row is shown at all; only then does the second
        // decide between done and action.
        val canSetIgnoreBatteryOptimizations = BatteryOptimizationHelper.isCanSetIgnoreBatteryOptimizations
        if (canSetIgnoreBatteryOptimizations) {
            binding.lyBatteryWhiteList.visibility = View.VISIBLE
            if (BatteryOptimizationHelper.isIgnoringBatteryOptimizations) {
                setCompletedButton(binding.btnBatteryWhiteListSet)
            } else {
                // No callback comes back from requestIgnoreBatteryOptimizations here, so the new
                // state is picked up by the next onResume refresh.
                setActionButton(binding.btnBatteryWhiteListSet, clickListener = {
                    BatteryOptimizationHelper.requestIgnoreBatteryOptimizations(this)
                })
            }
        } else {
            binding.lyBatteryWhiteList.visibility = View.GONE
        }
    }

    /**
     * 更新“身体传感器”
     */
    fun updateBodySensorState() {
        // This row is checked against ACTIVITY_RECOGNITION, the same permission isHaveUnset tests.
        val hasPermissions = PermissionUtil.hasPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        if (hasPermissions) {
            setCompletedButton(binding.btnBodySensor)
        } else {
            setActionButton(binding.btnBodySensor, clickListener = {
                checkAndRequestPermission(
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    PermissionReasons.ActivityRecognitionReasonStep
                ) { isGrant: Boolean ->
                    if (isGrant) {
                        // After a grant, the row is refreshed and the step service is updated in
                        // the same callback.
                        updateBodySensorState()
                        AppUtil.updateStepService()
                    }
                }
            })
        }
    }

    /**
     * 更新 悬浮窗 状态
     */
    fun updateFloatWindowState() {
        // SYSTEM_ALERT_WINDOW is requested through XXPermissions, not through the
        // checkAndRequestPermission helpers the other rows use.
        val permissionStatus = PermissionUtil.getPermissionStatus(this, Manifest.permission.SYSTEM_ALERT_WINDOW)
        // 0 means the permission is granted
        if (permissionStatus == 0) {
            setCompletedButton(binding.btnFloatWindow)
        } else {
            setActionButton(binding.btnFloatWindow, clickListener = {
                XXPermissions.with(this)
                    .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // Refreshes the row so it turns to done; onDenied leaves the button
                            // armed for another try.
                            updateFloatWindowState()
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        }
                    })
            })
        }
    }

    /**
     * 允许后台高耗电
     */
    private fun updateHighPowerState() {
        // These two ROM rows carry no button logic here; only their visibility depends on the
        // RomUtil check, so on other ROMs they are hidden.
        val vivoRom = RomUtil.isVivoRom()
        if (vivoRom) {
            binding.lyHighPowerConsumption.visibility = View.VISIBLE
        } else {
            binding.lyHighPowerConsumption.visibility = View.GONE
        }
    }

    /**
     * 省电策略无限制
     */
    private fun updatePowerSavingState() {
        val xiaoMiRom = RomUtil.isXiaoMiRom()
        if (xiaoMiRom) {
            binding.lyPowerSavingNoLimit.visibility = View.VISIBLE
        } else {
            binding.lyPowerSavingNoLimit.visibility = View.GONE
        }
    }

    /**
     * Sets up only the parts that don't change with permission state; the state rows are filled in
     * by onResume, which runs after this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordPermissonSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(R.string.msg_title_set_your_phone))
        binding.btnToDetail.setOnClickListener {
            CommonWebviewActivity.launch(this, AppUtil.getPermissionSetupUrl(), "", false)
        }
        // The stored value is applied before the listener is attached, so restoring it neither
        // saves again nor shows the dialog.
        binding.swbCheckNotify.isChecked = SpUtils.isCheckNotifyPermissionBeforeStart()
        binding.swbCheckNotify.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.saveCheckNotifyPermissionBeforeStart(isChecked)
            if (!isChecked) {
                ConfirmDialog2.showTwoButton(
                    this,
                    ResourceUtil.getString(R.string.linelistview_1701866223127_6),
                    ResourceUtil.getString(R.string.recordpermissonsettingactivity_1703847502329_0),
                    ResourceUtil.getString(R.string.recordpermissonsettingactivity_1701866224703_0),
                    ResourceUtil.getString(R.string.recordpermissonsettingactivity_1701866224703_1),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {
                            binding.swbCheckNotify.isChecked = true
                        }

                        override fun ok() {
                        }

                    })
            }
        }
    }

    /**
     * Each update touches only its own row's views, so their order does not change the result;
     * running all of them here shows changes made in system screens that return no callback.
     */
    override fun onResume() {
        super.onResume()
        updateBackgroundLocationState()
        updatePhoneManagerState()
        updateHighPowerState()
        updatePowerSavingState()
        updateNotifyState()
        updateFloatWindowState()
        updateBatteryWhiteListState()
        updateBodySensorState()
    }

    companion object {
        /**
         * Computed fresh on each read from four of the row checks: battery whitelist (counted only
         * when it can be set), notifications, floating window and activity recognition. Background
         * location and the ROM rows are not counted. The application context is used because no
         * activity instance is at hand. Example: notifications granted, floating window status 0,
         * sensor granted, battery not settable gives false.
         */
        val isHaveUnset: Boolean
            get() {
                val canSetIgnoreBatteryOptimizations = BatteryOptimizationHelper.isCanSetIgnoreBatteryOptimizations
                val needSetBatteryWhiteList =
                    canSetIgnoreBatteryOptimizations && !BatteryOptimizationHelper.isIgnoringBatteryOptimizations
                val needSetNotify = !PermissionUtil.isHaveNotifyPermission
                val needSetFloatWindow = PermissionUtil.getPermissionStatus(
                    AppContextHolder.getContext(),
                    Manifest.permission.SYSTEM_ALERT_WINDOW
                ) != 0
                val needSetSensor = !PermissionUtil.hasPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
                return needSetBatteryWhiteList || needSetNotify || needSetFloatWindow || needSetSensor
            }

        /**
         * Starts the screen from whatever activity ActivityLifecycleListener reports as top, so
         * callers need no context of their own.
         */
        fun launch() {
            BaseActivity.launchActivity(
                ActivityLifecycleListener.topActivity,
                RecordPermissonSettingActivity::class.java
            )
        }
    }
}
