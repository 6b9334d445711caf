/*
 * Decodes a president-transfer message: after the base class's part it reads the outing id, outing
 * name and a 1-byte sender type, then lets the nested user info read the rest of its fields.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.71 转让会长请求
 */
public class O71Req extends AbstractReq {

    public long outingId;
    public String outingName;
    /**发送方类型 0:会长，1：领队*/
    public byte type;
    /**
     * 6.1.1 SimpleUserInfo 用户简单信息
     */
    public SimpleUserInfo fromUser;

    public O71Req() {
        super((byte) 0x4f, (byte) 0x47);
        // Built here so bufferToObject can fill it in place as the last item of the body.
        this.fromUser = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);

        this.outingId = bufer.readLong();
        this.outingName = CommUtil.getStringField(bufer, stringEncode);
        this.type = bufer.readByte();
        this.fromUser.bufferToObject(bufer, stringEncode);
    }
}
