/*
 * Singleton that talks to a Bluetooth LE GPS tracker, turning app requests into binary command
 * frames and device replies into shared state, events and locations. Outgoing commands are built
 * by buildFrame as HEAD, cmdType, subCmd, length, content, checksum and TAIL, then go through
 * sendBytes, which also decodes each frame for the log when mIsDebug is set. Incoming chunks
 * collect in processData until one ends in TAIL. The whole frame then goes to a single-thread
 * executor, which dispatches on the cmdType byte to a handle method, or passes it to the NMEA path
 * when the first byte is not HEAD. Handlers decode the body with parse, update workState,
 * preferenceInfo or ttsPoints, and report through EventUtil events. Multi-page uploads of track
 * points, markers and light pages advance only when the device acknowledges a page, so
 * sendTrackFile or setLightFile must store the data before the first page is sent.
 */
package com.pelbevik.evrorel.bluetooth

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.NonNull
import androidx.annotation.Size
import android.text.TextUtils
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.livinglifetechway.k4kotlin.addIfNew
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.bluetooth.entity.BleSendDataBean
import com.pelbevik.evrorel.bluetooth.entity.DeviceInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetPointTtsState
import com.pelbevik.evrorel.bluetooth.entity.EventDeleteTrackById
import com.pelbevik.evrorel.bluetooth.entity.EventGetDeviceInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetLightStatus
import com.pelbevik.evrorel.bluetooth.entity.EventGetPrefSettingsInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackPoint
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackPointsInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetTracksInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackSectionInfo
import com.pelbevik.evrorel.bluetooth.entity.EventIfFirmwareUpdateable
import com.pelbevik.evrorel.bluetooth.entity.EventIfSettingsRecoverable
import com.pelbevik.evrorel.bluetooth.entity.EventModifyName
import com.pelbevik.evrorel.bluetooth.entity.EventQueryTrackSendStatus
import com.pelbevik.evrorel.bluetooth.entity.EventRecoverySettings
import com.pelbevik.evrorel.bluetooth.entity.EventSendTrackPointData
import com.pelbevik.evrorel.bluetooth.entity.EventSetPrefSettings
import com.pelbevik.evrorel.bluetooth.entity.EventSetPointTtsState
import com.pelbevik.evrorel.bluetooth.entity.EventTrackerLog
import com.pelbevik.evrorel.bluetooth.entity.EventUpdateFirmware
import com.pelbevik.evrorel.bluetooth.entity.GpsPoint
import com.pelbevik.evrorel.bluetooth.entity.LatLonPoint
import com.pelbevik.evrorel.bluetooth.entity.ChunkInfo
import com.pelbevik.evrorel.bluetooth.entity.StatusList
import com.pelbevik.evrorel.bluetooth.entity.MarkerPointInfo as MarkerPoint
import com.pelbevik.evrorel.bluetooth.entity.PosAndTime
import com.pelbevik.evrorel.bluetooth.entity.PositionInfo
import com.pelbevik.evrorel.bluetooth.entity.PreferenceInfo
import com.pelbevik.evrorel.bluetooth.entity.TrackFileInfo
import com.pelbevik.evrorel.bluetooth.entity.TracksInfo as TrackInfo
import com.pelbevik.evrorel.bluetooth.entity.TtsPointInfo
import com.pelbevik.evrorel.bluetooth.entity.WorkStatus
import com.pelbevik.evrorel.bluetooth.ui.BTGpsTrackerActivity
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import com.pelbevik.evrorel.tools.extensions.buffer
import com.pelbevik.evrorel.tools.extensions.hex
import com.pelbevik.evrorel.tools.extensions.isTrue
import com.pelbevik.evrorel.tools.extensions.readString
import com.pelbevik.evrorel.tools.extensions.toHex
import com.pelbevik.evrorel.tools.extensions.unsigned
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.utils.DeviceUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.longToast
import com.pelbevik.evrorel.tools.utils.shortToast
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.ceil
import kotlin.math.min

/**
 * 蓝牙GPS定位器管理
 */
@SuppressLint("StaticFieldLeak")
@TargetApi(18)
object BTGpsTrackerManager : AbstractBleDevice() {
    /** 数据头  */
    private val HEAD: Byte = 35
    /** 数据尾  */
    private val TAIL: Byte = 10
    /**
     * True from onConnecting until onConnected or the delayed onDisconnectedTimeout clears it;
     * while set, further connecting states do not call connectExt again.
     */
    private var connecting: Boolean = false
    /** 上次收到数据的时间  */
    private var lastDataTime: Long = 0

    /** 启用发送数据的调试日志  */
    var mIsDebug = true

    // 未收到结束符的数据缓存
    private var mPackList = ArrayList<ByteArray>()

    /**
     * Filled from cmdType 100 subCmd 6 pages on the executor thread; addIfNew skips points already
     * in the list, so a page the device sends twice adds no duplicate.
     */
    val ttsPoints = ArrayList<TtsPointInfo>()
    /**
     * Replaced as a whole by a work-status reply with subCmd 0; other work-status subCmds and
     * change results overwrite single fields of the current instance.
     */
    var workState = WorkStatus.createDefault()
    /**
     * Kept as one instance: fetched settings are copied into it with copyFrom, so code holding
     * this reference sees the new values.
     */
    val preferenceInfo = PreferenceInfo.createEmpty()

    /**
     * A single thread, so complete frames are handled one at a time and in the order processData
     * finished them, away from the thread that delivered the BLE data.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Passed as the extra of every refreshConnectState broadcast; it is a val initialised to null
     * and never assigned.
     */
    private val stateExtra: ByteArray? = null
    /**
     * Set by modifyName and read when the cmdType 2 subCmd 2 reply arrives, so the name can be
     * cached then.
     */
    private var newDeviceName: String? = null
    /**
     * Id from the last deleteTrack call, echoed in EventDeleteTrackById because the delete reply
     * body holds only a result byte.
     */
    private var trackId: Int = 0
    /**
     * This field, fileTrackPoints and fileMarkers hold the track file upload in progress;
     * sendTrackFile sets all three, and they are the defaults that sendTrackPointsPage and
     * sendMarkerPage use when the device acknowledges a page.
     */
    private var fileInfo: TrackFileInfo? = null
    /**
     * Set on every disconnect and cleared by the first complete frame after it, so the connected
     * prompt plays once per reconnection and not on the first connection.
     */
    private var pendingConnectTts = false
    private var fileTrackPoints: ArrayList<LatLonPoint>? = null
    private var fileMarkers: ArrayList<MarkerPoint>? = null
    /**
     * Set by setLightFile: pageCount from this field decides when the subCmd 11 acknowledgement
     * loop stops, and lightPages supplies each page's content.
     */
    private var lightFileInfo: ChunkInfo? = null
    private var lightPages: ArrayList<StatusList>? = null
    /**
     * bindCallback receives the result of cmdType 0 subCmd 2 and connectCallback the result of
     * login or bind; both stay set until replaced.
     */
    var bindCallback: ((Boolean) -> Unit)? = null
    var connectCallback: ((Boolean) -> Unit)? = null
    /**
     * Allows only one sendAccurateLocation per bind; sendBindCommand resets it to false.
     */
    private var hasSentAccurateLocation = false

