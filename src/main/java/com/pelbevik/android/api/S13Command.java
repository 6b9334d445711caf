/*
 * Decodes a pushed closure result into an S13Req and sends it to the system listener's
 * onReceiveClosureResult, not to the outing or track listeners. init must precede bufferToObject.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.S13Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/****
 * 
 * @className: S13Command 
 * @description: 封闭结果推送
 */
public class S13Command extends AbstractCommand {
	
	public S13Req reqBean;

	public S13Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new S13Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		ISystemListener listener = listenerManager.getSystemListener();
		// A null system listener means the result is discarded.
		if(listener != null){
			listener.onReceiveClosureResult(reqBean);
		}
	}
}
