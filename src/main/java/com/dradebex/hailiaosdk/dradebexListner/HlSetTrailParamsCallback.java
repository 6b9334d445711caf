package com.dradebex.hailiaosdk.dradebexListner;

/** Result of setting the trail parameters. */
public interface HlSetTrailParamsCallback {
    void onSuccess(String message);

    void onFailed(String message);
}
