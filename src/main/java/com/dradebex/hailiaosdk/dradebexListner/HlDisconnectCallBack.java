package com.dradebex.hailiaosdk.dradebexListner;

/** Result of closing the Bluetooth link. */
public interface HlDisconnectCallBack {
    void onDisconnect(String message);

    void onFailed(String message);
}
