/*
 * Decodes an activity's start and end times from a ByteBuf; it only reads, implementing IInput
 * with no output side.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class GarminActivitySummary implements IInput {

    /**
     * 活动开始时间
     */
    public long startTimeInSeconds;
    /**
     * 活动结束时间
     */
    public long endTimeInSeconds;

    public GarminActivitySummary(long startTimeInSeconds, long endTimeInSeconds) {
        this.startTimeInSeconds = startTimeInSeconds;
        this.endTimeInSeconds = endTimeInSeconds;
    }

    /**
     * Reads two 8-byte longs, start first and then end, so the sender must write them in that
     * order.
     */
    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        startTimeInSeconds = buffer.readLong();
        endTimeInSeconds = buffer.readLong();
    }

    public GarminActivitySummary() {
    }
}
