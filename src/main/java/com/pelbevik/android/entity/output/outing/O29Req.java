/*
 * Decodes a route id, route name and brief member record from a ByteBuf after the AbstractReq
 * part. The member record is read into the instance the field already holds.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 领队(副领队)解除某用户request
 */
public class O29Req extends AbstractReq {

    //路线标识
    public long outingId;
    //路线名称
    public String outingName;
    //领队增加或删除信息
    public OutingMemberBriefInfo memberBriefInfo = new OutingMemberBriefInfo();

    public O29Req() {
        super((byte) 79, (byte) 29);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        // memberBriefInfo is decoded last, by OutingMemberBriefInfo itself. Whatever it leaves
        // unread stays in the buffer.
        memberBriefInfo.bufferToObject(buffer, encode);
    }
}
