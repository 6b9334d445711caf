/*
 * Decodes a request with a route, an order id, a request type and the requesting user from a
 * ByteBuf, after the AbstractReq part. The read order differs from the order in which the fields
 * are declared.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 退团请求
 */

public class B41Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //请求人
    public SimpleUserInfo userInfo = new SimpleUserInfo();
    //封面标识
    public long coverId;
    //订单id
    public long memberOrderId;
    //请求类型
    public byte type;
    public long orderId;
    //描述
    public String content;

    public B41Req() {
        super((byte) 66, (byte) 41);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        // orderId is read third, right after the name, though it is declared near the end. The
        // sequence of reads, not the declaration order, defines the layout.
        orderId = buffer.readLong();
        type = buffer.readByte();
        // The SimpleUserInfo created with the object decodes itself from the same buffer. It must
        // move the buffer past exactly its own bytes for coverId to be read from the right place.
        userInfo.bufferToObject(buffer, encode);
        coverId = buffer.readLong();
        memberOrderId = buffer.readLong();
        content = CommUtil.getStringField(buffer, encode);
    }
}
