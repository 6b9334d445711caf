/*
 * Encodes an album-delete request: after the base class's part it writes an 8-byte album id and a
 * 1-byte type, 9 bytes in all.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.output.AbstractReq;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.9 删除轨迹专辑
 */
public class T31Req extends AbstractReq {
    public long albumId;
    public byte type;

    public T31Req() {
        super((byte) 0x54, (byte) 0x1f);
    }

    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(this.albumId);
        buffer.writeByte(this.type);
    }
}
