/*
 * Encodes a route id and a type byte into a ByteBuf after the AbstractReq part, giving a nine-byte
 * body.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;

import io.netty.buffer.ByteBuf;

/**
 * @describe 评论线路
 */
public class O41Req extends AbstractReq {
    //线路
    public long outingId;
    //评论类型
    public byte type;

    public O41Req() {
        super((byte) 79, (byte) 41);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        //线路
        buffer.writeLong(outingId);
        //评论类型
        buffer.writeByte(type);
    }
}
