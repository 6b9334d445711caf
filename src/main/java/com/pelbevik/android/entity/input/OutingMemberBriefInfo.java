/*
 * Brief member profile that travels over a Netty ByteBuf as userId, avatarUrl, nickName and
 * sourceType, in that order. The remaining fields are filled locally, not from the buffer. Reading
 * and writing must keep the same order.
 */
package com.pelbevik.android.entity.input;

import android.text.TextUtils;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;
import com.pelbevik.android.util.HttpUrlUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class OutingMemberBriefInfo implements IInput, IOutput,Serializable {
    public String userId;
    public String avatarUrl;
    public String nickName;
    public byte sourceType;

    //非网络数据
    public String userName;
    public int level;
    public long headWidgetPicId;
    public int is_real_name;
    public String signature;
    public byte gender;
    public UserSettingInfo userSettingInfo;
    public int vipLevel;//会员等级：1 为会员



    /**
     * Reads three strings and one byte; a subclass with a longer layout overrides this and
     * objectToBuffer together.
     */
    @Override
    public void bufferToObject(ByteBuf byteBuf, StringEncode stringEncode) {
        userId = CommUtil.getStringField(byteBuf, stringEncode);
        avatarUrl = CommUtil.getStringField(byteBuf,stringEncode);
        nickName = CommUtil.getStringField(byteBuf,stringEncode);
        sourceType = byteBuf.readByte();
    }

    @Override
    public void objectToBuffer(ByteBuf byteBuf, StringEncode stringEncode) {
        CommUtil.putArrTypeField(userId, byteBuf,stringEncode);
        CommUtil.putArrTypeField(avatarUrl, byteBuf,stringEncode);
        CommUtil.putArrTypeField(nickName, byteBuf,stringEncode);
        CommUtil.writeBytes(byteBuf, sourceType);
    }

    /**
     * Shows nickName, or userName when nickName is null or empty.
     */
    public String outingAuthor() {
        return TextUtils.isEmpty(nickName)?userName:nickName;
    }

    /**
     * avatarUrl may hold an id or a URL; HttpUrlUtil resolves it with the fixed type code 34.
     */
    public String outingAvatarUrl() {
        return HttpUrlUtil.getUrlFromIdOrUrl(avatarUrl, (byte) 34);
    }
}
