/*
 * Decodes a pushed M25Req and passes it to the message listener's onReceiveRecommendMsg. init
 * creates the bean, bufferToObject fills it and action delivers it, in that order.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.M25Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IMessageListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class M25Command extends AbstractCommand {
	public M25Req reqBean;
	public M25Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		IMessageListener l = listenerManager.getMessageListener();
		// The null check on reqBean also skips delivery when action runs before init.
		if (l != null && reqBean!=null) {
			l.onReceiveRecommendMsg(reqBean);
		}
	}
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new M25Req();
	}

}
