/*
 * Decodes a pushed user-profile change into a U13Req and tells the system listener which kind of
 * change happened and when. The bean itself is not passed on.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.U13Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 用户资料变更推送
 */
public class U13Command extends AbstractCommand {

	public U13Req reqBean;
	
	public U13Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new U13Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		ISystemListener listener = listenerManager.getSystemListener();
		if(listener != null){
			// The change type is taken from the decoded field, while U23Command passes a fixed 23
			// to this same callback.
			listener.onReceiveUserInfoChange(reqBean.type, reqBean.getTime());
		}
	}
}
