/*
 * Decodes the reply to a request for real-time location personal settings. The nested setting
 * record, created with the object, is filled from the buffer after the superclass part.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 请求实时定位个人设置返回
 * Z73Req  
 *
 */
public class Z73Req extends AbstractReq {
	/** 定位信息                                                     struct */
	public ZTeamPersonalSetting setting = new ZTeamPersonalSetting();

	public Z73Req(){
		super((byte) 0x5A, (byte) 0x49);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		setting.bufferToObject(in, strEncode);
	}
}
