/*
 * Encodes an album's track order: after the base class's part it writes the 8-byte album id, then
 * hands the track id list to the shared array writer.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.util.List;

/**
 * 9.1.13 轨迹专辑中轨迹排序
 */
public class T35Req extends AbstractReq {
    public long albumId;
    public List<Long> trackIds;

    public T35Req() {
        super((byte) 0x54, (byte) 0x23);
    }

    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(this.albumId);
        CommUtil.putArrTypeField(this.trackIds, buffer);
    }
}
