/*
 * Encodes a route id, a user id and a permission byte into a ByteBuf after the AbstractReq part,
 * giving a seventeen-byte body.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;

import io.netty.buffer.ByteBuf;

public class O45Req extends AbstractReq {
    //路线id
    public long outingId;
    //调整的人
    public long userId;
    //管理权限
    public byte jurisdiction;

    public O45Req() {
        super((byte) 79, (byte) 45);
    }


    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(outingId);
        buffer.writeLong(userId);
        buffer.writeByte(jurisdiction);
    }
}
