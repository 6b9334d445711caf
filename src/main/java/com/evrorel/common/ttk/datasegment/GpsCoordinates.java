/*
 * Holds a list of GpsCoordinate values and moves it between a buffer and a byte array. The count
 * comes first, then fixed-size points. fromDatas reads this layout, toDatas rebuilds it in
 * little-endian order, and toBytes adds type 1 and the body length in front.
 */
package com.evrorel.common.ttk.datasegment;

import com.evrorel.common.ttk.GpsCoordinate;
import com.evrorel.common.ttk.IDataSegment;
import com.evrorel.common.ttk.Ittk;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class GpsCoordinates implements Ittk,Serializable,IDataSegment {

	public int pointNum;//有多少个点
	public List<GpsCoordinate> points;
	
	
	@Override
	public void fromDatas(ByteBuffer byteBuffer, int length) {
		pointNum = byteBuffer.getInt();
		if(pointNum>0){
			// Each point's size is derived as (length - 4) / pointNum; 52 bytes and 6 points give
			// 8, with the remainder discarded.
			int byteNum = (length-4)/pointNum;
			points = new ArrayList<GpsCoordinate>(Math.min(pointNum, byteBuffer.remaining()));
			for(int i=0;i<pointNum;i++){
				GpsCoordinate point = new GpsCoordinate();
				point.fromDatas(byteBuffer, byteNum);
				points.add(point);
			}
		}
	}
	@Override
	public short getType() {
		return 1;
	}
	@Override
	public byte[] toDatas() {
		// The buffer is sized from the static per-point byte count, so points must contain at
		// least pointNum entries before this is called.
		ByteBuffer byteBuffer = ByteBuffer.allocate(4+pointNum*GpsCoordinate.getByteNum());
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.putInt(pointNum);
		if(pointNum>0){
			for(int i=0;i<pointNum;i++){
				byteBuffer.put(points.get(i).toDatas());
			}
		}
		return byteBuffer.array();
	}
	@Override
	public byte[] toBytes() {
		byte[] datas = toDatas();
		ByteBuffer buffer = ByteBuffer.allocate(datas.length+10);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort(getType());
		buffer.putLong(datas.length);
		buffer.put(datas);
		return buffer.array();
	}
}
