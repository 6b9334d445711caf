/*
 * Wraps mobile-ffmpeg behind the load and execute handler interfaces.
 */
package com.pelbevik.evrorel.tools.utils.video;

/**
 * 执行 FFmpeg 命令（mobile-ffmpeg，库已在进程内，无需另外加载程序文件）
 */
public class FFmpeg {

    /** 库随应用加载：直接报告成功 */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) {
        // All three callbacks run synchronously on the caller's thread before loadBinary returns.
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    /** 异步执行命令（参数已拆分），返回码为成功时报告成功 */
    public void execute(String[] command, final FFmpegExecuteResponseHandler handler) {
        // onStart runs on the caller's thread before the command is queued. onSuccess or onFailure
        // later receives the return code as text, and onFinish always follows either one.
        handler.onStart();
        com.arthenica.mobileffmpeg.FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            if (returnCode == com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS) {
                handler.onSuccess(String.valueOf(returnCode));
            } else {
                handler.onFailure(String.valueOf(returnCode));
            }
            handler.onFinish();
        });
    }
}
