package com.dradebex.hailiaosdk.dradebexListner;

/** Result of switching the message sound ("ON"/"OFF"). */
public interface HlSetSoundSwitchCallback {
    void onSuccess(String message);

    void onFailed(String message);
}
