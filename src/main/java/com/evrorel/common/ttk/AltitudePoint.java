/*
 * Holds one altitude sample and maps it to a 20-byte record: toDatas writes time, altitude and
 * distance in that order as little-endian, and fromDatas reads the same order back, stopping early
 * when the caller's size runs short.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 海拔信息
 */
public class AltitudePoint implements Ittk, Serializable {
    /**
     * 时间
     */
    public long time;
    /**
     * 海拔
     */
    public float altitude;

    public AltitudePoint() {

    }

    public AltitudePoint(long time, float altitude) {
        this.time = time;
        this.altitude = altitude;
    }

    public AltitudePoint(long time, float altitude, double distance) {
        this.time = time;
        this.altitude = altitude;
        this.distance = distance;
    }

    /**
     * 8 for the long time, 4 for the float altitude and 8 for the double distance; toDatas
     * allocates exactly this many bytes.
     */
    public static int getByteNum() {
        return 20;
    }

    /**
     * 里程
     */
    public double distance;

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
            altitude = buffer.getFloat();
            size -= 4;
        } else {
            ByteBufferUtil.skipBytes(buffer, size);
            return;
        }
        if (size >= 8) {
            distance = buffer.getDouble();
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
        buffer.putFloat(altitude);
        buffer.putDouble(distance);

        return buffer.array();
    }
}
