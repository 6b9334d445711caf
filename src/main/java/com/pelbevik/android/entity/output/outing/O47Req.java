/*
 * Decodes an incoming member-review message: the base class's part of the buffer is read first,
 * then the outing id, outing name, role byte and the nested member brief info, in that order.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.47 审核上报的成员请求
 */
public class O47Req extends AbstractReq {
    public long outingId;
    public String outingName;
    public byte role;
    /**上报的成员信息 OutingMemberBriefInfo */
    public OutingMemberBriefInfo memberBriefInfo;

    public O47Req() {
        super((byte) 0x4f, (byte) 0x2f);
        // Created here so bufferToObject can fill it in place; it is read last, after the role
        // byte.
        this.memberBriefInfo = new OutingMemberBriefInfo();
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.outingId = bufer.readLong();
        this.outingName = CommUtil.getStringField(bufer, stringEncode);
        this.role = bufer.readByte();
        this.memberBriefInfo.bufferToObject(bufer, stringEncode);
    }
}
