/*
 * Decodes a user-information change push into a U23Req and reports it to the system listener
 * through the same onReceiveUserInfoChange callback that U13Command uses. init must precede
 * bufferToObject.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.U23Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * [推送]-用户信息变更（类型 23）
 */
public class U23Command extends AbstractCommand {

	public U23Req reqBean;
	
	public U23Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new U23Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		ISystemListener listener = listenerManager.getSystemListener();
		if(listener != null){
			// The type argument is the constant 23, not a decoded field, so listeners can tell
			// this push apart from U13 pushes.
			listener.onReceiveUserInfoChange((byte) 23, reqBean.getTime());
		}
	}
}
