/*
 * Decodes a route id, a user id and a type byte from a ByteBuf after the AbstractReq part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class O23Req extends AbstractReq {
    //调整人
    public long userId;
    //身份标识
    public byte type;
    //路线标识
    public long outingId;

    public O23Req() {
        super((byte) 79, (byte) 23);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        // outingId is read before userId although it is declared after it. Both are longs, so
        // swapping the reads would exchange them silently.
        outingId = buffer.readLong();
        userId = buffer.readLong();
        type = buffer.readByte();
    }
}
