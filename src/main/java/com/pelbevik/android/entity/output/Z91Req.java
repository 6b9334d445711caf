/*
 * Decodes a target check notice: the team id, a map object type byte (0 location, 1 electronic
 * fence, 2 crowd, 3 captain roll call, per the field note) and the target name string.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 检测目标有道没返回
 * Z91Req  
 *
 */
public class Z91Req extends AbstractReq {
	/** 队伍id                                                       long*/
	public long teamId;
	/** 地图对象类型 0：定位  1：电子围栏  2： 人群  3：队长点名         byte*/
	public byte type;
	/** 目标名字                                                         char 50 */
	public String targetName;

	public Z91Req(){
		super((byte) 0x5A, (byte) 0x5B);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		teamId = in.readLong();
		// The type is read before the name, matching the wire layout.
		type = in.readByte();
		targetName = CommUtil.getStringField(in, strEncode);
	}

}
