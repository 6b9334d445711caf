// Stand-in for the Paddle speech engine (com.pelbevik.evrorel.tts.paddle, run on the native ONNX Runtime):
// the waveform (mono floats at SAMPLE_RATE) synthesized for one request.
package com.pelbevik.evrorel.tts.paddle;

public class TtsResult {
    public static final int SAMPLE_RATE = 24000;
    private final String uuid;
    private final String text;
    private final float[] wav;

    public TtsResult(String uuid, String text, float[] wav) {
        this.uuid = uuid;
        this.text = text;
        this.wav = wav;
    }

    public String getUuid() {
        return uuid;
    }

    public String getText() {
        return text;
    }

    public float[] getWav() {
        return wav;
    }
}
