package com.dradebex.hailiaosdk.dradebexListner;

/** Result of setting the location upload parameters. */
public interface HlSetLocationUploadParamsCallback {
    void onSuccess(String message);

    void onFailed(String message);
}
