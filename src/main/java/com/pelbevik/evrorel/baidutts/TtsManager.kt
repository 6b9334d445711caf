/*
 * Speaks text through a single speech synthesizer on the music stream, once the needed native
 * libraries and offline voice models are available. The first call to speak starts a background
 * setup and returns -1; initTts builds, authorizes and configures the synthesizer, and keeps it
 * only if the SDK's initTts call returns 0. The listener keeps the speaking flag current and asks
 * for transient audio focus when synthesis starts. After an error or a finish, a check runs one
 * second later and gives up focus only if nothing is speaking by then. A permanent focus loss
 * stops playback.
 */
package com.pelbevik.evrorel.baidutts

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.MainHandler
import com.baidu.tts.auth.AuthInfo
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MyVibrator
import java.io.File
import java.util.TreeSet
import org.jetbrains.anko.doAsync

object TtsManager {
    /**
     * Gathers the names of readable files in the app's native library directory and checks that
     * all four SDK libraries are among them.
     */
    private fun hasNativeLibs(): Boolean {
        val loadFiles = arrayOf("libbd_etts.so", "libBDSpeechDecoder_V1.so", "libbdtts.so", "libgnustl_shared.so")
        val soDir = ContextHolder.getContext().applicationInfo.nativeLibraryDir
        val files = File(soDir).listFiles()
        val names = TreeSet<String>()
        // listFiles returns null when the path cannot be listed; names then stays empty and the
        // check fails.
        if (files != null) {
            files.filter { it.canRead() }.forEach { names.add(it.name) }
        }
        log("apk jni : $names")
        // Returns true when every listed library is present and readable.
        return loadFiles.all { names.contains(it) }
    }

    /**
     * Non-null only after a fully successful initTts; any failed attempt releases it and sets it
     * back to null.
     */
    private var speechSynthesizer: SpeechSynthesizer? = null
    private var initialized = false
    /**
     * Set true on synthesis start and false on finish or error; the delayed release tasks read it.
     */
    private var speaking = false
    /**
     * Read on the calling thread and cleared on the background thread in iniTtsManagerAsync.
     */
    @Volatile
    private var initializing = false
    //百度语音  
    private val appId = "YOUR_APP_ID"
    private val secretKey = "YOUR_SECRET_KEY"
    private val apiKey = "YOUR_API_KEY"

