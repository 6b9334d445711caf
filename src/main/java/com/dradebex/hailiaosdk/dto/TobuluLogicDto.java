/*
 * Pairs a message type with its raw hex content. Nothing here decodes or validates the hex.
 */
package com.dradebex.hailiaosdk.dto;

import com.dradebex.hailiaosdk.constant.MsgType;

/** A Tobulu logic message: its type and content as hex. */
public class TobuluLogicDto {
    private MsgType msgType;
    /**
     * The content stays hex text. Turning it into bytes or GBK text is left to callers.
     */
    private String contentHexStr;

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public String getContentHexStr() {
        return contentHexStr;
    }

    public void setContentHexStr(String contentHexStr) {
        this.contentHexStr = contentHexStr;
    }
}
