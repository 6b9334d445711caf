/*
 * Decodes a Z98Res from the buffer and gives it to the listener manager's result-listener
 * handling. init must run first to create resBean, which bufferToObject fills in place before
 * action passes it on.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.Z98Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z98Command extends AbstractCommand {

	public Z98Res resBean;

	public Z98Command(AbstractCommData presentation) {
		super(presentation);
	}

	@Override
	public void action() {
		listenerManager.handleResultListenerResponse(resBean);
	}

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode encode) {
		resBean.bufferToObject(buf, encode);
	}

	@Override
	public void init() {
		this.resBean = new Z98Res();
	}

}
