/*
 * Decodes a pushed configuration refresh into an S9Req and hands it to the system listener's
 * onReceiveConfigRefreshed. The calls run in the order init, bufferToObject, action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.S9Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/****
 * 
 * @className: S9Command 
 * @description: 配置刷新推送
 */
public class S9Command extends AbstractCommand {
	
	public S9Req reqBean;

	public S9Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new S9Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		ISystemListener listener = listenerManager.getSystemListener();
		// If no system listener is registered, the refresh notice is ignored.
		if(listener != null){
			listener.onReceiveConfigRefreshed(reqBean);
		}
	}
}
