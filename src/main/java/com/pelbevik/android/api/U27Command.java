/*
 * Decodes a pushed review result for user profile data into a U27Req and delivers the whole bean
 * to the system listener's onReceiveUserInfoResult. The calls run in the order init,
 * bufferToObject, action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.U27Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * [推送]-用户资料审核结果
 */
public class U27Command extends AbstractCommand {

	public U27Req reqBean;
	
	public U27Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new U27Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		ISystemListener listener = listenerManager.getSystemListener();
		// With no system listener, the review result is dropped.
		if(listener != null){
			listener.onReceiveUserInfoResult(reqBean);
		}
	}
}
