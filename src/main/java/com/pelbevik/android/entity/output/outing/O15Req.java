/*
 * Encodes an accept byte, an order number and a text into a ByteBuf after the AbstractReq part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 追团申请授权request
 */

public class O15Req extends AbstractReq {


    //是否接受追团申请:1=接受,0=拒绝
    public byte accept;
    //订单号
    public String ordernum;
    //拒绝理由
    public String text;

    public O15Req() {
        super((byte) 79, (byte) 15);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        // The text is written whatever accept holds, so accepting and refusing share one layout.
        buffer.writeByte(accept);
        // Both strings are written with the encoding held in the request head.
        CommUtil.putArrTypeField(ordernum, buffer, getHead().getEncode());
        CommUtil.putArrTypeField(text, buffer, getHead().getEncode());
    }
}
