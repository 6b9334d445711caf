/*
 * Decodes a request from a ByteBuf after the AbstractReq part. It reads eleven fields in a fixed
 * order, with old and new start times, and then old and new date ids, each placed side by side.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 转让线路
 */

public class B35Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //封面标识
    public long coverId;
    //之前的开团日期开始时间
    public long oldStartTime;
    //之后的开团日期开始时间
    public long newStartTime;
    //身份
    public byte type;
    //描述
    public String content;
    //之前的开团日期id
    public long oldOutingDateId;
    //之后的开团日期id
    public long newOutingDateId;
    //订单id
    public long memberOrderId;
    //申请的信息JSON数组
    public String applyInfos;

    public B35Req() {
        super((byte) 66, (byte) 35);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        coverId = buffer.readLong();
        // The old time is read before the new one, and the date ids below follow the same rule.
        // Swapping either pair would still decode without error but would exchange the values.
        oldStartTime = buffer.readLong();
        newStartTime = buffer.readLong();
        type = buffer.readByte();
        content = CommUtil.getStringField(buffer, encode);
        oldOutingDateId = buffer.readLong();
        newOutingDateId = buffer.readLong();
        memberOrderId = buffer.readLong();
        // applyInfos is read last and kept as the decoded string. Nothing here parses it, so its
        // contents are left to whoever uses the field.
        applyInfos = CommUtil.getStringField(buffer, encode);
    }
}
