package com.dradebex.hailiaosdk.dradebexListner;

/** The location upload frequency and whether it is on. */
public interface HlGetLoactionUploadParamsCallback {
    void onSuccess(String freq, boolean uploading);

    void onFailed(String message);
}
