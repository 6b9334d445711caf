/*
 * Decodes a B57Req from the received buffer and forwards it to the outing listener's
 * leader-evaluate callback.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.businessouting.B57Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.BOutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class B57Command extends AbstractCommand {
	public B57Req reqBean;

	public B57Command(AbstractCommData data) {
		super(data);
	}

	/**
	 * Runs inside the superclass constructor, before this class's own field initializers, so it
	 * must not depend on other subclass state.
	 */
	@Override
	public void init() {
		reqBean = new B57Req();
	}

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
		reqBean.bufferToObject(buf, dynamicPassword);
	}

	@Override
	public void action() {
		BOutingListener listener = listenerManager.getbOutingListener();
		if (listener != null) {
			listener.onReceiveOutingLeaderEvaluate(reqBean);
		}
	}
}
