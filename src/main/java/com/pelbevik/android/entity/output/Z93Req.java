/*
 * Encodes a request for the last prompt time of one map object: the team id as an eight-byte long,
 * then the object type byte and the target id byte.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * 获取单条地图对象上次提示时间返回
 * Z93Req
 *
 */
public class Z93Req extends AbstractReq {
	/** 队伍id                                                               long*/
	public long teamId;
	/** 地图对象类型 0：定位  1：电子围栏  2： 人群  3：队长点名                byte*/
	public byte type;
	/** 目标id                                                                        byte*/
	public byte value;

	public Z93Req(){
		super((byte) 0x5A, (byte) 0x5D);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(teamId);
		buf.writeByte(type);
		// The target id is a single byte, so only values from -128 to 127 fit.
		buf.writeByte(value);
	}

}
