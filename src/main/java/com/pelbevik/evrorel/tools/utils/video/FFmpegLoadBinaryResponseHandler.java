/*
 * Extends ResponseHandler with success and failure callbacks that take no arguments.
 */
package com.pelbevik.evrorel.tools.utils.video;

/**
 * FFmpeg Binary load interface
 */
public interface FFmpegLoadBinaryResponseHandler extends ResponseHandler {

    public void onSuccess();

    public void onFailure();

}
