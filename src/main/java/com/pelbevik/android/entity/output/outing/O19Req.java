/*
 * Encodes a route id and a list of user ids into a ByteBuf after the AbstractReq part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe T线邀请报名
 */
public class O19Req extends AbstractReq {
    //路线信息
    public long outingId;
    //被邀请的用户信息
    public long[] userIds;

    public O19Req() {
        super((byte) 79, (byte) 19);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(outingId);
        // The array is written by the long-array overload of CommUtil.putArrTypeField, which takes
        // no encoding argument.
        CommUtil.putArrTypeField(userIds, buffer);
    }
}
