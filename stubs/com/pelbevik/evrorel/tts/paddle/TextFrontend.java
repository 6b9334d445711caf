// Stand-in for the Paddle speech engine (com.pelbevik.evrorel.tts.paddle, run on the native ONNX Runtime):
// turns text into the token ids the acoustic model reads.
package com.pelbevik.evrorel.tts.paddle;

import java.util.List;

public interface TextFrontend {
    void init() throws Exception;

    /** Splits the text into sentences at punctuation. */
    List<String> split(String text);

    /** The tokens of one sentence. */
    String[] encode(String text);

    /** The vocabulary ids of the tokens. */
    long[] toLong(String[] tokens);

    void destory();
}
