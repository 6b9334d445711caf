// Stand-in for the Paddle speech engine (com.pelbevik.evrorel.tts.paddle, run on the native ONNX Runtime):
// the acoustic model: token ids to a mel spectrogram. The model runs only on the native ONNX Runtime, which is not here: loading fails,
// so the engine never counts as ready.
package com.pelbevik.evrorel.tts.paddle;

import java.io.File;
import java.io.FileNotFoundException;

public class AcousticModel {
    public AcousticModel(String modelPath) throws Exception {
        if (!new File(modelPath).exists()) {
            throw new FileNotFoundException(modelPath);
        }
        throw new UnsupportedOperationException("native ONNX Runtime is not available: " + modelPath);
    }

    public float[][] forward(long[] tokenIds, float speed) {
        return null;
    }

    public void destory() {
    }
}
