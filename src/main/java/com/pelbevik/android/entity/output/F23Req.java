/*
 * Decodes request 'F' 23, whose body is a single simple user info read into the instance made by
 * the constructor.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * <p>Description: 用户加好友黑名单请求</p>
 *
 */
public class F23Req extends AbstractReq{
	// 包体
	public SimpleUserInfo userInfo;

	public F23Req() {
		super((byte)'F', (byte)23);
		userInfo = new SimpleUserInfo();
	}
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode encode) {
		super.bufferToObject(buffer, encode);
		userInfo.bufferToObject(buffer,encode);
	}

}
