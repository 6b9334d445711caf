/*
 * Callback interface that receives success, failure and progress reports as strings.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg;

public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
