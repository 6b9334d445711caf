/*
 * Holds a list of SportPoint values, converts it between bytes and objects, and reports whether
 * any point carries cadence, heart rate or stride data. Parsing reads a 4-byte count and then
 * fixed-share points. toDatas writes little-endian, and toBytes prefixes type 4 and the body
 * length.
 */
package com.evrorel.common.ttk.datasegment;

import com.evrorel.common.ttk.IDataSegment;
import com.evrorel.common.ttk.Ittk;
import com.evrorel.common.ttk.SportPoint;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SportPoints implements Ittk,Serializable,IDataSegment {
	public int pointNum;//有多少个点
	public List<SportPoint> points;
	@Override
	public void fromDatas(ByteBuffer byteBuffer, int length) {
		pointNum = byteBuffer.getInt();
		if(pointNum>0){
			// length includes the count field; 104 bytes with 5 points gives 20 bytes per point.
			int byteNum = (length-4)/pointNum;
			points = new ArrayList<SportPoint>(Math.min(pointNum, byteBuffer.remaining()));
			for(int i=0;i<pointNum;i++){
				SportPoint point = new SportPoint();
				point.fromDatas(byteBuffer, byteNum);
				points.add(point);
			}
		}
	}
	@Override
	public short getType() {
		return 4;
	}
	/**
	 * 是否有步频
	 */
	public boolean isHaveCadence() {
		// Needs more than one point: with zero or one point this returns false even if that point
		// has cadence; otherwise it returns true at the first positive cadence.
		if(pointNum>1){
			for(SportPoint point : points){
				if(point.cadence>0){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 是否有心率
	 */
	public boolean isHaveHeartRate() {
		// Same rule as the cadence check: only counts above 1 are scanned, and the first positive
		// heartRate returns true.
		if(pointNum>1){
			for(SportPoint point : points){
				if(point.heartRate>0){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 是否有步幅
	 */
	public boolean isHaveStride() {
		// Returns true at the first point with a positive stride, but only when pointNum exceeds
		// 1.
		if(pointNum>1){
			for(SportPoint point : points){
				if(point.stride>0){
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public byte[] toDatas() {
		ByteBuffer byteBuffer = ByteBuffer.allocate(4+pointNum*SportPoint.getByteNum());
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
		// 10 extra bytes hold the 2-byte type and the 8-byte length that precede the body.
		ByteBuffer buffer = ByteBuffer.allocate(datas.length+10);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort(getType());
		buffer.putLong(datas.length);
		buffer.put(datas);
		return buffer.array();
	}
	
}
