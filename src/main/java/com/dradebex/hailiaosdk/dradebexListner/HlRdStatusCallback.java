package com.dradebex.hailiaosdk.dradebexListner;

/** Whether the handset's Beidou (RD) module is on, after reading or setting it. */
public interface HlRdStatusCallback {
    void onSuccess(boolean open);

    void onFailed(String message);
}
