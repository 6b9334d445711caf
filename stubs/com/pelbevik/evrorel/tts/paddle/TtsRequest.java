// Stand-in for the Paddle speech engine (com.pelbevik.evrorel.tts.paddle, run on the native ONNX Runtime):
// one text to speak, with the id it is asked under.
package com.pelbevik.evrorel.tts.paddle;

public class TtsRequest {
    private final String uuid;
    private final String text;

    public TtsRequest(String uuid, String text) {
        this.uuid = uuid;
        this.text = text;
    }

    public String getUuid() {
        return uuid;
    }

    public String getText() {
        return text;
    }
}
