/*
 * Result of sending a Beidou message: an error code plus either the SDK's SendMsgResult or an
 * error message.
 */
package com.pelbevik.evrorel.domain.events;

import com.dradebex.hailiaosdk.dto.SendMsgResult;

public class EventBeidouSendCallback {
    public int errorCode;
    public String errorMsg;
    public SendMsgResult sendMsgResult;

    /**
     * Each constructor leaves the other payload field null, so subscribers can tell the two forms
     * apart by which one is set.
     */
    public EventBeidouSendCallback(int errorCode, SendMsgResult sendMsgResult) {
        this.errorCode = errorCode;
        this.sendMsgResult = sendMsgResult;
    }

    public EventBeidouSendCallback(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

}
