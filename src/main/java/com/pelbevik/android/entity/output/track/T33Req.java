/*
 * Decodes an album-created message: after the base class's part the nested user info reads first,
 * then the 8-byte album id and the album name.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.11 创建轨迹专辑
 */
public class T33Req extends AbstractReq {
    /**6.1.1 SimpleUserInfo 创建轨迹专辑的用户信息 */
    public SimpleUserInfo userInfo;
    public long albumId;
    public String albumName;

    public T33Req() {
        super((byte) 0x54, (byte) 0x21);
        // Built here so bufferToObject can fill it in place; it comes first in the body, before
        // the album id.
        this.userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.userInfo.bufferToObject(bufer, stringEncode);
        this.albumId = bufer.readLong();
        this.albumName = CommUtil.getStringField(bufer, stringEncode);
    }
}
