/*
 * Connects to a Bluetooth LE GPS receiver, subscribes to its notifications and turns the binary
 * packets it pushes into Android Location objects, connection-state updates and replies to its log
 * transfer. connect opens a GATT link with one shared callback. When the link comes up, that
 * callback discovers services, enables notifications and stores the write characteristic. Each
 * notification goes to parsePacket, which picks a branch from the first byte. Outgoing commands
 * are short frames that end in a checksum byte and go out through writeBytes, which does nothing
 * until service discovery has set the write characteristic.
 */
package com.pelbevik.evrorel.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.location.Location
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi

import com.pelbevik.globallib.R
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.storage.LocationCallback
import com.pelbevik.evrorel.tools.utils.ByteUtil

import app.util.AppContext
import app.util.DateUtil
import app.util.DelayedRunner

import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.UUID

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BluetoothGpsManagerBle(device: BluetoothDevice, type: Int, callback: LocationCallback.ResultCallback<Int>) : BluetoothGpsConnection(device, type, callback) {

    /**
     * Holds the current connection; it is replaced on connect, nulled by cancelPending, and nulled
     * by the callback when that same connection drops.
     */
    var gatt: BluetoothGatt? = null
    private var commandCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Lazily created once and reused by every connectGatt call, so reconnects share one callback
     * instance.
     */
    private val callback by lazy {
        object : BluetoothGattCallback() {
            override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic) {
                super.onCharacteristicChanged(gatt, characteristic)
                characteristic.value?.let {
                    logMessage(Arrays.toString(it))
                    // Notifications that arrive while connected is false are dropped.
                    if (connected)
                        this@BluetoothGpsManagerBle.parsePacket(it)
                }
            }

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)

                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        connected = true
                        gatt.discoverServices()
                        updateState(1, 4096)
                        logMessage("设备连接上了")
                    }
                    else -> {
                        connected = false
                        // The field is cleared only if it still points at this connection, so a
                        // newer connection opened by connect is not lost when an older one reports
                        // its disconnect.
                        if (this@BluetoothGpsManagerBle.gatt == gatt) this@BluetoothGpsManagerBle.gatt = null
                        gatt.close()
                        updateState(1, 1)
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                super.onServicesDiscovered(gatt, status)
                gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"))?.let {
                    it.getCharacteristic(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"))?.let {
                        it.getDescriptor(State.CLIENT_CHARACTERISTIC_CONFIG_UUID)?.let {
                            // Writing 1,0 to the client configuration descriptor and turning on
                            // local notification are both needed; without them
                            // onCharacteristicChanged is never called.
                            it.value = byteArrayOf(1, 0)
                            gatt.writeDescriptor(it)
                        }
                        gatt.setCharacteristicNotification(it, true)
                    }

                    // The command characteristic is taken from the service even if the notify
                    // characteristic or its descriptor was not found.
                    commandCharacteristic = it.getCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"))
                }
            }
        }
    }

    override fun connect() {
        gatt?.close()
        // Any earlier connection is closed first, so at most one GATT client stays open;
        // autoConnect is true.
        gatt = device.connectGatt(AppContext.context, true, callback)
    }

    override fun disconnect() {
        cancelPending()
        // Cancels the fix timeout, clears connected and announces the disconnected state.
        super.disconnect()
    }

    override fun cancelPending() {
        // Closes immediately without waiting for a disconnect callback, so the callback's own
        // cleanup may never run for this connection.
        gatt?.close()
        gatt = null
    }

    /**
     * Commands are silently dropped if there is no connection or services have not been discovered
     * yet.
     */
    private fun writeBytes(byteArray: ByteArray) {
        if (gatt == null) return
        commandCharacteristic?.let {
            it.value = byteArray
            gatt!!.writeCharacteristic(it)
        }
    }

    /**
     * Each frame's last byte is 0xFF xor every earlier byte: for HISTORY_NUM_CMD, 0xFF xor 0xA2
     * xor 0x02 = 0x5F.
     */
    private val SYNC_MODE_CMD_OPEN by lazy { byteArrayOf(0xA2.toByte(), 0x01, 0x00, 0x5C) }//开启
    private val SYNC_MODE_CMD_CLOSE by lazy { byteArrayOf(0xA2.toByte(), 0x01, 0x01, 0x5D) }//关闭
    private val HISTORY_NUM_CMD by lazy { byteArrayOf(0xA2.toByte(), 0x02, 0x5F) }
    private val HISTORY_DATA_START_CMD by lazy { byteArrayOf(0xA2.toByte(), 0x03, 0x5E) }
    private val LOG_DATA_START_FIRST_CMD by lazy { byteArrayOf(0xA2.toByte(), 0x04, 0x01, 0x58) }//从第一条开始(传index号)

    fun sendSyncModeOpen() = writeBytes(SYNC_MODE_CMD_OPEN)

    fun sendSyncModeClose() = writeBytes(SYNC_MODE_CMD_CLOSE)

    fun sendHistoryNum() = writeBytes(HISTORY_NUM_CMD)

    fun sendHistoryDataStart() = writeBytes(HISTORY_DATA_START_CMD)

    /**
     * Builds the frame with its checksum at run time. For start = 1: 0xFF xor 0xA2 = 0x5D, xor
     * 0x04 = 0x59, xor 0x01 = 0x58, which matches LOG_DATA_START_FIRST_CMD. start is cut to one
     * byte.
     */
    fun sendLogDataStart(start: Int = 1) = writeBytes(byteArrayOf(0xA2.toByte(), 0x04, start.toByte(), (0xFF xor 0xA2 xor 0x04 xor start).toByte()))

    /**
     * Only the TRUE replies are sent by parsePacket.
     */
    private val HISTORY_DATA_START_RETURN_TRUE_CMD by lazy { byteArrayOf(0xB2.toByte(), 0x00, 0x4D) }
    private val HISTORY_DATA_START_RETURN_FALSE_CMD by lazy { byteArrayOf(0xB2.toByte(), 0x01, 0x4C) }

    private val LOG_DATA_START_RETURN_TRUE_CMD by lazy { byteArrayOf(0xC2.toByte(), 0x00, 0x3D) }
    private val LOG_DATA_START_RETURN_FALSE_CMD by lazy { byteArrayOf(0xC2.toByte(), 0x01, 0x3C) }

    /**
     * Reads a 32-character bit string, most significant bit first. The year is in 6 bits plus
     * 2014, then the month in 4 bits, the day in 5 bits plus 1, the hour in 5, the minute in 6 and
     * the second in 6. The month value goes straight to GregorianCalendar, which counts from 0, so
     * 0 means January. Year bits 000011 give 2017. Strings shorter than 32 characters throw
     * StringIndexOutOfBoundsException.
     */
    private fun binaryDateToMillis(binaryStr: String): Long {
        val sec = Integer.valueOf(binaryStr.substring(26, 32), 2)
        val min = Integer.valueOf(binaryStr.substring(20, 26), 2)
        val hour = Integer.valueOf(binaryStr.substring(15, 20), 2)
        val day = Integer.valueOf(binaryStr.substring(10, 15), 2) + 1
        val month = Integer.valueOf(binaryStr.substring(6, 10), 2)
        val year = Integer.valueOf(binaryStr.substring(0, 6), 2) + 2014
        val calendar = GregorianCalendar(year, month, day, hour, min, sec)
        // The result is shifted 8 hours later than the decoded fields, in the default time zone.
        calendar.add(Calendar.HOUR, 8)
        return calendar.timeInMillis
    }

    private fun parsePacket(packet: ByteArray) {
        // Guarantees packet[0..2] exist, so the branches below can read bytes 1 and 2 without
        // their own checks.
        if (packet.size < 3) return

        // XOR over every byte, including the trailing checksum, gives 0 for a well-formed frame;
        // the value is only logged, and parsing goes on whatever it is.
        var check: Byte = 0xFF.toByte()
        for (i in packet.indices) {
            check = (check.toInt() xor (packet[i].toInt())).toByte()
        }
        logMessage("$check")

        // Dispatch is by the first byte: 0xA1 is a live position report, 0xA2 a reply to a
        // command, 0xB2 a history summary and 0xC2 one logged point.
        when (packet[0]) {
            (0xA1).toByte() -> {
                // Any 0xA1 frame, even one without a fix, refreshes lastLocateTime and marks GPS
                // available.
                lastStatus = "GP_HOLUX_PRO"
                lastLocateTime = System.currentTimeMillis()
                if (connected) {
                    bluetoothState = 4096
                    gpsState = LocationProvider.AVAILABLE
                    notifyStateChanged()

                    if (firstConnection) {
                        firstConnection = false
                        playTts(R.string.extra_gps_connected)
                    }

                    // A fix needs byte 1 to be 0x01 and at least 18 bytes; otherwise it is only
                    // logged or ignored.
                    if (packet[1] == 0x01.toByte()) {
                        if (packet.size < 18) return
                        // Multi-byte fields are reversed before ByteUtil reads them, which flips
                        // the device's byte order.
                        val timeBinaryStr = ByteUtil.toBinary(packet.sliceArray(2..5).reversedArray())
                        logMessage("定位成功,${timeBinaryStr}")
                        val milliseconds = binaryDateToMillis(timeBinaryStr)
                        logMessage(DateUtil.formatDateTime(milliseconds))
                        // Coordinates are signed integers divided by 3,600,000 to get degrees, so
                        // 144,000,000 becomes 40.0.
                        val lat = ByteUtil.toInt(packet.sliceArray(6..9).reversedArray()) / 3600000f
                        val log = ByteUtil.toInt(packet.sliceArray(10..13).reversedArray()) / 3600000f
                        val alt = ByteUtil.toShort(packet.sliceArray(14..15).reversedArray())
                        val speed = ByteUtil.toShort(packet.sliceArray(16..17).reversedArray()) / 10f
                        logMessage("经度:$log 纬度:$lat 海拔:$alt 米 速度:$speed 米/秒")
                        val location = Location(LocationManager.GPS_PROVIDER)
                        location.latitude = lat.toDouble()
                        location.longitude = log.toDouble()
                        location.altitude = alt.toDouble()
                        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        location.speed = speed
                        // Accuracy is a fixed 30 m because the frame carries no accuracy field.
                        location.accuracy = 30f
                        location.time = milliseconds
                        try {
                            // makeComplete is looked up by reflection; if it is missing or fails,
                            // the stack trace is printed and the location is still delivered.
                            val method = Location::class.java.getMethod("makeComplete")
                            try {
                                method?.invoke(location)//设置Location完整参数
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                        }
                        // The fix timeout is restarted only after a successful fix.
                        startLocateTimeout()
                        updateState(8, 4096)
                        BluetoothGpsProvider.onLocation(location)
                    } else {
                        logMessage("定位失败")
                    }
                }
            }

            (0xA2.toByte()) -> {
                when (packet[1]) {
                    0x01.toByte() -> {
                        if (packet[2] == 0x00.toByte()) {
                            logMessage("同步模式成功")
                        } else {
                            logMessage("同步模式失败")
                        }
                    }
                    // The count is logged only when all four bytes are present.
                    0x02.toByte() -> if (packet.size >= 6) logMessage("historyNumber:${ByteUtil.toInt(packet.sliceArray(2..5).reversedArray())}")
                    0x03.toByte() -> {
                        if (packet[2] == 0x00.toByte()) {
                            logMessage("History Data Start成功,即将开始传送History Data")
                        } else {
                            logMessage("History Data Start失败,发生错误,将不会传送History Data,也包含History Number为0")
                        }
                    }
                    0x04.toByte() -> {
                        if (packet[2] == 0x00.toByte()) {
                            logMessage("Log Data Start成功,即将开始传送该笔index Log Data")
                        } else {
                            logMessage("Log Data Start失败,发生错误,将不会传送Log Data")
                        }
                    }
                }
            }

            (0xB2.toByte()) -> {
                if (packet.size < 12) return
                // A zero high byte makes the one-byte index a non-negative short.
                val loggerNumberIndex = ByteUtil.toShort(0x00.toByte(), packet[1])
                val timeBinaryStr = ByteUtil.toBinary(packet.sliceArray(2..5).reversedArray())
                val startTime = binaryDateToMillis(timeBinaryStr)
                val continueTime = ByteUtil.toInt(packet.sliceArray(6..9).reversedArray())
                // Bytes 10 and 11 are put in reverse order by hand, with zero padding, giving an
                // unsigned 16-bit count.
                val loggerNumber = ByteUtil.toInt(byteArrayOf(0x00.toByte(), 0x00.toByte(), packet[11], packet[10]))
                logMessage("index:$loggerNumberIndex 开始时间:${DateUtil.formatDateTime(startTime)}持续时间:$continueTime 秒,log条数:$loggerNumber")
                // Each summary is acknowledged after 20 ms.
                DelayedRunner.runDelayed(20L, false) {
                    writeBytes(HISTORY_DATA_START_RETURN_TRUE_CMD)
                }
            }

            (0xC2.toByte()) -> {
                if (packet.size < 19) return
                val loggerIndex = ByteUtil.toInt(byteArrayOf(0x00.toByte(), 0x00.toByte(), packet[2], packet[1]))
                val timeBinaryStr = ByteUtil.toBinary(packet.sliceArray(3..6).reversedArray())
                val startTime = binaryDateToMillis(timeBinaryStr)
                val lat = ByteUtil.toInt(packet.sliceArray(7..10).reversedArray()) / 3600000f
                val lng = ByteUtil.toInt(packet.sliceArray(11..14).reversedArray()) / 3600000f
                // Unlike the live fix, logged altitude is divided by 10.
                val alt = ByteUtil.toShort(packet.sliceArray(15..16).reversedArray()) / 10f
                val speed = ByteUtil.toShort(packet.sliceArray(17..18).reversedArray()) / 10f
                logMessage("logIndex:$loggerIndex 时间:${DateUtil.formatDateTime(startTime)} 经度:$lng 纬度:$lat 海拔:$alt 米 速度:$speed 米/秒")
                // Indexes 0, 6, 12 and so on are acknowledged; the other points get no reply.
                if (loggerIndex % 6 == 0) {//每6个点发一次确认
                    DelayedRunner.runDelayed(20L, false) {
                        writeBytes(LOG_DATA_START_RETURN_TRUE_CMD)
                    }
                }
            }
        }
    }

    private fun logMessage(message: String) {}
}