    /**
     * Handles cmdType 8. For subCmd 0 it parses a GpsPoint from the body, copies it into an
     * android Location with provider name BluetoothGpsProvider, puts the satellite count into the
     * extras under the key satellites, and gives it to BluetoothGpsProvider. Any other subCmd is
     * only logged.
     */
    internal fun handleLocationPacket(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val decode = parse(originData)
        val buffer = decode.second
        val msg = when (subCmd.toInt()) {
            0 -> {
                val position = GpsPoint.parse(buffer)
                val gpsLocation = Location("BluetoothGpsProvider")
                gpsLocation.setLatitude(position.lat)
                gpsLocation.setLongitude(position.lon)
                gpsLocation.setTime(position.time)
                gpsLocation.setAltitude(position.alt.toDouble())
                gpsLocation.setSpeed(position.speed)
                gpsLocation.setAccuracy(position.accuracy.toFloat())
                gpsLocation.setBearing(position.bearing.toFloat())
                val bundle = Bundle()
                bundle.putInt("satellites", position.satelliteNum.toInt())
                gpsLocation.setExtras(bundle)

                BluetoothGpsProvider.onLocation(gpsLocation)
                position.toString()
            }

            else -> "未知命令: cmdType-8, subCmd:$subCmd"
        }
        logAndShow("接收到新位置: $msg")
    }

    /**
     * Chooses how raw traffic appears in the log: UTF-8 text when
     * BTGpsTrackerActivity.isStringMode is set, hex otherwise. The result is only used in log
     * lines.
     */
    private fun decodeText(body: ByteArray) = if (BTGpsTrackerActivity.isStringMode) {
        String(body, Charsets.UTF_8)
    } else {
        body.toHex()
    }

    /**
     * Collapses connectState to two values: 4096 stays 4096 and any other state gives 2048.
     */
    private fun connectStateValue(): Int {
        return when (connectState) {
            4096 -> {
                4096
            }
            else -> {
                2048
            }
        }
    }


    /**
     * Runs when setGpsState moves to 4096. The delayed onDisconnectedTimeout clears connecting
     * again one second later.
     */
    private fun onConnected() {
        if (connecting) {
            connecting = false
        }
        HandlerUtil.postDelayed(this::onDisconnectedTimeout, 1000L)
        // The device-id login is skipped while the auto-connect MAC holds the NeedDisConnect
        // marker that a refused bind (result 2) stores in handleConnectResult.
        if ("NeedDisConnect" != BluetoothPrefs.getTrackerAutoConnectMac()) {
            sendDeviceIdCommand()
        }
        // 通知已连接了指定的蓝牙
        BluetoothGpsProvider.start()
    }

    /**
     * Runs for state 65536; the connecting flag makes repeated connecting callbacks call
     * connectExt only once.
     */
    private fun onConnecting() {
        if (!connecting) {
            connecting = true
            mDevice?.let { connectExt(it) }
        }
    }

    /**
     * setGpsState calls this before it overwrites connectState, so the check below sees the
     * previous state and the prompt plays only when an active link (4096) drops.
     */
    private fun onDisconnected() {
        if (connectState == 4096) {
            LocateBroadcastUtil.playTtsWithToast("蓝牙定位器已断开")
        }
        // 有断开事件，重连要语音
        pendingConnectTts = true
        // Clearing the marker here lets the next connection send the device-id login again.
        if ("NeedDisConnect" == BluetoothPrefs.getTrackerAutoConnectMac()) {
            BluetoothPrefs.setTrackerAutoConnectMac(null)
        }
        // 通知已断开了指定的蓝牙
        BluetoothGpsProvider.stop()
    }

    /**
     * The request methods below send frames with an empty body (length 0). The replies come back
     * under the same cmdType and are dispatched by processData; cmdType 5 goes to
     * handleWorkStatusPacket, where subCmd 1, 2, 3 and 10 update workState.
     */
    fun requestSyncTrackPoints() {
        sendBytes(buildFrame(5, 1))
    }

    fun requestLightMode() {
        sendBytes(buildFrame(5, 10))
    }

    fun requestSendMode() {
        sendBytes(buildFrame(5, 3))
    }

    fun requestTrackMode() {
        sendBytes(buildFrame(5, 2))
    }

    fun requestPreferences() {
        sendBytes(buildFrame(5, 0))
    }

    /**
     * Sends cmdType 2 subCmd 51; handleFetchResultPacket reports the reply to that subCmd as
     * EventRecoverySettings.
     */
    fun requestFirmwareCheck() {
        sendBytes(buildFrame(2, 51))
    }

    /**
     * cmdType 6 subCmd 2 with a one-byte body: 1 here and 0 in stopRecording. The reply is only
     * logged by handleChangeWorkStatusResult.
     */
    fun startRecording() {
        sendBytes(buildFrame(6, 2, byteArrayOf(1)))
    }

    /**
     * Sends the phone's position and current time (cmdType 6 subCmd 13) only while connected, only
     * if LocationManager2 has a fix, and only once per bind. Without a fix the flag stays false,
     * so a later call can still send.
     */
    fun sendAccurateLocation() {
        if (!hasSentAccurateLocation && connectState == 4096) {
            val accurateLocation = LocationManager2.getInstance().accurateLocation
            if (accurateLocation != null) {
                val cmd = PosAndTime(
                    accurateLocation.latitude,
                    accurateLocation.longitude,
                    System.currentTimeMillis()
                ).toByteArray()
                sendBytes(buildFrame(6, 13, cmd))
                hasSentAccurateLocation = true
            }
        }
    }

    /**
     * Work mode 1 with both dates 0; see sendWorkModeCommand for the 9-byte body.
     */
    fun sendStartCommand() {
        sendWorkModeCommand(1, 0, 0)
    }

    fun stopRecording() {
        sendBytes(buildFrame(6, 2, byteArrayOf(0)))
    }

    /**
     * cmdType 2 subCmd 41; handleFetchResultPacket posts the reply's result byte as
     * EventUpdateFirmware.
     */
    fun requestFirmwareUpgrade() {
        // 升级固件
        sendBytes(buildFrame(2, 41))
    }

    fun sendStopCommand() {
        sendWorkModeCommand(0, 0, 0)
    }

    /**
     * Same device-id body as sendDeviceIdCommand but with subCmd 2, whose reply is passed to
     * bindCallback. When DeviceUtil gives an empty id, it shows a toast and disconnects instead of
     * sending.
     */
    @SuppressLint("MissingPermission")
    fun sendDeviceIdCommand2() {
        // 设备唯一ID号
        val deviceId = DeviceUtil.getDeviceId()
        if (!TextUtils.isEmpty(deviceId)) {
            sendBytes(buildFrame(0, 2, deviceId.toByteArray(Charsets.UTF_8)))
        } else {
            shortToast("没有 读取手机状态 的权限")
            disconnectExt()
        }
    }

    /**
     * These three overrides name the GATT service and the characteristics used for reading and
     * writing.
     */
    override val SERVICE_UUID: UUID
        get() = State.SERVICE_18A0_UUID

    override val READ_CHARACTERISTIC_UUID: UUID
        get() = State.CHAR_2AA1_UUID

    override val WRITE_CHARACTERISTIC_UUID: UUID
        get() = State.CHAR_2AA0_UUID

