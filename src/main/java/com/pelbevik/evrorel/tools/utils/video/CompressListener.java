/*
 * Callbacks reporting a compression command's failure, success or progress, each with a message.
 */
package com.pelbevik.evrorel.tools.utils.video;

public interface CompressListener {
    /**
     * 压缩失败
     */
    public void onExecFail(String message);

    /**
     * 压缩成功
     */
    public void onExecSuccess(String message);


    /**
     * 压缩进度回调
     */
    public void onExecProgress(String message);
}
