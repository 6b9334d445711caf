// Stand-in for the Paddle speech engine (com.pelbevik.evrorel.tts.paddle, run on the native ONNX Runtime):
// called by AudioPlayer2 when a clip has played to its end.
package com.pelbevik.evrorel.tts.paddle;

public interface PlayerListener {
    void onCompleted();
}