    /**
     * Reassembles frames from BLE chunks. Only the last byte of each chunk is checked. A chunk
     * ending in TAIL completes the frame and is dispatched; any other chunk is cached and waits
     * for more.
     */
    override fun processData(bytes: ByteArray) {

        // 更新接收到到时间
        lastDataTime = System.currentTimeMillis()

        // 判断是否结束符
        if (bytes.last() == TAIL) {
            logAndShow("${decodeText(bytes)}")
            // The whole frame: the chunks cached without the tail, then this last one.
            val cachedData = mPackList.fold(ByteArray(0)) { all, byteArray ->
                all + byteArray
            } + bytes
            // Cleared before dispatch, so the next chunk starts a new frame.
            mPackList.clear()
            // The first complete frame after a disconnect proves the link works again, so the
            // connected prompt is played here and not in onConnected.
            if (pendingConnectTts) {
                pendingConnectTts = false
                broadcastTtsWithToast(R.string.extra_gps_connected)
            }
            // Decoded here for the non-framed case. Byte 10 is the ASCII line feed, so an NMEA
            // text line ends the same way a binary frame does and passes the TAIL test.
            val text = String(cachedData, Charsets.UTF_8)
            // Parsing runs on the executor thread. The frame and text are local copies, so the
            // next chunk can refill mPackList at once.
            executor.execute {
                // The first byte alone tells a binary frame from text; cachedData[1] is the
                // cmdType. A frame whose cmdType has no branch is dropped without a log entry.
                if (cachedData.first() == HEAD) {
                    when (cachedData[1].toInt()) {
                        0 -> handleConnectResult(cachedData)
                        1 -> handleDeviceInfoPacket(cachedData)
                        2 -> handleFetchResultPacket(cachedData)
                        3 -> handleFetchConfigPacket(cachedData)
                        4 -> handleSetPrefResult(cachedData)
                        5 -> handleWorkStatusPacket(cachedData)
                        6 -> handleChangeWorkStatusResult(cachedData)
                        7 -> handleTrackDataResult(cachedData)
                        8 -> handleLocationPacket(cachedData)
                        100 -> onPagedDataTransport(cachedData)
                    }
                } else {
                    handleText(text)
                }
            }
        } else { // 如果不结束，要等待多一次广播
            logAndShow("${decodeText(bytes)},没有结束符,不完整,加到缓存")
            // Chunks without a tail are kept in arrival order until a chunk ending in TAIL joins
            // them.
            mPackList.add(bytes)
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun setGpsState(@State.Bluetooth btSate: Int) {
        if (connectState != btSate) {
            when (btSate) {
                1 -> onDisconnected()
                4096 -> onConnected()
                65536 -> onConnecting()
            }
            connectState = btSate
        }
        // The state is broadcast on every call, even when it did not change.
        refreshConnectState()
    }

    /**
     * 发送的设置偏好指令日志
     */
    private fun handleSettingsPacket(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val (len, buffer) = parse(originData)
        val msg = when (subCmd.toInt()) {
            0 -> {
                "设备所有偏好设置信息:" + PreferenceInfo.fromBuffer(buffer)
            }

            1,
            2,
            3,
            4,
            6,
            10,
            16,
            17,
            21 -> "${buffer.get().toInt()}"
            5,
            8 -> "${buffer.getShort().toInt()}${buffer.getShort().toInt()}"
            7 -> "轨迹记录播报方式:${buffer.get().toInt()}"
            9 -> "自动导出轨迹:${buffer.get().toInt()}"
            11,
            13 -> "${buffer.getShort().toInt()}"
            12 -> "标注点播报方式:${buffer.get().toInt()}"
            14 -> "位置上传开关:${buffer.get().toInt()}"
            15 -> "位置上传频率:${buffer.getShort().toInt()}"
            18 -> "${buffer.getLong()}"
            19 -> "自动息屏时间:${buffer.getShort().toInt()}"
            20 -> "语音播报前震动:${buffer.get().toInt()}"

            else -> {
                "未知命令: cmdType:4,subCmd:$subCmd"
            }
        }
        // Passing true as the broadcast flag sends the entry to EventTrackerLog with broadcast
        // set, like the other outgoing-frame logs.
        logAndShow("$len$msg", true)
    }

    /**
     * 获取配置指令执行结果返回
     */
    internal fun handleFetchConfigPacket(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val decode = parse(originData)
        val buffer = decode.second
        val msg = when (subCmd.toInt()) {
            0 -> {

                // Parses the whole preference block, copies it into the shared preferenceInfo and
                // posts that shared instance, so event receivers and later readers see the same
                // object.
                PreferenceInfo.fromBuffer(buffer).apply {
                    preferenceInfo.copyFrom(this)
                    postEvent(EventGetPrefSettingsInfo(preferenceInfo))
                }
                "设备所有偏好设置信息:$preferenceInfo"
            }
            1,
            2,
            3,
            4,
            6,
            10,
            16,
            17,
            21 -> "${buffer.get().toInt()}"
            // For subCmds 5 and 8 the body holds two shorts, read in order.
            5,
            8 -> "${buffer.getShort().toInt()},distance:${buffer.getShort().toInt()}"
            7 -> "轨迹记录播报方式:${buffer.get().toInt()}"
            9 -> "自动导出轨迹:${buffer.get().toInt()}"
            11,
            13 -> "${buffer.getShort().toInt()}"
            12 -> "标注点播报方式:${buffer.get().toInt()}"
            14 -> "位置上传开关:${buffer.get().toInt()}"
            15 -> "位置上传频率:${buffer.getShort().toInt()}"
            20 -> "语音播报前震动:${buffer.get().toInt()}"
            18 -> "${buffer.getLong()}"
            19 -> "自动息屏时间:${buffer.getShort().toInt()}"

            else -> {
                "未知命令: cmdType-3,subCmd:$subCmd"
            }
        }
        logAndShow("收到获取配置结果: $msg")
    }

    /**
     * 收到GPS设备工作状态
     */
    internal fun handleWorkStatusPacket(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val decode = parse(originData)
        val buffer = decode.second
        val msg = if (subCmd.toInt() == 0) {
            workState = WorkStatus.fromBuffer(buffer)
            "设备工作状态:$workState"
        } else {
            handleWorkStatusSub(subCmd.toInt(), buffer)
        }
        logAndShow("收到获取工作状态结果: $msg")
    }

    /**
     * Each branch reads its fields in body order and returns the log text. Branches 3 and 10 also
     * post events, so screens watching the navigation prompt or the light state are told when the
     * device reports them.
     */
    private fun handleWorkStatusSub(subCmd: Int, buffer: ByteBuffer): String {
        val msg = when (subCmd) {
            1 -> {
                workState.locating = buffer.get()
                // The locating byte is followed by a GpsPoint, which is parsed only for the log
                // text.
                val point = GpsPoint.parse(buffer)
                "${workState.locating.toInt()}$point"
            }
            2 -> {
                workState.trackRecord = buffer.get()
                val fileName = if (workState.trackRecord.toInt() == 1) {
                    // A recording file name follows only when trackRecord is 1. It is
                    // length-prefixed: a length byte passed through unsigned(), then that many
                    // UTF-8 bytes. Example: body 01 03 41 42 43 gives trackRecord 1 and name ABC.
                    val len = buffer.get().unsigned()
                    val nameBytes = ByteArray(len)
                    buffer.get(nameBytes, 0, len)
                    String(nameBytes, Charsets.UTF_8)
                } else {
                    null
                }
                "${workState.trackRecord.toInt()}$fileName"
            }
            3 -> {
                workState.navigation = buffer.get()
                postEvent(EventGetPointTtsState(workState.navigation.toInt() == 1))
                "${workState.navigation.toInt()}"
            }
            10 -> {
                workState.light = buffer.get()
                workState.lightMode = buffer.get()
                postEvent(
                    EventGetLightStatus(
                        workState.light.toInt() == 1,
                        workState.lightMode
                    )
                )
                "${workState.light.toInt()}${workState.lightMode.toInt()}"
            }
            4 -> "${buffer.getShort().toInt()}${buffer.getShort().toInt()}"
            // Reply to sendTrackFile's cmdType 5 subCmd 21 frame; the sendable byte is posted as
            // is, for the receiver to decide whether the page upload may start.
            21 -> {
                val sendable = buffer.get()
                postEvent(EventQueryTrackSendStatus(sendable))
                "轨迹是否可发送:${sendable.toInt()}"
            }
            else -> {
                "未知命令: cmdType:\$5,subCmd:$subCmd"
            }
        }
        return msg
    }

    /**
     * 设备名称、固件升级、恢复出厂设置的执行结果
     */
    internal fun handleFetchResultPacket(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val decode = parse(originData)
        val buffer = decode.second
        val res = buffer.get()
        val msg = when (subCmd.toInt()) {
            2 -> {
                postEvent(EventModifyName(res.isTrue()))
                // The name is cached whenever this reply arrives and modifyName has set
                // newDeviceName; the result byte is not checked first.
                newDeviceName?.let { cacheDeviceName(it) }
                ""
            }
            41 -> {
                postEvent(EventUpdateFirmware(res.isTrue()))
                "执行固件升级"
            }
            51 -> {
                postEvent(EventRecoverySettings(res.isTrue()))
                "执行恢复出厂设置"
            }
            4 -> {
                postEvent(EventIfFirmwareUpdateable(res.isTrue()))
                "是否可进行固件升级"
            }
            5 -> {
                postEvent(EventIfSettingsRecoverable(res.isTrue()))
                "是否可进行恢复出厂设置"
            }
            else -> "未知命令: cmdType-2,subCmd:$subCmd"
        }
        logAndShow("$msg${res.toInt()}, ${res.isTrue()}")

    }

    /**
     * Handles the login and bind handshake (cmdType 0). SubCmd 0 answers the device-id login:
     * success marks the link connected, failure falls back to sendBindCommand. SubCmd 1 answers
     * the bind, and subCmd 2 answers the subCmd 2 command from sendDeviceIdCommand2.
     */
    internal fun handleConnectResult(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val res = parse(originData).second.get()
        val msg = when (subCmd.toInt()) {
            0 -> {
                if (res.isTrue()) {
                    // connectState is set directly here instead of through setGpsState, so
                    // onConnected does not run a second time.
                    connectState = 4096
                    refreshConnectState()
                    connectCallback?.invoke(true)
                } else {
                    sendBindCommand()
                }
                "${res.toInt()}"
            }
            1 -> {
                if (res.isTrue()) {
                    connectState = 4096
                    refreshConnectState()
                    connectCallback?.invoke(true)
                    // After a bind succeeds, the phone's position is sent once, on top of the
                    // connect.
                    sendAccurateLocation()
                } else if (res.toInt() == 2) {
                    BluetoothPrefs.setTrackerAutoConnectMac("NeedDisConnect")
                    disconnectExt()
                    shortToast("")
                    connectCallback?.invoke(false)
                } else {
                    shortToast("")
                    connectCallback?.invoke(false)
                }
                "${res.toInt()}"
            }
            2 -> {
                if (res.isTrue()) {
                    shortToast("手机和定位器已解除绑定!")
                    bindCallback?.invoke(true)
                } else {
                    shortToast("")
                    bindCallback?.invoke(false)
                }
                "${res.toInt()}"
            }
            else -> "未知命令: cmdType-0,subCmd:$subCmd"
        }
        logAndShow("$msg")
    }

    /**
     * Handles cmdType 1 replies to requestDeviceInfo. SubCmd 0 posts a full DeviceInfo; subCmds 1
     * to 4 are only logged.
     */
    internal fun handleDeviceInfoPacket(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val buffer = parse(originData).second
        when (subCmd.toInt()) {
            0 -> {
                val deviceInfo = DeviceInfo.parse(buffer)
                logAndShow("收到设备信息: $deviceInfo")
                postEvent(EventGetDeviceInfo(deviceInfo))
            }
            1 -> logAndShow("收到设备电量信息: ${buffer.get().toInt()}")
            2 -> logAndShow("收到设备名称信息: " + String(buffer.array(), Charsets.UTF_8))
            3 -> logAndShow("${buffer.getInt()}")
            4 -> logAndShow("收到设备固件版本信息: ${buffer.getInt()}")
            // SubCmd 11 is a low-battery alarm sent by the device; it is answered with a frame
            // carrying the same battery byte.
            11 -> {
                val battery = buffer.get()
                logAndShow("收到低电量报警: ${battery.toInt()}")
                sendLowBatteryAck(battery)
            }
        }
    }

    /**
     * Handles cmdType 4 replies to setPreference. The label switch reads nothing, so the result
     * byte is still the first body byte. Unlike the other handlers, success here is a result byte
     * of 0.
     */
    internal fun handleSetPrefResult(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val buffer = parse(originData).second
        val msg = when (subCmd.toInt()) {
            0 -> "设备所有偏好设置信息"
            7 -> "轨迹记录播报方式"
            9 -> "自动导出轨迹"
            12 -> "标注点播报方式"
            14 -> "位置上传开关"
            15 -> "位置上传频率"
            19 -> "自动息屏时间"
            20 -> "语音播报前震动"
            1, 2, 3, 4, 5, 6, 8, 10, 11, 13, 16, 17, 18, 21 -> ""
            else -> "未知命令: cmdType-4,subCmd:$subCmd"
        }
        val res = buffer.get()
        postEvent(EventSetPrefSettings(subCmd.toInt(), res.toInt() == 0))
        logAndShow("$msg${res.toInt()}")
    }

    /**
     * Handles cmdType 6 replies to commands that change the work state. SubCmds 3, 10 and 11
     * update workState and post events; subCmd 12 answers deleteTrack; the others are only logged.
     */
    internal fun handleChangeWorkStatusResult(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val buffer = parse(originData).second
        val msg: Any = when (subCmd.toInt()) {
            1 -> "${buffer.get().toInt()}${buffer.getInt()}${buffer.get().unsigned()}${buffer.get().unsigned()}"
            2 -> {
                val state = buffer.get()
                "$state: " + (if (state.toInt() == 0) "" else if (state.toInt() == 1) "" else "")
            }
            3 -> {
                workState.navigation = buffer.get()
                postEvent(EventSetPointTtsState(workState.navigation.toInt() == 1))
                "${workState.navigation.toInt()}"
            }
            4 -> "${buffer.get().toInt()}${buffer.getShort().toInt()}${buffer.get().toInt()}"
            22 -> "发送轨迹文件:${buffer.get().toInt()}"
            // The light reply starts with a result byte, then the light on/off byte and the mode
            // byte, which are copied into workState.
            10 -> {
                val result = buffer.get()
                workState.light = buffer.get()
                workState.lightMode = buffer.get()
                postEvent(EventGetLightStatus(workState.light.toInt() == 1, workState.lightMode))
                "${result.toInt()}${workState.light.toInt()}${workState.lightMode.toInt()}"
            }
            // Light-page acknowledgement loop. With pageCount 3, the ack for page 0 sends page 1,
            // the ack for page 1 sends page 2, and the ack for page 2 gives next 3, which is not
            // below 3. The light is then marked on with mode 127 and the state is posted.
            11 -> {
                val page = buffer.getShort()
                val next = page + 1
                // With no lightFileInfo, orZero gives 0, so any acknowledgement goes to the
                // finishing branch.
                if (next < lightFileInfo?.pageCount?.toInt().orZero()) {
                    sendLightPage(next, lightFileInfo, lightPages)
                } else {
                    workState.light = 1
                    workState.lightMode = 127
                    postEvent(EventGetLightStatus(workState.light.toInt() == 1, workState.lightMode))
                }
                "自定义灯状态:成功指令页:${page.toInt()}"
            }
            // The delete reply holds only a result byte, so the id stored by deleteTrack is
            // echoed; 0 means success.
            12 -> {
                val res = buffer.get()
                postEvent(EventDeleteTrackById(trackId, res.toInt() == 0))
                Unit
            }
            else -> "未知命令: cmdType:\$6,subCmd:$subCmd"
        }
        logAndShow("改变工作状态结果: $msg")
    }

    /**
     * Handles cmdType 7 replies to requestTracksInfo (subCmd 0) and requestTrackPointsInfo (subCmd
     * 2). Each gives a count or track id, the page capacity and the total number of pages; the
     * pages themselves arrive as cmdType 100.
     */
    internal fun handleTrackDataResult(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val buffer = parse(originData).second
        val msg = when (subCmd.toInt()) {
            0 -> {
                val counts = buffer.getInt()
                val pageCapacity = buffer.getShort()
                val totalPages = buffer.getShort()
                postEvent(EventGetTrackSectionInfo(counts, pageCapacity, totalPages))
                "counts:$counts,pageCapacity:${pageCapacity.toInt()},totalPages:${totalPages.toInt()}"
            }
            2 -> {
                val id = buffer.getInt()
                val pageCapacity = buffer.getShort()
                val totalPages = buffer.getShort()
                postEvent(EventGetTrackPointsInfo(id, pageCapacity, totalPages))
                "trackId:$id,pageCapacity:${pageCapacity.toInt()},totalPages:${totalPages.toInt()}"
            }
            else -> "未知命令: cmdType-7,subCmd:$subCmd"
        }
        logAndShow("已完成轨迹数据  结果: $msg")
    }

    /**
     * Handles cmdType 100 paged transfers. For subCmds 2 and 3 the device acknowledges the pages
     * this class uploads, and each acknowledgement triggers the next page. For subCmds 4, 5 and 6
     * the device sends pages, which are parsed and posted.
     */
    internal fun onPagedDataTransport(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val buffer = parse(originData).second
        val msg = when (subCmd.toInt()) {
            0 -> "${buffer.get().toInt()}"
            1 -> "待同步轨迹点(轨迹记录同步):totalPages${buffer.getShort().toInt()}:index${buffer.getShort().toInt()}" +
                    "${PositionInfo.parseAll(buffer).size}"
            2 -> {
                val page = buffer.getShort()
                val next = page + 1
                // Example: with PointTotalPages 3, the ack for page 2 gives next 3 and switches to
                // markers, starting at index 0. If fileInfo is null, orZero gives 0, so the marker
                // upload starts straight away.
                if (next < fileInfo?.PointTotalPages.orZero()) {
                    sendTrackPointsPage(next, fileInfo, fileTrackPoints)
                } else {
                    sendMarkerPage()
                }
                "轨迹点(轨迹导航)收完成的页码:${page.toInt()}"
            }
            3 -> {
                val page = buffer.getShort()
                val next = page + 1
                // The loop continues while next is at most the marker count. At next equal to the
                // count, getOrNull in sendMarkerPage finds nothing, so nothing more is sent.
                if (next <= fileMarkers?.size.orZero()) {
                    sendMarkerPage(next, fileInfo, fileMarkers)
                }
                "标注点(轨迹导航)收完成的页码:${page.toInt()}"
            }
            4 -> {
                val totalPages = buffer.getShort()
                val index = buffer.getShort()
                val list = TrackInfo.parseList(buffer)
                postEvent(EventGetTracksInfo(totalPages, index, list))
                "${totalPages.toInt()},index:${index.toInt()}\n" + list.joinToString(transform = { it.toString() })
            }
            5 -> {
                val totalPages = buffer.getShort()
                val index = buffer.getShort()
                val list = PositionInfo.parseAll(buffer)
                postEvent(EventGetTrackPoint(totalPages, index, list))
                "轨迹点(已完成轨迹):totalPages:${totalPages.toInt()},index:${index.toInt()}\n" +
                        list.joinToString(transform = { it.toString() })
            }
            6 -> {
                val totalPages = buffer.getShort()
                val index = buffer.getShort()
                // A body that fails to parse yields null instead of stopping the executor thread.
                val ttsPoint: TtsPointInfo? = try {
                    TtsPointInfo.fromBuffer(buffer).also { ttsPoints.addIfNew(it) }
                } catch (e: Exception) {
                    null
                }
                // Each TTS page is acknowledged with totalPages and index. When parsing failed,
                // index minus 1 is sent instead, so the device is not told that this page arrived.
                val ack = allocateByteBuf(4).putShort(totalPages)
                    .putShort(if (ttsPoint == null) (index - 1).toShort() else index).array()
                sendBytes(buildFrame(100, 6, ack))
                "${totalPages.toInt()},index:${index.toInt()}\n$ttsPoint}"
            }
            else -> "未知命令: cmdType:\$100,subCmd:$subCmd"
        }
        logAndShow("收到分页数据传递: $msg")
    }

    private fun broadcastTtsWithToast(resId: Int) {
        LocateBroadcastUtil.playTtsWithToast(resId)
    }

    /**
     * Returns the declared body length and a buffer over the body. The length field starts at byte
     * 3 and is lengthSize bytes long, read big-endian through hex. Example with lengthSize 2:
     * bytes 01 2C give hex 012C, which is 300.
     */
    private fun parse(
        originData: ByteArray,
        lengthSize: Int = 1
    ): Pair<Int, ByteBuffer> {
        val start = lengthSize + 3
        val length = originData.sliceArray(3 until start).toHex("").toInt(16)
        // The count passed to buffer is the smaller of the declared length and the bytes between
        // the length field and the last byte, so a frame shorter than it claims does not read past
        // its end.
        val buffer = originData.buffer(start, min(originData.size - 1 - start, length)) // 实际提取长度与发过来的可能不一样，取小的。
        return Pair(length, buffer)
    }

    private fun frameHead(cmdType: Byte, subCmd: Byte): ByteArray {
        return byteArrayOf(HEAD, cmdType, subCmd)
    }

    /** 组帧: 头、命令、子命令、内容长度、内容、校验和、尾 */
    private fun buildFrame(
        cmdType: Byte,
        subCmd: Byte,
        content: ByteArray = ByteArray(0),
        lengthSize: Int = 1
    ): ByteArray {
        // Size is 3 header bytes, plus lengthSize, plus content, plus checksum and tail. Example:
        // buildFrame(5, 1) takes 6 bytes.
        val buffer = allocateByteBuf(content.size + 5 + lengthSize)
        buffer.put(frameHead(cmdType, subCmd))
        when (lengthSize) {
            // The length is written big-endian through ByteBuffer. With lengthSize 1, toByte keeps
            // only the low 8 bits, so the content length must stay below 256.
            1 -> buffer.put(content.size.toByte())
            2 -> buffer.putShort(content.size.toShort())
            4 -> buffer.putInt(content.size)
            else -> buffer.put(content.size.toByte())
        }
        buffer.put(content)
        // The checksum is 0xFF XORed with every byte of the frame, including the 0 placeholder and
        // the tail, and then replaces the placeholder. Example: buildFrame(5, 1) is 23 05 01 00 00
        // 0A; the XOR gives D2, so 23 05 01 00 D2 0A is sent.
        var checkSum = 0xFF.toByte()
        buffer.put(0.toByte())
        buffer.put(TAIL)
        return buffer.array().apply {
            for (b in this) {
                checkSum = (checkSum.toInt() xor b.toInt()).toByte()
            }
            this[lastIndex - 1] = checkSum
        }
    }

    /**
     * Every outgoing frame passes through here. It is logged as text or hex, sent, and then
     * decoded field by field when mIsDebug is set.
     */
    private fun sendBytes(data: ByteArray, broadcast: Boolean = true) {
        logAndShow("${decodeText(data)}")
        send(BleSendDataBean(data, 1, 5), broadcast)
        // The progress events posted in logSentPagedData come from this debug path, so they depend
        // on mIsDebug.
        if (mIsDebug) {
            logPacket(data)
        }
    }

    /**
     * Every message goes both to logcat and, as EventTrackerLog, to the event bus, where broadcast
     * marks outgoing-frame logs.
     */
    private fun logAndShow(msg: String, broadcast: Boolean = false) {
        LogUtil.e("BTTracker", msg)
        postEvent(EventTrackerLog(msg, broadcast))
    }

    fun postEvent(event: Any) {
        EventUtil.post(event)
    }

    /** 打印发送出去的数据包 */
    private fun logPacket(byteArray: ByteArray) {
        // XORs the whole frame, including its stored checksum, from 0xFF. For a frame from
        // buildFrame this gives 0, so the log shows the stored checksum followed by 0.
        var checkSum = 0xFF.toByte()
        for (i in 0 until byteArray.size) {
            checkSum = (checkSum.toInt() xor byteArray[i].toInt()).toByte()
        }
        val cmdType = byteArray[1]
        logAndShow(
            "cmdType(Hex):${cmdType.toInt().hex()}, subCmd(Hex):${byteArray[2].hex()}, checkSum(Hex):" +
                    "${byteArray[byteArray.size - 2].hex()}${checkSum.toInt()}", true
        )
        // Dispatch on the outgoing cmdType to a decoder that only logs, with one exception:
        // logSentPagedData also posts upload progress.
        when (cmdType.toInt()) {
            100 -> logSentPagedData(byteArray)
            0 -> logSentConnect(byteArray)
            1 -> logSentDeviceInfo(byteArray)
            2 -> logSentDeviceSetting(byteArray)
            3 -> logSentFetchConfig(byteArray)
            4 -> handleSettingsPacket(byteArray)
            5 -> logSentWorkStatus(byteArray)
            6 -> logSentChangeWorkStatus(byteArray)
            7 -> logSentTrackData(byteArray)
        }
    }

    /**
     * Decodes outgoing cmdType 100 frames. Track-point and marker pages are built with a 2-byte
     * length field, so parse must use the matching lengthSize or the body would start one byte
     * early.
     */
    private fun logSentPagedData(@Size(min = 6) originData: ByteArray) {
        val cmdType = originData[1]
        val subCmd = originData[2]
        val (len, buffer) = parse(
            originData,
            if (subCmd.toInt() != 3 && (cmdType.toInt() != 100 || subCmd.toInt() != 2)) 1 else 2
        )
        val msg = when (subCmd.toInt()) {
            0 -> ""
            1 -> "待同步轨迹点(轨迹记录同步): totalPages:${buffer.getShort().toInt()} index:${buffer.getShort().toInt()}" +
                    " resultSize:${buffer.remaining() / PositionInfo.getObjectSize()}"
            2 -> {
                val totalPages = buffer.getShort()
                val index = buffer.getShort()
                // Track-point pages report progress only when there are no markers; otherwise
                // progress comes from the marker pages (subCmd 3).
                if (fileMarkers.isNullOrEmpty()) {
                    postEvent(EventSendTrackPointData(totalPages, index))
                }
                "${totalPages.toInt()} index:${index.toInt()} latLonPointsSize:${buffer.remaining() / LatLonPoint.getObjectSize()}"
            }
            3 -> {
                val totalPages = buffer.getShort()
                val index = buffer.getShort()
                postEvent(EventSendTrackPointData(totalPages, index))
                "${totalPages.toInt()} index:${index.toInt()} markerPoint:${MarkerPoint.parse(buffer)}"
            }
            4 -> "${buffer.getShort().toInt()} index:${buffer.getShort().toInt()}  resultSize:" +
                    "${buffer.remaining() / TrackInfo.getObjectSize()} "
            5 -> "轨迹点(已完成轨迹): totalPages:${buffer.getShort().toInt()} index:${buffer.getShort().toInt()}" +
                    " resultSize:${buffer.remaining() / PositionInfo.getObjectSize()}"
            6,
            7 -> "${buffer.getShort().toInt()} index:${buffer.getShort().toInt()} ttsPoint:${TtsPointInfo.fromBuffer(buffer)}"
            else -> "未知命令: cmdType:\$100,subCmd:$subCmd"
        }
        logAndShow("$len, $msg", true)
    }

    /**
     * Logs outgoing login, bind and subCmd 2 frames; the body is the device id, read back with
     * readString.
     */
    private fun logSentConnect(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val (len, buffer) = parse(originData)
        val name = when (subCmd.toInt()) {
            0 -> ""
            1 -> ""
            2 -> ""
            else -> "未知命令: cmdType:0,subCmd:$subCmd"
        }
        logAndShow("$name$len, IMEI:${buffer.readString(0).second}", true)
    }

    private fun logSentDeviceInfo(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val (len, buffer) = parse(originData)
        val msg = when (subCmd.toInt()) {
            0, 1, 2, 3, 4 -> ""
            11 -> "${buffer.get().toInt()}"
            else -> "未知命令: cmdType:\$1,subCmd:$subCmd"
        }
        logAndShow("$len, $msg", true)
    }

    private fun logSentDeviceSetting(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val (len, buffer) = parse(originData)
        val msg = when (subCmd.toInt()) {
            2 -> "${buffer.readString(0).second}"
            41 -> "执行固件升级"
            51 -> "执行恢复出厂设置"
            4 -> "查询是否可进行固件升级"
            5 -> "查询是否可进行恢复出厂设置"
            else -> "未知命令: cmdType:2,subCmd:$subCmd"
        }
        logAndShow("$len, $msg", true)
    }

    private fun logSentFetchConfig(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val msg = when (subCmd.toInt()) {
            0 -> "设备所有偏好设置信息"
            7 -> "轨迹记录播报方式"
            9 -> "自动导出轨迹"
            12 -> "标注点播报方式"
            14 -> "位置上传开关"
            15 -> "位置上传频率"
            19 -> "自动息屏时间"
            20 -> "语音播报前震动"
            1, 2, 3, 4, 5, 6, 8, 10, 11, 13, 16, 17, 18, 21 -> ""
            else -> "未知命令: cmdType:3,subCmd:$subCmd"
        }
        logAndShow(msg, true)
    }

    /**
     * For subCmd 21 the outgoing body is the TrackFileInfo written by sendTrackFile, decoded here
     * to be logged.
     */
    private fun logSentWorkStatus(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val (len, buffer) = parse(originData)
        val msg = when (subCmd.toInt()) {
            0 -> "设备工作状态"
            1, 2, 3, 4, 10 -> ""
            21 -> "轨迹是否可发送:" + TrackFileInfo.fromBuffer(buffer)
            else -> "未知命令: cmdType:5,subCmd:$subCmd"
        }
        logAndShow("$len$msg", true)
    }

    /**
     * For subCmd 10 the mode byte is read only if it is present, matching changeLight, which sends
     * either an empty body or on plus mode.
     */
    private fun logSentChangeWorkStatus(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val (len, buffer) = parse(originData)
        val msg = when (subCmd.toInt()) {
            1 -> "${buffer.get().toInt()} dateStart:${buffer.getInt()} dateEnd:${buffer.getInt()}"
            2,
            3 -> "${buffer.get().toInt()}"
            4 -> "${buffer.get().toInt()} ttsPoint:${TtsPointInfo.fromBuffer(buffer)}"
            10 -> buildString {
                append("${buffer.get().toInt()}")
                if (buffer.hasRemaining()) {
                    append("lightMode:${buffer.get().toInt()}")
                }
            }
            22 -> "发送轨迹文件:"
            else -> "未知命令: cmdType:6,subCmd:$subCmd"
        }
        logAndShow("$len$msg", true)
    }

    private fun logSentTrackData(@Size(min = 6) originData: ByteArray) {
        val subCmd = originData[2]
        val (len, buffer) = parse(originData)
        val msg = when (subCmd.toInt()) {
            0 -> "${buffer.getShort().toInt()}"
            1 -> "${buffer.getShort().toInt()} indexStart:${buffer.getShort().toInt()}" +
                    " indexEnd:${buffer.getShort().toInt()}"
            2 -> "${buffer.getInt()} pageCapacity:${buffer.getShort().toInt()}"
            else -> "未知命令: cmdType:7,subCmd:$subCmd"
        }
        logAndShow("$len, $msg", true)
    }

    /** 刷新连接状态  */
    fun refreshConnectState() {
        // Broadcasts connectState and mDevice through LocateBroadcastUtil; setGpsState and the
        // handshake success branches call this after each update.
        LocateBroadcastUtil.onActionBtGpsTrackerStateChanged(
            connectState,
            1,
            mDevice,
            "",
            stateExtra
        )
    }

    /**
     * Posted by onConnected one second after the link comes up; it clears connecting again.
     */
    private fun onDisconnectedTimeout() {
        connecting = false
    }

    /**
     * Text that does not start with HEAD is passed whole to BluetoothGpsProvider as an NMEA
     * sentence; a chunk holding several lines arrives as one string.
     */
    private fun handleText(text: String) {
        logAndShow("$text")
        BluetoothGpsProvider.onNmeaSentence(text)
    }

    /**
     * Sends the text as raw UTF-8 without buildFrame, so it carries no header, length, checksum or
     * tail.
     */
    private fun logAndPost(msg: String) {
        logAndShow("$msg")
        sendBytes(msg.toByteArray(Charsets.UTF_8))
    }

    /**
     * Device-id login, cmdType 0 subCmd 0, sent by onConnected. The reply goes to
     * handleConnectResult subCmd 0, which either completes the connection or falls back to
     * sendBindCommand.
     */
    @SuppressLint("MissingPermission")
    fun sendDeviceIdCommand() {
        val deviceId = DeviceUtil.getDeviceId()
        if (!TextUtils.isEmpty(deviceId)) {
            sendBytes(buildFrame(0, 0, deviceId.toByteArray(Charsets.UTF_8)))
        } else {
            shortToast("没有 读取手机状态 的权限")
            disconnectExt()
        }
    }

    /**
     * Bind request, cmdType 0 subCmd 1. Resetting the flag lets the position be sent again once
     * this bind succeeds.
     */
    @SuppressLint("MissingPermission")
    fun sendBindCommand() {
        val deviceId = DeviceUtil.getDeviceId()
        if (!TextUtils.isEmpty(deviceId)) {
            hasSentAccurateLocation = false
            sendBytes(buildFrame(0, 1, deviceId.toByteArray(Charsets.UTF_8)))
            longToast("")
        } else {
            shortToast("没有 读取手机状态 的权限")
            disconnectExt()
        }
    }

    fun requestIfFirmwareUpdateable() {
        sendBytes(buildFrame(2, 4))
    }

    fun requestIfSettingsRecoverable() {
        sendBytes(buildFrame(2, 5))
    }

    fun changeSendMode(enable: Boolean) {
        sendBytes(buildFrame(6, 3, byteArrayOf()))
    }

    /**
     * Sends cmdType 8 subCmd 0 with a body of size bytes taken from allocateByteBuf without
     * writing into it.
     */
    fun requestLocation(size: Int) {
        val bytes = allocateByteBuf(size).array()
        sendBytes(buildFrame(8, 0, bytes))
    }

    /**
     * Echoes the battery byte from a cmdType 1 subCmd 11 alarm back under the same cmdType and
     * subCmd.
     */
    fun sendLowBatteryAck(battery: Number) {
        sendBytes(buildFrame(1, 11, byteArrayOf(battery.toByte())))
    }

    fun sendDateRangeCommand(dateStart: Int, dateEnd: Int) {
        sendWorkModeCommand(2, dateStart, dateEnd)
    }

    /**
     * Body of 9 bytes: the mode byte, then dateStart and dateEnd as 4-byte ints. Start uses mode
     * 1, stop mode 0 and a date range mode 2.
     */
    private fun sendWorkModeCommand(mode: Byte, dateStart: Int, dateEnd: Int) {
        val buffer = allocateByteBuf(9)
        buffer.put(mode)
        buffer.putInt(dateStart)
        buffer.putInt(dateEnd)
        sendBytes(buildFrame(6, 1, buffer.array()))
    }

    /**
     * Stores the upload data before sending the file header (cmdType 5 subCmd 21), because the
     * page acknowledgements in onPagedDataTransport later read these fields.
     */
    fun sendTrackFile(fileInfo: TrackFileInfo, points: ArrayList<LatLonPoint>, markers: ArrayList<MarkerPoint>) {
        this.fileInfo = fileInfo
        fileTrackPoints = points
        fileMarkers = markers
        sendBytes(buildFrame(5, 21, fileInfo.toByteArray()))
    }

    /**
     * The id is sent as a 2-byte short; the default -1 is written as FF FF.
     */
    @JvmOverloads
    fun requestWorkStatusById(id: Short = -1) {
        val bytes = allocateByteBuf(2).apply {
            putShort(id)
        }.array()
        sendBytes(buildFrame(5, 4, bytes))
    }

    /**
     * With a null mode the body is empty; otherwise it is two bytes, on as 1 or 0, then the mode.
     */
    @JvmOverloads
    fun changeLight(on: Boolean, mode: Byte? = null) {
        sendBytes(
            buildFrame(
                6,
                10,
                if (mode != null) byteArrayOf((if (on) 1 else 0).toByte(), mode) else byteArrayOf()
            )
        )
    }

    /**
     * Only stores the data; the first page is sent by a sendLightPage call, and later pages follow
     * the subCmd 11 acknowledgements.
     */
    fun setLightFile(lightFileInfo: ChunkInfo, list: ArrayList<StatusList>?) {
        lightPages = list
        this.lightFileInfo = lightFileInfo
    }

    /**
     * Sends one page of track points as cmdType 100 subCmd 2, with a header of total pages and
     * index as two shorts. Page index i starts at point i times capacity. The total is ceil(size /
     * capacity): 25 points at capacity 10 gives 3. Nothing is sent while info or points is null.
     */
    fun sendTrackPointsPage(
        index: Int = 0,
        info: TrackFileInfo? = fileInfo,
        points: ArrayList<LatLonPoint>? = fileTrackPoints
    ) {
        if (info != null && points != null) {
            val capacity = info.pageCapacity
            val size = points.size
            val start = index * capacity
            val end = (start + capacity).coerceAtMost(size - 1)
            val page = points.slice(IntRange(start, end))
            val content = allocateByteBuf((end - start + 1) * LatLonPoint.getObjectSize() + 4)
            content.putShort(ceil(size.toFloat() / capacity).toInt().toShort())
            content.putShort(index.toShort())
            for (point in page) {
                point.writeTo(content)
            }
            LogUtil.e("单页轨迹发送：${info.trackName}${SystemClock.elapsedRealtime()}${content.array().size}")
            // Uses a 2-byte length field, the same lengthSize that logSentPagedData parses for
            // subCmd 2.
            sendBytes(buildFrame(100, 2, content.array(), 2))
        }
    }

    /**
     * Sends one block of light states as cmdType 6 subCmd 11. The header is info.pageCount and the
     * index; the content is each StatusList in the slice, written in order. The byte length is
     * summed from byteSize beforehand, so the buffer fits exactly. Null info or an empty list
     * shows a toast instead.
     */
    fun sendLightPage(
        index: Int = 0,
        info: ChunkInfo? = lightFileInfo,
        pages: ArrayList<StatusList>? = lightPages
    ) {
        if (info != null && !pages.isNullOrEmpty()) {
            val capacity = info.pageSize
            val size = pages.size
            val start = index * capacity
            val end = min(capacity + start, size - 1)
            val slice = pages.slice(IntRange(start, end))
            var length = 0
            for (page in slice) {
                length += page.byteSize()
            }
            length += 4
            val content = allocateByteBuf(length)
            content.putShort(info.pageCount)
            content.putShort(index.toShort())
            for (page in slice) {
                page.writeTo(content)
            }
            // This frame uses the 1-byte length field, so a block's content must stay below 256
            // bytes.
            sendBytes(buildFrame(6, 11, content.array()))
            return
        }
        ToastUtil.showToastInfo("", true)
    }

    /**
     * Asks for one setting, or all with subCmd 0, under cmdType 3; handleFetchConfigPacket handles
     * the reply.
     */
    fun fetchConfig(
        @SuppressLint("SupportAnnotationUsage") @androidx.annotation.IntRange(from = 0L, to = 20L) subCmd: Byte
    ) {
        sendBytes(buildFrame(3, subCmd))
    }

    /**
     * Body is the type byte followed by the TTS point; it is sent as cmdType 6 subCmd 4.
     */
    fun sendTtsPoint(type: Byte, tTsPointInfo: TtsPointInfo) {
        val bytes = allocateByteBuf(tTsPointInfo.getObjectSize() + 1).apply {
            put(type)
            tTsPointInfo.writeTo(this)
        }.array()
        sendBytes(buildFrame(6, 4, bytes))
    }

    /**
     * Remembers the id for the reply, which carries only a result byte, then sends it as a 4-byte
     * int.
     */
    fun deleteTrack(@NonNull trackId: Int) {
        this.trackId = trackId
        val bytes = allocateByteBuf(4).putInt(trackId).array()
        sendBytes(buildFrame(6, 12, bytes))
    }

    /**
     * Sends a single marker per frame, with the marker count as total pages and the marker index
     * as the page index. An index past the list sends nothing, which ends the marker loop.
     */
    fun sendMarkerPage(
        index: Int = 0,
        info: TrackFileInfo? = fileInfo,
        markers: ArrayList<MarkerPoint>? = fileMarkers
    ) {
        if (info != null && markers != null) {
            val size = markers.size
            val marker = markers.getOrNull(index)
            if (marker != null) {
                val content = allocateByteBuf(marker.objectSize + 4)
                content.putShort(size.toShort())
                content.putShort(index.toShort())
                marker.writeTo(content)
                sendBytes(buildFrame(100, 3, content.array(), 2))
            }
        }
    }

    /**
     * The name is sent first and stored afterwards; handleFetchResultPacket caches it when the
     * cmdType 2 subCmd 2 reply comes.
     */
    fun modifyName(name: String) {
        val bytes = name.toByteArray(Charsets.UTF_8)
        sendBytes(buildFrame(2, 2, bytes))
        newDeviceName = name
    }

    fun requestDeviceInfo(
        @SuppressLint("SupportAnnotationUsage") @androidx.annotation.IntRange(from = 0L, to = 10L) subCmd: Byte
    ) {
        sendBytes(buildFrame(1, subCmd))
    }

    /**
     * A switch setting is a one-byte body, 1 for on and 0 for off.
     */
    fun setPreferenceSwitch(subCmd: Byte, enable: Boolean) {
        setPreference(subCmd, if (enable) byteArrayOf(1) else byteArrayOf(0))
    }

    /**
     * SubCmd 0 writes the whole preference block at once.
     */
    fun setAllPreferences(preferenceInfo: PreferenceInfo) {
        setPreference(0, preferenceInfo.toBytes())
    }

    fun setPreference(subCmd: Byte, content: ByteArray) {
        sendBytes(buildFrame(4, subCmd, content))
    }

    /**
     * Page capacity is sent as a short, 12 by default; the reply arrives as cmdType 7 subCmd 0 and
     * the list pages as cmdType 100 subCmd 4.
     */
    @JvmOverloads
    fun requestTracksInfo(pageCapacity: Short = 12) {
        val bytes = allocateByteBuf(2).putShort(pageCapacity).array()
        sendBytes(buildFrame(7, 0, bytes))
    }

    /**
     * Body is three shorts: page capacity, first index and last index.
     */
    fun requestTracksPage(pageCapacity: Short = 12, indexStart: Short, indexEnd: Short) {
        val bytes = allocateByteBuf(6).putShort(pageCapacity).putShort(indexStart).putShort(indexEnd).array()
        sendBytes(buildFrame(7, 1, bytes))
    }

    /**
     * Body is the track id as an int and the page capacity as a short, 13 by default; the points
     * arrive as cmdType 100 subCmd 5 pages.
     */
    @JvmOverloads
    fun requestTrackPointsInfo(trackId: Int, pageCapacity: Short = 13) {
        val bytes = allocateByteBuf(6).putInt(trackId).putShort(pageCapacity).array()
        sendBytes(buildFrame(7, 2, bytes))
    }
}
