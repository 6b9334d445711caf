/*
 * Speaks text through a swappable speech engine on the music stream and holds transient audio
 * focus while it speaks. On its first call, ttsPlay only starts engine setup and returns, so that
 * text is not spoken. Later calls check the settings, the phone-call state and audio focus before
 * passing the text to the engine with one shared callback. The callback keeps the speaking flag up
 * to date and, one second after speech completes or fails, gives up focus unless new speech has
 * begun. updateTtsEngine swaps in the engine the settings choose, and a permanent focus loss stops
 * the current engine.
 */
package com.pelbevik.evrorel.tts

import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.MainHandler
import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MyVibrator

/**
 * 描述：语音播报管理器
 */
object TtsManager {

    private const val TTS_STREAM_TYPE = AudioManager.STREAM_MUSIC

    // 语音模块实例化对象
    private var ttsEngine: TtsEngine? = null

    // 是否正在播放
    private var speaking = false

    /**
     * Set only after initTts returns without throwing, and ttsPlay checks it to choose between
     * starting setup and speaking.
     */
    private var initialized = false

    /**
     * Checked and set inside synchronized so two callers cannot both build an engine; it is
     * cleared in finally even when setup fails.
     */
    @Volatile
    private var initializing = false

    private val ttsCallback = TtsCallback()

    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null

    private val audioManagerLazy = lazy { ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    private val audioManager by audioManagerLazy

    init {
        // Setting the stream to its own current volume with flags 0 leaves the level unchanged and
        // shows no volume UI.
        audioManager.setStreamVolume(TTS_STREAM_TYPE, audioManager.getStreamVolume(TTS_STREAM_TYPE), 0)

        // Assigned once here, so every focus request and abandon passes the same listener
        // instance.
        if (audioFocusListener == null) {
            audioFocusListener = AudioFocusListener
        }
    }

    /**
     * 释放焦点
     */
    fun abandonAudioFocus2() {
        audioManager.abandonAudioFocus(audioFocusListener)
    }

    /**
     * 获取音频焦点
     */
    private fun requestAudioFocus2(): Boolean {
        audioManager.setStreamVolume(TTS_STREAM_TYPE, audioManager.getStreamVolume(TTS_STREAM_TYPE), 0)
        // Transient focus suits a short utterance, and the method returns true only when the
        // request is granted.
        val result = audioManager.requestAudioFocus(audioFocusListener, TTS_STREAM_TYPE,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Transient or ducking losses are ignored, so only a permanent loss stops playback.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                ttsEngine?.stop()
            }
        }
    }

    private fun initTtsEngine() {
        if (!initialized) {
            // Declared before the try so an engine whose initTts threw can still be shut down.
            var engine: TtsEngine? = null
            try {
                engine = TtsEngineImpl()
                engine.initTts(ContextHolder.getContext())
                ttsEngine = engine
                initialized = true
            } catch (e: Exception) {
                e.printStackTrace()
                engine?.shutdown()
            }
        }
    }

    /**
     * Switches to the engine the settings choose (the built-in Paddle engine when it is chosen and
     * its model is downloaded, else the system one) and initializes it in place of the current one.
     */
    fun updateTtsEngine() {
        val engine: TtsEngine = if (SpUtils.isUseInnerTts() && PaddleTts.isModuleDownloaded) PaddleTts() else TtsEngineImpl()
        ttsEngine?.shutdown()
        ttsEngine = null
        // Cleared before the new engine starts; if its initTts throws, the next ttsPlay calls
        // iniTtsManagerAsync, which builds a TtsEngineImpl.
        initialized = false
        try {
            engine.initTts(ContextHolder.getContext())
            ttsEngine = engine
            initialized = true
        } catch (e: Exception) {
            e.printStackTrace()
            engine.shutdown()
        }
    }

    /**
     * 初始化引擎
     */
    fun iniTtsManagerAsync() {
        synchronized(this) {
            if (initializing) return
            initializing = true
        }
        try {
            initTtsEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            initializing = false
        }
    }

    /**
     * 播放
     *
     * @param textContent
     * 播放文字
     */
    fun ttsPlay(textContent: String) {
        // Vibrates for 2000 ms before the initialization check, so it fires even when the text
        // goes unspoken.
        if (SpUtils.isTtsMainOn() && SpUtils.isTtsBroadcastShockOn())
            MyVibrator.getInstance().vibrate(2000)

        if (!initialized) {
            iniTtsManagerAsync()
            return
        }

        // 如果在打电话，则不播放
        if (ttsEngine != null && !TextUtils.isEmpty(textContent) && SpUtils.isTtsMainOn()
                && !App.app.isPhoneCalling && requestAudioFocus2()) {
            // Reached only when there is an engine, the text is non-empty, the main switch is on,
            // no call is active and focus was granted; in every other case focus is abandoned.
            ttsEngine?.ttsPlay(textContent, ttsCallback)
            logMessage("播放语音：$textContent")
        } else
            abandonAudioFocus2()
    }

    private class TtsCallback : TtsPlayCallback {

        override fun onStart() {
            speaking = true
            // Focus is requested again when speech actually starts, and the result is ignored.
            requestAudioFocus2()
        }

        override fun onCompleted() {
            speaking = false
            // The release runs 1000 ms later and checks speaking first, so speech that starts
            // within that second keeps focus.
            MainHandler.postDelayed(ReleaseFocusOnComplete, 1000)
        }

        override fun onError(error: String?) {
            speaking = false
            MainHandler.postDelayed(ReleaseFocusOnError, 1000)
        }

        private object ReleaseFocusOnComplete : Runnable {
            override fun run() {
                if (!speaking) {
                    abandonAudioFocus2()
                }
            }
        }

        private object ReleaseFocusOnError : Runnable {
            override fun run() {
                if (!speaking) {
                    abandonAudioFocus2()
                }
            }
        }
    }

    private fun logMessage(str: String) {
        LogUtil.d("TtsManager", str)
    }

}
