package com.dradebex.hailiaosdk.dradebexListner;

/** The handset's Beidou time, or why it could not be read. */
public interface HlGetBeidouTimeCallBack {
    void onSuccess(String message);

    void onFailed(String message);
}
