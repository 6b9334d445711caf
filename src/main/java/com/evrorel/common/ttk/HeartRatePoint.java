/*
 * Holds one heart-rate sample with its sport time as a 20-byte record: toDatas packs time (8
 * bytes), heartRate (4-byte int) and sportTime (8 bytes) little-endian, and fromDatas unpacks them
 * in that order.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 心率
 */
public class HeartRatePoint implements Ittk, Serializable {
    /**
     * 时间
     */
    public long time;
    /**
     * 瞬时心率
     */
    public int heartRate;
    /**
     * 运动用时
     */
    public long sportTime;

    public HeartRatePoint() {

    }

    public HeartRatePoint(long time, int heartRate) {
        this.time = time;
        this.heartRate = heartRate;
    }

    public HeartRatePoint(long time, int heartRate, long sportTime) {
        this.time = time;
        this.heartRate = heartRate;
        this.sportTime = sportTime;
    }

    /**
     * 8 + 4 + 8 = 20, the exact capacity toDatas allocates for its three puts.
     */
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
            heartRate = buffer.getInt();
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
        buffer.putInt(heartRate);
        buffer.putLong(sportTime);

        return buffer.array();
    }
}
