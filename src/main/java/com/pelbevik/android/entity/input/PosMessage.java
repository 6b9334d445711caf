/*
 * Carries a PosInfo as the body of a message whose header is held by BaseMessage. Body encoding
 * and decoding both hand off to PosInfo, so the body layout is exactly PosInfo's 38 bytes.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 位置消息
 */
public class PosMessage extends BaseMessage {
    public PosInfo posInfo;

    /**
     * This constructor leaves posInfo null. Both body methods create an empty one on demand.
     */
    public PosMessage(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public PosMessage(MessageHeader messageHeader, PosInfo posInfo) {
        this.messageHeader = messageHeader;
        this.posInfo = posInfo;
    }

    @Override
    public void bodyToBuffer(ByteBuf byteBuf, StringEncode stringEncode) {
        // With no posInfo, encoding sends zeros for every field instead of failing.
        if (posInfo == null) posInfo = new PosInfo();
        posInfo.objectToBuffer(byteBuf, stringEncode);
    }

    @Override
    public void bufferToBody(ByteBuf byteBuf, StringEncode stringEncode) {
        // Decoding fills any existing posInfo in place, so a PosInfo passed to the constructor is
        // overwritten.
        if (posInfo == null) posInfo = new PosInfo();
        posInfo.bufferToObject(byteBuf, stringEncode);
    }
}
