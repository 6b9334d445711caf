// Stand-in for mobile-ffmpeg's ExecuteCallback (com.arthenica.mobileffmpeg): told when an
// asynchronous FFmpeg execution ends.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
