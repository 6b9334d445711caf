/*
 * Drives one BLE device through AbstractBleDevice by processing a PriorityQueue of command states
 * (read property, read channel, write) head-first. Each step arms a 5-second retry message, and
 * the whole queue arms a 30-second timeout, on a main-looper Handler. Notifications reach
 * processData, and a background ReceiveTask buffers them as hex text until a terminator appears.
 * Long frames are decrypted with CmdEncrypt and routed by parseData on their type byte; short
 * frames are acks that advance, resend or finish a write. Results land in the shared mDeviceBean,
 * and completion, progress and errors go to registered BtGpsEventListener callbacks; connectExt
 * and disconnectExt reset the per-connection flags, queue and timers.
 */
package com.pelbevik.evrorel.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.RequiresApi
import androidx.annotation.Size
import com.livinglifetechway.k4kotlin.addIfNew
import com.livinglifetechway.k4kotlin.logE
import com.pelbevik.android.entity.input.PosInfo
import com.pelbevik.android.entity.input.UserPosInfo
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.bluetooth.entity.BluetoothPos
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanChannelDataChanged
import com.pelbevik.evrorel.bluetooth.entity.EmptyEvent
import com.pelbevik.evrorel.bluetooth.entity.EventHandmicData
import com.pelbevik.evrorel.bluetooth.entity.PowerDataReadEvent
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanProtertyDataChanged
import com.pelbevik.evrorel.bluetooth.interphone.ChannelData
import com.pelbevik.evrorel.bluetooth.interphone.CmdEncrypt
import com.pelbevik.evrorel.bluetooth.interphone.CmdPackage
import com.pelbevik.evrorel.bluetooth.interphone.DeviceBean
import com.pelbevik.evrorel.bluetooth.interphone.SmsDao
import com.pelbevik.evrorel.bluetooth.interphone.SmsEntity
import com.pelbevik.evrorel.bluetooth.protocol.config.AckCodes
import com.pelbevik.evrorel.bluetooth.config.BinaryCodec
import com.pelbevik.evrorel.bluetooth.config.RadioChannelTable
import com.pelbevik.evrorel.tools.business.managers.PositionShareScheduler
import com.pelbevik.evrorel.tools.business.managers.TeamPositionUploader
import com.pelbevik.evrorel.tools.business.managers.TeamPositionUploader2
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.extensions.formatDateTime
import com.pelbevik.evrorel.tools.extensions.joinHex
import com.pelbevik.evrorel.tools.extensions.orIfBlank
import com.pelbevik.evrorel.tools.extensions.parseShortSafe
import com.pelbevik.evrorel.tools.extensions.toHexString
import com.pelbevik.evrorel.tools.extensions.toUnsignedInt
import com.pelbevik.evrorel.tools.io.db.access.InterPhoneIdUserMapDao
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.ThrowableUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.DisconnectRequest
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.PriorityQueue
import java.util.UUID

/**
 * A Kotlin object, so the queue, buffers, flags and mDeviceBean are single process-wide instances
 * shared by the main thread and the receive executor.
 */
@RequiresApi(23)
object InterPhoneManager : AbstractBleDevice() {

    override val SERVICE_UUID: UUID
        get() = State.CUSTOM_SERVICE_UUID_ALT

    /**
     * Read and write resolve to the same characteristic UUID, so notifications and outgoing
     * commands share one characteristic.
     */
    override val READ_CHARACTERISTIC_UUID: UUID
        get() = State.CUSTOM_CHARACTERISTIC_UUID

    override val WRITE_CHARACTERISTIC_UUID: UUID
        get() = State.CUSTOM_CHARACTERISTIC_UUID

    override var mDevice: BluetoothDevice? = null
    /**
     * Starts at 1, the value setGpsState handles as the disconnected case; setGpsState only reacts
     * when a new value differs from this one.
     */
    override var connectState: Int = 1
    private var curGpsState = 1

    /**
     * Zero means SMS has not been requested on this connection; connectExt resets it to zero, and
     * initData requests SMS only while it is zero.
     */
    private var lastSmsReadTime: Long = 0
    /**
     * Created lazily on the main looper; every retry timer, the queue timeout and the cross-thread
     * reposts in actionDone and notifyProgress go through this one handler.
     */
    private val handler: CmdHandler by lazy { CmdHandler(Looper.getMainLooper()) }

    /**
     * Holds space-separated hex text from received chunks until a terminator is seen; ReceiveTask
     * removes the parsed prefix and leaves the rest for later chunks.
     */
    private val mCacheData = StringBuilder()

    /**
     * Sent with every state broadcast and reset to empty on disconnect.
     */
    private var mCacheDataHM: String = ""

