/*
 * Decodes a track-move message: after the base class's part the nested user info reads first, then
 * the album id and track id as two 8-byte values, then the album name and track name.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.15 将轨迹从一个轨迹专辑移动到另一个轨迹专辑
 */
public class T37Req extends AbstractReq {
    /**6.1.1 SimpleUserInfo 用户信息 */
    public SimpleUserInfo userInfo;
    public long albumId;
    public long trackId;
    public String albumName;
    public String trackName;

    public T37Req() {
        super((byte) 0x54, (byte) 0x25);
        this.userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.userInfo.bufferToObject(bufer, stringEncode);
        this.albumId = bufer.readLong();
        // Both ids come before both names, unlike the pairs declared above; swapping these reads
        // would mix up the values.
        this.trackId = bufer.readLong();
        this.albumName = CommUtil.getStringField(bufer, stringEncode);
        this.trackName = CommUtil.getStringField(bufer, stringEncode);

    }
}
