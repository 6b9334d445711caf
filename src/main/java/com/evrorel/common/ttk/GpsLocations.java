/*
 * A list of GPS fixes carried as one data segment. toDatas writes a 4-byte point count followed by
 * 36-byte records. toBytes puts a 2-byte type and an 8-byte payload length in front, all
 * little-endian. fromDatas reads the count and divides the remaining length evenly among the
 * points.
 */
package com.evrorel.common.ttk;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class GpsLocations implements Ittk,IDataSegment,Serializable {
    @Override
    public void fromDatas(ByteBuffer buffer,int datalen)
    {
        pointNum = buffer.getInt();
        if(pointNum > 0){
            // Requiring pointNum to be at most datalen - 4 keeps perPointLen at 1 or more; datalen
            // 76 with 2 points gives 36 bytes each. A count of zero or less leaves points
            // unchanged.
            if(pointNum > datalen - 4 || pointNum > buffer.remaining()){
                throw new BufferUnderflowException();
            }
            int perPointLen = (datalen - 4) / pointNum;
            points = new ArrayList<GpsLocation>(pointNum);

            for(int i = 0; i < pointNum;i++){
                GpsLocation point = new GpsLocation();
                point.fromDatas(buffer,perPointLen);
                points.add(point);
            }
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] datas = toDatas();
        ByteBuffer buffer = ByteBuffer.allocate(2 + 8 + datas.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(getType());
        buffer.putLong(datas.length);
        buffer.put(datas);
        return buffer.array();
    }

    public GpsLocations(){

    }

    public int pointNum;//总点数
    public List<GpsLocation> points;

    @Override
    public byte[] toDatas() {
        // points must hold at least pointNum entries; 2 points give a 76-byte payload and an
        // 86-byte segment from toBytes.
        ByteBuffer buffer = ByteBuffer.allocate(4 + pointNum * GpsLocation.getByteNum());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(pointNum);
        if(pointNum > 0){
            for(int i = 0; i < pointNum;i++){
                GpsLocation point = points.get(i);
                buffer.put(point.toDatas());
            }
        }
        return buffer.array();
    }

    @Override
    public short getType() {
        return TypeGpsLocations;
    }
}
