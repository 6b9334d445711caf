/*
 * An FFmpegLoadBinaryResponseHandler whose callbacks all do nothing; subclasses override only the
 * ones they need.
 */
package com.pelbevik.evrorel.tools.utils.video;

/**
 * FFmpeg 加载的回调，按需重写
 */
public class LoadBinaryResponseHandler implements FFmpegLoadBinaryResponseHandler {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
