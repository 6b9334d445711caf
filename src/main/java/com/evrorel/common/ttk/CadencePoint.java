/*
 * Holds one cadence sample with its sport time and converts it to and from a 20-byte little-endian
 * record laid out as time, cadence, sportTime; fromDatas consumes the same layout field by field
 * while the given size allows.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 踏频
 */
public class CadencePoint implements Ittk, Serializable {
    /**
     * 时间
     */
    public long time;
    /**
     * 瞬时步频
     */
    public float cadence;
    /**
     * 运动用时
     */
    public long sportTime;

    public CadencePoint() {

    }

    /**
     * sportTime is left at 0, which toDatas still writes.
     */
    public CadencePoint(long time, float cadence) {
        this.time = time;
        this.cadence = cadence;
    }
    public CadencePoint(long time, float cadence, long sportTime) {
        this.time = time;
        this.cadence = cadence;
        this.sportTime = sportTime;
    }

    public static int getByteNum() {
        return 20;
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
            cadence = buffer.getFloat();
            size -= 4;
        } else {
            ByteBufferUtil.skipBytes(buffer, size);
            return;
        }
        if (size >= 8) {
            sportTime = buffer.getLong();
            size -= 8;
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
        buffer.putFloat(cadence);
        buffer.putLong(sportTime);

        return buffer.array();
    }
}
