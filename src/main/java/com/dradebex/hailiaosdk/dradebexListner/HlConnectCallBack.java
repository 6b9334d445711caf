package com.dradebex.hailiaosdk.dradebexListner;

/** State of the Bluetooth link to the handset. */
public interface HlConnectCallBack {
    void onConnectSuccess(String message);

    void onDisconnect(String message);

    void onFailed(String message);
}
