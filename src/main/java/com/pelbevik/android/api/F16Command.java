/*
 * Decodes a reply into an F16Res and reports it to the result listener registered under the
 * header's sequence number. If no listener is registered for that sequence, nothing is reported.
 * The calls must run as init, then bufferToObject, then action, because resBean is null until init
 * runs.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.F16Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 回复好友请求 **/
public class F16Command extends AbstractCommand {
	public F16Res resBean;
	public F16Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		short sequence = resBean.getHead().getSequence();
		OnResultTListener resultTListener = listenerManager
		.getListener(sequence);
		if (resultTListener != null) {
			int resultCode = resBean.getResultCode();
			String resultCodeMsg = resBean.getResultCodeMsg();
			// 2007 is reported to the caller as success
			if (resultCode == 2007) {
				// Any other code, such as 2008, reaches the listener unchanged together with the
				// server's message.
				resultCode = 0;
				resultCodeMsg = "";
			}
			resultTListener.onResponse(sequence, resultCode, resultCodeMsg,
					null);
			// The listener is removed after the callback, so a later reply with the same sequence
			// finds none and is dropped.
			listenerManager.remove(sequence);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		resBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		resBean = new F16Res();
	}

}
