/*
 * One track coordinate as a fixed 20-byte little-endian record: latitude and longitude as doubles,
 * then altitude as an int.
 */
package com.evrorel.common.ttk;

import com.evrorel.common.ByteBufferUtil;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//坐标，每坐标20个字节
public class GpsCoordinate implements Ittk,Serializable{
    public double latitude;
    public double longitude;
    public int altitude;

    public static int getByteNum()
    {
        return 20;
    }

    @Override
    public byte[] toDatas() {
        ByteBuffer buffer = ByteBuffer.allocate(getByteNum());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putDouble(latitude);
        buffer.putDouble(longitude);
        buffer.putInt(altitude);
        return buffer.array();
    }
    /**
     * Reads fields in order only while datalen still covers them, so a short record leaves the
     * later fields as they were. For example, datalen 12 reads only latitude and passes the last 4
     * bytes to skipBytes.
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
            }
        }
        ByteBufferUtil.skipBytes(buffer,datalen);
    }
}
