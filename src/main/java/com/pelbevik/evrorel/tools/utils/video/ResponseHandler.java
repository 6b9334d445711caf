package com.pelbevik.evrorel.tools.utils.video;

/**
 * Base of the FFmpeg response handlers: the command or binary load has started, and has finished
 * (after its success or failure callback).
 */
public interface ResponseHandler {

    void onStart();

    void onFinish();
}
