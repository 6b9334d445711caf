/*
 * Keeps one Bluetooth LE GATT connection to a GPS logger in shared singleton state. It sends fixed
 * command frames through a write characteristic and turns each notified frame into text log
 * events. connect opens the link. The callback then discovers services, turns on notifications and
 * stores the write characteristic. Until that happens, every send method writes nothing. Incoming
 * frames go through handleReceived, which dispatches on the first byte; history and log records
 * also schedule an acknowledgement write back to the device.
 */
package com.pelbevik.evrorel.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.os.Build
import androidx.annotation.RequiresApi
import app.util.AppContext
import app.util.DateUtil
import app.util.DelayedRunner
import com.pelbevik.evrorel.domain.events.EventHolux241StateChanged
import com.pelbevik.evrorel.domain.events.EventTestLog
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.utils.ByteUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.UUID
import kotlin.experimental.xor

/**
 * Holux 241 Pro 蓝牙设备的连接与指令收发
 *  **/
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
object Holux241ProManager : BtDeviceState {
    override var connectState = 1
    override var mDevice: BluetoothDevice? = null
    private const val TAG = "Holux241ProManager"
    /**
     * Set in onServicesDiscovered and cleared on disconnect; while it is null, writeBytes drops
     * every command without any error.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Handle returned by connectGatt; connect closes any previous handle before replacing it.
     */
    private var gatt: BluetoothGatt? = null

    /**A2 01 00 5C*/
    private val SYNC_MODE_CMD_OPEN by lazy { byteArrayOf(0xA2.toByte(), 0x01, 0x00, 0x5C) }

    /**A2 01 01 5D*/
    private val SYNC_MODE_CMD_CLOSE by lazy { byteArrayOf(0xA2.toByte(), 0x01, 0x01, 0x5D) }

    /**A2 02 5F*/
    private val HISTORY_NUM_CMD by lazy { byteArrayOf(0xA2.toByte(), 0x02, 0x5F) }

    /**A2 03 5E*/
    private val HISTORY_DATA_START_CMD by lazy {
            // The last byte of each fixed frame is 0xFF XORed with the bytes before it, e.g. 0xFF
            // xor 0xA2 xor 0x03 = 0x5E.
            byteArrayOf(0xA2.toByte(), 0x03, 0x5E) }

    /**A2 04 01 58*/
    private val LOG_DATA_START_FIRST_CMD by lazy {
            // Same frame that sendLogDataStart() builds with its default argument.
            byteArrayOf(0xA2.toByte(), 0x04, 0x01, 0x58) }

    /**B2 00 4D*/
    private val HISTORY_DATA_START_RETURN_TRUE_CMD by lazy { byteArrayOf(0xB2.toByte(), 0x00, 0x4D) }

    /**B2 01 4C*/
    private val HISTORY_DATA_START_RETURN_FALSE_CMD by lazy { byteArrayOf(0xB2.toByte(), 0x01, 0x4C) }

    /**C2 00 3D*/
    private val LOG_DATA_START_RETURN_TRUE_CMD by lazy { byteArrayOf(0xC2.toByte(), 0x00, 0x3D) }

    /**C2 01 3C*/
    private val LOG_DATA_START_RETURN_FALSE_CMD by lazy { byteArrayOf(0xC2.toByte(), 0x01, 0x3C) }


    /**请求历史记录数量*/
    fun sendHistoryNum() {
        writeBytes(HISTORY_NUM_CMD)
    }

    /**请求开始传送历史数据*/
    fun sendHistoryDataStart() {
        writeBytes(HISTORY_DATA_START_CMD)
    }

    /**打开同步模式*/
    fun sendSyncModeOpen() {
        writeBytes(SYNC_MODE_CMD_OPEN)
    }

    /**关闭同步模式*/
    fun sendSyncModeClose() {
        writeBytes(SYNC_MODE_CMD_CLOSE)
    }

    /**
     * Writes only when both the GATT handle and the write characteristic exist; otherwise the
     * bytes are discarded, with no queue or retry.
     */
    private fun writeBytes(bytes: ByteArray) {
        if (gatt==null)
            return
        writeCharacteristic?.let {
            it.value = bytes
            gatt!!.writeCharacteristic(it)
        }
    }

    /**发送 Log Data Start 指令,校验位为0xFF与前三个字节的异或
     * @param ifStart 指令的第三个字节
     * */
    fun sendLogDataStart(ifStart: Int = 1) {
        val firstByte = 0xA2.toByte()
        val secondByte = ifStart.toByte()
        // Worked example for ifStart = 1: 0xA2 xor 0xFF = 0x5D, xor 0x04 = 0x59, xor 0x01 = 0x58,
        // which matches LOG_DATA_START_FIRST_CMD; ifStart.toByte() keeps only the low 8 bits.
        val checkSum = secondByte.xor(firstByte.xor(0xFF.toByte()).xor(0x04))
        writeBytes(byteArrayOf(firstByte, 0x04, secondByte, checkSum))
    }

