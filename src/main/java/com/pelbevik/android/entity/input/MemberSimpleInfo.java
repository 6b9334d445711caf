/*
 * Decodes a group member's summary from a ByteBuf. The fields are ids, nickname, gender,
 * management level, remark, two privacy flags, signature, share time and user name. They are read
 * in one fixed order that must match the sender's layout.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class MemberSimpleInfo implements IInput,IOutput{
    public long userId;
    public String nickName;
    public long picId;
    public byte gender;
    public byte manageLevel;
    //用户备注
    public String userRemark;
    public byte isShowMyPos;//是否允许展示我的位置
    public byte isAllowModifyCard;//是否允许修改群名片
    public String signature;//签名
    public long shareLocationUpdateTime;//分享更新时间
    public String userName;//户外通姓名
    /**
     * Not read by bufferToObject.
     */
    public UserSettingInfo userSettingInfo;

    /**
     * Defaults to 1 and is not part of the buffer format; toString quotes it like a string.
     */
    public int level=1;//权限描述

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        // Longs take 8 bytes and flags 1 byte each, while strings go through CommUtil with the
        // given encoding.
        this.userId=in.readLong();
        this.nickName= CommUtil.getStringField(in,encode);
        this.picId= in.readLong();
        this.gender= in.readByte();
        this.manageLevel= in.readByte();
        this.userRemark= CommUtil.getStringField(in,encode);
        this.isShowMyPos=in.readByte();
        this.isAllowModifyCard=in.readByte();
        this.signature= CommUtil.getStringField(in,encode);
        this.shareLocationUpdateTime=in.readLong();
        this.userName= CommUtil.getStringField(in,encode);
    }

    @Override
    public void objectToBuffer(ByteBuf out, StringEncode encode) {

    }

    @Override
    public String toString() {
        return "MemberSimpleInfo{" +
                "userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", picId=" + picId +
                ", gender=" + gender +
                ", manageLevel=" + manageLevel +
                ", userRemark='" + userRemark + '\'' +
                ", isShowMyPos=" + isShowMyPos +
                ", isAllowModifyCard=" + isAllowModifyCard +
                ", signature='" + signature + '\'' +
                ", shareLocationUpdateTime=" + shareLocationUpdateTime +
                ", userName='" + userName + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
