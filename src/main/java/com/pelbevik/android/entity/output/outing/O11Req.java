/*
 * Encodes a request into a ByteBuf. AbstractReq writes its part, which uses the byte pair 79 and
 * 11, and then the route id and the nested apply info are appended.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.output.AbstractReq;

import io.netty.buffer.ByteBuf;

/**
 * @describe 申请加入T线路
 */
public class O11Req extends AbstractReq {
    //路线信息
    public long outingId;
    //申请信息
    public OutingApplyInfo outingApplyInfo = new OutingApplyInfo();


    public O11Req() {
        super((byte) 79, (byte) 11);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(outingId);
        // The apply info is written with the string encoding held in the request's head rather
        // than one passed in.
        outingApplyInfo.objectToBuffer(buffer, getHead().getEncode());
    }
}
