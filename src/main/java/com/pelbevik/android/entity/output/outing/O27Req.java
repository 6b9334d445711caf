/*
 * Encodes a route id followed by a user id into a ByteBuf after the AbstractReq part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;

import io.netty.buffer.ByteBuf;

public class O27Req extends AbstractReq {
    //路线标识
    public long outingId;
    //授权给的用户的id，0表示取消授权
    public long userId;

    public O27Req() {
        super((byte) 79, (byte) 27);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        buffer.writeLong(outingId);
        // A zero userId is written like any other id, so the body is always sixteen bytes.
        buffer.writeLong(userId);
    }
}
