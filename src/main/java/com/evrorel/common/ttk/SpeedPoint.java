/*
 * Holds one speed sample with its sport time and converts it to and from a 20-byte record whose
 * layout is time (long), speed (float), sportTime (long), written little-endian by toDatas and
 * read in the buffer's current order by fromDatas.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 速度
 */
public class SpeedPoint implements Ittk, Serializable {
    /**
     * 时间
     */
    public long time;
    /**
     * 瞬时速度
     */
    public float speed;
    /**
     * 运动用时
     */
    public long sportTime;

    public SpeedPoint() {

    }

    public SpeedPoint(long time, float speed) {
        this.time = time;
        this.speed = speed;
    }
    public SpeedPoint(long time, float speed, long sportTime) {
        this.time = time;
        this.speed = speed;
        this.sportTime = sportTime;
    }

    /**
     * Matches the 8 + 4 + 8 bytes that toDatas puts, so the returned array has no spare space.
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
            speed = buffer.getFloat();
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
        buffer.putFloat(speed);
        buffer.putLong(sportTime);

        return buffer.array();
    }
}
