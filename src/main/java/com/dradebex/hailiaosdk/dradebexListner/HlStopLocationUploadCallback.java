package com.dradebex.hailiaosdk.dradebexListner;

/** Result of stopping the location upload. */
public interface HlStopLocationUploadCallback {
    void onSuccess(String message);

    void onFailed(String message);
}
