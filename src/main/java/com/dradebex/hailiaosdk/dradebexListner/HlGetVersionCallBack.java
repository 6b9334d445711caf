package com.dradebex.hailiaosdk.dradebexListner;

/** The handset's version, or why it could not be read. */
public interface HlGetVersionCallBack {
    void onSuccess(String message);

    void onFailed(String message);
}
