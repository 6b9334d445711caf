/*
 * Wraps the Nordic BleManager for one device whose service exposes a write and a read
 * characteristic. connectExt records the device, installs no-op callbacks and queues a direct
 * connection. During service discovery isRequiredServiceSupported caches the GATT handle and both
 * characteristics. initialize then forwards each notification payload to processData and reports
 * state 4096 through setGpsState once notifications are on. send writes bytes to the cached write
 * characteristic, and subclasses supply the UUIDs, processData and setGpsState.
 */
package com.pelbevik.evrorel.bluetooth

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import androidx.annotation.IntRange
import androidx.annotation.RequiresApi
import app.util.AppContext
import com.livinglifetechway.k4kotlin.logE
import com.pelbevik.evrorel.bluetooth.entity.BleSendDataBean
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.extensions.toHexString
import com.pelbevik.evrorel.tools.extensions.toHexStringWithSeparator
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.BleManagerCallbacks
import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.DisconnectRequest
import no.nordicsemi.android.ble.callback.SuccessCallback
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 低功耗蓝牙设备连接管理
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
abstract class AbstractBleDevice : BleManager(AppContext.context), BtDeviceState {

    /**
     * Set only by connectExt; nothing here clears it on disconnect.
     */
    override var mDevice: BluetoothDevice? = null
    /**
     * Assigned in isRequiredServiceSupported and read only by the notification fallback in
     * initialize.
     */
    internal var mGatt: BluetoothGatt? = null
    /* 读、写通道 */
    var mWriteCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Both stay null until service discovery finds them; send returns silently while the write one
     * is null.
     */
    var mReadCharacteristic: BluetoothGattCharacteristic? = null
    /**
     *  设备连接状态
     */
    override var connectState: Int = 1
    /**
     * A single worker thread, so any tasks given to it run one at a time in submission order.
     */
    val receiveExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Looked up in isRequiredServiceSupported, where the characteristics must belong to
     * SERVICE_UUID.
     */
    abstract val WRITE_CHARACTERISTIC_UUID: UUID
    abstract val READ_CHARACTERISTIC_UUID: UUID
    abstract val SERVICE_UUID: UUID

    /**
     * This property, isBluetoothConnected and cacheDeviceName forward to the BtDeviceState
     * implementations through super.
     */
    override val deviceName: String
        get() = super.deviceName

    override val isBluetoothConnected: Boolean
        get() = super.isBluetoothConnected

    override fun cacheDeviceName(name: String) {
        super.cacheDeviceName(name)
    }

    /**
     * Empty bodies let connectExt satisfy setGattCallbacks without reacting to any event; the two
     * battery methods defer to the interface defaults.
     */
    open class BleCallbackAdapter : BleManagerCallbacks {
        override fun onDeviceConnecting(device: BluetoothDevice) {}
        override fun onDeviceConnected(device: BluetoothDevice) {}
        override fun onDeviceDisconnecting(device: BluetoothDevice) {}
        override fun onDeviceDisconnected(device: BluetoothDevice) {}
        override fun onLinkLossOccurred(device: BluetoothDevice) {}
        override fun onDeviceReady(device: BluetoothDevice) {}
        override fun onBondingRequired(device: BluetoothDevice) {}
        override fun onBonded(device: BluetoothDevice) {}
        override fun onBondingFailed(device: BluetoothDevice) {}
        override fun onDeviceNotSupported(device: BluetoothDevice) {}
        @Deprecated("Not used")
        override fun shouldEnableBatteryLevelNotifications(device: BluetoothDevice): Boolean {
            return super.shouldEnableBatteryLevelNotifications(device)
        }
        @Deprecated("Not used")
        override fun onBatteryValueReceived(device: BluetoothDevice, @IntRange(from = 0L, to = 100L) value: Int) {
            super.onBatteryValueReceived(device, value)
        }
        override fun onServicesDiscovered(device: BluetoothDevice, optionalServicesFound: Boolean) {}
        override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {}
    }

    /**
     * Builds a new GattCallback on each call; as an inner class it reads and writes this manager's
     * characteristic fields.
     */
    override fun getGattCallback(): BleManagerGattCallback {
        return GattCallback()
    }

