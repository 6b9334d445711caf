package com.dradebex.hailiaosdk.dradebexListner;

/** Result of clearing the handset's trail records. */
public interface HlClearTrailCallback {
    void onSuccess(String message);

    void onFailed(String message);
}
