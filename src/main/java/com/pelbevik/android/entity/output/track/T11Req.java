/*
 * Encodes a track-favorite request: after the base class's part, only the 8-byte track id is
 * written.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.output.AbstractReq;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.1 收藏轨迹请求
 */
public class T11Req extends AbstractReq {
    public long trackId;

    public T11Req() {
        super((byte) 0x54, (byte) 0x0b);
    }

    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(this.trackId);
    }
}
