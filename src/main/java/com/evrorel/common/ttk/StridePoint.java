/*
 * Holds one stride sample and converts it to and from a 12-byte little-endian record of time then
 * stride.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 步幅
 */
public class StridePoint implements Ittk, Serializable {
    /**
     * 时间
     */
    public long time;
    /**
     * 瞬时步幅
     */
    public float stride;

    public StridePoint() {

    }

    public StridePoint(long time, float stride) {
        this.time = time;
        this.stride = stride;
    }

    public static int getByteNum() {
        // 8 for the long time and 4 for the float stride, smaller than the 20-byte records of the
        // other point classes here.
        return 12;
    }

    @Override
    public void fromDatas(ByteBuffer buffer, int size) {
        if (size >= 8) {
            time = buffer.getLong();
            size -= 8;
        } else {
            ByteBufferUtil.skipBytes(buffer, size);
            return;
        }
        if (size >= 4) {
            stride = buffer.getFloat();
            size -= 4;
        } else {
            ByteBufferUtil.skipBytes(buffer, size);
            return;
        }
        // 跳过剩余未识别的字节
        ByteBufferUtil.skipBytes(buffer, size);
    }

    @Override
    public byte[] toDatas() {
        ByteBuffer buffer = ByteBuffer.allocate(getByteNum());
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putLong(time);
        buffer.putFloat(stride);

        return buffer.array();
    }
}
