/*
 * Encodes request 'M' 1: the common request fields, then the wrapped chat message with the
 * header's string encoding.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * Description: 发送消息请求<br>
 */
public class M1Req extends AbstractReq {

    public BaseMessage baseMessage;

    public M1Req(BaseMessage baseMessage) {
        super((byte) 'M', (byte) 1);
        this.baseMessage = baseMessage;
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        // baseMessage and its messageHeader must be set before this call.
        baseMessage.objectToBuffer(buffer, getHead().getEncode());
    }

}
