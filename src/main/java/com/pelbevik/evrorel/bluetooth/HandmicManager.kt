/*
 * Manages the link to a Bluetooth handheld microphone: it joins incoming notification chunks into
 * whole messages, reads them as text commands or binary "**BLU" packets, and stores, shows or
 * uploads the positions and SOS calls they carry. Data goes from processData to handleTextData,
 * then to ReceivedDataTask on a background thread, and from there to dispatchPacket and one packet
 * handler. PttCheckContinuation runs after each task and may ask the user to check the PTT. The
 * object shares state across calls: the receive buffer, the error counters and threshold, the
 * timestamps of garbled packets and the last share time. Changes of connection state are announced
 * and can refresh position uploads.
 */
package com.pelbevik.evrorel.bluetooth

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.widget.CompoundButton
import app.config.AppConfig
import app.util.AppContext
import app.util.DateUtil
import app.util.GeoUtils
import app.util.MainHandler
import app.util.NetworkUtils
import app.util.StringFormatUtil
import app.toast.ToastManager
import bolts.Continuation
import bolts.Task
import com.pelbevik.android.entity.input.PosInfo
import com.pelbevik.android.entity.input.UserPosInfo
import com.pelbevik.android.inf.impl.SystemImpl
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao
import com.pelbevik.evrorel.bluetooth.entity.BleSendDataBean
import com.pelbevik.evrorel.bluetooth.entity.BluetoothPos
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus
import com.pelbevik.evrorel.bluetooth.entity.EventHandmicData
import com.pelbevik.evrorel.bluetooth.entity.PositionRecord
import com.pelbevik.evrorel.bluetooth.entity.PosType
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo
import com.pelbevik.evrorel.bluetooth.ui.HandmicCheckActitivy
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.PositionShareScheduler
import com.pelbevik.evrorel.tools.business.managers.TeamPositionUploader2
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.extensions.bytesToHex
import com.pelbevik.evrorel.tools.io.db.access.MemberPosInfoDB
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.mockgps.NmeaParser
import com.pelbevik.evrorel.tools.storage.StorageFiles
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import no.nordicsemi.android.ble.DisconnectRequest
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.sql.SQLException
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.Callable
import java.util.Comparator

@SuppressLint("StaticFieldLeak")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
object HandmicManager : AbstractBleDevice() {

    /**
     * 错乱丢弃统计
     */
    private val messyCodeTimes = mutableListOf<Long>()

    /**
     * 蓝牙数据缓存
     * @see [processData]
     */
    private val receiveBuffer = mutableListOf<Byte>()
    /**
     * Cleared together with the stored preference when disconnectExt runs. It is passed to every
     * state broadcast in notifyHandmicState.
     */
    private var deviceAddress = ""

    /**
     * Only read in the shown code, where it goes into the state broadcast together with the
     * connect state.
     */
    @Volatile
    private var deviceType = 1

    override val READ_CHARACTERISTIC_UUID: UUID
        get() = State.DATA_CHARACTERISTIC_UUID

    override val WRITE_CHARACTERISTIC_UUID: UUID
        get() = State.DATA_CHARACTERISTIC_UUID

    override val SERVICE_UUID: UUID
        get() = State.DATA_SERVICE_UUID

    fun broadcastTtsWithToast(resId: Int) {
        LocateBroadcastUtil.playTtsWithToast(resId)
    }

    override fun disconnectExt(): DisconnectRequest {
        // The saved address is cleared before the base disconnect runs. setGpsState stores a new
        // address only when a connection succeeds.
        BluetoothPrefs.setHandMicAddress("")
        deviceAddress = ""
        return super.disconnectExt()
    }

    override fun processData(bytes: ByteArray) {
        // Every chunk is added to the buffer first. A message counts as complete when the chunk is
        // shorter than 20 bytes or its last byte is 10 (newline). Example: chunks of 20, 20 and 7
        // bytes give one 47-byte message when the third chunk arrives. The first two return early
        // and stay buffered.
        receiveBuffer.addAll(bytes.asList())
        val data = if (bytes.size < 20 || bytes.last().toInt() == 10) {
            val received = receiveBuffer.toByteArray()
            receiveBuffer.clear()
            received
        } else {
            null
        } ?: return
        // The whole reassembled message is decoded as UTF-8 and posted as an event. The same raw
        // bytes also go on for parsing, because binary packets are parsed from bytes, not from the
        // text.
        val text = String(data, Charsets.UTF_8)
        EventUtil.post(EventHandmicData(text))
        handleTextData(text, data)
    }

