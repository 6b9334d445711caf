package com.dradebex.hailiaosdk.dradebexListner;

/** Result of setting the user id and service number. */
public interface HlSetUserIdCallBack {
    void onSuccess(String message);

    void onFailed(String message);
}
