/*
 * Decodes a user-related reply into a U2Res and passes it to the listener manager's generic result
 * handler. bufferToObject needs the bean that init creates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.U2Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 用户相关应答
 *
 */
public class U2Command extends AbstractCommand {

	public U2Res resBean;
	
	public U2Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		// A fresh bean on each init keeps frames from sharing decoded fields.
		resBean = new U2Res();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		resBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		listenerManager.handleResultListenerResponse(resBean);
	}
}