    protected inner class GattCallback : BleManagerGattCallback() {

        /**
         * Runs only after isRequiredServiceSupported returned true, so mReadCharacteristic is
         * non-null here.
         */
        override fun initialize() {
            setNotificationCallback(mReadCharacteristic)
                    .with(object : DataReceivedCallback {
                        override fun onDataReceived(device: BluetoothDevice, data: Data) {
                            // Payloads with a null value are dropped rather than passed to
                            // processData.
                            val bs = data.value
                            if (bs != null) {
                                processData(bs)
                            }
                        }
                    });
            /*启用蓝牙服务通知*/
            enableNotifications(mReadCharacteristic)
                    .done(object : SuccessCallback {
                        override fun onRequestCompleted(device: BluetoothDevice) {
                            // 更新状态
                            setGpsState(4096)
                        }
                    })
                    .fail(object : FailCallback {
                        // Falls back to enabling notification directly on the cached GATT; state
                        // 4096 is reported only if that call returns true, otherwise no state is
                        // set.
                        override fun onRequestFailed(device: BluetoothDevice, status: Int) {
                            // 监听读取通道的回调内容
                            if(mGatt?.setCharacteristicNotification(mReadCharacteristic, true) == true){
                                // 更新状态
                                setGpsState(4096)
                            }
                        }
                    })
                    .enqueue()
        }

        /**
         * Resets to 1, the same value connectState starts with.
         */
        override fun onServicesInvalidated() {
            setGpsState(1)
        }

        /**
         * Returns true only when SERVICE_UUID holds both characteristics and the write one allows
         * at least one write type. If the service is absent, both characteristic fields are
         * cleared.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // Cached before any check so the fallback in initialize can use it even when this
            // method returns false.
            mGatt = gatt
            val service = gatt.getService(SERVICE_UUID)
            if (service != null) {
                // #WRITE_CHARACTERISTIC_UUID 这个特性就是用来写的
                mWriteCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID)
                mReadCharacteristic = service.getCharacteristic(READ_CHARACTERISTIC_UUID)
            } else {
                mWriteCharacteristic = null
                mReadCharacteristic = null
            }
            // 是否得到发送通道
            var hasWrite = false
            var hasWriteNoResponse = false
            if (mWriteCharacteristic != null) {
                val rxProperties = mWriteCharacteristic!!.properties
                // The infix and binds tighter than >, so each flag tests one bit; properties 0x0C
                // (0x08 write plus 0x04 no-response) gives both true.
                hasWrite = rxProperties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0
                hasWriteNoResponse = rxProperties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0

                // The default write type is set only when acknowledged writes exist; send
                // overrides it on every call anyway.
                if (hasWrite) {
                    mWriteCharacteristic!!.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                }
            }
            // 如果得到发送通道，并且至少有一种发送状态
            return !(mWriteCharacteristic == null || mReadCharacteristic == null || !hasWrite && !hasWriteNoResponse)
        }

    }

    /**
     * useAutoConnect(false) asks for a direct attempt, and the request comes back already
     * enqueued.
     */
    open fun connectExt(device: BluetoothDevice): ConnectRequest {
        mDevice = device
        // Each call installs a fresh adapter, replacing whatever callbacks were set before.
        setGattCallbacks(BleCallbackAdapter())
        return super.connect(device)
                .apply {
                    useAutoConnect(false)
                    enqueue()
                }
    }

    /**
     * Like connectExt, the returned request is already enqueued.
     */
    open fun disconnectExt(): DisconnectRequest {
        return super.disconnect().apply { enqueue() }
    }

    abstract fun setGpsState(@State.Bluetooth btSate: Int)

    abstract fun processData(bytes: ByteArray)

    /**
     * Unwraps bean.data into the ByteArray overload with the same needRsp.
     */
    fun send(bean: BleSendDataBean, needRsp: Boolean = true) {
        send(bean.data, needRsp);
    }

    /**
     * 发送数据给低功耗蓝牙设备
     */
    fun send(data: ByteArray, needRsp: Boolean = true) {
        // Logging happens before the null check, so the bytes are logged even when nothing is
        // sent.
        logE("<<< 发送：${data.toHexString()}   字节：${data.toHexStringWithSeparator(", ")}", "形影手麦收到")

        if (mWriteCharacteristic == null) return
        // true selects acknowledged writes and false selects no-response writes; the type is
        // stored on the shared characteristic, so it stays until the next send changes it.
        mWriteCharacteristic?.writeType = if (true == needRsp) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        // split() breaks payloads larger than one packet into consecutive writes.
        writeCharacteristic(mWriteCharacteristic!!, data)
                .split()
                .enqueue()
    }

    /**
     * 请求低功耗蓝牙的数据传输优先级
     *
     * @param priority  传输优先级
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun requestBleConnectionPriority(priority: Int) {
        // Passes the value unchanged to BleManager; expected values are the BluetoothGatt
        // CONNECTION_PRIORITY constants.
        requestConnectionPriority(priority)
    }
}