    /**
     * 变更连接状态，并播报状态变更
     * @see State.Bluetooth
     */
    @SuppressLint("SwitchIntDef")
    @Synchronized
    override fun setGpsState(@State.Bluetooth newBtState: Int) {
        // Repeating the current state does nothing, so listeners and the voice prompt fire once
        // per real change. The method is synchronized so that the compare and the assignment
        // happen as one step.
        if (connectState != newBtState) {
            connectState = newBtState
            notifyHandmicState()
            when (newBtState) {
                // Only the values 1 and 4096 refresh the upload task and the share scheduler.
                // Value 4096 also saves the connected device's address for later use.
                1 -> {
                    TeamPositionUploader2.getInstance().refreshUploadTask()
                    PositionShareScheduler.getInstance().updateBluetoothShare()
                    broadcastTtsWithToast(R.string.bluetooth_handmic_disconnected)
                }
                4096 -> {
                    BluetoothPrefs.setHandMicAddress(mDevice?.address)
                    TeamPositionUploader2.getInstance().refreshUploadTask()
                    PositionShareScheduler.getInstance().updateBluetoothShare()
                    broadcastTtsWithToast(R.string.bluetooth_handmic_connected)
                }
                2048 -> {
                    broadcastTtsWithToast(R.string.bluetooth_handmic_connecting)
                }
                16384 -> {
                    broadcastTtsWithToast(R.string.bluetooth_handmic_connect_failed)
                }
                65536 -> {
                    broadcastTtsWithToast(R.string.bluetooth_handmic_reconnecting)
                }
            }
        }
    }

    fun notifyHandmicState() {
        LocateBroadcastUtil.onActionHandmicStateChanged(
            connectState,
            deviceType,
            mDevice,
            deviceAddress
        )
    }

    private var lastUnusedTime = 0L

    private var lastShareTime = 0L

