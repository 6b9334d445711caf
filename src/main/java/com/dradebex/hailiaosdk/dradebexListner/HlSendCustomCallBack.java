package com.dradebex.hailiaosdk.dradebexListner;

/** Result of sending a custom Beidou message. */
public interface HlSendCustomCallBack {
    void onSuccess(String message);

    void onFailed(String message);
}
