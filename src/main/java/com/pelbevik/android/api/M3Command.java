/*
 * Decodes a pushed M3Req and hands it to the message listener's onReceiveMsg. init must come first
 * so that bufferToObject has a bean to fill.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.M3Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IMessageListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 点对点聊天推送 **/
public class M3Command extends AbstractCommand {
	public M3Req reqBean;

	public M3Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		IMessageListener l = listenerManager.getMessageListener();
		// A message whose baseMessage is still null after decoding is dropped, even when a
		// listener is set.
		if (reqBean.baseMessage != null) {
			if (l != null) {
				l.onReceiveMsg(reqBean);
			}
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new M3Req();
	}
}