    fun disconnect() {
        if (gatt == null) {
            // With no GATT connection there is nothing to disconnect.
            return
        } else {
            // close() follows disconnect() so that the client resources are released, not just the
            // link.
            gatt!!.disconnect()
            gatt!!.close()
        }
    }

    private fun handleReceived(data: ByteArray) {
        // Every frame type needs at least a type byte, a sub-byte and one more byte, so shorter
        // frames are ignored.
        if (data.size < 3)//本来最小也是三位的
            return
        // XORing 0xFF with every byte, including the trailing checksum, gives 0 for a well-formed
        // frame (A2 01 00 5C gives 0); the result is only logged, and decoding goes ahead whatever
        // it is.
        var checkSum: Byte = 0xFF.toByte()
        for (index in 0 until data.size) {
            checkSum = checkSum.xor(data[index])
        }
        postLog(checkSum.toString())
        when (data[0]) {
            0xA1.toByte()//实时定位
            -> {
                // A sub-byte of 0x01 means a fix was obtained; any other value is reported as a
                // failed fix.
                if (data[1] == 0x01.toByte()) {
                    if (data.size < 18)
                        return
                    // Multi-byte fields arrive least-significant byte first, so each slice is
                    // reversed before conversion; binaryToTimeMillis reads the first 32 characters
                    // of this bit string.
                    val time = ByteUtil.toBinary(data.sliceArray(2..5).reversedArray())
                    postLog("定位成功,$time")
                    val t = binaryToTimeMillis(time)
                    postLog(DateUtil.formatDateDHMSChinese(t))
                    // Coordinates are in units of 1/3,600,000 degree, e.g. a raw 108000000 becomes
                    // 30.0.
                    val lat = ByteUtil.toInt(data.sliceArray(6..9).reversedArray()).toFloat() / 3600000f//纬度
                    val lon = ByteUtil.toInt(data.sliceArray(10..13).reversedArray()).toFloat() / 3600000f//经度
                    // Real-time altitude is used as is, while the Log Data branch divides altitude
                    // by 10.
                    val altitude = ByteUtil.toShort(data.sliceArray(14..15).reversedArray()).toInt()//海拔
                    // Speed is in tenths, so a raw 125 becomes 12.5.
                    val speed = ByteUtil.toShort(data.sliceArray(16..17).reversedArray()).toFloat()/10//速度

                    postLog("经度:$lon 纬度:$lat 海拔:${altitude} 米 速度:$speed 米/秒")


                } else {
                    postLog("定位失败")
                }
            }
            0xA2.toByte() //指令应答
            -> {
                // The second byte echoes which command is being answered; codes not listed here
                // are ignored.
                when (data[1]) {
                    0x01.toByte() -> {
                        if (data[2] == 0x00.toByte()) {
                            postLog("同步模式成功")
                        } else {
                            postLog("同步模式失败")
                        }
                    }
                    0x02.toByte() -> {
                        if (data.size < 6)
                            return
                        // Record count is four little-endian bytes at offsets 2 to 5.
                        val historyNum = ByteUtil.toInt(data.sliceArray(2..5).reversedArray())
                        postLog("historyNumber:$historyNum")
                    }
                    0x03.toByte() -> {
                        if (data[2] == 0x00.toByte()) {
                            postLog("History Data Start成功,即将开始传送History Data")
                        } else {
                            postLog("History Data Start失败,发生错误,将不会传送History Data,也包含History Number为0")
                        }
                    }
                    0x04.toByte() -> {
                        if (data[2] == 0x00.toByte()) {
                            postLog("Log Data Start成功,即将开始传送该笔index Log Data")
                        } else {
                            postLog("Log Data Start失败,发生错误,将不会传送Log Data")
                        }
                    }
                }
            }
            0xB2.toByte() //History Data
            -> {
                if (data.size < 12)
                    return
                val index = ByteUtil.toShort(0, data[1])
                val time = ByteUtil.toBinary(data.sliceArray(2..5).reversedArray())
                val t = binaryToTimeMillis(time)
                // Duration is four little-endian bytes at offsets 6 to 9.
                val duration = ByteUtil.toInt(data.sliceArray(6..9).reversedArray())//持续时间是4位的

                // The two count bytes are passed in the swapped order that the other fields get
                // from reversedArray(), so the count is a little-endian 16-bit field at offsets 10
                // and 11.
                val logCount = ByteUtil.toInt(byteArrayOf(0, 0, data[11], data[10]))
                postLog("index:${index} 开始时间:" + DateUtil.formatDateDHMSChinese(t) + "持续时间:" + duration + " 秒,log条数:" + logCount)
                // Every history record is acknowledged with B2 00 4D after a short delay through
                // DelayedRunner.
                DelayedRunner.runDelayed(20, false, { writeBytes(HISTORY_DATA_START_RETURN_TRUE_CMD) })
            }

            0xC2.toByte() //Log Data
            -> {
                if (data.size < 19)
                    return
                // Two-byte little-endian index at offsets 1 and 2.
                var logIndex = ByteUtil.toInt(byteArrayOf(0, 0, data[2], data[1]))//index占2个字节
                var time = ByteUtil.toBinary(data.sliceArray(3..6).reversedArray())
                val t = binaryToTimeMillis(time)
                // In the frame, latitude (offsets 7 to 10) comes before longitude (offsets 11 to
                // 14), although they are decoded in the opposite order here.
                val longitude = ByteUtil.toInt(data.sliceArray(11..14).reversedArray()).toFloat() / 3600000f
                val latitude = ByteUtil.toInt(data.sliceArray(7..10).reversedArray()).toFloat() / 3600000f

                val altitude = ByteUtil.toShort(data.sliceArray(15..16).reversedArray()).toFloat()/10
                val speed = ByteUtil.toShort(data.sliceArray(17..18).reversedArray()).toFloat()/10
                postLog("logIndex:${logIndex} 时间:" + DateUtil.formatDateDHMSChinese(t) + " 经度:${longitude} 纬度:${latitude} 海拔:${altitude} 米 速度:${speed} 米/秒")
                // Only every sixth record index (0, 6, 12, ...) gets the C2 00 3D acknowledgement;
                // the others get no reply.
                if (logIndex % 6 == 0) {
                    DelayedRunner.runDelayed(20, false, { writeBytes(LOG_DATA_START_RETURN_TRUE_CMD) })
                }
            }
        }
    }



