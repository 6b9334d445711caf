/*
 * Decodes a generic server reply into an S6Res and forwards it to the listener manager's shared
 * result handler. bufferToObject needs the bean that init creates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.S6Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 服务器应答消息
 *
 */
public class S6Command extends AbstractCommand {

	/**
	 * The field is private, so the decoded reply leaves this class only through action.
	 */
	private S6Res resBean;
	
	public S6Command(AbstractCommData data){
		super(data);
	}

	@Override
	public void init() {
		resBean = new S6Res();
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
