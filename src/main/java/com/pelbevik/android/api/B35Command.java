/*
 * Decodes a B35Req from the received buffer and forwards the bean to the outing listener's
 * delay-or-migration callback, decoding first and notifying second.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.businessouting.B35Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.BOutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class B35Command extends AbstractCommand {
	public B35Req reqBean;

	public B35Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new B35Req();
	}

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
		reqBean.bufferToObject(buf, dynamicPassword);
	}

	@Override
	public void action() {
		BOutingListener listener = listenerManager.getbOutingListener();
		// When no outing listener is registered, the decoded message is dropped without any
		// notification.
		if (listener != null) {
			listener.onReceiveOutingDelayOrMigration(reqBean);
		}
	}
}
