/*
 * Holds one interphone's state: three function-key counters, sixteen channels seeded from the
 * frequency table, property data and the current message text. It sends bytes only while the
 * device status is sendable and otherwise parks them in a pending list. refreshStatus drains that
 * list one packet per call, or starts a position share when the status leaves the share-pending
 * state. Position shares are rate-limited by a shared ten-second lastWriteTime window.
 * Configuration writes use a separate ack list: writeToDevice fills it, resendByAck sends its
 * head, sendNextByAck drops the head and sends the next entry, and done empties it.
 */
package com.pelbevik.evrorel.bluetooth.interphone

import android.annotation.TargetApi
import android.os.Build
import androidx.annotation.Size

import com.livinglifetechway.k4kotlin.addIfNew
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder
import com.pelbevik.evrorel.bluetooth.InterPhoneManager
import com.pelbevik.evrorel.bluetooth.config.DeviceSettings
import com.pelbevik.evrorel.bluetooth.config.PacketCounter
import com.pelbevik.evrorel.bluetooth.config.RadioChannelTable
import com.pelbevik.evrorel.bluetooth.entity.EmptyEntity
import com.pelbevik.evrorel.bluetooth.entity.EventInterphoneShareMyPosRes
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlin.math.max

/**
 * 对讲机设备操作类.
 */

@TargetApi(Build.VERSION_CODES.M)
class DeviceBean {
    companion object {
        /**
         * 通道数量
         */
        val ChannelDataSize: Int = 16
        /**
         * 功能按键座位数量
         */
        private val PwoerDataSize: Int = 3
    }

    /**
     * 功能按键[0,2]设置
     */
    val listPower: List<PacketCounter> by lazy {
        (0 until PwoerDataSize).map { PacketCounter() }
    }
    /**
     * Channel通道索引[0,15]
     */
    val listChannel: List<ChannelData> by lazy {
        (0 until ChannelDataSize).map {
            // Channel ids run 1 to 16, one above the list index.
            // RadioChannelTable.channelFrequencies therefore needs at least sixteen entries.
            // Receive and send start on the same frequency.
            val data = ChannelData()
            data.channelId = it + 1
            data.rateReceive = RadioChannelTable.channelFrequencies[it]
            data.rateSend = RadioChannelTable.channelFrequencies[it]
            data
        }
    }
    /**
     * 属性
     */
    val protertyData: ProtertyData by lazy { ProtertyData() }
    /**
     * 当前短信
     */
    var sms: String = ""

    /**
     * 获取通道
     */
    fun getChannelData(position: Int = protertyData.activityChannelId - 1): ChannelData {
        // The default index is the active channel id minus one, wrapped by modulo; for example,
        // active id 17 gives 16 % 16 = 0. Kotlin's % keeps the sign, so the position must not be
        // negative.
        return listChannel[position % listChannel.size]
    }

    /**
     * 根据通道索引查找通道
     */
    fun getChannelDataById(id: Int): ChannelData {
        // An unknown id falls back to the first channel instead of returning null.
        return listChannel.firstOrNull { it.channelId == id } ?: listChannel.first()
    }

    /**
     * 获取功能按键
     */
    fun getPowerData(i: Int): PacketCounter {
        // The index wraps over the three keys, so 4 selects index 1.
        return listPower[i % listPower.size]
    }

    /**
     * 读取配置
     */
    fun readProterty() {
        write(CmdPackage.proterty)
    }

    /**
     * 读取通道
     */
    fun readChannel() {
        write(CmdPackage.channel)
    }

    /**
     * 清空数据
     */
    fun clear() {
        sms = ""
        // Resetting the timestamp lifts the ten-second share throttle right away.
        lastWriteTime = 0L
        mPendingData.clear()
        listPower.forEach { it.reset() }
        listChannel.forEach { it.clear() }
        protertyData.clear()
        clearWritePool()
    }

    /**
     * 写入数据
     */
    fun write(@Size(min = 2) bytes: ByteArray, inQueue: Boolean = true) = writeNoEncrypt(CmdEncrypt.sendMessage(bytes), inQueue)
    fun writeNoEncrypt(@Size(min = 3) bytes: ByteArray, inQueue: Boolean = true): Boolean {
        // When older packets are waiting, the new one is queued via addIfNew and the oldest is
        // sent instead, so order is kept. ByteArray entries compare by reference, not content.
        val packet = if (inQueue && !mPendingData.isEmpty()) {
            mPendingData.addIfNew(bytes)
            mPendingData.removeAt(0)
        } else {
            bytes
        }
        return realSendData(packet)
    }

