/*
 * Message whose body is a single OutingShareInfo. Both body methods delegate to it and first
 * create an empty one when none is set, so encoding and decoding never dereference null.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class OutingMessage  extends BaseMessage {
    public OutingShareInfo outingShareInfo;
    public OutingMessage(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }


    @Override
    public void bodyToBuffer(ByteBuf byteBuf, StringEncode stringEncode) {
        // With no share info set, an empty one is sent and its source is written as 0.
        if(outingShareInfo == null)outingShareInfo = new OutingShareInfo();
        outingShareInfo.objectToBuffer( byteBuf, stringEncode);
    }

    @Override
    public void bufferToBody(ByteBuf byteBuf, StringEncode stringEncode) {
        if(outingShareInfo == null)outingShareInfo = new OutingShareInfo();
        outingShareInfo.bufferToObject( byteBuf, stringEncode);
    }

    public OutingMessage(MessageHeader messageHeader, OutingShareInfo outingShareInfo) {
        this.messageHeader = messageHeader;
        this.outingShareInfo = outingShareInfo;
    }
}
