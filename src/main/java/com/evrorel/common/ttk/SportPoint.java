/*
 * Holds one sample of heart rate, cadence and stride at a given time and maps it to a 20-byte
 * little-endian record laid out as time, heartRate, cadence, stride; fromDatas reads that layout
 * back as far as the given size reaches.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 运动信息
 */
@Deprecated
public class SportPoint implements Ittk, Serializable {
    /**
     * 时间
     */
    public long time;
    /**
     * 心率
     */
    @Deprecated
    public int heartRate;
    /**
     * 步频
     */
    @Deprecated
    public float cadence;
    /**
     * 步幅
     */
    @Deprecated
    public float stride;

    public SportPoint() {

    }

    public SportPoint(long time, int heartRate, float cadence, float stride) {
        this.time = time;
        this.heartRate = heartRate;
        this.cadence = cadence;
        this.stride = stride;
    }

    /**
     * 8 for time plus 4 each for the int heartRate and the float cadence and stride.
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
        if (size >= 4) {
            cadence = buffer.getFloat();
            size -= 4;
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
        buffer.putInt(heartRate);
        buffer.putFloat(cadence);
        buffer.putFloat(stride);

        return buffer.array();
    }
}
