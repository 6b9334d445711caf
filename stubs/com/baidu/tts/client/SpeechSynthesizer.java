// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer): speech synthesis. There is no
// speech engine here: authorisation fails, initTts fails and speak() says nothing (returns -1).
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

/**
 * The listener and context are dropped, so no synthesis, speech or error callback ever arrives,
 * unlike the SDK, which reports through its listener.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(false);
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int setAudioStreamType(int streamType) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return -1;
    }

    public int speak(String text, String utteranceId) {
        return -1;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        return 0;
    }
}