    /**
     * These values also order the PriorityQueue, which returns its smallest element first, so read
     * property (1) runs before read channel (2) and read channel before write (4); 1 and 2 also
     * serve as the handler codes for their retry timers.
     */
    const val CMD_STATE_IDEL = 0
    const val CMD_STATE_READ_PROPERTY = 1
    const val CMD_STATE_READ_CHANNEL = 2
    const val CMD_STATE_WRITE = 4

    @Retention(AnnotationRetention.RUNTIME)
    private annotation class CmdState

    /**
     * The head is the command in progress; dealNextCmd, isState and notifyError all read the head,
     * and actionDone removes finished states.
     */
    private val cmdQueue = PriorityQueue<Int>()
    /**
     * Counts frames whose decryption failed; setCheckFailCount resets it after it passes 5.
     */
    private var checkFailCount = 0

    /**
     * Per-connection flags cleared in connectExt; protertyInited and channelInited decide what
     * initData reads next and whether write acks report progress.
     */
    private var powerTestDataInited = false
    private var channelInited = false
    private var protertyInited = false

    /**
     * Shared store for the property, channel, power and SMS data, and for the outgoing write pool;
     * parseData fills it and the command helpers send through it.
     */
    val mDeviceBean = DeviceBean()


    //回调
    private val cmdCallbacks = ArrayList<BtGpsEventListener>()

    fun addCmdCallback(callback: BtGpsEventListener) {
        cmdCallbacks.add(callback)
    }

    fun removeCmdCallback(callback: BtGpsEventListener) {
        cmdCallbacks.remove(callback)
    }

    fun cacheBtDeviceName() {
        // 缓存设备名称
        cacheDeviceName(mDeviceBean.protertyData.userId)
    }

