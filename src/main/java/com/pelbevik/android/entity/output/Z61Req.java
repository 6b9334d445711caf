/*
 * Decodes the reply to an online server report, whose body is one nested position record filled in
 * place from the buffer with the given string encoding.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 上报在线服务器返回
 * Z61Req  
 *
 */
public class Z61Req extends AbstractReq {
	/** 坐标                                                                struct */
	public UserPosInfo userPos = new UserPosInfo();

	public Z61Req(){
		super((byte) 0x5A, (byte) 0x3D);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		userPos.bufferToObject(in, strEncode);
	}

}
