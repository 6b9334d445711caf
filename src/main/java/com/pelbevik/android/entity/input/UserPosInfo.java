/*
 * Carries one user's id and position in both directions. bufferToObject reads an eight-byte id and
 * then lets PosInfo read itself, and objectToBuffer writes the same two parts in the same order.
 * nickName is never on the wire, so a decoded instance keeps its "" default.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 用户坐标消息
 */
public class UserPosInfo implements IInput,IOutput{

    /**
     * 发送此消息的用户Id
     */
    public Long userId;

    /**
     * 用户坐标信息
     */
    public PosInfo posInfo;

    /**
     * 用户昵称
     * （添加联系人列表时，需要使用到该属性。理论不应该放在这里，但懒加载机制无法在此获取用户数据（由于回话创建，对方的SimpleUserInfo可能尚未被获取）
     */
    public String nickName = "";

    /**
     * PosInfo is created up front so bufferToObject can fill it in place; without it decoding
     * would throw NullPointerException.
     */
    public UserPosInfo() {
        posInfo = new PosInfo();
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
        userId = buffer.readLong();
        posInfo.bufferToObject(buffer,stringEncode);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer,StringEncode stringEncode) {
        // userId is a boxed Long, so a null id fails on unboxing here.
        buffer.writeLong(userId);
        posInfo.objectToBuffer(buffer,stringEncode);
    }

    @Override
    public String toString() {
        return "UserPosInfo{" +
                "uId=" + userId +
                ", pos=" + posInfo +
                ", nickName='" + nickName + '\'' +
                '}';
    }


    /**
     * The given posInfo is used as passed, so a null one makes both buffer methods fail.
     */
    public UserPosInfo(Long userId, PosInfo posInfo, String nickName) {
        this.userId = userId;
        this.posInfo = posInfo;
        this.nickName = nickName;
    }

}
