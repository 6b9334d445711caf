package com.pelbevik.evrorel.tools.utils.video;

import android.content.Context;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Runs FFmpeg commands (one space-separated string each) through mobile-ffmpeg, whose binary is
 * part of the library, and reports each command's outcome to its listener.
 */
public class Compressor {

    private final Context context;

    public Compressor(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The binary ships with the library, so it is always ready. */
    public void loadBinary(InitListener listener) {
        listener.onLoadSuccess();
    }

    public void execCommand(String command, CompressListener listener) {
        FFmpeg.executeAsync(command, report(listener));
    }

    public void execCommand(String[] arguments, CompressListener listener) {
        FFmpeg.executeAsync(arguments, report(listener));
    }

    private static ExecuteCallback report(final CompressListener listener) {
        return new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    listener.onExecSuccess("");
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    listener.onExecFail("cancelled");
                } else {
                    listener.onExecFail("ffmpeg failed with " + returnCode);
                }
            }
        };
    }

    public void cancleFFmpegCommand() {
        FFmpeg.cancel();
    }
}
