package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.SendMsgResult;

/** Progress of a Tobulu logic message: sent, waiting for the receipt, done or failed. */
public interface HlTobuluLogicCallBack {
    void onWaitingForReceipt(String message);

    void onSendCallBack(SendMsgResult result);

    void onFailed(String message);
}
