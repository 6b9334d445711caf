/*
 * Base screen for the Bluetooth pages: it wraps each subclass layout in a shared layout with a
 * title bar, and gives subclasses thin helpers to connect, disconnect, query and re-announce
 * several kinds of Bluetooth devices. onCreate sets the base layout, finds the title bar, inflates
 * getLayoutId() into the container and then calls initView, so subclasses must not touch titleBar
 * or call setTitle before super.onCreate has run. The tracker, extra GPS, hand mic and interphone
 * helpers go through the BtManager singleton, while the Beidou helpers call BeidouDeviceManager
 * directly. Permission requests run one after another on a coroutine and close the screen on the
 * first refusal.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import androidx.annotation.Size
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.bluetooth.BluetoothManager2 as BeidouDeviceManager
import com.pelbevik.evrorel.bluetooth.BtConnectionManager as BtManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 蓝牙界面 基类
 */
abstract class BtBaseActivity : BaseActivity() {

    /**
     * Optional tracker name set by a subclass; while it is empty, getTrackerDeviceName falls back
     * to the name BtManager reports.
     */
    protected var deviceName = ""
    // This screen itself. A getter, not a field set in onCreate: BaseActivity's Java field of the
    // same name would take that assignment, leaving this property unset.
    protected val activity: BtBaseActivity
        get() = this
    /**
     * Assigned in onCreate from the base layout; because it is lateinit, reading it or calling
     * setTitle before then throws.
     */
    lateinit var titleBar: TitleBar

