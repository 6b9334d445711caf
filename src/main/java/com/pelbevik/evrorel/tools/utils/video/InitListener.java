package com.pelbevik.evrorel.tools.utils.video;

/**
 * The FFmpeg binary is ready, or could not be loaded (with the reason).
 */
public interface InitListener {

    void onLoadSuccess();

    void onLoadFail(String reason);
}
