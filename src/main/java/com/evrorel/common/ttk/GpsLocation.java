/*
 * One GPS fix as a fixed 36-byte little-endian record: latitude and longitude as doubles, altitude
 * as an int, speed as a float in m/s, time as a long in ms, then horizontal and vertical accuracy
 * as shorts.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GpsLocation implements Ittk,Serializable {
    public double latitude;
    public double longitude;
    public int altitude;
    public float speed;//米/秒
    public long time;//单位毫秒
    public short h_accuracy;//水平
    public short v_accuracy;//垂直

    public GpsLocation() {
    }

    public GpsLocation(double latitude, double longitude, int altitude, float speed, long time, short h_accuracy, short v_accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.time = time;
        this.h_accuracy = h_accuracy;
        this.v_accuracy = v_accuracy;
    }

    /**
     * 8+8+4+4+8+2+2 bytes, in the order toDatas writes them.
     */
    public static int getByteNum()
    {
        return 36;
    }

    @Override
    public byte[] toDatas() {
        ByteBuffer buffer = ByteBuffer.allocate(getByteNum());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putDouble(latitude);
        buffer.putDouble(longitude);
        buffer.putInt(altitude);
        buffer.putFloat(speed);
        buffer.putLong(time);
        buffer.putShort(h_accuracy);
        buffer.putShort(v_accuracy);
        return buffer.array();
    }
    /**
     * Reads each field only while datalen still covers it and stops at the first that doesn't fit.
     * A record shorter than 36 bytes therefore fills a prefix of the fields and leaves the rest as
     * they were; datalen 24 reads latitude, longitude, altitude and speed. Bytes past the last
     * field read are passed to skipBytes.
     */
    @Override
    public void fromDatas(ByteBuffer buffer,int datalen)
    {
        if(datalen < 8){//没有坐标
            ByteBufferUtil.skipBytes(buffer,datalen);
            return;
        }
        datalen -= 8;
        latitude = buffer.getDouble();
        if(datalen >= 8)
        {
            datalen -= 8;
            longitude = buffer.getDouble();
            if(datalen >= 4){
                datalen -= 4;
                altitude = buffer.getInt();
                if(datalen >= 4){
                    datalen -= 4;
                    speed = buffer.getFloat();
                    if(datalen >= 8){
                        datalen -= 8;
                        time = buffer.getLong();
                        if(datalen >= 2){
                            datalen -= 2;
                            h_accuracy = buffer.getShort();
                            if(datalen >= 2){
                                datalen -= 2;
                                v_accuracy = buffer.getShort();
                            }
                        }
                    }
                }
            }
        }
        // datalen now counts only the unread bytes; a 40-byte record reads all seven fields and
        // leaves 4.
        ByteBufferUtil.skipBytes(buffer,datalen);
    }
}
