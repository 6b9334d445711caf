/*
 * Result of sending a Beidou message: an error code plus either the SendMsgResult or an error
 * text, depending on which constructor ran; the other field stays null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.dradebex.hailiaosdk.dto.SendMsgResult;

/**
 * 北斗发送消息回调
 */
public class EventBeidouSendCallback {
    public int errorCode;
    public String errorMsg;
    public SendMsgResult sendMsgResult;

    public EventBeidouSendCallback(int errorCode, SendMsgResult sendMsgResult) {
        this.errorCode = errorCode;
        this.sendMsgResult = sendMsgResult;
    }

    public EventBeidouSendCallback(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