    /**
     * If the device cannot take data yet, the packet moves to the head of the pending list.
     * Removing it first keeps the same array from being listed twice.
     */
    private fun realSendData(bytes: ByteArray): Boolean {
        //可发送状态
        if (protertyData.status == DeviceSettings.statusSendable) {
            InterPhoneManager.send(bytes)
            return true
        }
        mPendingData.remove(bytes)
        mPendingData.add(0, bytes)
        return false
    }

    private val mPendingData: MutableList<ByteArray> = mutableListOf()
    /**
     * Sends at most one pending packet per status change. InterPhoneManager.initData runs only
     * when nothing is pending.
     */
    private fun sendPendingData() {
        mPendingData.firstOrNull()?.apply {
            mPendingData.remove(this)
            realSendData(this)
            return
        }
        InterPhoneManager.initData()
    }

    fun refreshStatus(status: Int) {
        val old = protertyData.status

        protertyData.status = status
        if (status == DeviceSettings.statusSendable) {
            // If a share was waiting for the device, becoming sendable sends the position instead
            // of the pending list.
            if (old == DeviceSettings.statusSharePending) {
                shareMyPos()
            } else {
                sendPendingData()
            }
        }
    }

    private val NA = "NA"
    /**
     * 分享位置到对讲机
     * @param start 为null时分享当前时刻位置，不为null时必须同时填写end，表示分享某段位置
     * @param end 配合start使用，表示起止时间
     */
    fun shareMyPos(start: Long? = null, end: Long? = null) {
        // Stays false on every toast path. For a time range it reflects only the last track
        // point's write.
        var isSuccess = false
        if (protertyData.serialNumber.isBlank()) {
            shortToast( "设备配置尚未读取")
            InterPhoneManager.readProterty()
        } else {
            if (System.currentTimeMillis() - lastWriteTime > 10000) {
                val teamIds = BluetoothPacketBuilder.getShareLocationTeamIds()
                if (teamIds.isEmpty())
                    // Long.MAX_VALUE stands in for the team list when no team is selected.
                    teamIds.add(Long.MAX_VALUE)
                if (start != null && end != null) {
                    //分享某段位置
                    val trackPoints = BluetoothPacketBuilder.getRecordingTrackPoints(start, end)
                    if (trackPoints.isNotEmpty()) {
                        trackPoints.forEach { trackPoint ->
                            val shareMsg = arrayOf("G", protertyData.serialNumber, NA,
                                    String.format("%+f", trackPoint.gpsLatlng.latitude), String.format("%+f", trackPoint.gpsLatlng.longitude),
                                    "${trackPoint.altitude.toInt()}", "${trackPoint.bearing}", NA, NA, BusinessConst.getUserId().toString(),
                                    teamIds.joinToString(","))
                            // Eleven fields are joined with ';', for example
                            // "G;serial;NA;+31.230000;+121.470000;12;90.0;NA;NA;42;7". "%+f"
                            // always writes a sign and six decimals.
                            val positionMsg = shareMsg.joinToString(";")
                            val content = positionMsg.toByteArray()
                            isSuccess = write(CmdPackage.getPosiSms(protertyData.userId, content, trackPoint.time))
                        }
                        // The throttle starts only after every point in the range has been queued.
                        lastWriteTime = System.currentTimeMillis()
                    } else {
                        shortToast( "没有找到历史位置点")
                    }
                } else {
                    //分享当前位置
                    val curPoint = BluetoothPacketBuilder.getCurrentLocation()
                    if (curPoint != null) {
                        val shareMsg = arrayOf("G", protertyData.serialNumber, NA,
                                String.format("%+f", curPoint.latitude), String.format("%+f", curPoint.longitude),
                                "${curPoint.altitude.toInt()}", "${curPoint.bearing}", NA, NA, BusinessConst.getUserId().toString(),
                                teamIds.joinToString(","))
                        val positionMsg = shareMsg.joinToString(";")
                        val content = positionMsg.toByteArray()
                        isSuccess = write(CmdPackage.getPosiSms(protertyData.userId, content, curPoint.time))
                        lastWriteTime = System.currentTimeMillis()
                    } else {
                        shortToast( "没有可发送的位置")
                    }
                }
            } else {
                // Integer division truncates the remaining time: after 3500 ms the message shows
                // (10000 - 3500) / 1000 = 6 seconds.
                shortToast( "有任务在执行,还需要${(10000 - (System.currentTimeMillis() - lastWriteTime)) / 1000}秒")
            }
        }
        // The result event is posted on every path, including the early toasts.
        EventUtil.post(EventInterphoneShareMyPosRes(isSuccess))
    }

