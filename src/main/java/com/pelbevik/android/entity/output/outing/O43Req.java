/*
 * Decodes a route id, route name, type byte, brief member record and text from a ByteBuf after the
 * AbstractReq part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe app接受其他用户提出的加入开团日期申请
 */

public class O43Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名
    public String outingName;
    //身份标识
    public byte type;
    //用户信息
    public OutingMemberBriefInfo memberBriefInfo = new OutingMemberBriefInfo();
    //备注
    public String text;


    public O43Req() {
        super((byte) 79, (byte) 43);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        type = buffer.readByte();
        // The member record sits between the type byte and the text. The text is read correctly
        // only if OutingMemberBriefInfo consumes exactly its own bytes.
        memberBriefInfo.bufferToObject(buffer, encode);
        text = CommUtil.getStringField(buffer, encode);
    }
}
