package com.pelbevik.evrorel.tts

import android.content.Context

/**
 * A speech engine TtsManager plays text through.
 */
interface TtsEngine {
    fun initTts(context: Context)

    fun isInited(): Boolean

    fun shutdown()

    fun stop()

    fun ttsPlay(textContent: String, callback: TtsPlayCallback?)
}

/**
 * Progress of one played text.
 */
interface TtsPlayCallback {
    fun onStart() {}

    fun onCompleted()

    fun onError(error: String?)
}
