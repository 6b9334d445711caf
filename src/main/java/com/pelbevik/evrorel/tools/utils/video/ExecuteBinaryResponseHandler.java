/*
 * An FFmpegExecuteResponseHandler whose callbacks all do nothing, so a subclass overrides only the
 * events it needs.
 */
package com.pelbevik.evrorel.tools.utils.video;

/**
 * FFmpeg 命令执行的回调，按需重写
 */
public class ExecuteBinaryResponseHandler implements FFmpegExecuteResponseHandler {

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onProgress(String message) {
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
