/*
 * Decodes a request with route, cover, start time, a leader user id, description, date id and
 * member order id from a ByteBuf, after AbstractReq reads its part.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class B69Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //封面标识
    public long coverId;
    //开始日期
    public long startTime;
    //领队id
    public long leaderUserId;
    //描述
    public String content;
    //路线日期id
    public long outingDateId;
    //行程单id
    public long memberOrderId;

    public B69Req() {
        super((byte) 66, (byte) 69);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        coverId = buffer.readLong();
        // startTime and leaderUserId are adjacent longs, as are outingDateId and memberOrderId
        // below. Nothing in the data marks them, so only the read order assigns each value.
        startTime = buffer.readLong();
        leaderUserId = buffer.readLong();
        content = CommUtil.getStringField(buffer, encode);
        outingDateId = buffer.readLong();
        memberOrderId = buffer.readLong();
    }
}
