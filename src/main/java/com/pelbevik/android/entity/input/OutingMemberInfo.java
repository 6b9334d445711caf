/*
 * Member entry of an outing that adds role, order number, signature and outing counts to the brief
 * profile, and replaces the whole wire layout instead of extending the parent's. Its signature
 * field hides the parent's field of the same name. Code holding an OutingMemberBriefInfo reference
 * therefore reads the parent's copy, which the buffer never fills.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class OutingMemberInfo extends OutingMemberBriefInfo implements Serializable {
    public byte role;
    public String orderNum;
    public String signature;
    public int sponsorOutingNum;
    public int joinOutingNum;

    /**
     * After the shared prefix comes the role byte, signature, two ints, the gender byte and then
     * orderNum; objectToBuffer writes the same sequence.
     */
    @Override
    public void bufferToObject(ByteBuf byteBuf, StringEncode stringEncode) {
        userId = CommUtil.getStringField(byteBuf, stringEncode);
        avatarUrl = CommUtil.getStringField(byteBuf,stringEncode);
        nickName = CommUtil.getStringField(byteBuf,stringEncode);
        sourceType = byteBuf.readByte();
        role = byteBuf.readByte();
        signature = CommUtil.getStringField(byteBuf,stringEncode);
        sponsorOutingNum = byteBuf.readInt();
        joinOutingNum = byteBuf.readInt();
        gender = byteBuf.readByte();
        orderNum = CommUtil.getStringField(byteBuf,stringEncode);
    }

    @Override
    public void objectToBuffer(ByteBuf byteBuf, StringEncode stringEncode) {
        CommUtil.putArrTypeField(userId, byteBuf,stringEncode);
        CommUtil.putArrTypeField(avatarUrl, byteBuf,stringEncode);
        CommUtil.putArrTypeField(nickName, byteBuf,stringEncode);
        CommUtil.writeBytes(byteBuf, sourceType);
        CommUtil.writeBytes(byteBuf, role);
        CommUtil.putArrTypeField(signature, byteBuf,stringEncode);
        CommUtil.writeInt(byteBuf, sponsorOutingNum);
        CommUtil.writeInt(byteBuf, joinOutingNum);
        CommUtil.writeBytes(byteBuf, gender);
        CommUtil.putArrTypeField(orderNum, byteBuf,stringEncode);
    }
}