    private fun postLog(log:String) {
        EventUtil.post(EventTestLog(log))
    }

    /**二进制时间串从左往右依次是: 年(从2014开始),月,日,时,分,秒; 换算后再加8小时*/
    private fun binaryToTimeMillis(binary:String):Long {
        // The 32-bit layout is 6 bits year, 4 month, 5 day, 5 hour, 6 minute and 6 second, for 32
        // in all.
        val sec = binary.substring(26, 32).toInt(2)
        val min = binary.substring(20, 26).toInt(2)
        val hour = binary.substring(15, 20).toInt(2)
        // The day field counts from zero, so 1 is added.
        val day = binary.substring(10, 15).toInt(2)+1
        // The month goes straight to GregorianCalendar, which counts months from zero, so a field
        // value of 0 gives January.
        val month = binary.substring(6, 10).toInt(2)
        // For example, year bits 000100 give 2014 + 4 = 2018.
        val year = 2014+binary.substring(0, 6).toInt(2)
        // The calendar uses the default time zone, and the fixed 8-hour shift below is added on
        // top of that.
        val calendar = GregorianCalendar(year, month, day, hour, min, sec)
        calendar.add(Calendar.HOUR, 8)
        return calendar.timeInMillis
    }

    fun connect(device: BluetoothDevice) {
        mDevice = device
        gatt?.close()
        // autoConnect is true, so Android keeps retrying the connection in the background instead
        // of failing fast.
        gatt = device.connectGatt(AppContext.getContext(), true, callback)
    }

    private val callback: BluetoothGattCallback by lazy {
        object : BluetoothGattCallback() {
            override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic) {
                super.onCharacteristicChanged(gatt, characteristic)
                // A change with a null value is skipped; otherwise the raw bytes are logged and
                // then decoded.
                characteristic.value?.let {
                    val str = Arrays.toString(it)
                    postLog(str)
                    handleReceived(it)
                }
            }

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)
                // Only the connected state posts a state event; a disconnect drops the write
                // characteristic. Other states post nothing.
                if (newState == BluetoothProfile.STATE_CONNECTED) {//连接上后去发现服务
                    // Service discovery runs asynchronously and results in onServicesDiscovered,
                    // which sets up the characteristics.
                    gatt.discoverServices()
                    postLog("设备连接上了")
                    EventUtil.post(EventHolux241StateChanged())
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    writeCharacteristic = null
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                super.onServicesDiscovered(gatt, status)
                //发现了服务,去设置change的监听,并取得写入用的特征
                val serLis = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"))
                // If the service is missing, writeCharacteristic stays null and no commands can be
                // sent.
                serLis?.let {
                    // Notifications from this characteristic carry the device's frames into
                    // onCharacteristicChanged.
                    val ch = it.getCharacteristic(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"))
                    if (ch != null) {
                        val byd = ch.getDescriptor(State.CLIENT_CHARACTERISTIC_CONFIG_UUID)

                        byd?.let {
                            // 0x01 0x00 in the Client Characteristic Configuration descriptor asks
                            // the device to send notifications.
                            it.setValue(byteArrayOf(0x01.toByte(), 0x00.toByte()))
                            gatt.writeDescriptor(it)
                        }

                        // Enables local delivery of notifications for this characteristic,
                        // alongside the descriptor write above.
                        gatt.setCharacteristicNotification(ch, true)

                    }
                    // The write characteristic is stored whether or not the notify characteristic
                    // was found.
                    writeCharacteristic =it.getCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"))
                }
            }
        }
    }


}