    /**
     * Reposts itself to the main looper so that the queue and the handler are changed from one
     * thread only. Example: with queue [1, 2], actionDone(1) removes 1, cancels retry message 1
     * and starts reading channels. Once the queue is empty, it reports completion for the given
     * state even if that state was not queued, and it cancels the 30-second timeout.
     */
    fun actionDone(cmdState: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { actionDone(cmdState) }
            return
        }
        if (cmdQueue.removeAll { cmdState == it }) {
            when (cmdState) {
                CMD_STATE_READ_PROPERTY -> handler.removeMessages(CMD_STATE_READ_PROPERTY)
                CMD_STATE_READ_CHANNEL -> handler.removeMessages(CMD_STATE_READ_CHANNEL)
                CMD_STATE_WRITE -> {
                    // A finished write drops its pending pool and cancels retry message 3, which
                    // is the write/ack retry code.
                    mDeviceBean.clearWritePool()
                    handler.removeMessages(3)
                }
            }
        }
        if (cmdQueue.isEmpty()) {
            notifyDone(cmdState)
            handler.removeMessages(4)
        } else {
            dealNextCmd()
        }
    }

    /**
     * Callers only reach this after isWorking returned false, so the queue holds no active command
     * and the new head starts at once.
     */
    private fun addCmdToQueue(@CmdState @Size(min = 1) vararg cmd: Int) {
        for (cmdState in cmd) {
            cmdQueue.addIfNew(cmdState)
        }
        dealNextCmd()
    }

    /**
     * The timeout is only armed when none is pending, so the 30 seconds cover the whole queue, not
     * each command; an empty queue sends nothing.
     */
    private fun dealNextCmd() {
        if (!handler.hasMessages(4)) {
            handler.sendEmptyMessageDelayed(4, 30000L)
        }
        when (cmdQueue.firstOrNull()) {
            CMD_STATE_READ_PROPERTY -> {
                readProtertyWithTimer()
            }
            CMD_STATE_READ_CHANNEL -> {
                readChannelWithTimer()
            }
            CMD_STATE_WRITE -> {
                writeToDeviceWithTimer()
            }
        }
    }

    /**
     * Both states are queued together, and priority order makes the property read run first.
     */
    fun readProtertyAndChannel(callback: ((Boolean, String?) -> Unit)? = null) {
        if (isWorking(callback)) {
            return
        }
        addCmdToQueue(CMD_STATE_READ_PROPERTY, CMD_STATE_READ_CHANNEL)
    }

    fun readProterty(callback: ((Boolean, String?) -> Unit)? = null) {
        if (isWorking(callback)) {
            return
        }
        addCmdToQueue(CMD_STATE_READ_PROPERTY)
    }


    fun readChannel(callback: ((Boolean, String?) -> Unit)? = null) {
        if (isWorking(callback)) {
            return
        }
        addCmdToQueue(CMD_STATE_READ_CHANNEL)
    }

    fun writeToDevice(callback: ((Boolean, String?) -> Unit)? = null) {
        if (isWorking(callback)) {
            return
        }
        addCmdToQueue(CMD_STATE_WRITE)
    }

    /**
     * Busy means any non-idle state is queued. With a callback, it receives (true, null) when free
     * or (false, description) when busy. Without one, the description is passed to shortToast, and
     * it is null when free.
     */
    private fun isWorking(callback: ((Boolean, String?) -> Unit)?): Boolean {
        val workDesc = when (cmdQueue.firstOrNull { CMD_STATE_IDEL != it }) {
            CMD_STATE_READ_PROPERTY -> "读取设备配置中,请稍候"
            CMD_STATE_READ_CHANNEL -> "读取频道数据中,请稍候"
            CMD_STATE_WRITE -> "写入到对讲机中,请稍候"
            else -> null
        }
        val isWorking = workDesc != null
        callback?.invoke(!isWorking, workDesc) ?: shortToast(workDesc)
        return isWorking
    }

    /**
     * Compares against the head through peek, so it returns false on an empty queue.
     */
    fun isState(state: Int): Boolean {
        return state == cmdQueue.peek()
    }

    /**
     * Denominators for notifyProgress: 2 property steps, 16 channel frames, and 16 + 1 write
     * steps; any other state gets 0.
     */
    private fun getCmdTotalStepsCount(curCmd: Int): Int {
        var totalSteps = 0
        when (curCmd) {
            CMD_STATE_READ_PROPERTY -> {
                totalSteps = 2
            }
            CMD_STATE_READ_CHANNEL -> {
                totalSteps = 16
            }
            CMD_STATE_WRITE -> {
                totalSteps = 16 + 1
            }
        }
        return totalSteps
    }

    /**
     * Only the three known states produce a message; any other value returns without notifying.
     */
    private fun notifyDone(curCmd: Int) {
        val desc = when (curCmd) {
            CMD_STATE_READ_PROPERTY -> "读取对讲机属性完成"
            CMD_STATE_READ_CHANNEL -> "读取对讲机频道数据完成"
            CMD_STATE_WRITE -> "写入数据到对讲机完成"
            else -> null
        } ?: return
        cmdCallbacks.forEach {
            it.onStatusChanged(curCmd, desc)
        }
    }

    /**
     * Reports the head command, or IDLE when the queue is empty. Unlike notifyProgress it is not
     * reposted, so listeners run on the caller's thread.
     */
    fun notifyError(errorCode: Int, message: String? = null) {
        val curCmd = cmdQueue.firstOrNull() ?: CMD_STATE_IDEL
        cmdCallbacks.forEach {
            it.onStatusChanged(errorCode, curCmd, message)
        }
    }

    /**
     * Reposts to the main looper, then clamps to the step total. Example: a write reporting 20
     * shows as 17 / 17. When idle, the total is 0 and nothing is sent.
     */
    fun notifyProgress(progress: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { notifyProgress(progress) }
            return
        }
        val curCmd = cmdQueue.firstOrNull() ?: CMD_STATE_IDEL
        val totalSteps = getCmdTotalStepsCount(curCmd)
        val newProgress = if (progress > totalSteps) {
            totalSteps
        } else {
            progress
        }
        val desc = when (curCmd) {
            CMD_STATE_READ_PROPERTY -> "读取对讲机属性:$newProgress / $totalSteps"
            CMD_STATE_READ_CHANNEL -> "读取对讲机频道数据:$newProgress / $totalSteps"
            CMD_STATE_WRITE -> "写入数据到对讲机:$newProgress / $totalSteps"
            else -> null
        } ?: return
        cmdCallbacks.forEach {
            it.onStatusChanged(curCmd, newProgress, totalSteps, desc)
        }
    }

    /**
     * Repeated states are ignored. Each change is broadcast first; the connected case refreshes
     * the upload and share schedulers and then starts initData.
     */
    @SuppressLint("SwitchIntDef")
    override fun setGpsState(@State.Bluetooth state: Int) {
        if (connectState != state) {
            connectState = state
            broadcastInterPhoneState()
            when (state) {
                //正在连接
                2048 -> {
                    broadcastTtsWithToast(R.string.bluetooth_interphone_connecting)
                }
                //已连接
                4096 -> {
                    TeamPositionUploader2.getInstance().refreshUploadTask()
                    PositionShareScheduler.getInstance().updateInterPhoneShare()
                    initData()
                    broadcastTtsWithToast(R.string.bluetooth_interphone_connected)
                }
                //连接中断，断开连接了
                1 -> {
                    TeamPositionUploader2.getInstance().refreshUploadTask()
                    PositionShareScheduler.getInstance().updateInterPhoneShare()
                    broadcastTtsWithToast(R.string.bluetooth_interphone_disconnected)
                }
                //重新连接中
                65536 -> {
                    broadcastTtsWithToast(R.string.bluetooth_interphone_reconnecting)
                }
                //连接失败
                16384 -> {
                    broadcastTtsWithToast(R.string.bluetooth_interphone_connect_failed)
                }
            }
        }
    }

    fun broadcastInterPhoneState() {
        LocateBroadcastUtil.onActionInterPhoneStateChanged(connectState, curGpsState, mDevice, mCacheDataHM)
    }

    fun broadcastTtsWithToast(resId: Int) {
        LocateBroadcastUtil.playTtsWithToast(resId)
    }

    /**
     * Each call starts at most one step: the property read if it is not done, else the channel
     * read, else a single SMS read per connection.
     */
    fun initData() {
        when {
            !protertyInited -> {
                readProterty()
            }
            !channelInited -> {
                readChannel()
            }
            else -> {
                if (lastSmsReadTime == 0L) {
                    readSms()
                }
            }
        }
    }

    /**
     * Writes straight to mDeviceBean, bypassing cmdQueue and its timers; the timestamp stops
     * initData from requesting SMS again.
     */
    fun readSms() {
        mDeviceBean.write(CmdPackage.sms)
        lastSmsReadTime = System.currentTimeMillis()
    }

    /**
     * Sends the on command and then the off command back to back, outside the command queue;
     * scanPressed and pttPressed follow the same pattern.
     */
    fun monitorPressed() {
        mDeviceBean.write(CmdPackage.setMonitor(true))
        mDeviceBean.write(CmdPackage.setMonitor(false))
    }

    fun scanPressed() {
        mDeviceBean.write(CmdPackage.setScan(true))
        mDeviceBean.write(CmdPackage.setScan(false))
    }

    fun pttPressed() {
        mDeviceBean.write(CmdPackage.setPTT(true))
        mDeviceBean.write(CmdPackage.setPTT(false))
        // Each PTT press also shares the current position with no time range.
        shareMyPos()
    }

    @JvmOverloads
    fun shareMyPos(start: Long? = null, end: Long? = null) {
        mDeviceBean.shareMyPos(start, end)
    }

    /**
     * Clears every per-connection flag and the device data before the base connect, so initData
     * re-reads property and channels from scratch.
     */
    override fun connectExt(device: BluetoothDevice): ConnectRequest {
        lastSmsReadTime = 0L
        channelInited = false
        protertyInited = false
        powerTestDataInited = false
        mDeviceBean.clear()
        return super.connectExt(device)
    }

    /**
     * Forgets the saved address and cancels every handler code in use (4 timeout, 1 and 2 read
     * retries, 3 write retry) before the base disconnect, so no timer fires against a dropped
     * link.
     */
    override fun disconnectExt(): DisconnectRequest {
        //清空缓存的蓝牙地址
        BluetoothPrefs.setInterPhoneAddress("")
        cmdQueue.clear()
        handler.removeMessages(4)
        handler.removeMessages(CMD_STATE_READ_PROPERTY)
        handler.removeMessages(CMD_STATE_READ_CHANNEL)
        handler.removeMessages(3)
        mDeviceBean.clear()
        mCacheDataHM = ""
        return super.disconnectExt()
    }

    override fun processData(bytes: ByteArray) {
        // Empty notifications are dropped; parsing runs on receiveExecutor, away from the BLE
        // callback thread.
        if (bytes.isEmpty()) {
            return
        }
        receiveExecutor.execute(ReceiveTask(bytes))
    }
    private class ReceiveTask(
        private val bytes: ByteArray
    ) : Runnable {

        override fun run() {
            val hexStr = bytes.toHexString()
            EventUtil.post(EventHandmicData(hexStr))
            // The separator keeps byte tokens apart across chunks, so the later split(" ") yields
            // one token per byte.
            if (mCacheData.isNotBlank()) {
                mCacheData.append(" ")
            }
            mCacheData.append(hexStr)
            logInfo("收到+：$hexStr   字节：${bytes.joinHex(", ")}")
            logInfo("待解析：$mCacheData")
            // Parsing waits until the current chunk ends with END_MARKER or contains one of the
            // two listed byte pairs; until then the chunk only accumulates.
            if (bytes.last() == AckCodes.END_MARKER || hexStr.contains("10 35", true) || hexStr.contains("10 36", true)) {
                try {
                    val endMarkerEndIndex = when {
                        hexStr.contains("10 35", true) -> {
                            mCacheData.indexOf("10 35") + 3
                        }
                        hexStr.contains("10 36", true) -> {
                            mCacheData.indexOf("10 36") + 3
                        }
                        else -> mCacheData.length
                    }
                    // Each token is parsed as base-16 Short and narrowed to Byte, so "FF" becomes
                    // -1.
                    val sequence = mCacheData.subSequence(0, endMarkerEndIndex)
                    val parseData = sequence
                        .trim()
                        .split(" ").filter { it.isNotBlank() }
                        .map { it.toShort(16).toByte() }

                    // Only the parsed prefix is removed, and any trailing text stays buffered for
                    // the next chunk.
                    mCacheData.delete(0, endMarkerEndIndex)
                    logInfo("解析-：$sequence   字节：${ListUtil.toString(parseData)}")
                    logInfo("待解析：$mCacheData")
                    // Index of the last byte. An ack is recognised by PREFIX two bytes before the
                    // end and its code one byte before. Example: for [x, y, PREFIX, NEXT, end],
                    // size 5 gives 4, so PREFIX is read at 2 and the code at 3.
                    val cmdReceivedSize = parseData.size - 1
                    // Frames longer than 8 bytes are handled as encrypted data. A null or
                    // under-2-byte decryption counts as a check failure and is answered with
                    // responseFail.
                    if (parseData.size > 8) {
                        val realCmd = CmdEncrypt.processMessage(parseData.toByteArray())
                        if (realCmd == null || realCmd.size < 2) {
                            //返回nack
                            setCheckFailCount(checkFailCount + 1)
                            mDeviceBean.responseFail()
                            return
                        }
                        InterPhoneManager.parseData(realCmd)
                    } else {
                        //ack包
                        if (parseData.getOrNull(cmdReceivedSize - 2) == AckCodes.PREFIX) {
                            when (parseData[cmdReceivedSize - 1]) {
                                AckCodes.NEXT -> {
                                    //返回ackok
                                    if (isState(CMD_STATE_WRITE) && channelInited) {
                                        notifyProgress(mDeviceBean.curWriteProgress())
                                    }
                                    // A true result means more packets remain, so the write stays
                                    // queued; false falls through to finish it.
                                    if (sendNextByAckWithTimer()) {
                                        //非结束包，则直接返回
                                        return
                                    }
                                }
                                AckCodes.RESEND -> {
                                    if (resendByAckWithTimer()) {
                                        //非结束包，则直接返回
                                        return
                                    }
                                }
                                AckCodes.DONE -> {
                                    mDeviceBean.done()
                                }
                                else -> {
                                    // Ack codes other than NEXT, RESEND and DONE are dropped
                                    // without finishing the write.
                                    return
                                }
                            }
                            // Reached after the last NEXT, RESEND or DONE. If no write is queued
                            // and the queue is empty, actionDone still reports write completion.
                            actionDone(CMD_STATE_WRITE)
                        }
                    }
                } catch (t: Exception) {
                    // A malformed frame is only logged, and its text has usually already been
                    // removed from the buffer.
                    t.printStackTrace()
                    logInfo("异常：${ThrowableUtil.getErrorDetail(t)}")
                }
            }
        }

    }

    /**
     * Example: a sixth failure pushes the value to 6, which shows a toast and resets the count to
     * 0.
     */
    fun setCheckFailCount(newValue: Int) {
        if (newValue > 5) {
            shortToast("收到了对讲传来的蓝牙数据,但是格式校验失败了")
            checkFailCount = 0
        } else {
            checkFailCount = newValue
        }
    }

    fun logInfo(string: String) {
        string.logE("形影手麦收到")
    }

    /**
     * cmd[1] selects the frame type. Any exception, such as an index past the end of a short
     * frame, is swallowed and logged.
     */
    private fun parseData(cmd: ByteArray) {
        try {
            if (cmd[1] == CmdPackage.cmd_type_info) {
                //设备属性
                if (mDeviceBean.protertyData.from(cmd)) {
                    protertyInited = true
                    cacheBtDeviceName()
                    actionDone(CMD_STATE_READ_PROPERTY)
                } else {
                    readProtertyWithTimer()
                }
            } else if (cmd[1] == CmdPackage.cmd_type_channel) {
                // Skips the two header bytes. Each record starts with a 1-based channel index, and
                // the loop runs while at least 27 bytes remain, with setFrom reading the rest of
                // the record.
                val buffer = ByteBuffer.wrap(cmd)
                buffer.get()
                buffer.get()
                var currentIndex = -1
                var isSuccess = true
                while (buffer.remaining() >= 27) {
                    currentIndex = buffer.get().toUnsignedInt()
                    val channelData = mDeviceBean.getChannelData(currentIndex - 1)
                    // setFrom is evaluated before the && check, so every record is still parsed
                    // after one fails, while any failure marks the whole frame failed.
                    isSuccess = channelData.setFrom(mDeviceBean.protertyData.isVHF, buffer) && isSuccess
                }
                // A frame with no record or a failed record is nacked, and the channel retry timer
                // is re-armed instead of re-reading at once.
                if (currentIndex == -1 || !isSuccess) {
                    mDeviceBean.responseFail()
                    removeAndSendMsg(CMD_STATE_READ_CHANNEL)
                    return
                }
                // A last index from 1 to 15 means more frames will follow: ack, report progress
                // and re-arm the timer. Any other last index, such as 16, completes the channel
                // read.
                if (1 <= currentIndex && currentIndex < 16) {
                    mDeviceBean.responseSuccess()
                    notifyProgress(currentIndex)
                    removeAndSendMsg(CMD_STATE_READ_CHANNEL)
                } else {
                    channelInited = true
                    EventUtil.post(EventDeviceBeanChannelDataChanged())
                    actionDone(CMD_STATE_READ_CHANNEL)
                }

            } else if (cmd[1] == CmdPackage.cmd_type_power) {
                // Power records start at offset 2 and are 4 unsigned bytes each: rssi, noise,
                // power and temperature.
                val size = cmd.size / 4
                for (i in 0 until size) {
                    val powerData = mDeviceBean.getPowerData(i)
                    val bIndex = 2 + i * 4
                    powerData.rssi = BinaryCodec.unsignedByte(cmd[bIndex])
                    powerData.noise = BinaryCodec.unsignedByte(cmd[bIndex + 1])
                    powerData.currentPower = BinaryCodec.unsignedByte(cmd[bIndex + 2])
                    powerData.currentTemp = BinaryCodec.unsignedByte(cmd[bIndex + 3])
                }
                powerTestDataInited = true
                EventUtil.post(PowerDataReadEvent())
            } else if (cmd[1] == CmdPackage.cmd_type_sms) {
                // The text starts at offset 24 and runs to the end; whitespace is stripped for
                // mDeviceBean.sms, but the stored SmsEntity keeps the unstripped text.
                val msg = ByteArray(cmd.size - 2 - 22)
                System.arraycopy(cmd, 24, msg, 0, msg.size)
                var smsstr = ""
                try {
                    smsstr = String(msg, charset("UTF-8"))
                    mDeviceBean.sms = smsstr.filter { !it.isWhitespace() }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                // Bytes 2, 3 and 4 are read as unsigned values named allData, index_from and type.
                val allData = BinaryCodec.unsignedByte(cmd[2])
                val index_from = BinaryCodec.unsignedByte(cmd[3])
                val type = BinaryCodec.unsignedByte(cmd[4])
                // content1 starts at offset 5, and content2 starts 22 bytes later, at offset 27 of
                // cmd.
                val content1 = cmd.sliceArray((4 + 1) until cmd.size)
                val content2 = content1.sliceArray(22 until content1.size)
                val dataTimeArray = ByteArray(7)
                // Seven bytes from offset 17 are hex-encoded without separators and parsed by
                // parseCompactDate; its time value is used as the message time.
                System.arraycopy(cmd, (17), dataTimeArray, 0, dataTimeArray.size)
                val dateTime = BinaryCodec.parseCompactDate(dataTimeArray.toHexString("")).time
                // Type 1 is parsed as a position, type 2 is stored as a received SMS, and every
                // other type goes to HandmicManager.dispatchPacket.
                when (type) {
                    1 -> {//定位
                        val tempData1Array = content1.sliceArray(9..14)
                        positionData(content2, dateTime)
                    }
                    2 -> {//文本
                        val entity = SmsEntity()
                        entity.content = smsstr
                        entity.receiverId = mDeviceBean.protertyData.userId
                        entity.isSend = false
                        entity.type = type
                        entity.dataTime = dateTime.formatDateTime()
                        SmsDao.getInstance().insert(entity)
                    }
                    else -> {
                        HandmicManager.dispatchPacket(content2)
                    }
                }
                // Acks only when allData - index_from is at least 2. Example: 5 and 3 send an ack,
                // while 5 and 4 do not.
                if (allData - index_from >= 2) {
                    mDeviceBean.responseSuccess()
                }
            } else if (cmd[1] == CmdPackage.cmd_type_status) {
                val buffer = ByteBuffer.wrap(cmd)
                buffer.get()
                buffer.get()
                // The status key is byte 2. Key 9 is checked first and reads 4 bytes as scanRate
                // hex. Keys within [statusMin, statusMax] go to refreshStatus. Outside that range,
                // only key 14 is handled, by reading the active channel id; other keys are
                // ignored.
                val statusKey = buffer.get().toUnsignedInt()
                if (statusKey == 9) {
                    val bytes = ByteArray(4)
                    buffer.get(bytes)
                    mDeviceBean.protertyData.scanRate = BinaryCodec.bytesToHexString(bytes)
                    EventUtil.post(EventDeviceBeanProtertyDataChanged())
                } else {
                    val statusMin = AckCodes.statusMin()
                    val statusMax = AckCodes.statusMax()
                    if (statusMin > statusKey || statusMax < statusKey) {
                        if (statusKey == 14) {
                            mDeviceBean.protertyData.activityChannelId = buffer.get().toUnsignedInt()
                            EventUtil.post(EventDeviceBeanProtertyDataChanged())
                        }
                    } else {
                        mDeviceBean.refreshStatus(statusKey)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs on the main looper. Codes 1 and 2 resend a read, 3 resends the last write packet, and 4
     * is the queue timeout. Code 2 only resends while the channel read is at the head, whereas
     * code 1 resends unconditionally.
     */
    private class CmdHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                CMD_STATE_READ_PROPERTY -> readProtertyWithTimer()
                CMD_STATE_READ_CHANNEL -> if (isState(CMD_STATE_READ_CHANNEL)) readChannelWithTimer()
                3 -> resendByAckWithTimer()
                4 -> {
                    // The error is reported before poll, so it names the command that timed out.
                    // The timer of the removed head is cancelled, and then the rest of the queue
                    // is dropped.
                    notifyError(2, "命令超时,请重试")
                    //超时后清空队列，防阻塞
                    if (cmdQueue.isNotEmpty()) {
                        val cmdPoal = cmdQueue.poll()
                        when (cmdPoal) {
                            CMD_STATE_READ_PROPERTY -> removeMessages(CMD_STATE_READ_PROPERTY)
                            CMD_STATE_READ_CHANNEL -> removeMessages(CMD_STATE_READ_CHANNEL)
                            CMD_STATE_WRITE -> {
                                mDeviceBean.clearWritePool()
                                removeMessages(3)
                            }
                        }
                        cmdQueue.clear()
                    }
                }
            }
        }
    }

    /**
     * Arms the 5-second retry before sending, so the read repeats every 5 seconds until actionDone
     * or the queue timeout cancels message 1.
     */
    fun readProtertyWithTimer() {
        removeAndSendMsg(CMD_STATE_READ_PROPERTY)
        mDeviceBean.readProterty()
    }

    fun readChannelWithTimer() {
        removeAndSendMsg(CMD_STATE_READ_CHANNEL)
        mDeviceBean.readChannel()
    }

    private fun writeToDeviceWithTimer() {
        removeAndSendMsg(3)
        // channelInited is passed along so mDeviceBean knows whether channel data was read on this
        // connection.
        mDeviceBean.writeToDevice(channelInited)
    }

    /**
     * Re-arms retry 3 and returns mDeviceBean's result, which ReceiveTask treats as true while
     * more packets remain; sendNextByAckWithTimer works the same way.
     */
    fun resendByAckWithTimer(): Boolean {
        removeAndSendMsg(3)
        return mDeviceBean.resendByAck()
    }

    fun sendNextByAckWithTimer(): Boolean {
        removeAndSendMsg(3)
        return mDeviceBean.sendNextByAck()
    }

    /**
     * Removing first keeps at most one pending message per code, so each send restarts the
     * 5-second wait.
     */
    private fun removeAndSendMsg(what: Int) {
        handler.removeMessages(what)
        handler.sendEmptyMessageDelayed(
            what, 5000L
        )
    }

    /**
     * Lazily filled in-memory copy of the channel list saved in BluetoothPrefs.
     */
    private val localChannelList: ArrayList<ChannelData> = ArrayList()

    /**
     * Loads saved JSON when the cache is empty. If that gives nothing, it builds
     * DeviceBean.ChannelDataSize defaults with 1-based ids and the same send and receive frequency
     * taken from RadioChannelTable.
     */
    private fun getLocalChannelList(): ArrayList<ChannelData> {
        if (localChannelList.isEmpty()) {
            val channelData = BluetoothPrefs.getInterPhoneChannelData()
            localChannelList.addAll(JsonUtil.readList(channelData, ChannelData::class.java))
            if (localChannelList.isEmpty()) {
                localChannelList.addAll(
                    (0 until DeviceBean.ChannelDataSize)
                        .map {
                            ChannelData().apply {
                                channelId = it + 1
                                rateReceive = RadioChannelTable.channelFrequencies[it]
                                rateSend = RadioChannelTable.channelFrequencies[it]
                            }
                        }
                )
            }
        }
        return localChannelList
    }

    fun localChannelList(): ArrayList<ChannelData> {
        return getLocalChannelList()
    }

    fun saveLocalChannelData() {
        BluetoothPrefs.setInterPhoneChannelData(JsonUtil.getJsonString(getLocalChannelList()))
    }


    /**
     * Ids are 1-based, so id 3 maps to index 2; an id outside the list throws. The whole list is
     * saved afterwards.
     */
    fun copyCurToLocal(selected: Collection<Int>) {
        selected.forEach {
            val channelData = mDeviceBean.getChannelDataById(it)
            getLocalChannelList()[it - 1].copyFrom(channelData)
        }
        saveLocalChannelData()
        EventUtil.post(EmptyEvent())
    }

    /**
     * Channels are copied into mDeviceBean before writeToDevice checks for a busy queue, so the
     * copy stays in place even if the write is declined.
     */
    fun copyLocalToDevice(selected: Collection<Int>, callback: ((Boolean, String?) -> Unit)? = null) {
        val channelList = mDeviceBean.listChannel
        selected.forEach {
            channelList[it - 1].copyFrom(getLocalChannelList()[it - 1])
        }
        writeToDevice(callback)
    }

    //解析后的数据
    private fun positionData(content: ByteArray, dateTime: Long) {
        // Fields are separated by ";". The serial is the first field that is neither blank nor
        // "NA"; if there is none, first() throws and parseData's catch swallows it.
        val dataString = String(content, charset("UTF-8"))
        logInfo("收到定位数据:$dataString")
        val dataArray = dataString.split(";")
        val ipSeriNo = dataArray.first { it.isNotBlank() && it != "NA" }
        val userId = dataArray[1]
        val dbBean = InterPhoneIdUserMapDao.queryBySeriNo(ipSeriNo)
        // Matches signed or unsigned decimals that contain a point. The first match is latitude
        // and the second longitude, and the method returns silently if either is missing. Example:
        // "30.5;114.2" gives 30.5 and 114.2.
        val latLngNumberRegex = "^[\\-\\+\\d]\\d*\\.\\d*$".toRegex()
        val numbers = dataArray.filter { it.matches(latLngNumberRegex) }
        val latitude = numbers.getOrNull(0)?.toFloatOrNull()?:return
        val longitude = numbers.getOrNull(1)?.toFloatOrNull()?:return
        val altitude = numbers.getOrNull(2).parseShortSafe().toShort()
        val halfAccuracy = dataArray[5].toFloatOrNull()?:0f
        val sharedIds = dataArray.getOrNull(8)
        // Field 8 supplies the user id when it is numeric; otherwise the serial's hash code is
        // used, which can be negative and then skips the upload at the end.
        val userIdLong = sharedIds?.toLongOrNull() ?: ipSeriNo.hashCode().toLong()
        var needUpdateUserInfo = false
        val teamIds = dataArray.getOrNull(9)
        // A non-blank team list that differs from the stored one replaces it and marks the record
        // for saving.
        if (teamIds.isNullOrBlank() == false && teamIds != dbBean.teamIds) {
            dbBean.teamIds = teamIds
            needUpdateUserInfo = true
        }
        // The nickname is fetched again, inline on this thread, when it is blank or the user id
        // has changed.
        if (dbBean.nick_name.isNullOrBlank() || dbBean.user_id != userIdLong) {
            dbBean.user_id = userIdLong
            dbBean.nick_name = UserAPI.reqOtherUserInfosSyn(dbBean.user_id)?.nickName
            needUpdateUserInfo = true
        }
        if (needUpdateUserInfo) {
            InterPhoneIdUserMapDao.createOrUpdate(dbBean)
        }
        val dbBluetoothPos = BluetoothPos(
            longitude.toFloat(),
            latitude.toFloat(),
            altitude.toShort(),
            System.currentTimeMillis()
        )
        // The serial number is used as the display name when no nickname is known.
        val name = dbBean.nick_name.orIfBlank(dbBean.ip_seri_no)
        HandmicManager.saveSinglePos(dbBean.user_id, dbBluetoothPos, name)
        var pos = false
        // Team id Long.MAX_VALUE saves a received position, and any other numeric id marks a
        // share. Non-numeric ids are skipped, and if none are numeric the position is saved once
        // as received.
        dbBean.teamIds?.split(",")?.forEach {
            val teamIdLong = it.toLongOrNull() ?: return@forEach
            if (teamIdLong == Long.MAX_VALUE) {
                HandmicManager.saveReceivedPositions(dbBean.user_id, arrayListOf(dbBluetoothPos), name)
            } else {
                HandmicManager.markShareLocation(dbBean.user_id, teamIdLong, dbBluetoothPos.timeMillis)
            }
            pos = true
        }
        if (!pos) {
            HandmicManager.saveReceivedPositions(dbBean.user_id, arrayListOf(dbBluetoothPos), name)
        }
        // Only positive user ids are uploaded, so hash-derived ids that come out negative or zero
        // are never sent.
        if (userIdLong > 0) {//判断是否获取到用户id
            TeamPositionUploader.onPositionReceived(UserPosInfo(userIdLong,PosInfo(0,1,longitude.toDouble(),latitude.toDouble(),
                altitude.toFloat(),0f,0f,dateTime),name))
        }
    }
}
