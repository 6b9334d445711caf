/*
 * Decodes a map object notice: the team id, the team name string, the object type byte and the
 * target id byte, read in that order after the superclass part.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * Z95Req  
 *
 */
public class Z95Req extends AbstractReq {

	/** 队伍id                                                           long */
	public long teamId;
	/** 队伍名成                                                      char 50 */
	public String teamName;
	/** 地图对象类型 0：定位  1：电子围栏  2： 人群  3：队长点名 byte*/
	public byte type;
	/** 目标id                                                                byte*/
	public byte value;

	public Z95Req(){
		super((byte) 0x5A, (byte) 0x5F);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		// The name sits between the id and the two bytes, so the bytes can only be read after the
		// string is consumed.
		teamId = in.readLong();
		teamName = CommUtil.getStringField(in, strEncode);
		type = in.readByte();
		value = in.readByte();
	}

}
