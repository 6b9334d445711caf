/*
 * Decodes a system-message push with a leader review result into a U31Req and hands it to the
 * system listener's onReceiveLeaderResult. init must run before bufferToObject, because the bean
 * is null until then.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.U31Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/****
 * 
 * @className: U31Command
 * @description: 领队审核结果（系统消息）
 */
public class U31Command extends AbstractCommand {

	public U31Req reqBean;
	
	public U31Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new U31Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		ISystemListener listener = listenerManager.getSystemListener();
		// If no system listener is registered, the review result is discarded.
		if(listener != null){
			listener.onReceiveLeaderResult(reqBean);
		}
	}
}
