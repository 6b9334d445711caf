/*
 * Decodes a deleted-comment message: after the base class's part, the nested user info is read
 * first, then the track id, track name, comment text and the 8-byte comment id.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.7 删除轨迹评论
 */
public class T23Req extends AbstractReq {
    /**6.1.1 SimpleUserInfo 删除轨迹评论的用户信息*/
    public SimpleUserInfo userInfo;
    public long trackId;
    public String trackName;
    public String commentContent;
    public long commentId;

    public T23Req() {
        super((byte) 0x54, (byte) 0x17);
        this.userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.userInfo.bufferToObject(bufer, stringEncode);
        this.trackId = bufer.readLong();
        this.trackName = CommUtil.getStringField(bufer, stringEncode);
        this.commentContent = CommUtil.getStringField(bufer, stringEncode);
        // The comment id comes after two variable-length strings, so it is only reachable once
        // both strings are read with the right encoding.
        this.commentId = bufer.readLong();
    }
}
