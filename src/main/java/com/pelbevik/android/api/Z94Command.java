/*
 * Decodes a Z94Res from the buffer and gives it to the listener manager's result-listener
 * handling. init must run first to create resBean, which bufferToObject fills in place before
 * action passes it on.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.Z94Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z94Command extends AbstractCommand {

	public Z94Res resBean;

	public Z94Command(AbstractCommData presentation) {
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
		this.resBean = new Z94Res();
	}

}
