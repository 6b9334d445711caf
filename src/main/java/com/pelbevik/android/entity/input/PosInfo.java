/*
 * Holds one position fix and converts it to and from a Netty ByteBuf for messages; it can also be
 * serialized as a plain Java object. The read and write methods walk the fields in one fixed
 * order. The string encoding argument goes unused because no field is text.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;

import java.io.Serializable;

import io.netty.buffer.ByteBuf;

/**
 * 坐标信息
 * On the wire: posType, gpsStatus (one byte each), longtitude, latitude (8-byte doubles),
 * altitude, speed, accuracy (4-byte floats) and time (8 bytes): 38 bytes in all.
 */
public class PosInfo implements IInput, IOutput, Serializable {

	/**
	 * 定位类型 @see com.pelbevik.evrorel.bluetooth.entity.PosType
	 */
	public byte posType;
	/**
	 * GPS状态
	 */
	public byte gpsStatus;
	/**
	 * 经度
	 */
	public double longtitude;
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 海拔
	 */
	public float altitude;
	/**
	 * 速度
	 */
	public float speed;
	/**
	 * 精度
	 */
	public float accuracy;
	/**
	 * 时间(毫秒)
	 */
	public long time;

	public PosInfo() {
	}

	public PosInfo(byte posType, byte gpsStatus, double longtitude, double latitude, float altitude, float speed, float accuracy, long time) {
		this.posType = posType;
		this.gpsStatus = gpsStatus;
		this.longtitude = longtitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.speed = speed;
		this.accuracy = accuracy;
		this.time = time;
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode encode) {
		// ByteBuf reads multi-byte values big-endian, matching objectToBuffer field for field, so
		// any change to the order has to be made in both methods.
		posType = buffer.readByte();
		gpsStatus = buffer.readByte();
		longtitude = buffer.readDouble();
		latitude = buffer.readDouble();
		altitude = buffer.readFloat();
		speed = buffer.readFloat();
		accuracy = buffer.readFloat();
		// time is the last 8 of the 38 bytes. If fewer bytes are readable, ByteBuf throws at the
		// first short read, and the fields read before it have already been overwritten.
		time = buffer.readLong();
	}

	@Override
	public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
		// Writes 1 + 1 + 8 + 8 + 4 + 4 + 4 + 8 = 38 bytes, in the same order bufferToObject reads
		// them.
		buffer.writeByte(posType);
		buffer.writeByte(gpsStatus);
		buffer.writeDouble(longtitude);
		buffer.writeDouble(latitude);
		buffer.writeFloat(altitude);
		buffer.writeFloat(speed);
		buffer.writeFloat(accuracy);
		buffer.writeLong(time);
	}

	@Override
	public String toString() {
		return "PosInfo [posType=" + posType + ", gpsStatus=" + gpsStatus + ", longtitude=" + longtitude
				+ ", latitude=" + latitude + ", altitude=" + altitude + ", speed=" + speed
				+ ", accuracy=" + accuracy + ", time=" + time + "]";
	}

}
