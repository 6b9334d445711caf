package com.dradebex.hailiaosdk.dradebexListner;

/** Result of changing the SOS contacts through the service. */
public interface HlChangeSosCallBack {
    void onChangeSosSuccess(String result);

    void onChangeSosFailed(String result);
}
