package com.dradebex.hailiaosdk.dradebexListner;

/** Result of submitting an account request. */
public interface HlSendSubmitCallBack {
    void onSubmitSuccess(String result);

    void onSubmitFailed(String result);
}
