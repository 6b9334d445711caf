/*
 * Decodes a request with route, cover, identity, order status, description and order id from a
 * ByteBuf, after AbstractReq has read its part.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class B45Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //封面标识
    public long coverId;
    //订单状态
    public byte status;
    //身份
    public byte type;
    //描述
    public String content;
    //订单id
    public long orderId;

    public B45Req() {
        super((byte) 66, (byte) 45);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        coverId = buffer.readLong();
        // type comes before status in the data even though status is declared first. Both are one
        // byte, so swapping the reads would not fail but would silently exchange the two values.
        type = buffer.readByte();
        status = buffer.readByte();
        content = CommUtil.getStringField(buffer, encode);
        orderId = buffer.readLong();
    }
}
