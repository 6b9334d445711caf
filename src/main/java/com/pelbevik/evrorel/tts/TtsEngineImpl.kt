/*
 * Speaks Chinese text through Android's TextToSpeech. Initialization is asynchronous: inited
 * becomes true only in the init listener on success, so ttsPlay reports an error until then. A
 * single callback field receives the progress of whichever utterance is playing.
 */
package com.pelbevik.evrorel.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

/**
 * Speech engine on the system TextToSpeech service, speaking Chinese.
 */
class TtsEngineImpl : TtsEngine {
    private var tts: TextToSpeech? = null
    private var inited = false
    private var callback: TtsPlayCallback? = null

    override fun initTts(context: Context) {
        tts = TextToSpeech(context) { status ->
            inited = status == TextToSpeech.SUCCESS
            if (inited) {
                tts?.language = Locale.CHINA
            }
        }
        tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                callback?.onStart()
            }

            override fun onDone(utteranceId: String?) {
                callback?.onCompleted()
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                callback?.onError(utteranceId)
            }
        })
    }

    override fun isInited(): Boolean = inited

    override fun shutdown() {
        tts?.shutdown()
        tts = null
        // After shutdown, ttsPlay fails until initTts is called again.
        inited = false
    }

    override fun stop() {
        tts?.stop()
    }

    override fun ttsPlay(textContent: String, callback: TtsPlayCallback?) {
        if (!inited) {
            callback?.onError("tts not inited")
            return
        }
        this.callback = callback
        // QUEUE_ADD places the text behind any speech already queued, and the text also serves as
        // the utterance id. The callback set here also receives the events of utterances queued
        // earlier.
        tts?.speak(textContent, TextToSpeech.QUEUE_ADD, null, textContent)
    }
}
