/*
 * Decodes a request from a ByteBuf after the AbstractReq part. It holds the acting user, route id
 * and name, a contact phone, an accept byte, a cover id and a text.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 退团申请授权
 */
public class O17Req extends AbstractReq {

    //操作用户信息
    public SimpleUserInfo userInfo = new SimpleUserInfo();
    //路线标识
    public long outingId;
    //路线名称
    public String outingName;
    //退团申请者的手机号
    public String contactPhone;

    //是否接受退团申请:1=接受,0=拒绝
    public byte accept;
    //封面表标识
    public long coverId;
    //拒绝时填写的理由
    public String text;

    public O17Req() {
        super((byte) 79, (byte) 17);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        // The user record is read first and must consume exactly its own bytes for outingId to
        // land at the right offset.
        userInfo.bufferToObject(buffer, encode);
        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        contactPhone = CommUtil.getStringField(buffer, encode);
        // accept sits between the phone string and the cover id. It is one byte, so any misread
        // before it shifts coverId and text.
        accept = buffer.readByte();
        coverId = buffer.readLong();
        text = CommUtil.getStringField(buffer, encode);
    }
}