    fun dispatchPacket(data: ByteArray?) {
        // The minimum useful packet is 14 bytes: a 5-byte header, an 8-byte sender id and a 1-byte
        // packet type. Anything of 13 bytes or fewer is dropped.
        if (data == null || data.size <= 13) return
        var head: String? = null
        try {
            head = String(data.copyOf(5), Charset.forName("UTF-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }
        if (head == null) return
        when (head) {
            "**BLU" -> {
                // The buffer starts right after the 5-byte header and uses ByteBuffer's default
                // big-endian order for every multi-byte field the handlers read.
                val buffer = ByteBuffer.wrap(data, 5, data.size - 5)
                val senderId = buffer.long
                // Packets whose sender id is zero or negative are ignored.
                if (senderId < 1) {
                    return
                }
                // The type byte picks the handler: 0 is a track, 2 is a help call, 3 is team
                // member positions. Any other value is ignored.
                when (buffer.get().toInt()) {
                    0 -> {
                        handlePosListPacket(buffer, senderId)
                    }
                    2 -> {
                        handleSosPacket(buffer, senderId)
                    }
                    3 -> {
                        handleMemberPosPacket(buffer)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 轨迹包
     * * `**BLU`
     * * 8byte sender userId
     * * 1byte `\x00`
     * * 1byte pointCount uint8
     * * 14byte pos * pointCount
     * * 1byte 共享标识，为 2 时后续为共享列表
     * * 1byte shareTo list length uint8
     * * 8byte teamId * length
     * * 12byte nick name
     */
    private fun handlePosListPacket(buffer: ByteBuffer, senderId: Long) {
        // The point count is read as unsigned, so it ranges from 0 to 255. Each point uses 14
        // bytes (see readBluetoothPos).
        val count = buffer.get().toInt() and 0xFF
        if (count < 1) return
        val posList = LinkedList<BluetoothPos>()
        for (idx in 0 until count) {
            posList.add(readBluetoothPos(buffer))
        }
        if (posList.isEmpty()) return
        if (count > 1) {
            // The points are sorted by time in ascending order, so the last element is always the
            // newest point, whatever order they arrived in.
            posList.sortWith(PosTimeComparator)
        }
        val newPos = posList.last()
        // The rest of the packet is only used when the share flag is 2. With any other flag the
        // points are read but nothing is saved.
        if (buffer.get().toInt() != 2) return
        val someone = HashSet<Long>()
        // The team ids and the 12-byte nick name must be read in this order, because they follow
        // each other in the packet.
        val teamSize = buffer.get()
        if (teamSize > 0) {
            for (idx in 0 until teamSize) {
                someone.add(buffer.long)
            }
        }
        //someone nick name
        val someOneNickName = readFixedString(buffer)
        // The newest point is always stored as the sender's latest member position. After that,
        // each listed id either marks location sharing for that team or, for Long.MAX_VALUE,
        // stores the whole track.
        saveSinglePos(senderId, newPos, someOneNickName)
        for (teamId in someone) {
            // Long.MAX_VALUE 时保存整条轨迹
            if (teamId != Long.MAX_VALUE) {
                markShareLocation(senderId, teamId, newPos.timeMillis)
            } else {
                saveReceivedPositions(senderId, posList, someOneNickName)
            }
        }
    }

    /**
     * 呼救包
     */
    private fun handleSosPacket(buffer: ByteBuffer, senderId: Long) {
        // A help call from a user who is already in the manager's call list is dropped before any
        // other field is read.
        val sosId = buffer.long
        if (EmergencyCallManager.getInstance().callUserIds.contains(sosId)) {
            return
        }
        val sosType = buffer.get()
        // This byte must be at least 1 for a position to follow. Only a single position is read,
        // whatever the value is.
        if (buffer.get() < 1) {
            return
        }
        val pos = readBluetoothPos(buffer)
        // A flag byte of 0 means a 12-byte nick name follows. Otherwise the caller is shown with a
        // fixed unknown-user label.
        val nickName = if (buffer.get().toInt() == 0) readFixedString(buffer) else "未知用户"
        val info = BluetoothPosInfo(
            senderId,
            nickName,
            pos.longitude,
            pos.latitude,
            pos.altitude.toFloat(),
            pos.timeSec,
            sosId
        )
        // The call is saved with true and with sosId in the last field. Only sosType 1 also starts
        // the help call.
        BluetoothPosDao.getInstance().savePosition(info, true)
        if (sosType.toInt() == 1) {
            EmergencyCallManager.getInstance().sendHelpCall(sosId, senderId, pos.longitude, pos.latitude)
        }
        // When no location of our own is available, the distance is shown as 0.
        val myLatLng = LocationManager2.getInstance().accurateLocation
        val distance = StringUtils.getFormatDistanceCH(
            (if (myLatLng != null) GeoUtils.haversineDistance(
                info.latitude.toDouble(),
                info.longitude.toDouble(),
                myLatLng.latitude,
                myLatLng.longitude
            ) else 0.0).toInt()
        )
        EmergencyCallManager.getInstance().showCallNotification(nickName, senderId, distance)
        val title = nickName.trim { it <= ' ' }
        val content = StringFormatUtil.getString(R.string.emergency_call_text_8)
            .replace("{a}", nickName.trim { it <= ' ' })
            .replace("{b}", distance)
        // The same trimmed name and distance go into a stored notice message. A database failure
        // is only logged, and the offline notice is still shown afterwards.
        val message = NoticeMessage(9001, "呼救通知", title, content, senderId, 0L, 0L, "")
        try {
            NoticeMessageDB.getInstace().createOrUpdateMessage(message)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        EmergencyCallManager.getInstance().showOfflineCallNotice(sosId, distance, info)
    }

    /**
     * 保存收到的轨迹
     */
    fun saveReceivedPositions(senderId: Long, posList: List<BluetoothPos>, someOneNickName: String) {
        // Each point becomes its own entity with the sender's id and name and a last field of 0.
        // The toast reports how many points were saved.
        val entities = mutableListOf<BluetoothPosInfo>()
        posList.forEach {
            entities.add(
                BluetoothPosInfo(
                    senderId,
                    someOneNickName,
                    it.longitude,
                    it.latitude,
                    it.altitude.toFloat(),
                    it.timeSec,
                    0L
                )
            )
        }
        BluetoothPosDao.getInstance().savePositions(entities)
        ToastManager.showText(
            StringFormatUtil.format(
                R.string.receive_track_poi,
                entities.size
            ), false
        )
    }

    /**
     * 保存单个轨迹点
     */
    fun saveSinglePos(senderId: Long, newPos: BluetoothPos, someOneNickName: String) {
        // Runs in the background. SaveMemberPosTask writes the point only if buildMemberPosInfo
        // returns an entity, which means the point is newer than the stored one.
        BoltsUtil.excuteInBackground(SaveMemberPosTask(newPos, senderId))
    }

    private class SaveMemberPosTask(private val pos: BluetoothPos, private val userId: Long) :
        Runnable {
        override fun run() {
            val entity = buildMemberPosInfo(pos, userId)
            if (entity != null) {
                MemberPosInfoDB.getInstance().createOrUpdate(entity)
            }
        }
    }

    /**
     * 标记共享位置
     */
    fun markShareLocation(
        contactId: Long,
        contactPersonId: Long,
        shareLocationUpdateTime: Long
    ) {
        // Sharing is only switched from off to on. If a row is already marked as sharing, its
        // update time stays unchanged. If no row exists, nothing happens.
        val scts = ZTeamMemberSimpleInfoDB.getInstance().query(contactId, contactPersonId)
        if (scts != null && !scts.isShareLocation) {
            scts.isShareLocation = true
            scts.shareLocationUpdateTime = shareLocationUpdateTime
            ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate(scts, true)
        }
    }

    private class ReceivedDataTask(
        private val bytes: ByteArray,
        private val text: String
    ) : Callable<Void?> {

        /**
         * Any exception is caught and logged here, so the task never ends faulted, and
         * PttCheckContinuation still runs.
         */
        override fun call(): Void? {
            try {
                LogUtil.e("data:" + bytes.bytesToHex() + ",总长度:" + bytes.size)
                // The branches are checked in order. GPS sentences longer than 50 characters and
                // "OK\r\n" are ignored. "*PTT" shares our position and resets the error count.
                // Everything that matches no text case is parsed as a binary packet.
                when {
                    NmeaParser.isGpsSentence(text) && text.length > 50 -> {
                    }
                    text == "OK\r\n" -> {
                    }
                    text == "*PTT" -> {
                        shareMyPos()
                        HandmicManager.pttErrorCount = 0
                    }
                    text.contains("\$GPWPL") || text.contains("TEXT LM1S") -> {
                        var now = System.currentTimeMillis()
                        // Waypoint or LM1S text shares our position at most once every 20 seconds.
                        // It raises the PTT error count every time, and PttCheckContinuation
                        // compares that count with the threshold.
                        if (now - HandmicManager.lastShareTime > 20000) {
                            HandmicManager.lastShareTime = now
                            shareMyPos()
                        }
                        HandmicManager.pttErrorCount++
                    }
                    else -> dispatchPacket(bytes)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    }

    /**
     * 读取位置：4byte lng、4byte lat、2byte alt、4byte timestamp
     */
    private fun readBluetoothPos(buffer: ByteBuffer): BluetoothPos {
        // A point takes 14 bytes: float longitude, float latitude, short altitude and int
        // timestamp, in that order.
        val longitude = buffer.float
        val latitude = buffer.float
        val altitude = buffer.short
        val timestamp = buffer.int
        //日期错误
        if (DateUtil.isDateAbnormal(timestamp.toLong())) {
            when {
                else -> {
                    var msg = "日期可能异常:$timestamp"
                    recordMessyCode()
                    LogUtil.e(msg)
                }
            }
        }
        return BluetoothPos(longitude, latitude, altitude, timestamp)
    }

    /**
     * 团队成员位置
     */
    private fun handleMemberPosPacket(buffer: ByteBuffer) {
        // Each member record takes 34 bytes: an 8-byte id, a 12-byte name and a 14-byte point. Our
        // own user id is read but not stored.
        val besideCount = buffer.get()
        if (besideCount > 0) {
            var someOneNickName: String
            val memberIds = HashSet<Long>()
            val names = HashMap<Long, PositionRecord>()
            for (idx in 0 until besideCount) {
                val userId = buffer.long
                someOneNickName = readFixedString(buffer)
                val pos = readBluetoothPos(buffer)
                if (userId != BusinessConst.getUserId()) {
                    val posInfo = PositionRecord(userId, someOneNickName, pos)
                    memberIds.add(userId)
                    names[userId] = posInfo
                }
            }
            // 跳过一个计数字节
            if (buffer.remaining() > 0) {
                buffer.get()
            }
            /**
             * 共享位置通知给团队
             */
            var shareToTeamId = 0L
            if (buffer.remaining() >= 8) {
                shareToTeamId = buffer.long
            }
            // 跳过定长字符串
            if (buffer.remaining() >= MAX_SIZE_NICK_NAME) {
                readFixedString(buffer)
            }
            // Long.MAX_VALUE as the team id also stores every member point as a received position.
            // The upload runs only when the network is usable and the transmit preference is on.
            saveMemberPositions(memberIds, names, shareToTeamId)
            if (shareToTeamId == Long.MAX_VALUE) {
                savePosInfoMap(names)
            }
            if (NetworkUtils.isUseable() && BluetoothPrefs.isTransmitPos()) {
                uploadTeamPositions(names)
            }
        }
    }

    /**
     * 保存团队成员位置
     */
    private fun saveMemberPositions(
        memberIds: MutableSet<Long>?,
        nameToPosInfo: HashMap<Long, PositionRecord>?,
        shareToTeamId: Long
    ) {
        // The background task starts only when both the id set and the map are non-empty.
        if (!memberIds.isNullOrEmpty() && nameToPosInfo != null && nameToPosInfo.isNotEmpty()) {
            BoltsUtil.excuteInBackground(SaveTeamPosTask(memberIds, nameToPosInfo, shareToTeamId))
        }
    }

    private class SaveTeamPosTask(
        private val memberIds: MutableSet<Long>,
        private val positionMap: HashMap<Long, PositionRecord>,
        private val shareToTeamId: Long
    ) : Runnable {
        override fun run() {
            // If none of the members has a stored position, the task returns before saving or
            // marking anything.
            val memberPos = MemberPosInfoDB.getInstance().queryLatestList(memberIds, 0)
            if (memberPos.isEmpty()) return
            val entities = LinkedList<MemberPosInfo>()
            var ignoreCount = 0
            memberPos.forEach {
                val member = it
                val id = member.userId
                // Each matched record is removed from the map. After the loop, the map holds only
                // members that had no stored row.
                val wrap = positionMap.remove(id)
                val newPos = wrap!!.position
                // An existing row is reused, with its id set to 0, only when the incoming point is
                // newer. An older or equal point only raises ignoreCount.
                if (newPos.timeMillis > member.time) {
                    member.id = 0
                    member.longtitude = wrap.position.longitude
                    member.latitude = wrap.position.latitude
                    member.altitude = wrap.position.altitude.toFloat()
                    member.time = wrap.position.timeMillis
                    entities.add(member)
                } else {
                    ignoreCount++
                }
                markShareLocation(id, shareToTeamId, member.time)
            }
            // For the records left over, the record's timeMillis value is passed as the member id.
            // Records equal to our own user id are skipped.
            positionMap.forEach {
                val memberId = it.value.timeMillis
                if (memberId != BusinessConst.getUserId()) {
                    val entity = buildMemberPosInfo(it.value.position, memberId)
                    if (entity != null) {
                        entities.add(entity)
                        markShareLocation(memberId, shareToTeamId, entity.time)
                    }
                }
            }
            if (entities.isNotEmpty()) {
                MemberPosInfoDB.getInstance().createOrUpdateList(entities)
            }
            // The toast counts both ignored and saved positions. Debug builds add how many of them
            // will be updated on the map.
            var msg =
                StringFormatUtil.format(
                    R.string.blue_tooth_receive_team_pos,
                    ignoreCount + entities.size
                )
            if (AppConfig.DEBUG) {
                msg += "，将会更新其中" + entities.size + "个位置到地图！"
            }
            ToastManager.showText(msg, false)
        }
    }

    /**
     * 构建【新的】轨迹点对象
     */
    fun buildMemberPosInfo(newPos: BluetoothPos, userId: Long): MemberPosInfo? {
        val time = newPos.timeMillis
        // Returns a new GPS entity when the user has no stored position. Otherwise it returns the
        // stored row, reset and filled in, but only if the new time is later. If not, it returns
        // null, and callers then skip the write.
        val member = MemberPosInfoDB.getInstance().queryLatest(userId, 0)
        return if (member == null) {
            MemberPosInfo(
                userId,
                PosType.Gps,
                1,
                newPos.longitude,
                newPos.latitude,
                newPos.altitude.toFloat(),
                0f,
                0f,
                time
            )
        } else {
            if (member.time < time) {
                member.id = 0
                member.posType = PosType.Gps
                member.longtitude = newPos.longitude
                member.latitude = newPos.latitude
                member.altitude = newPos.altitude.toFloat()
                member.accuracy = 0f
                member.speed = 0f
                member.time = time
                member
            } else {
                null
            }
        }
    }

    /**
     * 保存为收到的位置
     */
    private fun savePosInfoMap(posMap: HashMap<Long, PositionRecord>) {
        // Every record is saved with the record's timeMillis value in the first field and a last
        // field of 0. The names builder is filled but not read afterwards.
        val entities = LinkedList<BluetoothPosInfo>()
        val names = StringBuilder()
        posMap.forEach {
            val wrap = it.value
            names.append(wrap.text)
            names.append("-")
            val pos = wrap.position
            entities.add(
                BluetoothPosInfo(
                    wrap.timeMillis,
                    wrap.text,
                    pos.longitude,
                    pos.latitude,
                    pos.altitude.toFloat(),
                    pos.timeSec,
                    0L
                )
            )
        }
        BluetoothPosDao.getInstance().savePositions(entities)
    }

    /**
     * 上传团队成员位置
     */
    private fun uploadTeamPositions(posMap: HashMap<Long, PositionRecord>) {
        // Each record becomes a PosInfo with zero accuracy and speed and the point's time in
        // milliseconds. Every item is written to the team position log before the whole list is
        // uploaded at once.
        val positions = LinkedList<UserPosInfo>()
        posMap.forEach {
            val wrap = it.value
            val someoneId = wrap.timeMillis
            val someoneName = wrap.text
            val pos = wrap.position
            val info = PosInfo(
                0,
                1,
                pos.longitude.toDouble(),
                pos.latitude.toDouble(),
                pos.altitude.toFloat(),
                0f,
                0f,
                pos.timeMillis
            )
            val item = UserPosInfo(someoneId, info, someoneName)
            positions.add(item)
            StorageFiles.writeTeamPosLog("U3转发位置：${item.toString()}")
        }
        SystemImpl.uploadTeamPosition(positions, null)
    }

    fun shareMyPos() {
        // Nothing is sent when no team shares our location or when no packet could be built.
        val sharedTo = BluetoothPacketBuilder.getShareLocationTeamIds()
        if (sharedTo.isEmpty()) return
        val posList = BluetoothPacketBuilder.collectBluetoothPositions()
        val packet = BluetoothPacketBuilder.buildPosPacket(posList, sharedTo)
        if (packet != null) {
            val sendObj = BleSendDataBean(packet, posList.size, 2)
            send(sendObj)
        }
    }

    /**
     * 构建我的位置
     */
    fun buildMyPosData(): ByteArray? {
        val app = EvrorelApplication.getInstance()
        // Building fails, with a toast, when GPS is not connected. It returns null without a toast
        // when there is no sharing team or no current position. The packet holds only one point.
        if (!app.isGpsConnected) {
            ToastManager.showResource(R.string.error_msg_send_position_fail_gps, false)
            return null
        }
        val sharedTo = BluetoothPacketBuilder.getShareLocationTeamIds()
        if (sharedTo.isEmpty()) {
            return null
        }
        val myPos = BluetoothPacketBuilder.getCurrentBluetoothPos() ?: return null
        val posList = LinkedList<BluetoothPos>().apply { add(myPos) }
        return BluetoothPacketBuilder.buildPosPacket(
            posList,
            sharedTo,
        )
    }

    /**
     * 记录消息错乱次数，只统计最近 10 分钟内的记录
     */
    fun recordMessyCode() {
        val currentTime = System.currentTimeMillis()
        messyCodeTimes.add(currentTime)
        // Entries are dropped from the front while they are more than 600000 ms (ten minutes) old,
        // but the newest entry always stays. Example: with entries at 0 and 700000, the 0 entry is
        // removed because 700000 − 0 > 600000.
        while (true) {
            if (messyCodeTimes.size > 1) {
                val first = messyCodeTimes[0]
                if (currentTime - first <= 600000L)
                    break
                messyCodeTimes.removeAt(0)
            } else
                break
        }
        val count = messyCodeTimes.size
        // On the tenth entry within the window, the list is cleared and a toast is shown. The
        // dialog appears only on the first such alert, because messyCodeAlerted is never reset in
        // this object.
        if (count >= 10) {
            messyCodeTimes.clear()
            val msg = StringFormatUtil.format(R.string.msg_tips_too_many_messy_code, count)
            ToastManager.showText(msg, true)
            if (!messyCodeAlerted) {
                messyCodeAlerted = true
                try {
                    // The dialog is posted to the main handler because it shows UI. Any error from
                    // posting is only logged.
                    MainHandler.post(MessyCodeAlertRunnable(msg))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 消息乱码，显示提示对话框
     */
    private class MessyCodeAlertRunnable(private val text: String) : Runnable {
        override fun run() {
            MessageDialog.showTextDialogWithoutNeutral(
                AppContext.getContext(),
                StringFormatUtil.getString(R.string.prompt),
                text,
                null
            )
        }
    }

    /**
     * 消息乱码，次数计数器是否报警过
     */
    private var messyCodeAlerted = false

    fun hasRemaining(bb: ByteBuffer, length: Int): Boolean {
        // Returns true when at least length bytes remain between the buffer's position and its
        // limit.
        return bb.position() + length <= bb.limit()
    }

    @State.Gps
    @JvmStatic
    private fun clearGpsState() {

    }

    /**
     * 读取定长的 UTF-8 字符串
     */
    fun readFixedString(bb: ByteBuffer): String {
        // Always reads exactly 12 bytes and does not trim them, so trailing zero bytes stay in the
        // result as characters. ByteBuffer throws BufferUnderflowException if fewer than 12 bytes
        // remain.
        val buf = ByteArray(MAX_SIZE_NICK_NAME)
        bb.get(buf, 0, buf.size)
        return try {
            String(buf, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    private const val MAX_SIZE_NICK_NAME = 12

    private fun handleTextData(text: String, bytes: ByteArray) {
        // The received data is processed off the main thread. PttCheckContinuation runs once the
        // task has finished.
        BoltsUtil.excuteInBackground(ReceivedDataTask(bytes, text), PttCheckContinuation)
    }

    private object PttCheckContinuation : Continuation<Void?, Any?> {
        override fun then(task: Task<Void?>): Any? {
            if (!task.isFaulted()) {
                // The prompt needs three things: the task did not fail, more than 86400000 ms (24
                // hours) have passed since the stored check time, and the error count is above the
                // threshold. With the starting threshold of 3, this takes 4 errors.
                if ((System.currentTimeMillis() - BluetoothPrefs.getHandMicCheckTime()) > 86400000) {
                    if (HandmicManager.pttErrorCount > HandmicManager.pttErrorThreshold) {
                        HandmicManager.pttErrorCount = 0
                        MessageDialog.showCheckBoxDialog(
                            AppContext.getContext(),
                            StringFormatUtil.getString(R.string.prompt),
                            StringFormatUtil.getString(R.string.msg_tips_may_error_ptt),
                            StringFormatUtil.getString(R.string.no_notify_today),
                            StringFormatUtil.getString(R.string.check_now),
                            StringFormatUtil.getString(R.string.no_check),
                            PttCheckDialogListener(),
                            NoNotifyTodayListener
                        )
                    }
                }
            }
            return null
        }

        private object NoNotifyTodayListener : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                // Ticking the box stores the current time, which hides the prompt for 24 hours.
                // Unticking it stores 0, so the prompt can show again right away.
                BluetoothPrefs.setHandMicCheckTime(if (isChecked) System.currentTimeMillis() else 0L)
            }
        }

        private class PttCheckDialogListener : ButtonDialog.ButtonListener {
            override fun cancel() {
                // Each "no check" choice raises the threshold by one, so the next prompt needs one
                // more error.
                HandmicManager.pttErrorThreshold++
            }

            override fun ok() {
                // Choosing to check resets the threshold to its starting value of 3 and opens the
                // check screen.
                HandmicManager.pttErrorThreshold = 3
                HandmicCheckActitivy.launch()
            }
        }
    }

    private var pttErrorCount = 0
    private var pttErrorThreshold = 3

    private val nullBean: BluetoothStatus? = null
}

object PosTimeComparator : Comparator<BluetoothPos> {
    override fun compare(lhs: BluetoothPos, rhs: BluetoothPos): Int {
        // Sorts points by timeSec in ascending order, so the earliest point comes first.
        return lhs.timeSec - rhs.timeSec
    }
}
