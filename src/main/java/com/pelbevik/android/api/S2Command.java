/*
 * Decodes a server heartbeat reply into an S2Res and passes it to the listener manager's heartbeat
 * handler, which is separate from the generic result handler. init must run before decoding.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.S2Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 服务器心跳应答
 *
 */
public class S2Command extends AbstractCommand {

	/**
	 * The field is private, so the decoded reply can be reached only through action.
	 */
	private S2Res resBean;
	
	public S2Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		resBean = new S2Res();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		resBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		listenerManager.handleHeartListenerResponse(resBean);
	}
}
