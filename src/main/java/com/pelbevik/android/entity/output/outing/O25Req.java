/*
 * Encodes a single route id into a ByteBuf after the AbstractReq part, giving an eight-byte body.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;

import io.netty.buffer.ByteBuf;

/**
 * @describe 删除T／E 线
 */
public class O25Req extends AbstractReq {
    //线路标识
    public long outingId;

    public O25Req() {
        super((byte) 79, (byte) 25);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        buffer.writeLong(outingId);
    }
}