    /**
     * Each step depends on the one before it succeeding; if any fails, inited stays false and the
     * tail releases the partial instance, so a later call starts again from the beginning.
     */
    private fun initTts() {
        if (initialized && speechSynthesizer != null) {
            return
        }
        log("开始初始化")
        var inited = false
        if (hasNativeLibs()) {
            // The download is started before readiness is checked; if the models are not ready
            // yet, this attempt fails and the next speak call retries it.
            TtsDownManager.startDownload()
            if (TtsDownManager.isOfflineReady) {
                // 1. Get the instance of SpeechSynthesizer
                speechSynthesizer = SpeechSynthesizer.getInstance()
                if (speechSynthesizer != null) {
                    // 2. Set a context
                    speechSynthesizer!!.setContext(ContextHolder.getContext())
                    // 3. Set a listener
                    speechSynthesizer!!.setSpeechSynthesizerListener(speechListener)
                    // 4. Set your APPID & your API KEY, make sure they are correct or you can't listen to beautiful voices.
                    speechSynthesizer!!.setAppId(appId)
                    // Set APIKey and SecretKey, make sure they are correct.
                    speechSynthesizer!!.setApiKey(apiKey, secretKey)
                    // 6. Authorize, if fail, see what is error. 
                    var ret: AuthInfo = speechSynthesizer!!.auth(TtsMode.MIX)
                    if (ret.isSuccess) {

                        // 5. Setting parameters. 
                        //在线合成，离线发音人 0：普通女声（默认） 1：普通男声 2：特别男声  3：情感男声 4：情感儿童声。可以通过SpeechSynthesizer.PARAM_SPEAKER 设置
                        speechSynthesizer!!.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
                        //离线合成，在线发音WIFI优先
                        speechSynthesizer!!.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI)

                        // 离线资源文件
                        val bfo = TtsDownManager.offlineModels
                        // Only the first offline model entry is used; an exception here is caught
                        // in iniTtsManagerAsync and leaves the manager uninitialized.
                        speechSynthesizer!!.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, bfo[0].textBat)
                        speechSynthesizer!!.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, bfo[0].speechBat)

                        // 5-3 设置合成音量
                        speechSynthesizer!!.setParam(SpeechSynthesizer.PARAM_VOLUME, "9")
                        // 5-4 设置合成语速
                        speechSynthesizer!!.setParam(SpeechSynthesizer.PARAM_SPEED, "6")

                        // 设置播放器音频流类型
                        speechSynthesizer!!.setAudioStreamType(streamType)
                        // 6. Initiialize
                        val result = speechSynthesizer!!.initTts(TtsMode.MIX)
                        // The SDK's initTts reports success as 0; any other value counts as
                        // failure.
                        inited = result == 0
                        if (inited) {
                            log("initTts初始化结果 = " + result)
                        }
                    }
                }
            }
        }
        if (inited && speechSynthesizer != null) {
            initialized = true
        } else {
            initialized = false
            speechSynthesizer?.release()
            speechSynthesizer = null
        }
    }

    /**
     * The same stream is used for playback, for the volume calls and for the focus requests.
     */
    private val streamType = AudioManager.STREAM_MUSIC

    private val audioManager by lazy {
        ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val speechListener = object : SpeechSynthesizerListener {
        override fun onError(utteranceId: String, speechError: SpeechError) {
            speaking = false
            // The one-second delay means that if another synthesis starts meanwhile, speaking is
            // true again and focus is kept between utterances.
            MainHandler.postDelayed2(ErrorReleaseTask, 1000)
        }

        override fun onSpeechFinish(utteranceId: String) {
            speaking = false
            MainHandler.postDelayed2(FinishReleaseTask, 1000)
        }

        override fun onSpeechStart(utteranceId: String) {
        }

        override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {
        }

        override fun onSynthesizeStart(utteranceId: String) {
            // Focus is requested here as well as in speak, so it is held for every synthesis the
            // SDK starts.
            speaking = true
            requestAudioFocus2()
        }

        override fun onSynthesizeDataArrived(utteranceId: String, audioData: ByteArray, progress: Int) {
        }

        override fun onSynthesizeFinish(utteranceId: String) {
        }
    }

    //错误的时候,检测一次,如果不播放,就取消
    private object ErrorReleaseTask : Runnable {
        override fun run() {
            if (!speaking) {
                abandonAudioFocus2()
            }
        }
    }

    //播放结束的时候,检测一次,如果不播放,就取消
    private object FinishReleaseTask : Runnable {
        override fun run() {
            if (!speaking) {
                abandonAudioFocus2()
            }
        }
    }

    private var focusListener: AudioManager.OnAudioFocusChangeListener? = AudioFocusListener

    init {
        // Writes back the stream's current volume with flags 0, so the level does not change and
        // no volume UI appears; this is also the first access to the lazy audioManager.
        audioManager.setStreamVolume(streamType, audioManager.getStreamVolume(streamType), 0)
        if (focusListener == null) {
            focusListener = AudioFocusListener
        }
    }

    private object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN//已获得音频焦点
                -> {
                }
                // Only a permanent loss stops speech; the transient and duck cases leave it
                // playing.
                AudioManager.AUDIOFOCUS_LOSS//长时间丢失音频焦点，当其他应用申请的焦点为AUDIOFOCUS_GAIN时，
                -> {
                    speechSynthesizer?.stop()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT//暂时失去音频焦点，当其他应用申请AUDIOFOCUS_GAIN_TRANSIENT或AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK时
                -> {
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK//暂时失去焦点并会“duck”，一会儿会恢复音量，即允许其它应用同时播放声音，如导航仪播放提示时
                -> {
                }
            }
        }
    }

    private fun requestAudioFocus2(): Boolean {
        audioManager.setStreamVolume(streamType, audioManager.getStreamVolume(streamType), 0)
        // Returns true only when the system grants transient focus; speak treats any other answer
        // as a refusal.
        return audioManager.requestAudioFocus(focusListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonAudioFocus2() {
        audioManager.abandonAudioFocus(focusListener)
    }

    private fun log(content: String) {
        LogUtil.d("TtsManager", content)
    }

    /**
     * The flag lets only one background setup run at a time; finally clears it even if initTts
     * throws, so later calls can retry.
     */
    fun iniTtsManagerAsync() {
        if (!initializing) {
            initializing = true
            doAsync {
                try {
                    initTts()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    initializing = false
                }
            }
        }
    }

    /**
     * 语音发音
     * @param textContent 发音内容
     * @return 返回调用结果，0：调用合成成功
     */
    fun speak(textContent: String): Int {
        // The vibration comes before every other check, so it happens even when the text is then
        // not spoken.
        if (SpUtils.isTtsMain() && SpUtils.isTtsBroadcastShock()) {
            MyVibrator.getInstance().vibrate(2000)
        }
        // The text of this call is dropped, not queued; the caller gets -1 while setup runs.
        if (!initialized) {
            iniTtsManagerAsync()
            return -1
        }
        // Short-circuit order means focus is requested only after all other checks pass; any
        // failure releases focus and returns -1.
        if (speechSynthesizer == null || TextUtils.isEmpty(textContent) || !SpUtils.isTtsMain() || App.app.isPhoneCalling || !requestAudioFocus2()) {
            abandonAudioFocus2()
            return -1
        }
        // The nanosecond timestamp gives each call its own utterance id; a missing synthesizer
        // yields -1.
        val result = speechSynthesizer?.speak(textContent, "" + System.nanoTime()) ?: -1
        log("播放语音：" + textContent + "   " + result)
        // Any nonzero result means nothing was queued, so focus is given back right away.
        if (result != 0) {
            abandonAudioFocus2()
        }
        return result
    }
}