    /**
     * Each helper below that wraps a BtManager call in try/catch only prints the stack trace, so
     * callers get no sign that a call failed.
     */
    protected fun connectHolux(device: BluetoothDevice) {
        try {
            BtManager.getInstance().connectHolux(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun connectHandmic(device: BluetoothDevice) {
        try {
            BtManager.getInstance().connectBle(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun connectInterPhone(device: BluetoothDevice) {
        try {
            BtManager.getInstance().connectInterPhone(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun disconnectTracker() {
        try {
            BtManager.getInstance().disconnectGpsTracker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stateless singleton Runnable, so every disconnectBeidou call posts the same instance.
     */
    private object ResetBeidouRunnable : Runnable {
        override fun run() {
            BeidouDeviceManager.getInstance().close()
        }
    }

    protected fun disconnectBeidou() {
        // runOnUiThread runs close at once when already on the main thread and otherwise queues
        // it, so from a background thread this may return before the device is closed.
        runOnUiThread(ResetBeidouRunnable)
    }

    protected fun disconnectExtraGps() {
        try {
            BtManager.getInstance().disconnectGnss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun disconnectHolux() {
        try {
            BtManager.getInstance().disconnectHolux()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun disconnectHandmic() {
        try {
            BtManager.getInstance().disconnectBle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun disconnectInterPhone() {
        try {
            BtManager.getInstance().disconnectInterPhone()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout resource that onCreate inflates into fragment_container before it calls initView.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 获取蓝牙GPS设备名称（设备号）
     */
    protected fun getExtraGpsDeviceName(): String {
        return BtManager.getInstance().gnssDeviceName
    }

    protected fun getBeidouDeviceName(): String {
        return BeidouDeviceManager.getInstance().name
    }

    /**
     * 获取手咪名称（设备号）
     */
    protected open fun getHandmicDeviceName(): String {
        return BtManager.getInstance().bleDeviceName
    }

    /**
     * 获取对讲名称（设备号）
     */
    protected open fun getInterPhoneDeviceName(): String {
        return BtManager.getInstance().interPhoneDeviceName
    }

    /**
     * 设备名称（设备号），未设置时取定位器的设备名称
     */
    protected fun getTrackerDeviceName(): String {
        // Example: with an empty deviceName the result is BtManager's gpsTrackerDeviceName, and
        // once a subclass sets a non-empty deviceName, that value is returned instead.
        return if (TextUtil.isEmpty(deviceName)) {
            BtManager.getInstance().gpsTrackerDeviceName
        } else {
            deviceName
        }
    }

    /**
     * Connection state for the tracker, hand mic, extra GPS and interphone is read from
     * LocateBroadcastUtil rather than BtManager, while Beidou's is read from its own manager.
     */
    protected fun isTrackerConnected(): Boolean {
        return LocateBroadcastUtil.isBTGPSTrackerConnected()
    }

    protected fun isBeidouConnected(): Boolean {
        // Counts as connected only when the manager's state equals exactly 4096; any other state
        // is reported as not connected.
        return BeidouDeviceManager.getInstance().state == 4096
    }

    protected fun isHandMicConnected(): Boolean {
        return LocateBroadcastUtil.isHandMicConnected()
    }

    protected fun isExtraGpsConnected(): Boolean {
        return LocateBroadcastUtil.isExtraGpsConnected()
    }

    protected fun isInterPhoneConnected(): Boolean {
        return LocateBroadcastUtil.isInterPhoneConnected()
    }

    protected fun checkBeidouConnection() {
        // The check helpers return nothing: each asks its manager to announce its current state
        // again, so results arrive through that manager's notifications.
        BeidouDeviceManager.getInstance().postStateChanged()
    }

    protected fun checkHandMicConnection() {
        try {
            BtManager.getInstance().broadcastBleState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun checkInterPhoneConnection() {
        try {
            BtManager.getInstance().broadcastInterPhoneState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun checkTrackerConnection() {
        try {
            BtManager.getInstance().broadcastGpsTrackerState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun checkExtraGpsConnection() {
        try {
            BtManager.getInstance().broadcastGnssState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val container = getViewById(R.id.fragment_container) as RelativeLayout
        // Must be set before any setTitle call, since both setTitle overrides write to it.
        titleBar = getViewById(R.id.titleBar) as TitleBar
        titleBar.addBackButton(this)
        // With attachToRoot true the subclass layout is added to the container, and the returned
        // view is the container itself rather than the layout's root, so initView receives the
        // container.
        val view = layoutInflater.inflate(getLayoutId(), container, true)
        initView(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setTitle(titleId: Int) {
        // Resolves the string resource and goes through the CharSequence overload, so both
        // overloads also make the title bar visible.
        setTitle(getText(titleId))
    }

    override fun setTitle(title: CharSequence) {
        titleBar.setTitle(title)
        // Visibility changes only here, so a screen that never sets a title keeps whatever
        // visibility the base layout gives the title bar.
        titleBar.visibility = View.VISIBLE
    }

    protected fun connectTracker(device: BluetoothDevice) {
        try {
            BtManager.getInstance().connectGpsTracker(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected fun connectExtraGps(device: BluetoothDevice) {
        try {
            BtManager.getInstance().connectGnss(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 依次申请权限，任一权限被拒绝则关闭界面
     */
    protected fun checkPermission(@Size(min = 1) vararg permission_name_reason: Triple<String, String, String> = arrayOf(locationPermissionInfo)) {
        // Permissions are requested one at a time: each one suspends until granted or refused.
        // requestPermissionThen calls back (true at once when already granted), so only the
        // callback resumes. The isActive check keeps a cancelled coroutine from being resumed.
        GlobalScope.launch {
            permission_name_reason.forEach {
                val granted = suspendCoroutine<Boolean> { continuation ->
                    this@BtBaseActivity.requestPermissionThen(it.first, it.second) { result ->
                        if (isActive) continuation.resume(result)
                    }
                }
                // A refusal finishes the screen and skips the remaining permissions; with the
                // default argument only the location permission is requested.
                if (!granted) {
                    finish()
                    return@launch
                }
            }
        }
    }

    protected fun connectBeidou(address: String) {
        // The address must be a well-formed Bluetooth hardware address, since getRemoteDevice
        // throws for a malformed one.
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)?.let {
            BeidouDeviceManager.getInstance().connect(it)
        }
    }

    companion object {
        /** 界面创建前收集的日志，首次显示时追加 */
        var pendingLog = ""
        /**
         * Flag kept in the companion beside pendingLog, so like it, it is shared by every instance
         * of every subclass screen.
         */
        var pendingLogIsRed = false

        /**
         * Each Triple holds a permission, a short name and the result of refusing it;
         * checkPermission hands only the first two to requestPermissionThen.
         */
        val locationPermissionInfo = Triple(PermissionUtil.getLocationPermission(), "定位", "会导致无法进行蓝牙扫描")
        val readPhoneStateInfo = Triple(Manifest.permission.READ_PHONE_STATE, "读取设备IMEI号", "会导致无法与定位器校验")
        val bluetoothConnectInfo = Triple(PermissionUtil.getBluetoothPermission(), "连接蓝牙", "会导致无法连接设备")
        val bluetoothScanInfo = Triple(PermissionUtil.getBluetoothAdminPermission(), "扫描蓝牙", "会导致无法扫描蓝牙")
    }

    /**
     * 界面布局填充完成。
     *
     * @param inflatedView      填充完成的界面对象
     * @param savedInstanceState Activity的【onCreate】方法传过来的savedInstanceState
     */
    protected abstract fun initView(inflatedView: View, savedInstanceState: Bundle?)
}
