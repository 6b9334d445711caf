/*
 * Encodes a route id, an accept byte and a text string into a ByteBuf after the AbstractReq part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 救援主机交接授权request
 */
public class O31Req extends AbstractReq {
    //路线标识
    public long outingId;
    //授权状态:1=接受;0=不接受
    public byte accept;
    //如果接受,序列化的救援主机列表;如果不接受,不接受的原因
    public String text;

    public O31Req() {
        super((byte) 79, (byte) 31);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(outingId);
        buffer.writeByte(accept);
        // The text is always written. The layout never depends on accept; only the meaning of the
        // text does.
        CommUtil.putArrTypeField(text, buffer, getHead().getEncode());
    }
}
