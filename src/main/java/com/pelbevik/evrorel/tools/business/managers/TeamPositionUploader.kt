/*
 * Buffers the latest position of each team member that arrives from the walkie-talkie and uploads
 * the batch periodically over the socket connection. onPositionReceived stores positions keyed by
 * user and starts the fixed-delay timer when none is running. Each tick uploads the buffered
 * positions and clears them. The task stops the timer once uploading is switched off or the
 * walkie-talkie disconnects. Switching off flushes once, then discards whatever is left. A changed
 * gap restarts the timer.
 */
package com.pelbevik.evrorel.tools.business.managers

import app.util.GeoUtils
import app.util.TaskScheduler
import com.pelbevik.android.connect.SocketManager
import com.pelbevik.android.entity.input.UserPosInfo
import com.pelbevik.android.inf.impl.SystemImpl
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import java.util.concurrent.ScheduledFuture

/**
 * 对讲机收到的组队成员位置定时上传管理器
 */

object TeamPositionUploader {

    private const val TAG = "BTMatePos"

    /**
     * Positions are keyed by userId, so only a member's newest position is kept between uploads.
     * Access to the map is guarded by its own lock.
     */
    private val pendingPositions = hashMapOf<Long, UserPosInfo>()
    /**
     * Both settings are read from the preferences once, when the object is first used, and are
     * changed afterwards only through the two handlers below.
     */
    private var enabled = BluetoothPrefs.isInterPhoneUploadMatePosi()
    private var intervalMs = BluetoothPrefs.getInterPhoneUploadGap()
    private var uploadTimer: ScheduledFuture<*>? = null

    fun onSwitchChanged(enable: Boolean) {
        LogUtil.d(TAG,"switchChanged $enable")
        enabled = enable
        // Turning uploading on does not start the timer; the next received position does.
        if (!enabled) {
            stopTimer()
            // The final flush sends only if the socket is ready. The clear that follows drops
            // whatever was not sent.
            uploadPositions()
            synchronized(pendingPositions) {
                pendingPositions.clear()
            }
        }
    }

    fun onGapChanged(gap: Long) {
        LogUtil.d(TAG,"gapChanged $gap")
        // Setting the same gap does nothing. A new gap restarts the timer, because startTimer
        // first stops the old one.
        val changed = intervalMs != gap
        intervalMs = gap
        if (changed) {
            startTimer()
        }
    }

    /**
     * 收到组队成员位置
     */
    fun onPositionReceived(userPos: UserPosInfo) {
        // Positions with a non-positive userId or invalid coordinates are ignored.
        if (userPos.userId > 0 && GeoUtils.isValidCoordinate(userPos.posInfo.latitude, userPos.posInfo.longtitude)) {
            LogUtil.d(TAG,"receivePosition $userPos")
            synchronized(pendingPositions) {
                pendingPositions[userPos.userId] = userPos
            }
            if (enabled) {
                // startTimer may decline and leave uploadTimer null, so every later position tries
                // to start it again.
                if (uploadTimer == null) {
                    startTimer()
                }
            }
        }
    }

    @Synchronized
    private fun startTimer() {
        stopTimer()
        if (enabled && intervalMs > 0 && LocateBroadcastUtil.isInterPhoneConnected() && pendingPositions.isNotEmpty()) {
            LogUtil.d(TAG,"start timer")
            // The initial delay of 0 makes the first upload happen at once, with later ones spaced
            // intervalMs apart.
            uploadTimer = TaskScheduler.scheduleWithFixedDelay(UploadTimerTask, 0, intervalMs)
        }
    }

    private object UploadTimerTask : Runnable {
        override fun run() {
            if (enabled && LocateBroadcastUtil.isInterPhoneConnected()) {
                uploadPositions()
            } else {
                // The conditions are checked again under the object's monitor, the same one used
                // by the @Synchronized startTimer and stopTimer, before the timer is stopped.
                synchronized(TeamPositionUploader) {
                    if (!enabled || !LocateBroadcastUtil.isInterPhoneConnected()) {
                        stopTimer()
                    }
                }
            }
        }
    }

    private fun uploadPositions() {
        val socket = SocketManager.getInstance()
        // When the socket is not ready, positions stay buffered for the next tick.
        if (socket.isReady) {
            synchronized(pendingPositions) {
                if (pendingPositions.isNotEmpty()) {
                    // The snapshot and the clear happen under the same lock, so a position that
                    // arrives meanwhile waits and goes into the next batch.
                    val posArray = ArrayList<UserPosInfo>(pendingPositions.size)
                    for (entry in pendingPositions) {
                        posArray.add(entry.value)
                    }
                    SystemImpl.uploadTeamPosition(posArray, null)
                    LogUtil.d(TAG,"uploadPositions $posArray")
                    pendingPositions.clear()
                }
            }
        }
    }

    @Synchronized
    private fun stopTimer() {
        if (uploadTimer != null) {
            LogUtil.d(TAG,"stop timer")
            // cancel(true) may interrupt an upload that is already running.
            uploadTimer?.cancel(true)
            uploadTimer = null
        }
    }
}
