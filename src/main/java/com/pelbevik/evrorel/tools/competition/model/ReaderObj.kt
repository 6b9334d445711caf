/*
 * Keeps one process-wide reader handle and manages its power, its connection and its beep sound.
 * Power switching branches on the integer from DeviceChecker.check. The Safely variants take
 * connectLock and check the reader's connection state first. While they run, they raise the
 * volatile operating flag so other threads can poll it through isOperating. initSound builds the
 * SoundPool and registers the loaded sound id with the reader.
 */
package com.pelbevik.evrorel.tools.competition.model

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.SystemClock
import android.util.Log

import com.pelbevik.evrorel.tools.R
import com.pda.uhf.UHFEngine
import com.rfid.trans.OtgUtils
import com.rfid.trans.ReaderHelp

object ReaderObj {

    val reader: ReaderHelp = ReaderHelp()

    private lateinit var soundPool: SoundPool
    private var soundId: Int = 0

    private val connectLock = Any()

    private var context: Application? = null

    fun setContext(application: Application) {
        context = application
    }

    /**
     * 读写器断电
     */
    private fun powerOff() = when (DeviceChecker.check()) {
        -1 -> Log.e("Hello", "powerOff: unknown device")
        // Device type 0 switches power through a GPIO line and type 1 through the UHF engine. A
        // result of -1 only logs, and any other value throws.
        0 -> OtgUtils.set53GPIOEnabled(false)
        1 -> UHFEngine.getEngine().powerOff()
        else -> throw IllegalArgumentException("unknown device")
    }

    /**
     * 读写器上电
     */
    private fun powerOn() = when (DeviceChecker.check()) {
        -1 -> Log.e("Hello", "powerOn: unknown device")
        0 -> OtgUtils.set53GPIOEnabled(true)
        1 -> UHFEngine.getEngine().powerOn()
        else -> throw IllegalArgumentException("unknown device")
    }

    /**
     * 打开串口
     */
    fun connect(serialPort: String, baudRate: Int, logSwitch: Boolean): Int {
        powerOn() // 读写器上电
        // 等待读写器上电完成
        SystemClock.sleep(500)
        // After power-on and the fixed 500 ms wait, the inventory parameters are read, Session is
        // set to 0 and they are written back before Connect.
        val parameter = reader.GetInventoryPatameter()
        parameter.Session = 0
        reader.SetInventoryPatameter(parameter)

        // Returns Connect's own status code; a true logSwitch is passed as 1 and false as 0.
        return reader.Connect(
                serialPort,
                baudRate,
                if (logSwitch) 1 else 0
        )
    }

    @Volatile
    private var operating: Boolean = false

    fun isOperating(): Boolean {
        return operating
    }

    fun connectSafely(serialPort: String, baudRate: Int, logSwitch: Boolean)
            = synchronized(connectLock) {
        // The flag is set inside the lock and cleared in finally, so it returns to false even if
        // connect throws.
        operating = true
        try {
            // If the reader is already connected, this yields 0 without powering on again.
            if (!reader.isConnect()) {
                connect(serialPort, baudRate, logSwitch)
            } else 0
        } finally {
            operating = false
        }
    }

    /**
     * 断开串口
     */
    fun disconnect() {
        reader.SetCallBack(null) // clear callback
        reader.DisConnect()
        powerOff() // 读写器下电
    }

    fun disconnectSafely() = synchronized(connectLock) {
        operating = true
        try {
            if (reader.isConnect()) {
                disconnect()
            }
        } finally {
            operating = false
        }
    }

    fun initSound(context: Context) {
        val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_GAME)
                .build()
        soundPool = SoundPool.Builder()
                .setMaxStreams(50)
                .setAudioAttributes(attributes)
                .build()
        // Loads the sound at priority 10; the returned id is handed to the reader together with
        // the pool.
        soundId = soundPool.load(context.applicationContext, R.raw.beep10, 10)
        reader.SetSoundID(soundId, soundPool)
    }

    fun isConnected(): Boolean {
        return reader.isConnect()
    }

}
