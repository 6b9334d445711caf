/*
 * Decodes an incoming like on an outing: after the base class's part it reads the outing id,
 * outing name, the like text, then the nested member brief info.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.51 点赞约跑请求
 */
public class O51Req extends AbstractReq {
    public long outingId;
    public String outingName;
    /**6.1.12 OutingMemberBriefInfo 点赞的成员信息 */
    public OutingMemberBriefInfo memberBriefInfo;
    /**点赞描述文字 */
    public String content;

    public O51Req() {
        super((byte) 0x4f, (byte) 0x33);
        this.memberBriefInfo = new OutingMemberBriefInfo();
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.outingId = bufer.readLong();
        this.outingName = CommUtil.getStringField(bufer, stringEncode);
        // The content is read before the member info even though it is declared after it; the read
        // order, not the field order, must match the sender's layout.
        this.content = CommUtil.getStringField(bufer, stringEncode);
        this.memberBriefInfo.bufferToObject(bufer, stringEncode);
    }
}
