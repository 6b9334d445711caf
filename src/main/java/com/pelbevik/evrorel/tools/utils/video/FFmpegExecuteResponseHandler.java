/*
 * Extends ResponseHandler with success, progress and failure callbacks that each carry a message.
 */
package com.pelbevik.evrorel.tools.utils.video;

/**
 * FFmpeg响应接口
 */
public interface FFmpegExecuteResponseHandler extends ResponseHandler {

    public void onSuccess(final String message);

    public void onProgress(final String message);

    public void onFailure(final String message);

}