    /**
     * Shared by both share methods, so a share in one mode blocks the other for ten seconds.
     */
    private var lastWriteTime = 0L
    /**
     * 标准手咪模式分享位置
     * 标准手咪模式分享当前位置
     */
    fun shareMyPosHandMicMode() {
        // Unlike shareMyPos, this returns silently when there are no teams or no packet, and it
        // posts no event.
        if (System.currentTimeMillis() - lastWriteTime > 10000) {
            val teamIds = BluetoothPacketBuilder.getShareLocationTeamIds()
            if (teamIds.isEmpty())
                return
            val position = BluetoothPacketBuilder.collectBluetoothPositions()
            val blueTooth = BluetoothPacketBuilder.buildPosPacket(position, teamIds)
            if (blueTooth != null) {
                write(blueTooth)
                lastWriteTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * 立即写入数据
     */
    fun writeToDevice(needWriteChannel: Boolean) {
        // Runs on the UI thread because it may show a confirmation dialog over the top activity.
        launchOnUiThread {
            if (waiteAckCmd.isNotEmpty()) {
                val topActivity = ActivityLifecycleListener.topActivity ?: return@launchOnUiThread
                // A true result from showConfirm abandons this write. Otherwise the earlier
                // sequence is closed with responseDone and discarded.
                if (topActivity.showConfirm("有命令正在发送,还没有完成", "稍后再试?",
                                "好的", "取消之前的命令"))
                    return@launchOnUiThread
                responseDone()
                clearWritePool()
            }
            // Order is properties, then all sixteen channels when asked, then the unencrypted done
            // marker: eighteen entries in the full case.
            waiteAckCmd.add(CmdEncrypt.sendMessage(CmdPackage.setProteries(protertyData)))
            if (needWriteChannel) {
                listChannel.forEach {
                    waiteAckCmd.add(CmdEncrypt.sendMessage(CmdPackage.setChannel(it)))
                }
            }
            waiteAckCmd.add(CmdPackage.cmdDone)
            // Only the head is sent here. Each later entry waits for an ack that calls
            // sendNextByAck.
            resendByAck()
        }
    }

    //---------------------------------------------------------- 应答部分
    /**
     * 应答失败
     */
    fun responseFail() {
        // Ack replies are sent as-is, without CmdEncrypt wrapping.
        writeNoEncrypt(CmdPackage.cmdFail)
    }

    /**
     * 应答成功
     */
    fun responseSuccess() {
        writeNoEncrypt(CmdPackage.cmdSuccess)
    }

    /**
     * 应答结束
     */
    fun responseDone() {
        writeNoEncrypt(CmdPackage.cmdDone)
    }
    /**
     * 当前写入进度
     */
    fun curWriteProgress() = max(1, 16 - waiteAckCmd.size)
    fun clearWritePool() = waiteAckCmd.clear()
    private val waiteAckCmd = mutableListOf<ByteArray>()
    /**
     * 完成应答
     */
    fun done() {
        // Empties the ack list and posts an EmptyEntity event, so listeners learn the sequence
        // finished.
        clearWritePool()
        EventUtil.post(EmptyEntity())
    }

    /**
     * 根据应答重发上一条命令
     */
    fun resendByAck() = waiteAckCmd.firstOrNull()?.let { writeNoEncrypt(it, false) } != null

    /**
     * 根据应答发送下一条命令
     */
    fun sendNextByAck(): Boolean {
        if (waiteAckCmd.isNotEmpty()) {
            // The acknowledged head is dropped before the next entry is sent. On an empty list
            // this just reports false.
            waiteAckCmd.removeAt(0)
        }
        return resendByAck()
    }
}
