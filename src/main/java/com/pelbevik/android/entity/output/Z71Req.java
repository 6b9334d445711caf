/*
 * Encodes a personal location mode setting, writing the nested setting record with the string
 * encoding taken from the message head.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.ZTeamPersonalSetting;

import io.netty.buffer.ByteBuf;

/**
 * 请求设置个人定位模式返回
 * Z71Req
 *
 */
public class Z71Req extends AbstractReq {
	/** 定位信息                                                 struct*/
	public ZTeamPersonalSetting setting;

	public Z71Req(){
		super((byte) 0x5A, (byte) 0x47);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		// setting has no initializer, so it must be assigned before this is called.
		setting.objectToBuffer(buf, getHead().getEncode());
	}
}
