/*
 * Encodes request 'F' 15 as an accept byte followed by the order number and the text, each written
 * as a string field with the header's encoding.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * <p>Description: 添加坐骑回调</p>
 */
public class F15Req extends AbstractReq {
    public byte accept;// 1同意 0拒绝
    public String orderNum;// 订单编号
    public String text;

    public F15Req() {
        super((byte) 'F', (byte) 15);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        buffer.writeByte(accept);
        // Order number precedes text on the wire, matching the field order.
        CommUtil.putArrTypeField(orderNum, buffer, getHead().getEncode());
        CommUtil.putArrTypeField(text, buffer, getHead().getEncode());
    }
}
