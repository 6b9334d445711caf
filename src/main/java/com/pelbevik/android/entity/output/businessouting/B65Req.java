/*
 * Decodes a request from a ByteBuf after the AbstractReq part. It reads route, cover and start
 * time, then an order id, a status byte, two text fields and a date id, in a fixed order.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 修改日期信息
 */

public class B65Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名字
    public String outingName;
    //日期
    public long startTime;
    //订单id
    public long orderId;
    //状态
    public byte type;
    //描述
    public String content;
    //备注
    public String remark;
    //路线封面标识
    public long coverId;
    //路线日期id
    public long outingDateId;

    public B65Req() {
        super((byte) 66, (byte) 65);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        coverId = buffer.readLong();
        startTime = buffer.readLong();
        orderId = buffer.readLong();
        type = buffer.readByte();
        // content and remark are two strings with nothing between them, so only their order tells
        // them apart.
        content = CommUtil.getStringField(buffer, encode);
        remark = CommUtil.getStringField(buffer, encode);
        // outingDateId is the last field. If the buffer is too short, Netty's readLong throws
        // IndexOutOfBoundsException rather than returning a default.
        outingDateId = buffer.readLong();
    }
}
